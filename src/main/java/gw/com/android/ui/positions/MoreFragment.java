/*
 * Builds the "More" pager in initViewData from the config's more type list and attaches the tab
 * strip to it. The factory lambda returns a DealFragment for type "2". For any other type it
 * returns a NewLoginWebFragment whose arguments carry the URL resolved from the item's key, the
 * key itself and the whole item. mTabTitles is kept as a field because the lambda reads it
 * whenever the pager creates a page.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.NewLoginWebFragment;
import gw.com.android.ui.ViewPagerAdapter;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * The trade tab's "More" page: one tab per entry of the config's more list, today's deals for
 * type "2", the account's record pages for the others.
 */
public class MoreFragment extends PushMsgTabFragment {
    private DataItemResult mTabTitles;

    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_more;
    }

    @Override
    protected void initLayoutView() {
    }

    @Override
    protected void initViewData() {
        mTabTitles = new ConfigTypesDeal().getMoreTypeList();
        ViewPager pager = mRootView.findViewById(R.id.more_viewpager);
        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabTitles,
                (type, position) -> "2".equals(type) ? DealFragment.newInstance() : recordPage(mTabTitles.getItem(position))));
        // The limit equals the page count, so web pages are kept once created and are not reloaded
        // on each tab change.
        pager.setOffscreenPageLimit(mTabTitles.getDataCount());
        ((SlidingTabLayout) mRootView.findViewById(R.id.more_tabs)).setViewPager(pager);
    }

    private PushMsgTabFragment recordPage(DataItemDetail item) {
        String key = item.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
        NewLoginWebFragment page = NewLoginWebFragment.newInstance();
        // newInstance must give the page an arguments Bundle, because these puts write into
        // getArguments() directly.
        page.getArguments().putString("url", ConfigUtil.instance().getUrlPath(key));
        page.getArguments().putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
        page.getArguments().putParcelable("item", item);
        return page;
    }
}
