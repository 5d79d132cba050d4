/*
 * Base class for one activity-list tab. It shows an XRecyclerView backed by ActivityListAdapter
 * and leaves fetching to OnPushRefreshListener.loadData, with isValid taken from the subclass's
 * getValidity. A counter sets the record count. Pull-to-refresh resets it so it asks for 10, and
 * each load-more asks for 10 more. Every request asks for everything up to that count, so refresh
 * replaces the adapter's contents. A list whose size is not a multiple of 10 marks the end.
 * Tapping a card opens its link in a web page with a back button.
 */
package gw.com.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.ActivityBean;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public abstract class ActivityListFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView list;
    private View mErrorView;
    private TextView mEmptyView;
    private boolean enablePullDown = true;
    /**
     * The flags are kept before the list exists and are applied in initLayoutView.
     */
    private boolean enablePullUp = true;

    private int currentRecordsCount = 0;
    private ActivityListAdapter mAdapter;
    private OnPushRefreshListener mListener;

    /**
     * Each call adds 10 and returns the new total, so the calls return 10, then 20, and so on.
     * Calling it only to read the value still advances it.
     */
    public int nextRecordsCount() {
        currentRecordsCount += 10;
        return currentRecordsCount;
    }

    //reset current records count to init 0
    private void resetCurrentRecordCount() {
        currentRecordsCount = 0;
    }

    /**
     * Only a false enablePullUp acts on the list, turning load-more off and hiding the footer. A
     * true value undoes nothing. enablePullDown is applied only after each refresh or load
     * request.
     */
    public void setEnablePull(boolean enablePullUp, boolean enablePullDown) {
        this.enablePullUp = enablePullUp;
        this.enablePullDown = enablePullDown;

        if (list != null) {
            if (!enablePullUp) {
                list.setLoadingMoreEnabled(false);
                list.hideFooter();
            }
        }
    }

    public ActivityListFragment(OnPushRefreshListener mListener) {
        this.mListener = mListener;
    }


    @Override
    protected void initLayoutView() {
        list = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        mEmptyView = (TextView) mRootView.findViewById(R.id.empty_title);
        mErrorView = mRootView.findViewById(R.id.error_layout);
        // Tapping the empty text retries only when there is network. It hides the error view and
        // the empty text, and shows the list again.
        mEmptyView.setOnClickListener(v -> {
            if (!NetworkMonitor.hasNetWork()) return;
            if (mErrorView != null)
                mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);

            if (list != null) {
                list.setVisibility(View.VISIBLE);
                list.hideFooter();
                list.setRefreshing(true);
            }
        });
        // The click builds the page request from the bean's link url and title, with a back option
        // set to true.
        mAdapter = new ActivityListAdapter(getContext(), (position, bean) -> {
            DataItemDetail mItem = new DataItemDetail();
            mItem.setStringValue(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, bean.getLinkUrl());
            mItem.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            mItem.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, bean.getTitle());
            ActivityManager.showWebPageActivity(mContext, mItem, AppMain.getAppString(R.string.btn_back));
        });
        list.setAdapter(mAdapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setLoadingListener(this);
        // Applies the stored flags now that the list exists.
        setEnablePull(enablePullUp, enablePullDown);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_list;
    }

    @Override
    protected void initViewData() {
    }

    public abstract boolean getValidity();

    /**
     * A null or empty list shows the empty text, stops the refresh indicator and hides the list.
     * The adapter keeps whatever it showed before.
     */
    public void refresh(ArrayList<ActivityBean> mArray) {
        if (mArray == null || mArray.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            list.refreshComplete();
            list.setVisibility(View.GONE);
            return;
        }
        // Replacing, not appending, fits requests that always start from the first record.
        mAdapter.replaceData(mArray);
        list.refreshComplete();
        list.resetNoMore(false);
        // A short last page ends loading. With 20 requested and 14 returned, 14 % 10 = 4, so no
        // more loads are offered. With 20 returned, loading stays enabled.
        if (mArray.size() % 10 != 0) {
            list.loadMoreComplete();
            list.setNoMore(true);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, onFail runs and the counter stays as it was.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            mListener.onFail();
            return;
        }
        // Resetting first makes the request ask for 10 records.
        resetCurrentRecordCount();
        list.resetNoMore(false);
        mListener.loadData(true, getValidity(), nextRecordsCount());
        if (!enablePullDown) {
            list.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            mListener.onFail();
            return;
        }
        // The count grows by 10, for example from 10 to 20, and the request goes with
        // pushToLoadMore false.
        mListener.loadData(false, getValidity(), nextRecordsCount());
        if (!enablePullDown) {
            list.setPullRefreshEnabled(false);
        }
    }

}
