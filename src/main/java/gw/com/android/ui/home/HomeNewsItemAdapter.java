package gw.com.android.ui.home;

import android.app.Activity;

import gw.com.android.ui.news.NewsItemAdapter;

import www.com.library.view.RecyclerClickListener;

/**
 * The home page's trade-news rows: the news tab's rows in the home layout.
 */
public class HomeNewsItemAdapter extends NewsItemAdapter {

    public HomeNewsItemAdapter(Activity activity, String type, boolean isHome, RecyclerClickListener listener) {
        super(activity, type, isHome, listener);
    }
}
