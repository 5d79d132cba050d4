/*
 * Hosts one bulletin type's list fragment below a title bar, taking the type and title from the
 * launching intent. A message-refresh event reloads the list while unread notifications exist.
 * Leaving by the title-bar back button or the back key first marks the list's items as read.
 */
package gw.com.android.ui.bulletin;

import android.view.KeyEvent;
import android.view.View;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.view.BtnClickListener;

/**
 * 资讯消息页
 */
public class BulletinTypeListActivity extends BaseActivity {
    private String fromName;

    private String mTitle;
    private String mCurType;
    private String mCustomerNo;

    private BulletinNewTypeListFragment mBulletinFragment = null;

    @Override
    protected void setActivityParam() {
        if (getIntent() != null) {
            fromName = getIntent().getStringExtra("fromName");
            mTitle = getIntent().getStringExtra("mTitle");
            mCurType = getIntent().getStringExtra("type");
            mCustomerNo = getIntent().getStringExtra("customerNo");
        }
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.mDividerView.setVisibility(View.GONE);  //修改TitleBar，使其没有底部分割线
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    goBack();
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        // The fragment is created only after setActivityParam has read mCurType and mTitle from
        // the intent.
        mBulletinFragment = BulletinNewTypeListFragment.newInstance(mCurType, mTitle);
        showFragment(mBulletinFragment);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Events are handled on the main thread, because the fragment refresh they trigger touches
        // views.
        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        messageVisibility();
                    }
                }));
    }


    public void messageVisibility() {
        // Reloads only while the stored notification count is above 0, and otherwise the event is
        // ignored.
        if (GTConfig.instance().getNotifiCount("notificationCount") > 0) { //有未读消息就刷新
            if (mBulletinFragment != null) {
                mBulletinFragment.autoRefresh();
            }
        }
    }

    /**
     * The fragment records its items as read before the activity finishes.
     */
    private void goBack() {

        if (mBulletinFragment != null) {
            mBulletinFragment.onBackPressed();
        }
        finish();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key returns true after goBack, so the default back handling does not run as
            // well.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bulletin_list;
    }
}
