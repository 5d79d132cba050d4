/*
 * Shows the task screen: a scrolling list whose header holds the bonus totals and a nested
 * newbie-task list, followed by activity tasks grouped under header rows. A refresh calls
 * loadData, which sends the bonus-total request and the task-list request together. After the
 * task-list response has been handled, getActivityTask fetches the grouped activity tasks,
 * flattens them into mActivityList, and falls back to initEmpty or onError when nothing usable
 * comes back. Reward or bonus claims from either adapter send their request and then reload
 * everything. An account switch goes through SwitchAccountPresenter, whose outcome returns through
 * onRequestSuc or onRequestFail.
 */
package gw.com.android.ui.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.ActivityTaskItemBean;
import gw.com.android.net.beans.ActivityTaskListBean;
import gw.com.android.net.beans.HttpResult;
import gw.com.android.net.beans.TaskBounsBean;
import gw.com.android.net.beans.TaskItemsBean;
import gw.com.android.net.beans.TaskListBean;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.presenter.HttpPresenter;
import gw.com.android.presenter.PresenterImpl;
import gw.com.android.presenter.SwitchAccountPresenter;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.ui.views.CommonTitleBar;
import gw.com.android.ui.views.MyRecycleview;
import gw.com.android.utils.SpliceStringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;
import www.com.library.view.XRecyclerView;

/**
 * 任务
 */
public class TaskActivity extends BaseActivity implements PresenterImpl {

    /**
     * Set and cleared by the view binder from activity_task ids; scroll() fades titleBar
     * (common_title_bar) as the header leaves the screen.
     */
    XRecyclerView xListView;
    View errorView;
    View emptyView;
    View titleBar;

    private TaskAdapter mAdapter;
    private ActivityTaskAdapter mActvityAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerview_newbie;
    private CommonTitleBar mScrollTitleBar;
    private LinearLayout mHeaderLlEmpty,mLl_ac_newbie;

    private RelativeLayout mRl_head_view;
    private LinearLayout mLl_head_login;
    private TextView mTv_task_bonus,mTv_task_dollar;
    private View headerView;
    private ImageView mIv_ac_explanation;
    private NetUtil mTaskNetManager;

    /**
     * Filled by refreshUi from the JSON array in TaskListBean.taskContent, and emptied when the
     * channel list has no tt entry; initEmpty falls back to it.
     */
    private List<TaskItemsBean> mList = new ArrayList<TaskItemsBean>();//只是通用活动的list
    /**
     * Flattened rows: for each server group, one header bean built from typeDesc and typeName,
     * then that group's items; positions from the activity adapter index into this list.
     */
    private List<ActivityTaskItemBean> mActivityList = new ArrayList<>();//全部活动数据
    private SwitchAccountPresenter mSwitchPresenter;

