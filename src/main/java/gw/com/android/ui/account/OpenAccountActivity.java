/*
 * Hosts two web pages, one for opening a real account and one for a demo account, and switches
 * between them with the two-tab switch in the title bar. The first tab comes from the "fromType"
 * intent extra: the real tab when it matches the real tag or is absent, the demo tab otherwise.
 * Each tab's WebFragment is looked up by its tag in FragmentsManagerUtil and is created, with its
 * url, only when none is registered yet. A back press goes first to the shown web fragment. After
 * that it opens a give-up dialog, and only confirming that dialog lets the activity close.
 */
package gw.com.android.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebFragment;
import gw.com.android.ui.dialog.PopupDoubleBtnDialog;
import gw.com.android.utils.SoftKeyInputHidWidget;

import www.com.library.app.FragmentsManagerUtil;
import www.com.library.app.Logger;
import www.com.library.view.BtnClickListener;

public class OpenAccountActivity extends BaseActivity {
    private WebFragment mRealOpenFragment;
    private WebFragment mDemoOpenFragment;
    /**
     * Starts false and is set only by the dialog's negative button. While it stays false, back
     * opens the dialog instead of closing.
     */
    private boolean isGivenUp;//是否放弃申请账户
    /**
     * The default means a missing intent or extra opens the real tab.
     */
    private String mFromType = ConfigType.ADD_LOGIN_REAL_TAG;
    @Override
    protected void setActivityParam() {
        Intent intent = getIntent();
        if (intent != null){
            // Only a non-null extra replaces the default. Any value other than the real tag leads
            // to the demo tab in initLayoutView.
            String fromType = intent.getStringExtra("fromType");
            if (fromType != null) {
                mFromType = fromType;
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_open_account;
    }

    @Override
    protected void initLayoutView() {
        SoftKeyInputHidWidget.assistActivity(this);
        mTitleBar.mSwitchViewVisibility(View.VISIBLE);
        mTitleBar.setAppTitle("");
        mTitleBar.setLeftResource("");
        mTitleBar.setDividerView(false);
        mTitleBar.setRightIcon(R.mipmap.a_nav_services);
        mTitleBar.mSwitchView.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // The left tab shows the real-account page and the right tab shows the demo page.
                if (viewID == R.id.main_top_left_tab) {
                    showRealOpenFragment();
                }else if (viewID == R.id.main_top_right_tab){
                    showDemoOpenFragment();
                }
            }
        });
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    // The title's back button first lets the current web fragment go back in its
                    // own history. Only when it does not consume the press does the activity's
                    // back logic run.
                    if (mCurrentFragment != null) {
                        if (((WebFragment)mCurrentFragment).onBackPressed()) {
                            Logger.e("返回上一级页面！");
                            return;
                        }
                    }
                    // onBackPressed repeats the web fragment check and then either closes the
                    // activity or opens the give-up dialog.
                    onBackPressed();
                } else if (viewID == R.id.title_right_icon) {
                    ConfigSettingDeal mConfigDeal = new ConfigSettingDeal();
                    mConfigDeal.openQQ(OpenAccountActivity.this, "APP关于我们");
                }
            }
        });

        // mFromType only ever takes non-null values, so equals is safe to call here. checkedButton
        // marks the tab, and the matching fragment is then shown explicitly.
        if (mFromType.equals(ConfigType.ADD_LOGIN_REAL_TAG)) {
            mTitleBar.mSwitchView.checkedButton(R.id.main_top_left_tab);
            showRealOpenFragment();
        } else {
            mTitleBar.mSwitchView.checkedButton(R.id.main_top_right_tab);
            showDemoOpenFragment();
        }
	}
    /**
     * The null check lets callers use this before the title bar exists.
     */
    public void setLeftButtonGone(){
        if (mTitleBar != null){
            mTitleBar.setLeftButtonVisible(false);
        }
    }

    @Override
    protected void initViewData() {

    }

    /**
     * mCurrentTag is set first because the same tag serves for the lookup, the url, the fragment's
     * arguments and the registration. The url is read only when the fragment is first created, and
     * later switches reuse the registered instance.
     */
    public void showRealOpenFragment() {

        // 切换fragment
        mCurrentTag = ConfigType.ADD_LOGIN_REAL_TAG;
        mRealOpenFragment = (WebFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mRealOpenFragment == null) {
            mRealOpenFragment = new WebFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("url", ConfigUtil.instance().getUrlPath(mCurrentTag));
            mBundle.putString(ConfigType.CONFIG_TYPE_KEY_TAG, mCurrentTag);
            mRealOpenFragment.setArguments(mBundle);

            // 将tab栏的fragment保存进行管理
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mRealOpenFragment, mCurrentTag);
        }

        showFragment(mRealOpenFragment);
    }
    /**
     * Mirrors showRealOpenFragment, using the demo tag.
     */
    public void showDemoOpenFragment() {

        // 切换fragment
        mCurrentTag = ConfigType.ADD_LOGIN_DEMO_TAG;
        mDemoOpenFragment = (WebFragment) FragmentsManagerUtil.instance().getFragmentbyTag(this, mCurrentTag);
        if (mDemoOpenFragment == null) {
            mDemoOpenFragment = new WebFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("url", ConfigUtil.instance().getUrlPath(mCurrentTag));
            mBundle.putString(ConfigType.CONFIG_TYPE_KEY_TAG, mCurrentTag);
            mDemoOpenFragment.setArguments(mBundle);

            // 将tab栏的fragment保存进行管理
            FragmentsManagerUtil.instance().addPushMsgTabFragment(this, mDemoOpenFragment, mCurrentTag);
        }

        showFragment(mDemoOpenFragment);
    }

    @Override
    public void onBackPressed() {
        // The currently shown web fragment is asked to consume back here first.
        if (mCurrentFragment instanceof WebFragment && ((WebFragment) mCurrentFragment).onBackPressed()){
            return;
        }
        // The first back press that no web page consumes opens the dialog, and the activity closes
        // only after the user has confirmed giving up.
        if(isGivenUp){
            super.onBackPressed();
        }else{
            showAlertDialog();
        }
    }

    /**
     * 显示是否放弃开户的对话框
     */
    private void showAlertDialog(){
        GTConfig.instance().configureLanguage(this);
        PopupDoubleBtnDialog dlg = PopupDoubleBtnDialog.getStayGuestsDlg(this, new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                // Only the negative button acts. It sets the flag and runs back again, so the
                // second pass reaches super.onBackPressed unless the web fragment consumes it
                // first.
                if (viewID == R.id.action_btn_neg){
                    isGivenUp = true;
                    onBackPressed();
                }
            }
        });
        dlg.show();
    }

}
