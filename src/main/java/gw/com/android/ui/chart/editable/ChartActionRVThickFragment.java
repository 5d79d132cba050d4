/*
 * Lists the pen page's tools, reusing the tens grouping from ChartActionRVFragment. The dotted
 * item toggles a flag held in the adapter, and the other items pick a thickness. The tool list is
 * kept in a field so that setThickState can map a drawing's thickness back to its row. Both taps
 * and setThickState drive the same adapter state.
 */
package gw.com.android.ui.chart.editable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;

/**
 * The pen page: the first item toggles dotted lines ("REPLY_CHART_DOTTED"), the others pick a
 * thickness ([THICK, item] under "REPLY_CHART_ACTION").
 */
public class ChartActionRVThickFragment extends PushMsgTabFragment {

    private ChartSettingConfig mConfig;
    private List<ChartSettingConfig> mTools;
    private ChartActionRVThickAdapter mAdapter;

    public static ChartActionRVThickFragment newInstance(ChartSettingConfig config) {
        ChartActionRVThickFragment fragment = new ChartActionRVThickFragment();
        fragment.mConfig = config;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_rv;
    }

    @Override
    protected void initLayoutView() {
        mTools = ChartActionRVFragment.toolsOf(mConfig);
        mAdapter = new ChartActionRVThickAdapter(R.layout.list_item_chart_action, mTools);
        RecyclerView list = mRootView.findViewById(R.id.rv_chart_action);
        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The dotted item is matched by identity, not position, and toggling it leaves the
            // thickness mark unchanged.
            if (mTools.get(position) == ChartSettingConfig.THICK_DOTTED) {
                mAdapter.dotted(!mAdapter.isDotted());
                // The state posted is the one after the toggle.
                RxBus.getInstance().post("REPLY_CHART_DOTTED", mAdapter.isDotted());
            } else {
                mAdapter.setColorIndex(position);
                mAdapter.notifyDataSetChanged();
                RxBus.getInstance().post("REPLY_CHART_ACTION", new ChartConfigArray(Arrays.asList(mConfig, mTools.get(position))));
            }
        });
    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_INIT_ACTION", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> mAdapter.initAction()));
    }

    /** Shows the pen of a selected drawing: its dotted state and its thickness. */
    public void setThickState(boolean dotted, ChartSettingConfig thick) {
        // A call made before initLayoutView has built the adapter is ignored.
        if (mAdapter == null) {
            return;
        }
        // If thick is null or not one of this page's tools, indexOf passes -1 to the adapter.
        mAdapter.setColorIndex(mTools.indexOf(thick));
        mAdapter.dotted(dotted);
    }
}