    /**
     * Holds the description from the last task list whose channels include tt; the explanation
     * icon shows it in a dialog and it is null before that.
     */
    private String mActiveDescribe;
    @Override
    protected void initLayoutView() {
        // This activity is passed as the presenter's callback, so switch results arrive in
        // onRequestSuc and onRequestFail.
        mSwitchPresenter = new SwitchAccountPresenter(this, this);
        mTaskNetManager = new NetUtil();
        mTitleBar.setAppTitle(R.string.task_title);
        mTitleBar.setLeftResource("");
        mTitleBar.setLeftButtonVisible(true);
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        // Only onReward acts for the activity adapter; when a row's countdown reaches zero, the
        // whole screen reloads.
        mActvityAdapter = new ActivityTaskAdapter(this, new TaskAdapterListener() {
            @Override
            public void onClick(int position, TaskItemsBean data, Boolean isSwitch) {}

            @Override
            public void onWhetherEnd(int position, TaskItemsBean data) {}

            @Override
            public void onReward(final int position, final ActivityTaskItemBean data, Boolean isSwitch) {
                // A false isSwitch means claim the reward; the true case does nothing here.
                if (!isSwitch) {
                    //领取任务奖励
                    showLoading();
                    NetUtil netUtil = new NetUtil();
                    netUtil.addTaskActivityReward(mContext, data.getTaskActivityId(), new ReqCallBack() {
                        @Override
                        public void onReqSuccess(Object result) {
                            DataItemResult item = (DataItemResult) result;
                            if (item != null) {
                                // The size check skips the local update if the list has shrunk
                                // since the click; achieveStatus "2" is set on the row, and the
                                // reload's callbacks then hide the loading indicator.
                                if (mActivityList.size() > position) {
                                    ActivityTaskItemBean taskItemsBean = mActivityList.get(position);
                                    taskItemsBean.setAchieveStatus("2");
                                }
                                loadData();

                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            hideLoading();
                            showToastPopWindow(errorMsg);
                        }
                    });
                }
            }
        }, new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                loadData();
            }
        });
        // Load-more is enabled but the footer is hidden and onLoadMore is empty; all rows come in
        // one response and setNoMore is set after a successful load.
        mLinearLayoutManager = new LinearLayoutManager(this);
        xListView.setLayoutManager(mLinearLayoutManager);
        xListView.setAdapter(mActvityAdapter);
        xListView.setLoadingMoreEnabled(true);
        xListView.hideFooter();
        xListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // initHead adds its header to xListView, so it runs after the adapter and layout manager
        // are in place.
        initHead();
        xListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the title bar's alpha on every scroll step.
                scroll();
            }
        });

    }

    private void initHead() {
        // Inflated with no parent; the views it holds are looked up once here and kept in fields.
        headerView = getLayoutInflater().inflate(R.layout.item_header_task, null);
        mScrollTitleBar = headerView.findViewById(R.id.scroll_title_bar);
        mRl_head_view = headerView.findViewById(R.id.rl_head_view);
        mLl_ac_newbie = headerView.findViewById(R.id.ll_ac_newbie);
        mRecyclerview_newbie = headerView.findViewById(R.id.recyclerview_newbie);
        mIv_ac_explanation = headerView.findViewById(R.id.iv_ac_explanation);
        mHeaderLlEmpty = headerView.findViewById(R.id.ll_head_empty);
        mHeaderLlEmpty.setVisibility(View.GONE);

        mLl_head_login = headerView.findViewById(R.id.ll_head_login);
        mTv_task_bonus = headerView.findViewById(R.id.tv_task_bonus);
        mTv_task_dollar = headerView.findViewById(R.id.tv_task_dollar);
        TextView tv_task_detail = headerView.findViewById(R.id.tv_task_detail);
        TextView tv_experience_trand = headerView.findViewById(R.id.tv_experience_trand);
        tv_task_detail.setOnClickListener(this);
        tv_experience_trand.setOnClickListener(this);
        mIv_ac_explanation.setOnClickListener(this);

        // The header carries its own transparent title bar with a white back icon, drawn over the
        // header background.
        mScrollTitleBar.setTransparentTitle();
        mScrollTitleBar.setAppTitle(R.string.task_title);
        mScrollTitleBar.setLeftButtonVisible(true);
        mScrollTitleBar.mLeftBtn.setColorValue(0, 1);
        mScrollTitleBar.setLeftResource(R.mipmap.a_nav_back_white, 0);

        // Adapter for the nested newbie list: onClick either switches account or claims a bonus,
        // and onWhetherEnd checks with the server before the adapter acts on a click.
        mAdapter = new TaskAdapter(this, new TaskAdapterListener() {

            @Override
            public void onReward(int position, ActivityTaskItemBean data, Boolean isSwitch) {

            }

            @Override
            public void onClick(final int position, TaskItemsBean data, Boolean isSwitch) {
                if (isSwitch) {
                    switchUser();

                } else {
                    //领取活动红包
                    showLoading();
                    // The request key is the current account name and the task value joined by a
                    // comma, e.g. name "abc" and task 5 give "abc,5".
                    mTaskNetManager.getReceiveTaskBonus (TaskActivity.this, new StringBuilder().append(GTConfig.instance().mCurName).append(",").append(data.getTask()).toString(), new ReqCallBack() {

                        @Override
                        public void onReqSuccess(Object result) {
                            // As with activity rewards, status 2 is set on the row locally when
                            // the position is still valid, then everything reloads.
                            if (mList.size() > position) {
                                TaskItemsBean taskItemsBean = mList.get(position);
                                taskItemsBean.setStatus(2);
                            }
                            loadData();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            hideLoading();
                            // The server's error text is not used; a fixed failure string is
                            // shown.
                            showToastPopWindow(getResources().getString(R.string.task_receive_reward_fial));
                        }
                    });
                }
            }

            @Override
            public void onWhetherEnd(final int position, final TaskItemsBean data) {
                showLoading();
                mTaskNetManager.getTaskWhetherEnd (TaskActivity.this, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        hideLoading();
                        // A code of 200 lets the adapter handle the click with the item's current
                        // status; other codes show code_desc, and bad JSON or a missing key shows
                        // the network error.
                        try {
                            JSONObject json = new JSONObject(result.toString());
                            if (json.getInt("code") == 200) {
                                mAdapter.onClickBtn(data.getStatus(), data, position);
                            } else {
                                showToastPopWindow(json.getString("code_desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToastPopWindow(AppMain.getAppString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        hideLoading();
                        showToastPopWindow(AppMain.getAppString(R.string.network_error));
                    }
                });
            }

            // Acts only when the account type is 2 and the network is up; otherwise it returns
            // with no feedback.
            private void switchUser() {
                int accountTye = GTConfig.instance().getAccountType();
                if (accountTye == 2) {
                    if (!NetworkMonitor.hasNetWork()) {
                        return;
                    }
                    mSwitchPresenter.AccAccountSwitch(1, "from_need_login");
                }
            }
        });
        // Vertical layout manager with scrolling turned off, so the nested list moves with the
        // outer list.
        MyRecycleview innerrecycleview = new MyRecycleview(this);
        innerrecycleview.setOrientation(MyRecycleview.VERTICAL);
        innerrecycleview.setScrollEnabled(false);
        mRecyclerview_newbie.setLayoutManager(innerrecycleview);
        mRecyclerview_newbie.setAdapter(mAdapter);
        // Adding the header makes the bonus panel and newbie list scroll as the outer list's first
        // row.
        xListView.addHeaderView(headerView);
    }

    /**
     * Fades titleBar in as the header scrolls up: scrollY is how far the header's top sits above
     * the window, and H is the header height minus the bar height.
     */
    private void scroll() {
        if (mRl_head_view == null || titleBar == null){
            return;
        }
        {
            int scrollY;
            int[] location = new int[2];
            mRl_head_view.getLocationInWindow(location);
            scrollY = -location[1];
            int H = mRl_head_view.getHeight() - titleBar.getHeight();

            float alpha;
            // Example: a header of 600 and a bar of 150 give H = 450; at window y = -225 alpha is
            // 0.5, and from y = -450 upward it stays at 1.
            if (scrollY >= H) {
                alpha = 1f;
            } else {
                alpha = ((float) scrollY) / H;
            }
            // When alpha reads 0 but the bar is already above 0.9 and the first visible position
            // is past 0, the header is off screen and its location no longer tracks the scroll, so
            // the bar stays fully opaque instead of flashing transparent.
            if (alpha == 0 && ((titleBar.getAlpha() > 0.9f))
                    && mLinearLayoutManager.findFirstVisibleItemPosition() > 0) {
                titleBar.setAlpha(1f);
            } else {
                titleBar.setAlpha(alpha);
            }
        }
    }


    @Override
    protected void initViewData() {
        // Starts the list in its refreshing state; loading is driven by the refresh listener set
        // in initLayoutView.
        xListView.setRefreshing(true);
    }


    /**
     * Hides the error view first in every case; a null bean, empty taskContent or empty parsed
     * array returns early and leaves mList and the adapter unchanged.
     */
    private void refreshUi(TaskListBean data) {
        errorView.setVisibility(View.GONE);
        if (data == null) return;
        String taskContent = data.getTaskContent();
        if (TextUtils.isEmpty(taskContent)) {
            return;
        }
        Gson gson = new Gson();
        List<TaskItemsBean> list = gson.fromJson(taskContent, new TypeToken<List<TaskItemsBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mList.clear();
        mList.addAll(list);
        // The adapter gets the list-wide status before the rows so it can render them against it.
        mAdapter.setCurrentActionType(data.getStatus());
        mAdapter.update(mList);


    }

    /**
     * Hides the whole outer list, header included; the error view appears only when the newbie
     * adapter has no rows, and the top bar is made opaque.
     */
    private void onError(){
        emptyView.setVisibility(View.GONE);
        xListView.setVisibility(View.GONE);
        errorView.setVisibility(mAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        mLl_ac_newbie.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mTitleBar.setAlpha(1f);
    }
    //请求网络获取数据
    private void loadData() {

        // Both requests go out together; the bonus endpoint reports success as code "0" and the
        // task list as "200", and either callback may hide the loading indicator.
        mTaskNetManager.getTotalBonus (mContext, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                //json解析
                String json = result.toString();
                //解析
                Type type = new TypeToken<HttpResult<TaskBounsBean>>() {
                }.getType();
                HttpResult<TaskBounsBean> total = new Gson().fromJson(json, type);
                String code = total.getCode();
                String msg = total.getMsg();
                // Only code "0" with data updates the header, e.g. CNY "10.00" and USD "1.50" show
                // as "10.00" and "($1.50)".
                if ("0".equals(code)) {
                    TaskBounsBean data = total.getData();
                    if (data != null) {
                        mTv_task_bonus.setText(data.getCNY());
                        mTv_task_dollar.setText("($"+data.getUSD()+")");
                    }
                }
                hideLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });

        // Only a success handler is given here, so getActivityTask is chained from this handler
        // alone.
        OkgoUtils.getInstance().getTaskList(mContext, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Type type = new TypeToken<HttpResult<TaskListBean>>() {
                    }.getType();
                    HttpResult<TaskListBean> taskListBean = new Gson().fromJson(body, type);
                    String code = taskListBean.getCode();
                    if ("200".equals(code)) {
                        TaskListBean data = taskListBean.getData();
                        if (data != null) {
                            String channel = data.getChannel();
                            if (!TextUtils.isEmpty(channel)) {
                                // Channels are comma-separated and matched against tt ignoring
                                // case, e.g. "web,TT" matches; only a match applies the newbie
                                // tasks and description.
                                String[] channels = channel.split(",");
                                boolean istt = false;
                                for (String s : channels) {
                                    if ("tt".equalsIgnoreCase(s)) {
                                        istt = true;
                                        refreshUi(data);
                                        mActiveDescribe = data.getActiveDescribe();
                                        mHeaderLlEmpty.setVisibility(View.GONE);
                                        break;
                                    }
                                }

                                // With no tt channel, mList is emptied so initEmpty later treats
                                // the newbie section as empty; an empty channel string leaves
                                // mList as it was.
                                if (!istt) {
                                    mList.clear();
                                }


                            }

                        }
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSON syntax error, so the activity tasks load whether or not
                // the newbie tasks parsed.
                getActivityTask();
            }
            
        });

    }

    //查询用户个人最新活动任务列表
    private void getActivityTask() {
        // Code "0" with a non-empty list rebuilds the rows; an empty list, another code or bad
        // JSON goes to initEmpty, and a failed request goes to onError.
        mTaskNetManager.getFindTaskList (mContext, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                try {
                    //json解析
                    String json = result.toString();
                    //解析
                    Type type = new TypeToken<HttpResult<List<ActivityTaskListBean>>>() {
                    }.getType();
                    HttpResult<List<ActivityTaskListBean>> taskListResult = new Gson().fromJson(json, type);
                    String code = taskListResult.getCode();
                    String msg = taskListResult.getMsg();
                    if ("0".equals(code)) {
                        List<ActivityTaskListBean> data = taskListResult.getData();
                        if (data != null && data.size() > 0){
                            mActivityList.clear();
                            for (int i = 0; i < data.size(); i++) {
                                ActivityTaskListBean group = data.get(i);
                                if (group!=null){
                                    String typeName = group.getTypeName();
                                    String typeDesc = group.getTypeDesc();
                                    // Null groups are skipped; e.g. groups with 2 and 3 items give
                                    // 7 rows: header, 2 items, header, 3 items.
                                    ActivityTaskItemBean bean = new ActivityTaskItemBean(typeDesc,typeName);
                                    List<ActivityTaskItemBean> activityList = group.getActivityList();
                                    mActivityList.add(bean);//先把头部文本类型数据添加进去
                                    if (activityList != null) {
                                        mActivityList.addAll(activityList);
                                    }
                                }
                            }
                            errorView.setVisibility(View.GONE);
                            // The newbie section is shown only when its adapter has rows.
                            mLl_ac_newbie.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            xListView.refreshComplete();
                            mActvityAdapter.update(mActivityList);
                            xListView.setNoMore(true);
                        }else {
                            initEmpty();
                        }

                    }else {
                        xListView.refreshComplete();
                        initEmpty();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    initEmpty();
                }
                hideLoading();


            }

            @Override
            public void onReqFailed(String errorMsg) {
                xListView.refreshComplete();
                onError();
                hideLoading();
            }
        });
    }

    /**
     * Ends the refresh and shows the newbie list from mList if it has entries; mActivityList is
     * not cleared here, so earlier activity rows stay in place.
     */
    private void initEmpty() {
        xListView.refreshComplete();
        if (mList.size() > 0){
            mAdapter.update(mList);
            mLl_ac_newbie.setVisibility(View.VISIBLE);
        }else {
            mLl_ac_newbie.setVisibility(View.GONE);
            mTitleBar.mRightText.setVisibility(View.GONE);
        }
        // The in-header empty message appears only when both the activity list and the newbie list
        // are empty.
        if (mActivityList.size()<=0 && mList.size()<=0){
            mHeaderLlEmpty.setVisibility(View.VISIBLE);
        }else {
            mHeaderLlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole list with the full-screen empty view and makes the top bar opaque.
     */
    private void onEmpty(){
        xListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        mTitleBar.mRightText.setVisibility(View.GONE);
        mTitleBar.setAlpha(1f);
    }

    /**
     * Header clicks come here because initHead registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_ac_explanation:
                SpliceStringUtils.showExplanationDialog(this, mActiveDescribe);
                break;
            case R.id.tv_task_detail:
                startActivity(new Intent(TaskActivity.this, TaskRewardActivity.class));
                break;
            case R.id.tv_experience_trand:
                // Closes every activity except MainActivity, then switches the stored main
                // activity to the quote tab; if no such instance is stored, only the closing
                // happens.
                AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                if (mainActivity != null) {
                    mainActivity.setTabFragment(ConfigType.TAB_QUOTE_TAG, "");
                }
                break;
        }
    }
    /**
     * 公共回调方法
     */
    @Override
    public void onRequestSuc(Object result) {
        hideLoading();
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity!=null){
            mainActivity.removeAllFragment(false);
        }
        AppTerminal.instance().setLoginView(0);
        if (mSwitchPresenter!=null){
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }
        new HttpPresenter().getFuncAdsList(this, CFCon.ADS_REQ_TYPE1);
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 17);
        this.finish();
    }

    @Override
    public void onRequestFail(int failCode) {
        hideLoading();
        // Codes 1 and 34 return quietly, keeping the presenter and showing nothing.
        if (failCode == 1 || failCode == 34) {
            return;
        }
        // For codes 1100 to 1199 the message is the "1100" text followed by the code, e.g. 1105
        // gives that text plus "1105"; other codes use the text keyed by the code itself.
        PopupConfirmDialog dialog = PopupConfirmDialog.newInstance(this,
                failCode >= 1100 && failCode < 1200 ? ConfigUtil.instance().getErrorConfigObject().optString("1100") + failCode : ConfigUtil.instance().getErrorConfigObject().optString(String.valueOf(failCode)),
                new BtnClickListener() {
                    @Override
                    public void onBtnClick(int viewID) {
                        GTConfig.instance().isPhoneLogin = false;
                        GTConfig.instance().mCurLoginPhone = "";
                        GTConfig.instance().accountLevel = "";
                        ActivityManager.backLogin(TaskActivity.this,true);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();

        // The presenter is released after a failure as well, as in onRequestSuc.
        if (mSwitchPresenter!=null){
            mSwitchPresenter.clearData();
            mSwitchPresenter = null;
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_task;
    }
}
