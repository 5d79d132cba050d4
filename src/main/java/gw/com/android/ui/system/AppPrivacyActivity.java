/*
 * Shows the privacy text in the layout used by AppDesActivity, with the title bar text and back
 * label taken from intent extras.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class AppPrivacyActivity extends BaseActivity{

    @BindView(R.id.qpp_des_view)
    TextView mAppDesView;

    private String mTitle,mBackTitle;

    @Override
    protected void setActivityParam() {
        // Missing extras leave mTitle or mBackTitle null, and those nulls reach the title bar.
        if(getIntent() != null){
            mBackTitle = getIntent().getStringExtra("mBackTitle");
            mTitle = getIntent().getStringExtra("mTitle");

        }
    }

    @Override
    protected void initLayoutView() {
        // Needs setActivityParam to have run first, since it reads the fields that method fills.
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(mBackTitle);
        // The only difference from AppDesActivity is this string resource.
        mAppDesView.setText(AppMain.getAppString(R.string.system_privacy_content));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_app_des;
    }

    @Override
    protected void initViewData() {

    }

}
