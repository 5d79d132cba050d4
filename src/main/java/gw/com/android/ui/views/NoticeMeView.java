/*
 * NoticeView with its own close and announcement icons. Its init sets the protected style fields
 * and calls NoticeView.init again, whose removeAllViews drops the children built earlier with
 * default resources.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import fx.com.android.R;

public class NoticeMeView extends NoticeView {

    public NoticeMeView(Context ctx){
        this(ctx, null);
    }

    public NoticeMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mTextColor = 0xfff86b41;
        this.mIvAnouncementRes = R.mipmap.a_anouncement_me;
        this.mIvCloseRes = R.mipmap.a_anouncement_close_me;
        super.init(getContext());
    }
}
