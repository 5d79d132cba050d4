package gw.com.android.ui.quote;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.view.CustomViewPager;

/**
 * Quote page with one tab per zone of the config's quote type list (self, all, FX...). Each tab
 * holds a QuoteSelfFragment for its zone type. A tab change is posted as
 * "REPLY_QUOTE_SELF_TAB_POSITION" so the host can mirror it in the other list style.
 */
public class QuoteSelfTabFragment extends PushMsgTabFragment {
    private SlidingTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private DataItemResult mZones;
    private final List<PushMsgTabFragment> mPages = new ArrayList<>();
    /** Tab asked for before the pager existed; applied once it is built. */
    private int mCurPosition = 0;

    public static QuoteSelfTabFragment newInstance() {
        QuoteSelfTabFragment fragment = new QuoteSelfTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    protected PushMsgTabFragment newPage(String zoneType) {
        return QuoteSelfFragment.newInstance(zoneType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_self_tab;
    }

    @Override
    protected void initLayoutView() {
        mTabLayout = mRootView.findViewById(R.id.zone_tabs);
        mViewPager = mRootView.findViewById(R.id.zone_pager);
    }

    @Override
    protected void initViewData() {
        mZones = new ConfigTypesDeal().getQuoteTypeList();
        mPages.clear();
        for (int i = 0; i < mZones.getDataCount(); i++) {
            mPages.add(newPage(mZones.getItem(i).getString(ConfigType.CONFIG_TYPE_TYPE_TAG)));
        }
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mZones.getItem(position).getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }
        });
        mTabLayout.setViewPager(mViewPager);
        // A page made beside the shown one subscribes its own zone (onCreate, then the sticky
        // "5001" it posts): the shown page's list is sent again after those.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                mHandler.post(QuoteSelfTabFragment.this::onSendQuote);
            }
        }, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurPosition = position;
                onSendQuote();
                RxBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION", position);
            }
        });
        showSelectItem(mCurPosition);
    }

    /** Shows the tab at this position (no change if it is out of range). */
    public void showSelectItem(int position) {
        if (position < 0 || (mViewPager != null && position >= mPages.size())) return;
        mCurPosition = position;
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }

    /** Shows the tab of this zone type, e.g. 14 for the watch list. */
    public void setTabSelect(int zoneType) {
        DataItemResult zones = mZones != null ? mZones : new ConfigTypesDeal().getQuoteTypeList();
        for (int i = 0; i < zones.getDataCount(); i++) {
            if (String.valueOf(zoneType).equals(zones.getItem(i).getString(ConfigType.CONFIG_TYPE_TYPE_TAG))) {
                showSelectItem(i);
                return;
            }
        }
    }

    @Override
    public void onSendQuote() {
        if (mCurPosition < mPages.size() && mPages.get(mCurPosition).isAdded()) {
            mPages.get(mCurPosition).onSendQuote();
        }
    }
}
