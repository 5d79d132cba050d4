/*
 * Shows three ranked quote lists, built by sort types 3, 2 (rising) and 1 (falling) over all
 * ticks, each capped at column rows under a header that collapses or expands it. onSymbolNotify is
 * the central refresh: while load state "15" is set, it refills all three lists, gathers their
 * CodeIds in hashSet, subscribes to those plus the position and order codes through onSendQuote,
 * shows the content and restarts a one-shot timer. Otherwise it empties the lists and hides the
 * content. The timer task posts message 1 to handler, and handler calls onSymbolNotify again while
 * the quote connection is up, so refreshes repeat at the configured interval. RxBus events trigger
 * full refreshes, single-product refreshes or time-chart updates.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.utils.ServerConnnectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;

/**
 * 热门行情
 */
public class QuoteHotFragment extends PushMsgTabFragment {

    /**
     * 加载状态
     */
    LoadingProgress mProgress;
    /**
     * 涨跌幅最大在前
     */
    TextView mPrecentSpeedView;

    /**
     * The height of each list is fixed in initLayoutView from column, so its rows do not size it.
     */
    EfficientRecyclerView mSpeedListView;

    /**
     * 涨幅最大在前
     */
    TextView mPrecentUpView;
    EfficientRecyclerView mUpListView;

    /**
     * 跌幅最大在前
     */
    TextView mPrecentDownView;
    EfficientRecyclerView mDownListView;

    QuoteSelfListAdapter2 mUpAdapter;

    /**
     * 内容页
     */
    View mContentView;

