/*
 * A landscape form of the chart-mapping activity that hides and disables the price buttons and
 * opts out of order lines.
 */
package gw.com.android.ui.chart;

import android.view.View;

public class ChartMappingLandscapeActivity extends ChartMappingActivity {

    @Override
    protected void setActivityParam() {
        // The flag is set before the super call, so the base setup already runs in landscape mode.
        isScreenPort = false;
        super.setActivityParam();
    }

    @Override
    protected void initLayoutView() {
        super.initLayoutView();
        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setBtnEnabled(false);
            mPriceBtnLayout.setBtnVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isNeedAddOrderData() {
        // Makes getCreateOrderPathList build an empty list for fragments hosted here.
        return false;
    }
}
