/*
 * X5WebView has a process-wide flag that initView reads when it is called to turn off the scroll
 * bars of the view passed to it. Views set up before the flag changes keep their scroll bars.
 */
package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面内嵌的X5浏览器控件
 */
public class X5WebView extends WebView {
    private static boolean sSmallWebViewEnabled;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 小窗口模式：内容视图不显示滚动条 */
    public static void setSmallWebViewEnabled(boolean enabled) {
        sSmallWebViewEnabled = enabled;
    }

    /**
     * This acts on the argument, not on this view, and reads the flag at call time, so
     * setSmallWebViewEnabled must be called first.
     */
    public void initView(X5WebView webView) {
        webView.getView().setVerticalScrollBarEnabled(!sSmallWebViewEnabled);
        webView.getView().setHorizontalScrollBarEnabled(!sSmallWebViewEnabled);
        webView.requestFocus();
    }
}
