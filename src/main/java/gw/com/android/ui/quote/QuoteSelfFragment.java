/*
 * Shows one zone's quote list as a fragment tab, backed by QuoteSelfListAdapter on a
 * pull-to-refresh recycler view. onCreate reads the zone type and subscribes to quotes,
 * initLayoutView binds and sets up the views, and initViewData builds the adapter and runs the
 * first refresh. RxBus events then drive full refreshes, quote resubscription, single-code
 * updates, the empty-state toggle and the merging of time-chart data. The isResume and
 * isVisibleToUser flags, kept up to date by the lifecycle and visibility callbacks, decide when
 * charts are redrawn and when per-code updates are applied. For zone "14", an adapter with fewer
 * than two items shows the empty layout instead of the list.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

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
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment extends PushMsgTabFragment implements XEfficientRecyclerView.LoadingListener {
    LoadingProgress mProgress;
    XEfficientRecyclerView mListView;
    LinearLayout mEmptyLayout;
    TintImageTextView mEmptyIcon;

    QuoteSelfListAdapter mAdapter;
    private boolean isVisibleToUser = false;
    private boolean isResume = false;
    private boolean enablePullDown = true;
    private boolean enablePullUp = true;
    /**
     * The default zone is "14". It is replaced only when arguments exist, and "14" is also the
     * zone for which the empty layout can appear.
     */
    private String mZoneType = String.valueOf(14);

    public static QuoteSelfFragment newInstance(String zoneType) {
        QuoteSelfFragment fragment = new QuoteSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mZoneType", zoneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mZoneType = getArguments().getString("mZoneType");
        }
        // The subscription is sent before any view exists, which works because onSendQuote touches
        // only DataManager and AppTerminal.
        onSendQuote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
        // An empty click listener makes the progress view clickable, so taps on it are consumed
        // instead of reaching the views behind it.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);
        // Applies the stored pull flags now that mListView exists. A call made before binding only
        // stores them.
        setEnablePull(enablePullUp, enablePullDown);
        mEmptyIcon.setOnClickListener(view -> ActivityManager.showSearchActivity(getActivity()));
    }

    @Override
    protected void initViewData() {
        mAdapter = new QuoteSelfListAdapter(mZoneType, getActivity());
        // Both callbacks delay the list's completion state by 1000 ms through mHandler, and skip
        // it when mHandler is null.
        mAdapter.setOnDataLoadListener(new OnDataLoadListener() {
            @Override
            public void onRefreshSuccess(final DataItemResult dataItemResult) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.refreshComplete();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onLoadMoreSuccess(final DataItemResult dataItemResult, final int pageSize) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.loadMoreComplete();
                            // A page with fewer than 10 items ends paging. For example, 7 items
                            // set no-more, while 10 leave loading more enabled.
                            if (dataItemResult.getDataCount() < 10) {
                                mListView.setNoMore(true);
                            }
                        }
                    }, 1000);
                }
            }
        });
        // The adapter must be created and set before setFooterView, which attaches the footer only
        // when mAdapter is non-null.
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        mListView.hideFooter();
        setFooterView(mListView);
        // The list starts hidden, and refreshViewData decides whether the list or the empty layout
        // is shown once data has loaded.
        mListView.setVisibility(View.GONE);
        View footerView = mAdapter.getFooterView();
        if (footerView != null)
            footerView.setOnClickListener(view -> ActivityManager.showSearchActivity(getActivity()));

        // onRefresh dereferences mListView, so this first refresh has to come after the views are
        // bound and the adapter is set.
        onRefresh();

    }

    /**
     * Only disabling pull-up is applied here: loading more is switched off and the footer hidden.
     * enablePullDown takes effect later, in onRefresh.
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


    /**
     * The layout animation is set before the notify and the schedule call, so the children rebuilt
     * by the notify run it. Any failure is printed and skipped.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        try {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_from_right);

            recyclerView.setLayoutAnimation(controller);
            recyclerView.getAdapter().notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerRxBus() {
        // Every subscriber is observed on the main thread and bound through bindSubscription. An
        // event keyed "2001" triggers a full refresh.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        Logger.i("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                        onRefresh();
                    }
                }));

        // The "5001" event resubscribes this zone's quotes first, then refreshes the whole list
        // through onSymbolNotify.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle model) throws Exception {
                        onSendQuote();
                        onSymbolNotify();
                    }
                }));
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        onSymbolNotify();
                    }
                }));
        // The "5006" event carries one product; a null model is ignored, and otherwise only that
        // CodeId's row is refreshed, subject to onSymbolNotify's touch, scroll and visibility
        // checks.
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        if (model == null) {
                            return;
                        }
                        int CodeId = model.getInt("CodeId");

                        onSymbolNotify(CodeId);
                    }
                }));

        bindSubscription(RxBus.getInstance().register("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {

                        // Only zone "14" refreshes on this event. The mAdapter check comes after
                        // onRefresh, so the list or empty-layout toggle is skipped until the
                        // adapter exists.
                        if (mZoneType.equals(String.valueOf(14))) {
                            onRefresh();
                        }
                        if (mAdapter == null)
                            return;
                        // For example, zone "14" with 1 item shows the empty layout. Any other
                        // zone, or 2 or more items, shows the list.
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
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle model) throws Exception {
                        // isActive is computed when the event arrives. When it is false, the chart
                        // data is still merged into the product list, but the adapter is not
                        // notified.
                        boolean isActive = BaseActivity.isForeground(mContext) && isResume && isVisibleToUser;
                        String data = model.getString("strObject");
                        if (!TextUtils.isEmpty(data)) {
                            QuoteListTimeChartUtil.getInstance(getActivity()).dealQuoteTimeChartData(
                                    mAdapter.getProductList(), data, isActive, mAdapter);
                        }
                    }
                }));
    }


    private void setFooterView(RecyclerView mRecyclerView) {
        // 添加底部布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_quote_item, mRecyclerView, false);

        if (mAdapter != null)
            mAdapter.setFooterView(view);

    }


    protected void refreshViewData(boolean bReQuerie) {
        // Returns early because this can be reached through RxBus events before initLayoutView or
        // initViewData have set these fields.
        if (null == mAdapter || null == mEmptyLayout || null == mListView)
            return;

        // Sorts by the global sort type. bReQuerie is true for pull-refresh and false for
        // load-more.
        mAdapter.refreshSortData(GTConfig.instance().mSortType, bReQuerie);

        // 数据加载完成后才显示列表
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

    @Override
    public void onSendQuote() {
        // Fetches this zone's subscribe codes from DataManager and hands them to AppTerminal in
        // one call.
        java.util.ArrayList symbolList = DataManager.instance().getQuoteSubscribeCodes(mZoneType);
        AppTerminal.instance().sendQuoteSubscribe(symbolList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume is set before refreshAdapter, which requires it.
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
        // Hide/show changes and the user-visible hint both write the same isVisibleToUser flag.
        // Showing the fragment also resubscribes its quotes before redrawing.
        isVisibleToUser = !hidden;
        if (!hidden) {
            onSendQuote();
            refreshAdapter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        // Redraws only when the fragment is resumed and visible. The chart flag is set before the
        // notify so the rebind pass sees it.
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
        if (mListView == null)
            return;

        // Per-code updates are dropped while the user touches or scrolls the list, which avoids
        // rebinding rows under a gesture.
        if (mListView.mIsOnTouch)
            return;

        if (mListView.mIsScrolling) {
            return;
        }

        // Skip when the fragment is not visible to the user.
        if (!isResumed() || !isVisibleToUser || isHidden() || !isResume) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.refreshData(codeId);
        }

    }


    @Override
    public void onRefresh() {
        // Clears the no-more state, so load-more can work again after a refresh.
        mListView.resetNoMore(false);
        // The enablePullDown flag is applied here, on each refresh, rather than in setEnablePull.
        if (!enablePullDown) {
            mListView.setPullRefreshEnabled(false);
        }
        refreshViewData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more passes false, so refreshSortData does not requery.
        refreshViewData(false);
    }
}
