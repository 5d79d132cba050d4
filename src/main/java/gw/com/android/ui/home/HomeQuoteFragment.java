package gw.com.android.ui.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

/**
 * One tab of the home quote module: the products of one quote zone in a horizontal row, with live
 * prices; a tap opens the product's chart.
 */
public class HomeQuoteFragment extends PushMsgTabFragment {
    private String mZoneType;
    private HomeQuoteListAdapter mAdapter;

    public static HomeQuoteFragment newInstance(int type) {
        HomeQuoteFragment fragment = new HomeQuoteFragment();
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mZoneType = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_quote;
    }

    @Override
    protected void initLayoutView() {
        RecyclerView list = mRootView.findViewById(R.id.rv_home_quote);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new HomeQuoteListAdapter(mZoneType, getActivity(), (position, item) ->
                ActivityManager.showChartActivity(getActivity(), item.getInt("CodeId"), item.getInt("Zone"), 4));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void registerRxBus() {
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bundle -> {
                    onSendQuote();
                    onSymbolNotify();
                }));
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(model -> onSymbolNotify(model.getInt("CodeId"))));
    }

    @Override
    public void onResume() {
        super.onResume();
        onSendQuote();
        onSymbolNotify();
    }

    @Override
    public void onSendQuote() {
        if (isResumed()) {
            AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(mZoneType));
        }
    }

    @Override
    public void onSymbolNotify() {
        mAdapter.refreshSortData();
    }

    @Override
    public void onSymbolNotify(int codeId) {
        mAdapter.refreshData(codeId);
    }
}
