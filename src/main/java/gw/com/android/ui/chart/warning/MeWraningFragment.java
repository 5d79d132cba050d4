/*
 * Shows the user's price warnings in a RecyclerView, fetching them through NetUtil into mDataList,
 * which the adapter shares. After each load it builds a quote subscription from the codes of
 * positions, orders, the current ui code and the listed items. Quote ticks arriving over RxBus
 * patch matching rows in place. On resume it also shows a banner when app notifications are off.
 * loadData relies on the views, the empty and error views and the adapter already being set up by
 * initLayoutView and initViewData.
 */
package gw.com.android.ui.chart.warning;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velvino.android.rxbus.RxBus;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.net.NetUtil;
import gw.com.android.terminal.AppTerminal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

public class MeWraningFragment extends PushMsgTabFragment {
    // Views are bound by MeWraningFragment$$ViewBinder
    RecyclerView mListView;
    RelativeLayout mRlNotifyOpen;
    Button mBtOpenNotify;
    View mProgressView;


    /**
     * Code from the "uiCode" argument, later replaced by RxBus replies; when nonzero it is added
     * to the quote subscription.
     */
    private int mUiCode;

    /**
     * The same list instance is held by the adapter; loadFinish refills it in place and
     * onSymbolNotify edits its items.
     */
    private List<DataItemDetail> mDataList = new ArrayList<>();
    /**
     * Codes are only ever added here, so the set keeps growing across onSendQuote calls and
     * removes duplicates among positions, orders and list items.
     */
    private HashSet<Integer> hashSet = new HashSet<>();//行情数据

    private MeWraningGeneralAdapter mMeWraningAdapter;

    private View notDataView;
    private View notErrorView;

