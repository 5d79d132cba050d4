/*
 * Tab fragment for the chart colour setting page that only supplies its layout; both init hooks
 * are empty, so no view or data is bound in code.
 */
package gw.com.android.ui.chart.editable;

import fx.com.android.R;

import www.com.library.app.PushMsgTabFragment;

/**
 * Description: 图表编辑-颜色设置
 */
public class ChartActionColorFragment extends PushMsgTabFragment {

    public static ChartActionColorFragment newInstance() {
        return new ChartActionColorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_color;
    }

    @Override
    protected void initLayoutView() {
    }

    @Override
    protected void initViewData() {
    }

}
