/*
 * Renders an HTML string as styled text in legacy mode and makes its links tappable; null is shown
 * as empty text.
 */
package gw.com.android.ui.views.xrichtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示HTML格式说明文字的TextView，链接可点击
 */
public class XRichText extends AppCompatTextView {

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void text(String html) {
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        // Without a link movement method, link spans are drawn but taps on them do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
