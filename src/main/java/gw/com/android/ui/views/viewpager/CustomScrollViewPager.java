package gw.com.android.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import www.com.library.view.CustomViewPager;

/** The library's pager whose swiping can be switched off, under the name the alert screens use. */
public class CustomScrollViewPager extends CustomViewPager {
    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
