package gw.com.android.ui.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls as a marquee while selected (NoticeView sets it up).
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }
}
