/*
 * Pager adapter for the chart settings bottom tabs: the page count and titles come from the config
 * list, whose names are string resource IDs, and each page's fragment is built by the listener. A
 * null list yields zero pages.
 */
package gw.com.android.ui.chart.editable;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import www.com.library.app.PushMsgTabFragment;

/**
 * 图表底部设置Adapter
 */
public class ChartBottomVPAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<ChartSettingConfig> mTabTitles;
    private ChartBottomVPAdapter.ShowFragmentListener mListener;

    public ChartBottomVPAdapter(Context context, FragmentManager fm, List<ChartSettingConfig> tabTitles, ChartBottomVPAdapter.ShowFragmentListener listener) {
        super(fm);
        this.context = context;
        mTabTitles = tabTitles;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mTabTitles == null ? 0 : mTabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside the list give an empty title instead of an exception.
        if (position >= 0 && position < mTabTitles.size()) {
            return context.getString(mTabTitles.get(position).getName());
        }
        return "";
    }

    @Override
    public PushMsgTabFragment getItem(int position) {
        // A state pager adapter may ask again for a position whose page it destroyed, so the
        // listener must be able to build that fragment more than once.
        return mListener.showFragment(position);
    }

    public interface ShowFragmentListener {
        PushMsgTabFragment showFragment(int position);
    }
}
