/*
 * Shows the app description text in one TextView, with the title bar text and back label read from
 * the "mTitle" and "mBackTitle" intent extras.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class AppDesActivity extends BaseActivity{

    @BindView(R.id.qpp_des_view)
    TextView mAppDesView;

    private String mTitle,mBackTitle;

    @Override
    protected void setActivityParam() {
        // A missing extra leaves its field null, and that null is passed on to the title bar.
        if(getIntent() != null){
            mBackTitle = getIntent().getStringExtra("mBackTitle");
            mTitle = getIntent().getStringExtra("mTitle");

        }
    }

    @Override
    protected void initLayoutView() {
        // Relies on setActivityParam having filled mTitle and mBackTitle first.
        mTitleBar.setAppTitle(mTitle);
        mTitleBar.setLeftResource(mBackTitle);
        mAppDesView.setText(AppMain.getAppString(R.string.appDesValue));
    }

    @Override
    protected int getLayoutView() {
        // Shares its layout with AppPrivacyActivity; only the string put into the view differs.
        return R.layout.activity_app_des;
    }

    @Override
    protected void initViewData() {

    }


}
