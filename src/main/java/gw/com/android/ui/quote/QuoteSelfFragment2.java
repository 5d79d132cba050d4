/*
 * Shows a quote list for one zone type in a pull-to-refresh recycler view, with an empty-state
 * layout and a tap-to-cycle sort header. The zone type comes from the newInstance arguments, and
 * the default is "14". initLayoutView binds the views and the layout manager, and initViewData
 * builds the adapter on those views and runs the first refresh. RxBus events, observed on the main
 * thread, trigger full refreshes, a resend of the quote subscription, per-code price updates and
 * time-chart data. Each refresh goes through refreshViewData, which sorts by the shared GTConfig
 * sort type and picks whether the list or the empty layout is shown. The isResume and
 * isVisibleToUser flags gate chart redraws and per-code price updates.
 */
package gw.com.android.ui.quote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment2 extends PushMsgTabFragment implements XEfficientRecyclerView.LoadingListener {

    /**
     * Filled by the view binder during initLayoutView, so they are null before binding.
     */
    LoadingProgress mProgress;
    TextView mPrecentView;
    XEfficientRecyclerView mListView;
    LinearLayout mEmptyLayout;
    TintImageTextView mEmptyIcon;

    /**
     * Set by onHiddenChanged and setUserVisibleHint; read by refreshAdapter, onSymbolNotify(int)
     * and the time-chart handler.
     */
    private boolean isVisibleToUser = false;
    /**
     * Tracks onResume/onPause, so refreshAdapter only redraws between those two calls.
     */
    private boolean isResume = false;


    /**
     * Either flag may be set before the views exist; initLayoutView applies the stored values once
     * mListView is bound.
     */
    private boolean enablePullDown = true;
    private boolean enablePullUp = true;
    /**
     * The zone type is stored under "mZoneType", which is the key onCreate reads back.
     */
    public static QuoteSelfFragment2 newInstance(String zoneType) {
        QuoteSelfFragment2 fragment = new QuoteSelfFragment2();
        Bundle args = new Bundle();
        args.putString("mZoneType", zoneType);
        fragment.setArguments(args);

        return fragment;
    }

    QuoteSelfListAdapter2 mAdapter;

    private String mZoneType = String.valueOf(14);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mZoneType = getArguments().getString("mZoneType");
        }
        // Subscribes to quotes for the zone as soon as the fragment is created, before any view
        // exists.
        onSendQuote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return  mRootView;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);

        // The empty listener makes the progress view clickable, so its taps are consumed and do
        // not reach the views beneath it.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(manager);
        // Reapplies the stored pull flags now that mListView is bound.
        setEnablePull(enablePullUp, enablePullDown);

        //空页面额点击事件
        mEmptyIcon.setOnClickListener(view -> ActivityManager.showSearchActivity(getActivity()));
    }

    @Override
    protected void initViewData() {
        mAdapter = new QuoteSelfListAdapter2(mZoneType, getActivity());
        // Both callbacks wait 1000 ms before ending the list's indicators and do nothing when
        // mHandler is null.
        mAdapter.setOnDataLoadListener(new OnDataLoadListener() {
            @Override
            public void onRefreshSuccess(DataItemResult result) {
                if (mHandler != null)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.refreshComplete();
                        }
                    }, 1000);
            }

            //加载更多成功
            @Override
            public void onLoadMoreSuccess(DataItemResult result, int pageSize) {
                if (mHandler != null)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.loadMoreComplete();
                            // A page of fewer than 10 items ends paging: 7 items sets no-more,
                            // while 10 keeps load-more active.
                            if (result.getDataCount() < 10) {
                                mListView.setNoMore(true);
                            }
                        }
                    }, 1000);

            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        // The list stays hidden until refreshViewData decides between the list and the empty
        // layout.
        mListView.hideFooter();
        mListView.setVisibility(View.GONE);

        // This must follow the adapter assignment, because setFooterView only installs the footer
        // on a non-null adapter and getFooterView reads that footer back just below.
        setFooterView(mListView);

        View footerView = mAdapter.getFooterView();
        if (footerView != null) {
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.showSearchActivity(getActivity());
                }
            });
        }

        // The refresh sorts by the current GTConfig sort type, and setPrecentView then shows the
        // matching icon.
        onRefresh();
        setPrecentView();
    }

    /**
     * Only ever turns load-more off: passing true afterwards does not re-enable it. The pull-down
     * flag is acted on in onRefresh, not here.
     */
    public void setEnablePull(boolean enablePullUp, boolean enablePullDown) {
        this.enablePullUp = enablePullUp;
        this.enablePullDown = enablePullDown;
        if (mListView != null) {
            if (!enablePullUp) {
                mListView.setLoadingMoreEnabled(false);
                mListView.hideFooter();
            }
        }
    }

    //item带有动画
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        try {
            final Context context = recyclerView.getContext();
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerRxBus() {
        //持仓合约列表刷新
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.i("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                        onRefresh();
                    }
                }));
        //行情注册
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        //订阅订阅成功重新发送一遍订阅
                        onSendQuote();
                        //订阅后请求一遍快照
                        onSymbolNotify();
                    }
                }));
        //行情快照
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        onSymbolNotify();
                    }
                }));
        //行情按codeId 刷新
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        // Null payloads are ignored; otherwise the row update is keyed by the
                        // integer "CodeId".
                        if (model != null) {
                            int codeId = model.getInt("CodeId");
                            onSymbolNotify(codeId);
                        }
                    }
                }));

        //自选合约列表回包
        bindSubscription(RxBus.getInstance().register("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail message) throws Exception {
                        // Only zone "14" refreshes on this reply. For that zone, an adapter count
                        // below 2 (for example 1) shows the empty layout instead of the list.
                        if (mZoneType.equals(String.valueOf(14))) {
                            onRefresh();
                        }
                        if (mAdapter == null) {
                            return;
                        }
                        if (mAdapter.getItemCount() < 2 && mZoneType.equals(String.valueOf(14))) {
                            mListView.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                        }

                    }
                }));

        bindSubscription(RxBus.getInstance().registertoObservableSticky("10010", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle message) throws Exception {
                        // True only when the host activity is in the foreground and the fragment
                        // is both resumed and visible; the chart helper receives this state.
                        boolean isActive = (BaseActivity.isForeground(mContext)) && isResume && isVisibleToUser;
                        String data = message.getString("strObject");
                        // A null or empty "strObject" payload leaves the time charts unchanged.
                        if (!TextUtils.isEmpty(data)) {
                            QuoteListTimeChartUtil.getInstance(getActivity()).dealQuoteTimeChartData
                                    (mAdapter.getProductList(), data, isActive, mAdapter);
                        }
                    }
                }));

    }

    private void setFooterView(RecyclerView mRecyclerView) {
        // Inflated against the recycler view for its layout params but not attached, since the
        // adapter places the footer itself.
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_quote_item, mRecyclerView, false);
        if (mAdapter != null)
            mAdapter.setFooterView(footview);
    }

    private void setPrecentView() {
        // Sort type 0, 2 and 1 map to the stay, down and up icons; any other value leaves the
        // current icon as it is.
        if (GTConfig.instance().mSortType == 0) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
        }
    }

    protected void refreshViewData(boolean isRefresh) {
        // Returns quietly until the adapter and views exist, so events arriving early are dropped.
        if (mAdapter == null || mEmptyLayout == null || mListView == null) {
            return;
        }

        //根据排序类型刷新item
        mAdapter.refreshSortData(GTConfig.instance().mSortType, isRefresh);

        // While the zone's data is not marked loaded, both the list and the empty layout are
        // hidden.
        if (DataManager.instance().getLoadDataState(mZoneType)) {
            if (mAdapter.getItemCount() < 2 && mZoneType.equals(String.valueOf(14))) {
                mListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap cycles the shared sort type 0 → 2 → 1 → 0 and updates the icon. Fast double taps
     * are ignored, as are taps while the adapter has fewer than 2 items.
     */
    void onPercentClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (mAdapter == null || mAdapter.getItemCount() < 2) {
            return;
        }

        //改变排序类型
        //初始默认的，点击从高到低
        if (GTConfig.instance().mSortType == 0) {
            GTConfig.instance().mSortType = 2;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            GTConfig.instance().mSortType = 1;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            GTConfig.instance().mSortType = 0;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        }

        Logger.e("排序类型点击 == " + GTConfig.instance().mSortType);

        // A full refresh re-sorts the rows under the new sort type.
        if (mAdapter != null)
            onRefresh();
    }

    @Override
    public void onSendQuote() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(mZoneType));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set first because refreshAdapter checks it.
        isResume = true;
        refreshAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resubscribes the zone's quotes and redraws the time charts.
        isVisibleToUser = !hidden;
        if (!hidden) {
            onSendQuote();
            refreshAdapter(); //重新显示时刷新分时图
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            refreshAdapter(); //重新显示时刷新分时图
        }

    }

    private void refreshAdapter() {
        // Marks the charts for refresh and redraws every row, but only while the fragment is both
        // resumed and visible.
        if (mAdapter != null && isResume && isVisibleToUser) {
            mAdapter.setNeedRefreshChart(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        onRefresh();
    }

    @Override
    public void onSymbolNotify(int codeId) {
        super.onSymbolNotify(codeId);
        // Per-code updates are dropped while the user touches or scrolls the list, or while the
        // fragment is not resumed, not visible or hidden, so no row is redrawn mid-gesture.
        if (mListView == null || mListView.mIsOnTouch || mListView.mIsScrolling
                || !isResumed() || !isVisibleToUser || isHidden()) {
            return;
        }
        if (isResume) {
            if (mAdapter != null) {
                mAdapter.refreshData(codeId); //行情推送刷新实时价格
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing no-more lets load-more work again after a refresh; pull-to-refresh is switched
        // off here only when enablePullDown is false.
        mListView.resetNoMore(false);
        if (!enablePullDown) {
            mListView.setPullRefreshEnabled(false);
        }
        refreshViewData(true);
    }

    @Override
    public void onLoadMore() {
        // Same path as onRefresh, but it passes false to the adapter's sort refresh and keeps the
        // no-more state.
        refreshViewData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_self2;
    }
}
