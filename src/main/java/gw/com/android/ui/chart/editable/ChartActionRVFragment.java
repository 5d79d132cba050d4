/*
 * Shows one page's tools as a horizontal list and reports taps on the bus. The page config is set
 * only through newInstance, and initLayoutView needs it to pick the tools; a null page gives an
 * empty list. Taps and the reset event both act on the same adapter mark.
 */
package gw.com.android.ui.chart.editable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;

/**
 * A page of drawing tools (lines or shapes): a tap marks the tool and posts [page, tool] under
 * "REPLY_CHART_ACTION"; "REPLY_CHART_INIT_ACTION" clears the mark.
 */
public class ChartActionRVFragment extends PushMsgTabFragment {

    private ChartSettingConfig mConfig;
    private ChartActionRVAdapter mAdapter;

    public static ChartActionRVFragment newInstance(ChartSettingConfig config) {
        ChartActionRVFragment fragment = new ChartActionRVFragment();
        fragment.mConfig = config;
        return fragment;
    }

    /** The tools of a page are the configs whose type is ten times the page type plus a digit. */
    static List<ChartSettingConfig> toolsOf(ChartSettingConfig page) {
        List<ChartSettingConfig> tools = new ArrayList<>();
        for (ChartSettingConfig c : ChartSettingConfig.values()) {
            // Integer division groups tool types by tens: page type 3 takes types 30 to 39, for
            // example 34 / 10 = 3.
            if (page != null && c.getType() / 10 == page.getType()) {
                tools.add(c);
            }
        }
        return tools;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_rv;
    }

    @Override
    protected void initLayoutView() {
        final List<ChartSettingConfig> tools = toolsOf(mConfig);
        mAdapter = new ChartActionRVAdapter(R.layout.list_item_chart_action, tools);
        RecyclerView list = mRootView.findViewById(R.id.rv_chart_action);
        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every row is redrawn, so the previously marked row loses its mark.
            mAdapter.setColorIndex(position);
            mAdapter.notifyDataSetChanged();
            // Receivers get the page first and the tool second.
            RxBus.getInstance().post("REPLY_CHART_ACTION", new ChartConfigArray(Arrays.asList(mConfig, tools.get(position))));
        });
    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void registerRxBus() {
        // The reset event clears the adapter's mark, which needs initLayoutView to have built the
        // adapter first.
        bindSubscription(RxBus.getInstance().register("REPLY_CHART_INIT_ACTION", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> mAdapter.initAction()));
    }
}
