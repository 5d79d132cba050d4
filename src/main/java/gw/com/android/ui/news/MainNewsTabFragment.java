/*
 * Builds the news tab's pager from the config's news type list plus two fixed pages, links the tab
 * strip to it, and opens the page whose index is passed in the arguments. The adapter's factory
 * lambda picks a fragment by each item's type string. The two fixed types are matched first. Every
 * other type becomes a NewsFragment fed with its item's title and key. initLayoutView must set
 * mViewPager before showSelectItem runs, because that method reads the pager's adapter.
 */
package gw.com.android.ui.news;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.ViewPagerAdapter;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.CustomViewPager;

/**
 * The news tab's pages: one NewsFragment per configured news type, then the flash news and the
 * economic calendar. "mCurTag" is the page shown first.
 */
public class MainNewsTabFragment extends PushMsgTabFragment {
    /**
     * These values must not equal a configured news type, or that configured tab would open the
     * flash or calendar page instead.
     */
    private static final String TYPE_FLASH = "flash";
    private static final String TYPE_CALENDAR = "calendar";

    private CustomViewPager mViewPager;

    public static MainNewsTabFragment newInstance() {
        MainNewsTabFragment fragment = new MainNewsTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_news_tab;
    }

    @Override
    protected void initLayoutView() {
        // The fixed tabs go after the configured ones, so with three news types the flash page is
        // index 3 and the calendar is index 4.
        DataItemResult tabs = new ConfigTypesDeal().getNewsTypeList();
        tabs.addItem(tab(R.string.news_tab_flash, TYPE_FLASH));
        tabs.addItem(tab(R.string.news_tab_calendar, TYPE_CALENDAR));
        mViewPager = mRootView.findViewById(R.id.viewpager_news);
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), tabs, (type, position) -> {
            if (TYPE_FLASH.equals(type)) return FlashFragment.newInstance();
            if (TYPE_CALENDAR.equals(type)) return CalendarFragment.newInstance();
            // Only the type is passed in, so the item is looked up by position to get the title
            // and key a NewsFragment needs.
            DataItemDetail item = tabs.getItem(position);
            return NewsFragment.newInstance(type, item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG),
                    item.getString(ConfigType.CONFIG_TYPE_KEY_TAG));
        }));
        // The limit equals the page count, so every page stays alive once created and switching
        // tabs does not rebuild a news list.
        mViewPager.setOffscreenPageLimit(tabs.getDataCount());
        ((SlidingTabLayout) mRootView.findViewById(R.id.tabs_news)).setViewPager(mViewPager);
        // newInstance puts an empty Bundle, and getInt returns 0 for a missing key, so the first
        // page shows unless a caller set "mCurTag".
        showSelectItem(getArguments().getInt("mCurTag"));
    }

    /**
     * The item carries no key, and the factory never reads one for these types because they are
     * matched before the key is read.
     */
    private static DataItemDetail tab(int title, String type) {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(title));
        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, type);
        return item;
    }

    @Override
    protected void initViewData() {
    }

    /** Shows the page at this index; an index past the last page is ignored. */
    public void showSelectItem(int position) {
        // The count includes the two fixed pages, and false jumps to the page without the scroll
        // animation.
        if (position >= 0 && position < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(position, false);
        }
    }
}
