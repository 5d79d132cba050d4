/*
 * Fetches one bulletin type's messages in pages and groups them into rows under day headers for a
 * sectioned list. A pull to refresh, autoRefresh or an error-view tap sets mCurIndex to 0, and
 * load-more sets it to the count of raw items already held. loadData sends that offset, and
 * loadFinish or onFail branches on it to replace or append rows. Tapping an item or going back
 * records item ids as read, and onResume shows a notification-settings tip when app notifications
 * are off.
 */
package gw.com.android.ui.bulletin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvino.android.rxbus.RxBus;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.net.MyException;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.presenter.WebPresenter;
import gw.com.android.ui.views.CustomLoadMoreView2;
import gw.com.android.utils.GAUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * Bulletin list for one type, shown under day headers. A refresh reloads from offset 0, and
 * load-more continues from the number of items already received.
 */
public class BulletinNewTypeListFragment extends PushMsgTabFragment {

    /**
     * Filled by ButterKnife.bind in initLayoutView and used by nearly every method after that, so
     * nothing may touch these views before initLayoutView runs.
     */
    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView mListView;
    View mErrorView;
    RelativeLayout mTip;//通知设置
    ImageView mTipClose;
    Button mTipOpen;
    View empty_title;


    private String mType;
    private String mTitle;

    /**
     * Taken from the current config's name in onCreate and sent with each page request.
     */
    private String customerNo;

    /**
     * Offset sent with each request, where 0 means a fresh first page. loadFinish and onFail read
     * it again to choose between replacing and appending.
     */
    private int mCurIndex = 0;

    /**
     * Rows the adapter shows, with day headers mixed in among the items. The adapter is built on
     * this same list and refreshes reuse it.
     */
    private List<BulletinTypeItem> dataList = new ArrayList<>();
    private NetUtil netUtil;
    private BulletinTypeListAdapter mAdapter;
    /**
     * Raw items received so far, with no header rows. Its size is the next load-more offset.
     */
    private DataItemResult loadedDataList = new DataItemResult();

    private WebPresenter mWebPresenter;

    /**
     * Row-count limit for the first page, below which load-more is closed at once.
     */
    private final int PAGE_NUMBER = 10;

