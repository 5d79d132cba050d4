/*
 * Shows the indicator-warning change screen: a tab strip over a pager of chart fragments, opened
 * on the tab that matches the warning being changed. initLayoutView reads the product code,
 * request id and indicator type from the intent item, maps the type to a start index, then builds
 * the pager. Fragments come from getFragment, which caches one per type tag and passes the intent
 * item to each.
 */
package gw.com.android.ui.chart.warning;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.views.viewpager.CustomScrollViewPager;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.BtnClickListener;

public class IndexWarningChangeActivity extends BaseActivity {


    private DataItemDetail mItem = new DataItemDetail();

    /**
     * Default product code, replaced when the item's lower-case codeid key is non-empty.
     */
    private int mUiCode = 3485745;

    CustomScrollViewPager mViewPager;

    View mViewTab;//tab的点击生效

    SlidingTabLayout mTabLayout;

    private ConfigTypesDeal mTypesDeal;

    private DataItemResult mTabTitles;

    private ViewPagerAdapter mAdapter;

    private String mCurType;

    private PushMsgTabFragment mCurrentFragment = null;

    private ConcurrentHashMap<String, PushMsgTabFragment> mFragmentList;

    private int selectPosition = 0;


    private String mUuid = "";//请求唯一标志


    @Override
    protected int getLayoutView() {
        return R.layout.activity_index_warning_change;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initLayoutView() {
        if (getIntent() != null) {
            mItem = getIntent().getParcelableExtra("mItem");
            if (mItem != null) {
                String sCode = mItem.getString("codeid");
                // Read before the pager is built because getFragment passes mUuid to every
                // fragment it creates.
                mUuid = mItem.getString("uuid");
                if (!TextUtils.isEmpty(sCode)) {
                    mUiCode = Integer.parseInt(sCode);
                }

                String targetType = mItem.getString("targetType");

                // Maps the indicator type to the start tab: macd to 0, boll to 1, any other value,
                // null included, to 2; initViewPager reads that index from the tab list, so the
                // fallback needs at least three items.
                if ("macd".equals(targetType)) {
                    selectPosition = 0;
                } else if ("boll".equals(targetType)) {
                    selectPosition = 1;
                } else {
                    selectPosition = 2;
                }

            }
        }

        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_change));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(viewId -> {
            if (viewId == R.id.title_left_btn) {
                finish();
            }
        });
        initTitleBar();
        initViewPager();

    }

    private void initViewPager() {
        mTypesDeal = new ConfigTypesDeal();
        mTabTitles = mTypesDeal.getIndexWraningList();

        // mCurType comes from the start tab chosen above rather than from the first tab.
        if (mTabTitles.getDataList().size() > 0) {
            DataItemDetail curItem = mTabTitles.getItem(selectPosition);
            mCurType = curItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }

        mFragmentList = new ConcurrentHashMap<>();
        mAdapter = new ViewPagerAdapter(
                mFragmentManager, mTabTitles,
                (typeTag, viewId) -> {

                    String pageType = "";
                    String pageUrlKey = "";
                    String titleTag = "";
                    if (viewId >= 0 && viewId < mTabTitles.getDataCount()) {
                        DataItemDetail itemData = mTabTitles.getItem(viewId);
                        titleTag = itemData.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                        pageType = itemData.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_TYPE_TAG);
                        pageUrlKey = itemData.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG);
                    }

                    return getFragment(pageType, pageUrlKey, titleTag, typeTag, viewId);
                }
        );
        mViewPager.setAdapter(mAdapter);
        // The custom pager is flagged no-scroll; pages still change through tab taps, which call
        // setCurrentItem.
        mViewPager.setNoScroll(true);
        // All pages stay loaded off screen, one cached fragment per tab.
        mViewPager.setOffscreenPageLimit(mTabTitles.getDataCount());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    mViewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.e("MainNewsFragment onPageSelected " + position);
                // Ignores positions outside the list, then records the new type and fragment for
                // that page.
                if (position >= 0 && position < mTabTitles.getDataCount()) {
                    DataItemDetail itemData = mTabTitles.getItem(position);
                    mCurType = itemData.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    String pageType = itemData.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_TYPE_TAG);
                    String pageUrlKey = itemData.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG);

                    mCurrentFragment = getFragment(pageType, pageUrlKey,
                            itemData.getString(ConfigType.CONFIG_TYPE_TITLE_TAG),
                            mCurType,
                            position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Moves to the tab picked from targetType once the adapter and listeners are in place.
        setCurrentPosition();

        // An empty click listener makes this view clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        mViewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void setCurrentPosition() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(selectPosition);
        }
    }

    /**
     * Returns the cached fragment for typeTag or creates one; every branch builds an
     * IndexMacdFragment from mUiCode, the intent item (null if the extra was absent), the type tag
     * and mUuid, so only typeTag changes the result.
     */
    private PushMsgTabFragment getFragment(String pageType, String pageUrlKey, String titleTag, String typeTag, int viewId) {
        if (mFragmentList.containsKey(typeTag)) {
            Logger.e("MainImportantTabFragment getFragment type " + typeTag);
            return mFragmentList.get(typeTag);
        }
        if ("macd".equals(typeTag)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, mItem, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        } else if ("boll".equals(typeTag)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, mItem, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        } else {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, mItem, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        }


    }


    public void showSelectItem(int selectPosition) {
        mViewPager.setCurrentItem(selectPosition);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }


    private void initTitleBar() {
    }


}