    /**
     * The code is stored under "uiCode" and read back in onCreate; a missing argument leaves
     * mUiCode at 0, meaning no extra code.
     */
    public synchronized static MeWraningFragment newInstance(int uiCode) {
        MeWraningFragment mFragment = new MeWraningFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", uiCode);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUiCode = getArguments().getInt("uiCode", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wraning_me;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, mRootView);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // them as its empty view when needed.
        notDataView = getLayoutInflater().inflate(R.layout.fragment_wraning_me_empty_view, (ViewGroup) mListView.getParent(), false);
        notErrorView = getLayoutInflater().inflate(R.layout.general_error_view, (ViewGroup) mListView.getParent(), false);

        ((Button) notDataView.findViewById(R.id.btn_add_wraning)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PriceWarningActivity) getActivity()).showSelectItem(0);
            }
        });

        // Tapping the error view retries the request.
        notErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }


    @Override
    protected void initViewData() {
        mMeWraningAdapter = new MeWraningGeneralAdapter(mDataList, new RecyclerClickListener() {
            @Override
            public void onClick(int position, DataItemDetail itemDetail) {
                // The adapter signals with position -1 and a null item; the fragment answers by
                // showing the no-data view.
                if (position == -1 && itemDetail == null) {
                    mMeWraningAdapter.setEmptyView(notDataView);
                }
            }
        });
        mListView.setAdapter(mMeWraningAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint can arrive before the views are bound, and loadData dereferences
        // mProgressView, so loading waits until it exists.
        if (isVisibleToUser && mProgressView != null) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below KITKAT the check is skipped and the banner keeps its current visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isNotificationEnabled(AppMain.getApp())) {
                    showTip();
            } else {

                if (mRlNotifyOpen != null) {
                    mRlNotifyOpen.setVisibility(View.GONE);
                }
            }
        }
        loadData();
    }

    private void loadData() {
        // Both callbacks hide the progress view again, so it never stays visible after a reply.
        mProgressView.setVisibility(View.VISIBLE);
        NetUtil netUtil = new NetUtil();
        netUtil.getPriceWaringList(getActivity(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                mProgressView.setVisibility(View.GONE);
                final DataItemResult dataItemResult = (DataItemResult) result;
                // A null result shows the no-data view, not the error view.
                if (dataItemResult != null) {
                    loadFinish(dataItemResult);
                } else {
                    mMeWraningAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                mProgressView.setVisibility(View.GONE);
                mMeWraningAdapter.setEmptyView(notErrorView);
                // The toast appears only while resumed, with a non-empty message and a network
                // connection; otherwise only the error view is shown.
                if (isResumed() && !"".equals(errorMsg) && NetworkMonitor.hasNetWork()) {
                    showToastPopWindow(errorMsg);
                }
            }
        });
    }

    //处理数据
    private void loadFinish(DataItemResult resultObj) {
        List<DataItemDetail> fetchList = resultObj.getDataList();

        // Clearing and refilling keeps the list instance the adapter already holds.
        mDataList.clear();
        mDataList.addAll(fetchList);
        mMeWraningAdapter.setNewData(mDataList);
        // Resubscribes so the codes of newly loaded warnings get quotes.
        onSendQuote();
        if (mDataList.size() == 0) {
            mMeWraningAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // A reply replaces mUiCode with the code it carries and resubscribes quotes.
        bindSubscription(RxBus.getInstance().
                register("REPLY_PRICEWARNING_LISTENER_MESSAGE", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer uicode) throws Exception {
                        Logger.d("wraing", "waringProductRegister=========" + uicode);
                        mUiCode = uicode;
                        onSendQuote();
                    }
                }));

        // Ticks on both "5002" and "5006" go to onSymbolNotify; they are observed on the main
        // thread because the adapter is refreshed there, and null models are dropped.
        bindSubscription(RxBus.getInstance().
                register("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        Logger.d("wraning", "quoteUpdateRegister =========");
                        if (model != null) {
                            onSymbolNotify(model);
                        }
                    }
                }));

        bindSubscription(RxBus.getInstance().
                register("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataItemDetail>() {
                    @Override
                    public void accept(DataItemDetail model) throws Exception {
                        if (model != null) {
                            onSymbolNotify(model);
                        }
                    }
                }));
    }

    @Override
    public void onSendQuote() {
        // Quotes are only requested while this fragment is visible and resumed.
        if (!isVisible() || !isResumed()) {
            return;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();

        //产品询价用的
        DataItemResult positionInfoList = DataManager.instance().mPositionInfoList;
        // Positions contribute CodeId and also a nonzero CodeMiddle; for example CodeId 10 with
        // CodeMiddle 20 adds both 10 and 20, while CodeId 0 is skipped entirely.
        for (int i = 0; i < positionInfoList.getDataCount(); i++) {
            DataItemDetail detail = positionInfoList.getItem(i);
            if (detail == null || detail.getInt("CodeId") == 0)//过滤非法的code
                continue;

            hashSet.add(detail.getInt("CodeId"));
            if (detail.getInt("CodeMiddle") != 0) {
                //设置搭档
                hashSet.add(detail.getInt("CodeMiddle"));
            }
        }
        // Orders contribute only their CodeId.
        DataItemResult orderInfoList = DataManager.instance().mOrderInfoList;
        for (int i = 0; i < orderInfoList.getDataCount(); i++) {
            DataItemDetail detail = orderInfoList.getItem(i);
            if (detail == null || detail.getInt("CodeId") == 0)//过滤非法的code
                continue;

            hashSet.add(detail.getInt("CodeId"));
        }

        // In CNY mode a fixed extra code is always subscribed.
        if (DataManager.instance().isCNY()) {
            hashSet.add(3224113);
        }

        //设置当前展示的项
        if (mUiCode != 0) {
            hashSet.add(mUiCode);
        }

        //设置当前展示的项
        for (int i = 0; i < mDataList.size(); i++) {
            DataItemDetail detail = mDataList.get(i);
            if (detail == null || detail.getInt("codeid") == 0)//过滤非法的code
                continue;

            hashSet.add(detail.getInt("codeid"));
        }

        // HashSet order is not insertion order, but each code appears once in the list sent.
        arrayList.addAll(hashSet);
        //发送行情询盘
        DataManager.instance().setQuoteCodes(arrayList);
        AppTerminal.instance().sendQuoteSubscribe(arrayList);
    }

    public void onSymbolNotify(DataItemDetail tickModel) {
        // The tick's "CodeId" string is compared with each item's "codeid"; every matching row,
        // duplicates included, gets all seven price fields copied.
        for (int i = 0; i < mDataList.size(); i++) {
            DataItemDetail model = mDataList.get(i);
            String id = tickModel.getString("CodeId");
            if (id.equals(model.getString("codeid"))) {
                model.setStringValue("BuyPrice", tickModel.getString("BuyPrice"));
                model.setStringValue("SellPrice", tickModel.getString("SellPrice"));
                model.setStringValue("Percent", tickModel.getString("Percent"));
                model.setStringValue("BuyPriceState", tickModel.getString("BuyPriceState"));
                model.setStringValue("SellPriceState", tickModel.getString("SellPriceState"));
                model.setStringValue("CurPrice", tickModel.getString("CurPrice"));
                model.setStringValue("CurPriceState", tickModel.getString("CurPriceState"));
            }
        }
        // The whole list is refreshed after each tick, even when no row matched.
        mMeWraningAdapter.notifyDataSetChanged();
    }


    private void showTip() {
        // The banner is shown only once both views are bound; hiding in onResume checks only the
        // banner.
        if (mRlNotifyOpen != null && mBtOpenNotify != null) {
            mRlNotifyOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound by the view binder to the banner's button and opens notification settings through
     * ActivityManager.
     */
    void clickOpenNotify(View view) {

        ActivityManager.toNotificationSetting(getActivity());
    }

    public void onSymbolUpdateNotify() {

    }


    /**
     * Called with the application context, so the result reflects the app-wide notification
     * setting.
     */
    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }
}