    /**
     * Stores the int type as a string, so both factories hand onCreate the same "type" argument.
     */
    public static BulletinNewTypeListFragment newInstance(int type, String title) {
        BulletinNewTypeListFragment fragment = new BulletinNewTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        bundle.putString("mTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BulletinNewTypeListFragment newInstance(String type, String title) {
        BulletinNewTypeListFragment fragment = new BulletinNewTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        bundle.putString("mTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType, mTitle and customerNo all stay null, and loadData sends them
        // as they are.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            customerNo = GTConfig.instance().mCurName;
            mTitle = getArguments().getString("mTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected void initLayoutView() {
        // Must come before the layout-manager line, because mListView is null until the binder
        // fills it.
        ButterKnife.bind(this, mRootView);
        netUtil = new NetUtil();
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initViewData() {
        mWebPresenter = new WebPresenter();
        // The first layout draws item rows and the second draws day-header rows.
        mAdapter = new BulletinTypeListAdapter(R.layout.list_item_bulletin_type_item, R.layout.list_item_bulletin_type_group, dataList);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.e("onRefresh mType = " + mType);
                // Load-more requests from the number of raw items received, without day header
                // rows.
                mCurIndex = loadedDataList.getDataList().size();
                loadData();
            }
        });
        mListView.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over from offset 0, so loadFinish will replace the list
                // rather than append to it.
                mCurIndex = 0;
                Logger.e("onRefresh mType = " + mType);
                loadData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (CommonUtils.isFasterDoubleClick()) {
                return;
            }
            try {
                BulletinTypeItem item = mAdapter.getItem(i);
                // Header rows carry no item, so taps on them are ignored.
                if (item != null && !item.isHeader) {
                    DataItemDetail bean = mAdapter.getItem(i).t;
                    if (bean != null) {
                        String id = bean.getString("id");
                        // The id is saved as read before the redraw, so the tapped row can show as
                        // read at once.
                        GTConfig.instance().saveBulletinMsgId(id);
                        mAdapter.notifyDataSetChanged();
                        DataItemDetail dataDetail = new DataItemDetail();
                        String url = bean.getString("url");
                        // When the presenter does not take the URL itself, it opens in the web
                        // page activity with a back button and this list's title.
                        if (!mWebPresenter.dealUrlOperate(getActivity(), url, url)) {
                            dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                            dataDetail.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                            dataDetail.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, mTitle);
                            ActivityManager.showWebPageActivity(mContext, dataDetail, AppMain.getAppString(R.string.btn_back));
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("title", bean.getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The click is tracked even when the title could not be put into the JSON
                        // object, and then it is sent with an empty object.
                        GAUtil.trackEvent(GAUtil.EventAction.CLICK_MESSAGE.getValue(), jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView2());
        // Starting the refresh indicator invokes the refresh listener above, which makes the first
        // page load.
        swipeToLoadLayout.setRefreshing(true);
    }


    /**
     * Marks every item row now in the adapter as read, skipping header rows. The list is redrawn
     * once, after the whole loop.
     */
    public void setReadMessage() {
        try {
            Logger.e("sky", "setReadMessage  =  ");
            if (mAdapter != null) {
                List<BulletinTypeItem> list = mAdapter.getData();
                Logger.e("sky", "setReadMessage  =  " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    BulletinTypeItem item = list.get(i);
                    if (item != null && !item.isHeader) {
                        DataItemDetail bean = item.t;
                        if (bean != null) {
                            String id = bean.getString("id");
                            GTConfig.instance().saveBulletinMsgId(id);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The offset must be reset before setRefreshing, because the refresh listener also sets it to
     * 0 and then loads.
     */
    public void autoRefresh() {
        mCurIndex = 0;
        swipeToLoadLayout.setRefreshing(true);
    }

    private void loadData() {
        OkgoUtils.getInstance().getNewBulletinTypeList(mContext, this.mType, customerNo, this.mCurIndex, new JsonCallback<BaseResponse<DataItemResult>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DataItemResult>> response) {
                // Sent on every successful reply, before the result is parsed, and whether or not
                // it holds any items.
                RxBus.getInstance().post("REPLY_RFRESH_MESSAGE_LIST", true);
                DataItemResult result = response.body().result;
                if (result != null) {
                    loadFinish(result);
                } else {
                    Logger.e("资讯列表 ：" + result);
                    loadFinish(new DataItemResult());
                }
            }

            @Override
            public void onError(Response<BaseResponse<DataItemResult>> response) {
                super.onError(response);
                if (response.getException() instanceof MyException) {
                    MyException e = (MyException) response.getException();
                    String errorMessage = e.getErrorBean().message;
                    // An empty message is passed, so onFail never shows its own toast for these
                    // calls, and the server message is toasted here instead.
                    onFail("");
                    //显示错误信息
                    if (isResumed() && !"".equals(errorMessage) && NetworkMonitor.hasNetWork()) {
                        showToastPopWindow(errorMessage);
                    }
                } else {
                    onFail("");
                }
            }
        });

    }

    /**
     * loadFinish 数据获取成功时调用
     *
     * @param dataResult
     */
    public void loadFinish(final DataItemResult dataResult) {
        // A refresh replaces everything. An empty reply hides the list behind the empty title, and
        // any other reply rebuilds loadedDataList and dataList from this page alone.
        if (mCurIndex == 0) {
            if (dataResult.getDataCount() <= 0) {
                swipeToLoadLayout.setVisibility(View.GONE);
                empty_title.setVisibility(View.VISIBLE);
            } else {
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                empty_title.setVisibility(View.GONE);
                // loadedDataList is reset so that it holds only this first page.
                loadedDataList.getDataList().clear();
                loadedDataList.getDataList().addAll(dataResult.getDataList());
                // parseData clears dataList first, and that is the same list the adapter holds.
                parseData(dataList, loadedDataList);
                mAdapter.setNewData(dataList);
            }

            mAdapter.setEnableLoadMore(true);
            swipeToLoadLayout.setRefreshing(false);

            // The count includes header rows. For example, 8 items across 2 days make 10 rows,
            // which is not below 10, so load-more stays open.
            if (dataList != null && dataList.size() < PAGE_NUMBER) {
                mAdapter.loadMoreEnd(false);
            }


        } else {
            // Raw items are added first, so the next load-more offset counts this page.
            loadedDataList.getDataList().addAll(dataResult.getDataList());
            List<BulletinTypeItem> list = new ArrayList<>();
            // Headers are built only from this page's items, so a day that was already shown gets
            // a new header row when more of its items arrive.
            parseData(list, dataResult);
            // An empty page means the server has no more items, so load-more is closed.
            if (list.size() == 0) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.addData(list);
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * @param requestDataList 请求的数据列表
     * @param dataResult
     */
    private void parseData(List<BulletinTypeItem> requestDataList, DataItemResult dataResult) {
        // Fills requestDataList with a header row for each distinct "day", each followed by that
        // day's items. Days appear in the order they first occur, so items for days A, B, A come
        // out as header A, item 1, item 3, header B, item 2.
        if (null == requestDataList) {
            return;
        }
        // The target is always cleared, even when there is no data to add.
        requestDataList.clear();
        if (null == dataResult || dataResult.getDataList() == null || dataResult.getDataList().size() <= 0) {
            return;
        }
        try {
            LinkedHashMap<String, DataItemResult> dataMap = new LinkedHashMap<String, DataItemResult>();
            //按日期分组
            for (DataItemDetail itemDetail : dataResult.getDataList()) {
                String day = itemDetail.getString("day");
                if (dataMap.containsKey(day)) {
                    dataMap.get(day).getDataList().add(itemDetail);
                } else {
                    DataItemResult result = new DataItemResult();
                    result.getDataList().add(itemDetail);
                    dataMap.put(day, result);
                }
            }

            if (dataMap.size() > 0) {
                for (Map.Entry<String, DataItemResult> entry : dataMap.entrySet()) {
                    DataItemDetail bean = new DataItemDetail();
                    bean.setStringValue("day", entry.getKey());
                    // The header row's text is a JSON string holding only the day.
                    requestDataList.add(new BulletinTypeItem(true, bean.toJsonString()));
                    //如果天时间下有数据
                    if (entry.getValue().getDataList() != null && entry.getValue().getDataList().size() > 0) {
                        for (DataItemDetail itemDetail : entry.getValue().getDataList()) {
                            requestDataList.add(new BulletinTypeItem(itemDetail));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed first page replaces the list with the error view. A failed load-more only marks the
     * load-more row as failed, and the rows already shown stay.
     */
    public void onFail(String errorMessage) {
        if (mCurIndex == 0) {
            swipeToLoadLayout.setRefreshing(false);
            Logger.e("onRefresh end mType = " + mType);
            mListView.setVisibility(View.GONE);
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }

        } else {
            mAdapter.loadMoreFail();
            Logger.e("onRefresh end mType = " + mType);
        }
        //显示错误信息
        if (isResumed() && getActivity() != null && !"".equals(errorMessage) && NetworkMonitor.hasNetWork()) {
            showToastPopWindow(errorMessage);
        }
    }

    /**
     * Does nothing while offline, so the error view stays up. Otherwise it swaps the error view
     * back to the list and reloads from offset 0.
     */
    public void errorClick(View view) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }
        if (null != mListView) {
            mListView.setVisibility(View.VISIBLE);
            autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bulletin_new_type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On older versions the tip is never shown or hidden here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上版本
            if (isNotificationEnabled(AppMain.getApp())) {
                if (mTip != null) {
                    mTip.setVisibility(View.GONE);
                }
            } else {
                showTip();
            }
        }
    }

    /**
     * 判断通知是否开启
     */
    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * 显示顶部通知设置提示
     */
    private void showTip() {
        // Does nothing if any of the tip views was not bound.
        if (mTip == null || mTipClose == null || mTipOpen == null) {
            return;
        }
        mTip.setVisibility(View.VISIBLE);
        // The close button only hides the tip, and onResume shows it again while notifications
        // stay off.
        mTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTip != null) {
                    mTip.setVisibility(View.GONE);
                }
            }
        });
        mTipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNotificationSetting();
            }
        });
    }

    /**
     * 跳转到APP详情页面
     */
    private void toNotificationSetting() {
        final Intent intent = new Intent();
        //直接跳转到当前应用的设置界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.vn.trextrade.tt", null));

        // Starts the activity only when some activity resolves the intent, so startActivity cannot
        // fail for lack of a handler.
        if (intent.resolveActivity(AppMain.getApp().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Going back marks every loaded item as read.
     */
    public void onBackPressed() {
        setReadMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
