/*
 * Hosts one fragment chosen by the "mTag" intent extra: personal info, the MT5 transfer screen, or
 * a settings list built from the tag and title. A static field points at the instance from setup
 * until finish or destroy. A result with request code 100 makes the settings list reload.
 */
package gw.com.android.ui.system;

import android.content.Intent;
import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.me.MeMT5Fragment;
import gw.com.android.ui.me.PersonalInfoFragment;

import www.com.library.app.Logger;

public class AppSettingActivity extends BaseActivity{

    /**
     * Assigned in setActivityParam and reset to null in both finish and onDestroy.
     */
    public static AppSettingActivity mInstance;

    private AppSettingFragment mSettingFragment;

    private String mListTag,mTitle,mBackTitle;

    @Override
    protected void setActivityParam() {
        mInstance = this;
        if(getIntent() != null){
            mListTag = getIntent().getStringExtra("mTag");
            mBackTitle = getIntent().getStringExtra("mBackTitle");
            mTitle = getIntent().getStringExtra("mTitle");
        }
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(mBackTitle);
        // The intent must carry "mTag", because equals is called on it here and in initViewData.
        // The title divider is kept only for the about-us tag.
        if (!mListTag.equals(ConfigType.ABOUT_US_TAG)){
            mTitleBar.setDividerView(false);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void initViewData() {
        if(mListTag.equals(ConfigType.MY_INFO_LIST_TAG)){//「个人资料」
            showFragment(new PersonalInfoFragment());
        }else if(mListTag.equals(ConfigType.TRADE_TO_MT5_TAG)){//「转入交易账户客户端」
            showFragment(new MeMT5Fragment());
        }else {
            // Only this branch sets mSettingFragment, so the refresh in onActivityResult applies
            // to the settings list alone.
            mSettingFragment = AppSettingFragment.newInstance(mListTag, mTitle);
            showFragment(mSettingFragment);
        }
        // Records the shown tag in the inherited mCurrentTag field.
        mCurrentTag = mListTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        mInstance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("返回到系统界面 requestCode == " + requestCode);
        // For the personal-info and MT5 branches mSettingFragment stays null, so a code 100 result
        // does nothing there.
        if (requestCode == 100 && mSettingFragment != null){
            mSettingFragment.refreshData();
        }
    }
}
