/*
 * An error panel for failed server requests. It inflates its layout into itself and handles two
 * click targets: the error area asks the app terminal to reconnect, but only when a network is
 * present, and the custom_click text opens QQ through ConfigSettingDeal. Clicks that come too fast
 * in a row are ignored.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.terminal.AppTerminal;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.TintImageTextView;
import www.com.library.view.TintTextView;

//服务器请求错误界面
public class ServerErrorView extends LinearLayout implements View.OnClickListener {

    private TintImageTextView mImageView;
    private TintTextView mCustomView;
    private FragmentActivity cxt;

    public ServerErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServerErrorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {
        setOrientation(HORIZONTAL);
        // Precondition: the view must be created with a FragmentActivity context, or this cast
        // throws ClassCastException.
        cxt = (FragmentActivity)ctx;
        // Because attachToRoot is true, the inflated views become children of this view and
        // rootView is this view.
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.view_common_server_error, this, true);
        mImageView = (TintImageTextView)rootView.findViewById(R.id.severerror_icon);
        rootView.findViewById(R.id.error_layout).setOnClickListener(this);
        mCustomView = (TintTextView)rootView.findViewById(R.id.custom_click);
        mCustomView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Debounces repeated taps so a reconnect or QQ launch is not started twice.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        if(v.getId() == R.id.custom_click ){
            ConfigSettingDeal mConfigSettingDeal = new ConfigSettingDeal();
            mConfigSettingDeal.openQQ(cxt);
        }else if(v.getId() == R.id.error_layout){
            // 开启重连
            if (NetworkMonitor.hasNetWork()) {
                AppTerminal.instance().setReConnect(2);
            }
        }
    }

}
