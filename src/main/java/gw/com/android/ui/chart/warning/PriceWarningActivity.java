package gw.com.android.ui.chart.warning;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.ViewPagerAdapter;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.views.CommonTitleBar3;
import gw.com.android.utils.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;

/**
 * 预警setting主界面
 */
public class PriceWarningActivity extends BaseActivity {
    /**
     * Index of the page to open first. It is read from the "position" extra and passed on to
     * WraningAddFragment, which switches the pager to it.
     */
    private int mPosition;
    DrawerLayout mDrawerLayout;
    ViewPager mViewPager;
    DataItemResult mTabTitles = new DataItemResult();
    private ViewPagerAdapter mAdapter;      //fragment的适配器
    private ConcurrentHashMap<String,PushMsgTabFragment> mFragmentList;
    private OrderCreateLeftMenuFragment mIdLeftMenu;
    private DataItemDetail mItem = new DataItemDetail();
    private int mUiCode = 3485745;
    private final String WRANING_SETTING="1";
    private final String WRANING_ME="2";
    CommonTitleBar3 mCommonTitleBar3;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_price_warning;
    }

    @Override
    protected void initLayoutView() {
        if (getIntent()!=null) {
            // mItem is replaced even when the extra is absent, so it can be null from here on.
            // mUiCode keeps its default unless CodeId is non-empty.
            mItem = getIntent().getParcelableExtra("mItem");
            mPosition = getIntent().getIntExtra("position", 0);
            if (mItem != null) {
                String codeId = mItem.getString("CodeId");
                if (!TextUtils.isEmpty(codeId)){
                    mUiCode = Integer.parseInt(codeId);
                }
            }
        }
        // The layout must hold a fragment with id_left_menu, because the next line uses it without
        // a null check.
        mIdLeftMenu = (OrderCreateLeftMenuFragment) mFragmentManager.findFragmentById(R.id.id_left_menu);
        mIdLeftMenu.setIndexProduceChange(true);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,Gravity.RIGHT);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_e));
        // Drawer listener and title bar setup run before setNoSliding, so all drawers end up
        // locked closed when the screen opens.
        initEvents();
        initTitleBar();
        setNoSliding();
    }

    @Override
    protected void initViewData() {

        // Redraws the message icon on every REPLY_RFRESH_MESSAGE post, including the one this
        // screen sends after opening the bulletin.
        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE",
                Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Logger.d("cmd", "刷新信息按钮控件");
                refreshMessage();
            }
        }));
    }



    private void initTitleBar() {
        // mTabTitles must be filled before the adapter is built below, because the adapter is
        // created over this same list.
        getTabTitle();
        mCommonTitleBar3.setLeftResource("");
        mCommonTitleBar3.mTitleViewVisibility(View.GONE);
        mCommonTitleBar3.mXTabLayoutVisibility(View.VISIBLE);
        mCommonTitleBar3.setRightResource2(R.mipmap.a_price_wraning_trigger, 0);

        refreshMessage();

        mCommonTitleBar3.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {

                switch (viewID) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                    case R.id.title_right_btn:
                        ActivityManager.showBulletinActivity(mContext, AppMain.getAppString(R.string.system_bulletin),"预警设置");
                        // The count is reset and the read time stored before the post below. That
                        // way every refreshMessage listener reads zero and shows the read icon.
                        GTConfig.instance().saveNotifiCount("notificationCount", 0);
                        GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis()));
                        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE",true);
                        break;
                    case R.id.title_right_btn2:
                        DataItemDetail item = new DataItemDetail();
                        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, ConfigUtil.instance().getUrlPath(
                                ConfigType.PRICE_WARING_URL_TAG));
                        ActivityManager.showWebPageActivity(mContext, item, AppMain.getAppString(R.string.btn_back));
                        break;
                }
            }
        });
        // Fragments are cached by tab type, so switching pages hands back the same instance
        // instead of creating a new one.
        mFragmentList = new ConcurrentHashMap<>();
        mAdapter = new ViewPagerAdapter(mFragmentManager, mTabTitles, new ViewPagerAdapter.ShowFragmentListener() {
            @Override
            public PushMsgTabFragment showFragment(String type, int position) {
                // The title stays empty for positions outside the tab list. getFragment looks up
                // only by type, so the title does not affect which fragment is returned.
                String title = "";
                if (position >= 0 && position < mTabTitles.getDataCount()) {
                    DataItemDetail item = mTabTitles.getItem(position);
                    title = item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                }

                return getFragment(title, type, position);
            }
        });

        mViewPager.setAdapter(mAdapter);
        mCommonTitleBar3.mXTabLayout.setViewPager(mViewPager);
        //给TabLayout添加 Tab切换 事件
        mCommonTitleBar3.mXTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.e("wraing","MainNewsFragment onPageSelected " + position);
                // Positions outside the two tabs leave mCurrentFragment unchanged.
                if (position >= 0 && position <mTabTitles.getDataCount()) {
                    DataItemDetail item = mTabTitles.getItem(position);
                    String type = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    String title = item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                    mCurrentFragment = getFragment(title, type, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    public void showSelectItem(int selectPosition) {
        mViewPager.setCurrentItem(selectPosition);
    }
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //关闭左侧抽屉
        bindSubscription(RxBus.getInstance().registertoObservableSticky("REPLY_REFRESH_PRODUCT_INDEX", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail tickModel) throws Exception {
                try {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        bindSubscription(RxBus.getInstance().register("REPLY_FULL_RESULT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Result code 200 tells the calling screen that this one closed because of
                // REPLY_FULL_RESULT.
                setResult(200);//关闭界面
                finish();
            }
        }));
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshMessage();
    }

    /**
     * Any count below 1, zero or negative, shows the plain icon. A count of 1 or more shows the
     * unread icon.
     */
    private void refreshMessage() {
        int count = GTConfig.instance().getNotifiCount("notificationCount");
        Logger.d("cmd", "刷新信息按钮控件 count = " + count);
        if (count < 1)
        {
            setRedTipVisibility(false);
        }
        else
        {
            setRedTipVisibility(true);
        }
    }


    private void setRedTipVisibility(boolean isShow) {
        if (isShow)
        {
            mCommonTitleBar3.setRightResource(R.mipmap.a_nav_message_pressed_unread, 0);
        }
        else
        {
            mCommonTitleBar3.setRightResource(R.mipmap.a_nav_message_pressed, 0);
        }

    }
    /**
     * Builds exactly two tabs: index 0 has type "1" (settings) and index 1 has type "2" (my
     * warnings). Clearing first keeps repeated calls from adding duplicates.
     */
    private void getTabTitle() {
        mTabTitles.clear();
        DataItemDetail settingItem = new DataItemDetail();
        settingItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.price_wraning_setting));
        settingItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, WRANING_SETTING);

        DataItemDetail meItem = new DataItemDetail();
        meItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.price_wraning_me));
        meItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG,WRANING_ME);

        mTabTitles.addItem(settingItem);
        mTabTitles.addItem(meItem);

    }
    /**
     * Cache keyed by type. Any type other than WRANING_SETTING, including null, gets a
     * MeWraningFragment.
     */
    private PushMsgTabFragment getFragment(String title, String type,int selectPosition) {
        if (mFragmentList.containsKey(type)) {
            Logger.e( "MainImportantTabFragment getFragment type " + type);
            return mFragmentList.get(type);
        } else {
            if (WRANING_SETTING.equals(type)) {
                WraningAddFragment tab = WraningAddFragment.newInstance(mItem, mPosition, mUiCode);
                mFragmentList.put(type, tab);
                return tab;
            }
            MeWraningFragment tab = MeWraningFragment.newInstance(mUiCode);
            mFragmentList.put(type, tab);
            return tab;
        }
    }
    /**
     * Unlocks only the left edge. The right drawer stays locked closed.
     */
    public void OpenLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.LEFT);
    }

    public void setNoSliding() {
        if(mDrawerLayout!=null){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setAllowSliding() {
        if(mDrawerLayout!=null){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }


    private void initEvents() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (open), so mScale runs from 1 to 0 and
                // rightScale from 1.0 to 0.8. At 0.5: rightScale 0.9, leftScale 0.85, alpha 0.8.
                View mContent = mDrawerLayout.getChildAt(0);
                float mScale = 1 - slideOffset;
                float rightScale = 0.8f + mScale * 0.2f;

                // Every drawer view needs a tag, because a null tag throws here. Any tag other
                // than "LEFT" takes the right-drawer branch.
                if (drawerView.getTag().equals("LEFT")) {

                    // The left drawer grows from 0.7 when closed to 1.0 when open.
                    float leftScale = 1 - 0.3f * mScale;

                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - mScale));
                    ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() * (1 - mScale));//使mContent右移动
                    // A pivot at the left edge keeps the shrinking content against the drawer. The
                    // right branch pivots at the right edge instead.
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    ViewHelper.setTranslationX(mContent, -drawerView.getMeasuredWidth()
                            * slideOffset);//使内容左移
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //隐藏软键盘
                CommonUtils.hideSoft( mContext);
                View mContent = mDrawerLayout.getChildAt(0);
                // setElevation exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mContent.setElevation(30);
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Any drawer closing locks the right drawer closed again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open left drawer first and otherwise finishes. It is consumed either way,
        // so the superclass never gets the back key.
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


}
