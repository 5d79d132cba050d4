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

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.net.MyException;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.ui.views.AccountLockingView;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

/**
 * Lists the bulletin groups. A tap opens that group's list, and pull-to-refresh reloads the whole
 * set, with no paging.
 */
public class BulletinGroupListFragment extends PushMsgTabFragment {

    private String mType, fromName;
    @BindView(R.id.locking_tips_layout)
    AccountLockingView mAccountLockingView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mListView;

    @BindView(R.id.error_layout)
    View mErrorView;

    @BindView(R.id.rl_notice_tip)
    RelativeLayout mTip;
    @BindView(R.id.iv_close)
    ImageView mTipClose;
    @BindView(R.id.btn_open)
    Button mTipOpen;
    private List<DataItemDetail> dataList = new ArrayList<>();
    private BulletinGroupListAdapter mAdapter;
    private NetUtil netUtil;

    @BindView(R.id.empty_title)
    View empty_title;


    public BulletinGroupListFragment() {

    }

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated. Only "type" and
     * "fromName" are read back in onCreate.
     */
    public static BulletinGroupListFragment newInstance(String mType, String mTitle, String fromName) {
        BulletinGroupListFragment mFragment = new BulletinGroupListFragment();
        Bundle mArgs = new Bundle();
        mArgs.putString("type", mType);
        mArgs.putString("title", mTitle);
        mArgs.putString("fromName", fromName);
        mFragment.setArguments(mArgs);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceStatez) {
        super.onCreate(savedInstanceStatez);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            fromName = getArguments().getString("fromName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bulletin_group;
    }


    @Override
    protected void initLayoutView() {
        // Views must be bound before initViewData uses any of them.
        ButterKnife.bind(this, mRootView);
        netUtil = new NetUtil();
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initViewData() {
        mAccountLockingView.setBtnClickListener(new AccountLockingView.TipsBtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                switch (viewID) {
                    case R.id.tv_tip1:
                        new ConfigSettingDeal().openForgetPwd(getActivity());
                        break;
                    case R.id.tv_tip2:
                        new ConfigSettingDeal().openQQ(getActivity());
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter = new BulletinGroupListAdapter(R.layout.list_item_bulletin_group, dataList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type, customer and the screen's fromName are passed on to the group's detail
                // list.
                DataItemDetail mItem = (DataItemDetail) mAdapter.getItem(position);
                ActivityManager.showBulletinTypeListActivity(getActivity(), mItem.getString("name"),
                        mItem.getString("type"), mItem.getString("customer"), fromName);
            }
        });
        mListView.setAdapter(mAdapter);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                Logger.e("onLoadMore mType = " + mType);
                loadData();
            }
        });

        // Groups arrive in a single response, so load-more stays off.
        mAdapter.setEnableLoadMore(false);

        // Loading starts by putting the layout into refreshing rather than calling loadData
        // directly, so the refresh listener above runs the request. autoRefresh uses the same
        // path.
        swipeToLoadLayout.setRefreshing(true);
    }

    public void autoRefresh() {
        swipeToLoadLayout.setRefreshing(true);
    }

    private void loadData() {

        OkgoUtils.getInstance().getBulletinGroupList(mContext, new JsonCallback<BaseResponse<DataItemResult>>() {
            @Override
            public void onSuccess(Response<BaseResponse<DataItemResult>> response) {

                // A response without a result is logged and then finished as an empty list.
                DataItemResult result = response.body().result;

                if( result != null ) {
                    loadFinish(result);
                }else{
                    Logger.e("资讯列表 ：" + response.body());
                    loadFinish(null);
                }
            }

            @Override
            public void onError(Response<BaseResponse<DataItemResult>> response) {
                super.onError(response);

                // MyException failures reach onFail with their message. Other errors reach onFail
                // without a message, after the base callback's handling.
                if( response.getException() instanceof MyException) {
                    String message = ((MyException) response.getException()).getErrorBean().message;
                    onFail("");
                    if (isResumed()) {
                        // A toast is shown only while resumed, for a non-empty message, and when
                        // the network is up.
                        if (!"".equals(message) && NetworkMonitor.hasNetWork()) {
                            showToastPopWindow(message);
                        }
                    }
                } else {
                    onFail("");
                }
            }
        });

    }

    public void loadFinish(DataItemResult dataItemResult) {

        swipeToLoadLayout.setRefreshing(false);

        // A null or empty list hides the list and shows the empty title, keeping the old rows in
        // the adapter. Otherwise all rows are replaced.
        if (dataItemResult != null && dataItemResult.getDataList() != null && dataItemResult.getDataList().size() > 0) {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            empty_title.setVisibility(View.GONE);
            mAdapter.replaceData(dataItemResult.getDataList());
        } else {
            swipeToLoadLayout.setVisibility(View.GONE);
            empty_title.setVisibility(View.VISIBLE);
        }
    }

    public void onFail(String errorMessage) {
        swipeToLoadLayout.setRefreshing(false);
        Logger.e("onRefresh end mType = "+mType);
        // The error view takes the list's place until the user taps it.
        mListView.setVisibility(View.GONE);
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        if (isResumed() && getActivity() != null) {
            if (!"".equals(errorMessage) && NetworkMonitor.hasNetWork())
                showToastPopWindow(errorMessage);
        }
    }

    @OnClick(R.id.error_layout)
    public void errorClick(View v) {
        // Tapping the error view with no network does nothing. With a network, it restores the
        // list view but does not reload.
        if (!NetworkMonitor.hasNetWork())
            return;
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    //<editor-fold desc="Push-Notification Tips">

    @Override
    public void onResume() {
        super.onResume();
        // The notification check runs only on API 19 and above; older devices never see the tip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isNotificationEnabled = isNotificationEnabled(AppMain.getApp());
            if (!isNotificationEnabled) {
                showTip();
            } else {
                if (mTip != null)
                    mTip.setVisibility(View.GONE);
            }
        }
        if (mAdapter != null) {
            // Rebinds the rows so the unread markers reflect ids recorded as read since the last
            // bind.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通知栏开关状态检测
     */
    private boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void showTip() {

        // The views are null after unbind, so the tip is shown only while all three are bound.
        if (mTip != null && mTipClose != null && mTipOpen != null) {
            mTip.setVisibility(View.VISIBLE);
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
    }

    private void toNotificationSetting() {

        Intent intent = new Intent();
        // Needed because the intent is built outside an activity task context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the app-details settings screen for the fixed package name given here.
        intent.setData(Uri.fromParts("package", "com.vn.trextrade.tt", null));

        // Without a matching handler startActivity would throw, so it is skipped instead.
        if (intent.resolveActivity(AppMain.getApp().getPackageManager()) != null) {
            //打开通知设置界面
            startActivity(intent);
        }

    }

//</editor-fold>
}
