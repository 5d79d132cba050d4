/*
 * Supplies tab fragments and titles to a ViewPager from a list of tab configuration items, one
 * page per item. Titles prefer a string-resource name and fall back to a plain title. Fragment
 * creation is handed to a ShowFragmentListener, keyed by each item's type code.
 */
package gw.com.android.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private DataItemResult mTabTitles;
    private ShowFragmentListener mListener;

    public ViewPagerAdapter(FragmentManager fm, DataItemResult tabTitles, ShowFragmentListener listener) {
        super(fm);
        this.mTabTitles = tabTitles;
        mListener = listener;
    }
    // 获取数量
    @Override
    public int getCount() {
        // A null tab list gives zero pages.
        return mTabTitles == null ? 0 : mTabTitles.getDataCount();
    }

    // 显示名称
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside the list yield an empty title.
        if (position < 0 || position >= mTabTitles.getDataCount()) {
            return "";
        }

        String title = mTabTitles.getItem(position).getString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
        // A resource name is resolved through AppMain.getStringByName; when it is empty, the
        // item's literal title is used instead.
        if (TextUtils.isEmpty(title)) {
            return mTabTitles.getItem(position).getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
        } else {
            return AppMain.getStringByName(title);
        }

    }

    // 显示的fragment
    @Override
    public PushMsgTabFragment getItem(int position) {
        String type = mTabTitles.getItem(position).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        // Called by FragmentStatePagerAdapter when a page needs a new fragment; the listener
        // builds it from the item's type and position.
        return mListener.showFragment(type, position);
    }

    public interface ShowFragmentListener {
        /*
         * @param  type 类型代码
         * */
        PushMsgTabFragment showFragment(String type, int position);
    }
}
