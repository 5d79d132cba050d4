/*
 * Shows today's deals in a list. initViewData builds a DealAdapter on mListView with a vertical
 * divider. A sticky RxBus subscription to the "3001" event calls refreshViewData on the main
 * thread when the deal reply arrives. setEmptyView fills the empty view with the no-deals text and
 * hides the new-order button.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.view.RecycleViewDivider;

/**
 * 功能描述:当日成交列表
 */
public class DealFragment extends SubFragment {
    /**
     * 功能描述:返回一个DealFragment的实例
     *
     * @return 当日成交列表Fragment
     */
    public static DealFragment newInstance() {
        DealFragment fragment = new DealFragment();
        // An empty Bundle is attached so that getArguments later returns a Bundle rather than
        // null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initViewData() {
        mCurrentTag = ConfigType.TAB_DEAL_TYPE;
        mAdapter = new DealAdapter(getActivity(), mListView);
        mListView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL));
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // A sticky registration can also deliver a "3001" event posted before this subscription,
        // so a reply that arrived early still triggers a refresh. bindSubscription holds on to the
        // resulting subscription.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("3001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.i("当日成交列表刷新MainActivity " + "当日成交列表回包接收到回调");
                        refreshViewData();
                    }
                }));
    }

    @Override
    public void setEmptyView() {
        mEmptyView.setText(AppMain.getAppString(R.string.order_deal_no_date));
        mTvNewOrder.setVisibility(View.GONE);
    }
}
