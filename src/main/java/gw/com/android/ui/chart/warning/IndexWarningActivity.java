/*
 * Hosts the indicator-warning screen: a tab strip and view pager with one chart fragment per
 * configured indicator, inside a drawer layout whose left drawer holds a product menu fragment.
 * initLayoutView reads the product code from the launch intent, wires the drawer listener, then
 * builds the pager from the list ConfigTypesDeal returns. The adapter's page callback and the
 * page-change listener both go through getFragment, which caches fragments by type tag so each tab
 * keeps one instance. A bus event closes the left drawer, and the back key closes an open drawer
 * before it finishes the activity.
 */
package gw.com.android.ui.chart.warning;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.BtnClickListener;

public class IndexWarningActivity extends BaseActivity {

    private DataItemDetail mItem = new DataItemDetail();

    /**
     * Product code handed to every fragment; it keeps this value unless the intent item carries a
     * non-empty CodeId, which is parsed as an integer.
     */
    private int mUiCode = 3485745;

    private String mUuid = "";//请求唯一标志

    ViewPager mViewPager;

    //TabLayout 选择类
    SlidingTabLayout mTabLayout;

    private OrderCreateLeftMenuFragment mIdLeftMenu;

    private ConfigTypesDeal mTypesDeal;

    private DataItemResult mTabTitles;

    private ViewPagerAdapter mAdapter;

    /**
     * Type tag of the selected tab, first read from the item at selectPosition and then updated on
     * each page selection.
     */
    private String mCurType;

    private PushMsgTabFragment mCurrentFragment = null;

    /**
     * Fragments keyed by type tag, filled lazily by getFragment so the adapter and the page
     * listener share one instance per tab.
     */
    private ConcurrentHashMap<String, PushMsgTabFragment> mFragmentList;
    private int selectPosition = 0;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_index_warning;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initLayoutView() {
        if (getIntent() != null) {
            // Replaces the default item; if the extra is absent mItem becomes null and the default
            // code is kept.
            mItem = getIntent().getParcelableExtra("mItem");
            if (mItem != null) {
                String sCode = mItem.getString("CodeId");
                if (!TextUtils.isEmpty(sCode)) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric CodeId, so
                    // the value must be digits only.
                    mUiCode = Integer.parseInt(sCode);
                }
            }
        }

        //左边的fragment
        mIdLeftMenu = (OrderCreateLeftMenuFragment) mFragmentManager.findFragmentById(R.id.id_left_menu);
        mIdLeftMenu.setIndexProduceChange(true);

        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_item_title));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(viewId -> {
            if (viewId == R.id.title_left_btn) {
                finish();
            }
        });

        // initEvents dereferences mDrawerLayout, so it needs the views bound; initViewPager runs
        // last so mUiCode is already parsed when fragments are created.
        initEvents();//初始化侧边栏事件
        initTitleBar();
        initViewPager();

    }

    private void initViewPager() {
        mTypesDeal = new ConfigTypesDeal();
        mTabTitles = mTypesDeal.getIndexWraningList();


        if (mTabTitles.getDataList().size() > 0) {
            DataItemDetail curItem = mTabTitles.getItem(selectPosition);
            mCurType = curItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }

        mFragmentList = new ConcurrentHashMap<>();
        mAdapter = new ViewPagerAdapter(
                mFragmentManager, mTabTitles,
                (typeTag, viewId) -> {

                    // Page factory called by the adapter with a tab's type tag and index; an index
                    // outside the list leaves the three strings empty, but getFragment still keys
                    // on typeTag.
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
        // Keeps every page alive off screen; with 3 tabs the limit is 3, so no page's fragment is
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(mTabTitles.getDataCount());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; an exception from setCurrentItem is printed rather
                // than propagated.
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
                // Bounds check before getItem; on a valid position the current type and fragment
                // are refreshed, getFragment returning the cached instance after the adapter's
                // first request.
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

        setCurrentPosition();

    }

    private void setCurrentPosition() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(selectPosition);
        }
    }

    /**
     * Returns the cached fragment for typeTag, or creates and caches one. Every branch builds an
     * IndexMacdFragment from mUiCode, a null item, the type tag and mUuid, so pageType,
     * pageUrlKey, titleTag and viewId do not change the result. Example: the first request for
     * "boll" creates and stores a fragment; a second returns that same object.
     */
    private PushMsgTabFragment getFragment(String pageType, String pageUrlKey, String titleTag, String typeTag, int viewId) {
        if (mFragmentList.containsKey(typeTag)) {
            Logger.e("MainImportantTabFragment getFragment type " + typeTag);
            return mFragmentList.get(typeTag);
        }
        if ("macd".equals(typeTag)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, null, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        } else if ("boll".equals(typeTag)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, null, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        } else {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(mUiCode, null, typeTag, mUuid);
            mFragmentList.put(typeTag, fragment);
            return fragment;
        }

    }


    public void showSelectItem(int selectPosition) {
        mViewPager.setCurrentItem(selectPosition);
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each product-index refresh event is handled on the main thread and closes the start
        // drawer if it is open.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT_INDEX", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail tickModel) throws Exception {
                        /**
                         * 实时关闭抽屉菜单
                         */
                        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                            mDrawerLayout.closeDrawer(Gravity.START);
                        }
                    }
                }));

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 打开菜单
     */
    public void OpenLeftMenu() {
        // Opens the left drawer and unlocks it so it can also be swiped afterwards.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    /**
     * 关闭侧滑
     */
    public void setNoSliding() {
        // No gravity is passed, so both drawers are locked closed; the null check makes calls
        // before view binding do nothing.
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    public void setAllowSliding() {
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }


    DrawerLayout mDrawerLayout;

    private void initEvents() {
        // The right drawer starts locked closed and is relocked in onDrawerClosed, so only the
        // left drawer can be swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_e));
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                //获取主内容的布局
                View mContent = mDrawerLayout.getChildAt(0);
                // scale runs from 1 when closed to 0 when open. Example at slideOffset 0.5: scale
                // 0.5, content scale 0.8 + 0.1 = 0.9, left drawer scale 1 - 0.15 = 0.85, alpha
                // 0.8, content shifted by half the drawer width; fully open gives content 0.8 and
                // drawer 1.0 at full opacity.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;
                // The drawer view's tag picks the side; the left drawer grows and fades in while
                // the content slides right and shrinks around the middle of its left edge.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.3f * scale;

                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();

                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    // Other side: the content moves left by the drawer width times slideOffset and
                    // shrinks around the middle of its right edge.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                View mContent = mDrawerLayout.getChildAt(0);
                // View.setElevation exists only from API 21 (Lollipop), so older devices skip
                // lifting the content.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mContent.setElevation(30);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back closes an open start drawer first, otherwise finishes the activity; both paths
        // return true, so the key never reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    private void initTitleBar() {
    }






}