    //启动定时器
    public Timer timer = new Timer();
    /**
     * The one pending timer task, or null when none is pending. Calling cancelTask before
     * initTimerTask keeps a single task scheduled.
     */
    public TimerTask task;
    private QuoteSelfListAdapter2 mSpeedAdapter;
    private QuoteSelfListAdapter2 mDownAdapter;
    /**
     * These result objects are reused: each is cleared before being refilled and handed to its
     * adapter again.
     */
    private DataItemResult mSpeedData = new DataItemResult();
    private DataItemResult mUpData = new DataItemResult();
    private DataItemResult mDownData = new DataItemResult();
    /**
     * Read once, when the fragment is created. It is both the number of rows taken per list and
     * the row multiplier for list height.
     */
    private int column = ConfigUtil.instance().mConfigObject.optInt(ConfigType.HOT_QUOTE_NUM_TAG);

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment, so
     * the message the timer thread posts moves the refresh onto that thread. Exceptions are logged
     * instead of thrown.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // The task reference is cleared first. When the quote connection is down,
                    // nothing is rescheduled, so periodic refresh stops until another event calls
                    // onSymbolNotify.
                    cancelTask();
                    if(ServerConnnectUtil.instance().isQuoteConnect)
                    onSymbolNotify();
                }
            } catch (Exception e) {
                Logger.e("服务器加载数据异常！", e);
            }
        }
    };
    /**
     * Holds the CodeIds to subscribe to. onSymbolNotify clears it, getSortTick fills it with the
     * listed products, and onSendQuote adds positions and orders.
     */
    private HashSet<Integer> hashSet = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_hot;
    }


    /**
     * 获取类的实例
     */
    public static QuoteHotFragment newInstance() {
        QuoteHotFragment fragment = new QuoteHotFragment();
        // An empty Bundle makes getArguments return non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the inherited root view, which the base call is expected to have inflated from
        // getLayoutId.
        return mRootView;
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initLayoutView() {
        // The fields used below are null until this bind runs.
        ButterKnife.bind(this, mRootView);
        // All three headers start unselected with the up icon and their lists visible, which is
        // the state the click toggles treat as expanded.
        mPrecentSpeedView.setSelected(false);
        mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
        mSpeedListView.setVisibility(View.VISIBLE);

        mPrecentUpView.setSelected(false);
        mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
        mUpListView.setVisibility(View.VISIBLE);

        mPrecentDownView.setSelected(false);
        mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
        mDownListView.setVisibility(View.VISIBLE);
        float density = DeviceUtil.instance().getScreenDensity(getActivity());
        // The cast applies before the multiply. For example, density 1.5 and column 5 give
        // (int)96.0 = 96, then 96 * 5 = 480 px.
        int height = (int) (64 * density) * column;
        mSpeedListView.getLayoutParams().height = height;
        mUpListView.getLayoutParams().height = height;
        mDownListView.getLayoutParams().height = height;
        // An empty listener still makes the progress view clickable, so taps on it are consumed
        // and do not reach views beneath.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The content stays hidden until an onSymbolNotify finds the data loaded.
        mContentView.setVisibility(View.GONE);

        // A LayoutManager can be attached to only one RecyclerView, so each list gets its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mSpeedListView.setLayoutManager(layoutManager);
        mSpeedListView.setHasFixedSize(true);
        // Nested scrolling is off so that the enclosing scroll view handles scrolling instead of
        // the fixed-height lists.
        mSpeedListView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        mUpListView.setLayoutManager(layoutManager1);
        mUpListView.setHasFixedSize(true);
        mUpListView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        mDownListView.setLayoutManager(layoutManager2);
        mDownListView.setHasFixedSize(true);
        mDownListView.setNestedScrollingEnabled(false);

        mSpeedAdapter = new QuoteSelfListAdapter2(getActivity(), false);
        mSpeedListView.setAdapter(mSpeedAdapter);
        mUpAdapter = new QuoteSelfListAdapter2(getActivity(), false);
        mUpListView.setAdapter(mUpAdapter);
        mDownAdapter = new QuoteSelfListAdapter2(getActivity(), false);
        mDownListView.setAdapter(mDownAdapter);
    }


    /**
     * 注册监听
     */
    @Override
    public void registerRxBus() {
        // Registering as sticky replays the last "5005" event, so the fragment refreshes even when
        // that event came before registration. "5002" also triggers a full refresh.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                onSymbolNotify();
            }
        }));
        bindSubscription(RxBus.getInstance().register("5002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail model) throws Exception {
                onSymbolNotify();
            }
        }));
        // A "5006" event refreshes only the product whose CodeId it carries, in every adapter.
        bindSubscription(RxBus.getInstance().register("5006", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataItemDetail>() {
            @Override
            public void accept(DataItemDetail model) throws Exception {
                if (model != null) {
                    onSymbolNotify(model.getInt("CodeId"));
                }
            }
        }));
        // The time-chart string in "strObject" is applied to the current product list of each of
        // the three adapters, and an empty string is skipped.
        bindSubscription(RxBus.getInstance().registertoObservableSticky("10010", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bundle ->{

            boolean isForeground = BaseActivity.isForeground(mContext);
            String timeChartData = bundle.getString("strObject");
            if (!TextUtils.isEmpty(timeChartData)) {
                QuoteListTimeChartUtil.getInstance(getActivity()).dealQuoteTimeChartData(mSpeedAdapter.getProductList(), timeChartData, isForeground, mSpeedAdapter);
                QuoteListTimeChartUtil.getInstance(getActivity()).dealQuoteTimeChartData(mUpAdapter.getProductList(), timeChartData, isForeground, mUpAdapter);
                QuoteListTimeChartUtil.getInstance(getActivity()).dealQuoteTimeChartData(mDownAdapter.getProductList(), timeChartData, isForeground, mDownAdapter);
            }

        }));
    }

    /**
     * schedule(task, delay) runs the task once after getHotQuoteTime milliseconds. When the timer
     * was already cancelled in onDestroy, schedule throws and the error is only logged.
     */
    public void initTimerTask() {
        try {
            Logger.e("QuoteHotFragment 初始化定时器 is ");
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(task, ConfigUtil.instance().getHotQuoteTime());
        } catch (Exception e) {
            Logger.e("初始化定时任务异常！", e);
        }
    }

    /**
     * Setting the field to null after cancelling lets this be called any number of times.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    /**
     * Clearing first keeps stale rows from remaining when fewer products come back. The adapter is
     * null until initLayoutView runs.
     */
    private void getSpeedProduct() {
        mSpeedData.clear();
        getSortTick(mSpeedData, 3);
        if (mSpeedAdapter != null) {
            mSpeedAdapter.refreshData(mSpeedData);
            mSpeedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 涨幅最大的产品
     */
    private void getUpProduct() {
        mUpData.clear();
        getSortTick(mUpData, 2);
        if (mUpAdapter != null) {
            mUpAdapter.refreshData(mUpData);
            mUpAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跌幅最大的产品
     */
    private void getDownProduct() {
        mDownData.clear();
        getSortTick(mDownData, 1);
        if (mDownAdapter != null) {
            mDownAdapter.refreshData(mDownData);
            mDownAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 排序
     *
     * @param sortType 1:下降; 2:上升
     */
    private void getSortTick(DataItemResult list, int sortType) {
        // Sort type 3 is the one used by getSpeedProduct.
        try {
            DataItemResult tickList = DataManager.instance().getAllTickList();
            // Products filtered out of the hot lists are removed before sorting, so they never
            // take a ranked slot.
            DataManager.removeFilterHotProduct(tickList);
            DataItemResult result = DataManager.instance().getSortTickList(tickList, sortType);
            // An empty sort result leaves the list as it was passed in, which is empty after the
            // caller's clear.
            if (result == null || result.getDataList() == null || result.getDataList().size() == 0) {
                return;
            }
            // The first column items are taken, and their CodeIds are recorded for subscription,
            // so hashSet must be cleared before the three lists are rebuilt.
            for (int i = 0; i < column; i++) {
                list.addItem(result.getItem(i));
                hashSet.add(result.getItem(i).getInt("CodeId"));
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failure in one list does not stop the others
            // from being built.
            e.printStackTrace();
        }
    }

    /**
     * Selected means collapsed: a down icon and a GONE list. Each click flips between the two
     * states.
     */
    void onSpeedClik(View view) {
        if (mPrecentSpeedView.isSelected()) {
            mPrecentSpeedView.setSelected(false);
            mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
            mSpeedListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentSpeedView.setSelected(true);
            mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
            mSpeedListView.setVisibility(View.GONE);
        }
    }
    void onUpClik(View view) {
        if (mPrecentUpView.isSelected()) {
            mPrecentUpView.setSelected(false);
            mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
            mUpListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentUpView.setSelected(true);
            mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
            mUpListView.setVisibility(View.GONE);
        }
    }

    /**
     * 跌幅最大
     */
    void onDownClik(View view) {
        if (mPrecentDownView.isSelected()) {
            mPrecentDownView.setSelected(false);
            mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup, 0);
            mDownListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentDownView.setSelected(true);
            mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown, 0);
            mDownListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSendQuote() {
        // When the activity is not in the foreground or this is not the shown page of the shown
        // pager, no subscription is sent. The set then keeps only the hot-list ids.
        if (!BaseActivity.isForeground(mContext)) {
            return;
        }
        if(!getUserVisibleHint() || !mRootView.isShown()){
            return;
        }
        // For positions, a zero CodeId skips the entry, and a non-zero CodeMiddle is subscribed as
        // well.
        DataItemResult list = DataManager.instance().mPositionInfoList;
        for (int i = 0; i < list.getDataCount(); i++) {
            DataItemDetail detail = list.getItem(i);
            if (detail == null) {
                continue;
            }
            int codeid = detail.getInt("CodeId");
            if (codeid == 0) {
                continue;
            }
            hashSet.add(detail.getInt("CodeId"));
            if(detail.getInt("CodeMiddle")!=0){
                hashSet.add(detail.getInt("CodeMiddle"));
            }
        }
        // For orders, only CodeId is added, with zeros skipped.
        DataItemResult orderlist = DataManager.instance().mOrderInfoList;
        for (int i = 0; i < orderlist.getDataCount(); i++) {
            DataItemDetail detail = orderlist.getItem(i);
            if (detail == null) {
                continue;
            }
            int codeid = detail.getInt("CodeId");
            if (codeid == 0) {
                continue;
            }
            hashSet.add(detail.getInt("CodeId"));
        }
        // One fixed code is added whenever isCNY is true.
        if (DataManager.instance().isCNY()) {
            hashSet.add(3224113);
        }
        // The set removes duplicates before the codes are recorded in DataManager and sent as the
        // subscription.
        ArrayList<Integer> codeIds = new ArrayList<>();
        codeIds.addAll(hashSet);
        DataManager.instance().setQuoteCodes(codeIds);
        AppTerminal.instance().sendQuoteSubscribe(codeIds);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The task is cancelled first, then the timer thread is stopped, and finally any posted
        // message is dropped, so no refresh reaches the fragment after destruction.
        cancelTask();
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment refreshes it at once, which restarts the timer. Hiding it cancels
        // the pending task, but a message already posted to handler still runs.
        if (!hidden) {
            onSymbolNotify();
        } else {
            cancelTask();
        }
    }

    /**
     * 行情数据更新
     */
    @Override
    public void onSymbolNotify() {
        // The three fills must come before onSendQuote, because it subscribes to the ids they put
        // in hashSet. cancelTask before initTimerTask leaves exactly one task scheduled.
        if (DataManager.instance().getLoadDataState("15")) {
            hashSet.clear();
            getUpProduct();
            getDownProduct();
            getSpeedProduct();
            onSendQuote();
            mContentView.setVisibility(View.VISIBLE);
            cancelTask();
            initTimerTask();
        } else {
            // This branch does not restart the timer, so periodic refresh stops until another
            // event arrives.
            hashSet.clear();
            mUpData.clear();
            if (mUpAdapter != null) {
                mUpAdapter.refreshData(mUpData);
                mUpAdapter.notifyDataSetChanged();
            }
            mDownData.clear();
            if (mDownAdapter != null) {
                mDownAdapter.refreshData(mDownData);
                mDownAdapter.notifyDataSetChanged();
            }
            mSpeedData.clear();
            if (mSpeedAdapter != null) {
                mSpeedAdapter.refreshData(mSpeedData);
                mSpeedAdapter.notifyDataSetChanged();
            }
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSymbolNotify(int product_Id) {
        // The base handling runs first, and then each adapter that exists updates the rows for
        // that product.
        super.onSymbolNotify(product_Id);
        if (mSpeedAdapter != null) {
            mSpeedAdapter.refreshData(product_Id);
        }
        if (mUpAdapter != null) {
            mUpAdapter.refreshData(product_Id);
        }
        if (mDownAdapter != null) {
            mDownAdapter.refreshData(product_Id);
        }
    }

}
