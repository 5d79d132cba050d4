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
 * @Description: 公告
 */

public class BulletinActivity extends BaseActivity {

    private String mTitle, fromName;
    private BulletinGroupListFragment mBulletinFragment = null;
    private String mCurType;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bulletin_list;
    }

    @Override
    protected void setActivityParam() {
        // Either extra may be absent, which leaves the field null; the fragment and the title bar
        // receive it as it is.
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("mTitle");
            fromName = getIntent().getStringExtra("fromName");
        }
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.mDividerView.setVisibility(View.GONE);
        mTitleBar.setBtnClickListener(new MyClickListener());
    }

    @Override
    protected void initViewData() {
        // Matches the type passed to the fragment on the next line.
        mCurType = "0";
        mBulletinFragment = BulletinGroupListFragment.newInstance("0", mTitle, fromName);
        showFragment(mBulletinFragment);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Both subscriptions are observed on the main thread because the handlers touch views
        // through the fragment.
        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        messageVisibility();
                    }
                }));

        bindSubscription(RxBus.getInstance().register("REPLY_RFRESH_MESSAGE_LIST", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        messageListVisibility();
                    }
                }));

    }

    public void messageVisibility() {
        // A plain message event refreshes the list only when the stored notification count is
        // above zero. The list event below always refreshes.
        if (GTConfig.instance().getNotifiCount("notificationCount") > 0) {
            if (mBulletinFragment != null) {
                mBulletinFragment.autoRefresh();
            }
        }

    }

    public void messageListVisibility() {
        // The fragment is null until initViewData has run.
        if (mBulletinFragment != null) {
            mBulletinFragment.autoRefresh();
        }
    }

    private class MyClickListener implements BtnClickListener {

        @Override
        public void onBtnClick(int viewID) {
            switch (viewID) {
                case R.id.title_left_btn: {
                    goBack();
                }
                break;

                default:
                    break;
            }
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here and always finishes this screen, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
