/*
 * Shows a screen titled "Debug Page" without a divider. A single text view lists the channel
 * configuration from ENV, followed by fixed strings, one per line.
 */
package gw.com.android.ui.me;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.ENV;

public class DebugPageActivity extends BaseActivity {
    @BindView(R.id.tv_channel_config)
    TextView tvChannelConfig;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_debug_page;
    }

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle("Debug Page");
        mTitleBar.setDividerView(false);
        mTitleBar.setLeftResource("");
    }

    @Override
    protected void initViewData() {
        // The version line is the about_version string formatted with the literal shown here.
        tvChannelConfig.setText(ENV.getChannelConfig() + "\n" +
                AppMain.getAppString(R.string.about_version, "2.2.6") + "\n" +
                "226" + "\n" +
                "com.example.app.tt" + "\n" +
                "tt");
    }
}
