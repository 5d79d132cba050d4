/*
 * Shows a pull-to-refresh, load-more list of news flashes backed by FlashAdapter. A refresh
 * requests from ctime 0 and replaces the list, while load more requests from the last item's ctime
 * and appends. currentLoadingType records which kind of request is in flight, so loadFinish and
 * onFail know whether to end a refresh or a load more. A page shorter than ten items marks the end
 * of the data. A failure before any full page has arrived swaps the list for an error view, which
 * can be tapped to retry.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.net.NetUtil;
import gw.com.android.ui.BaseActivity;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class FlashFragment extends PushMsgTabFragment
        implements XRecyclerView.LoadingListener {

    /**
     * A reply with fewer items than this ends paging.
     */
    private static final int ONE_PAGE_DATA_SIZE = 10;
    private FlashAdapter mAdapter;
    /**
     * mCurPage counts full pages received; while it still equals this value, onFail treats a
     * failure as leaving nothing to show.
     */
    private int defalutPage = 0;
    private int mCurPage = 0;

    XRecyclerView mListView;
    View mErrorView;
    // 1 = refresh first page, 2 = load next page
    private int currentLoadingType = 1;

    public static FlashFragment newInstance() {
        return new FlashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_news;
    }

    @Override
    protected void initLayoutView() {
        // Binding must come first, because mListView stays null until ButterKnife fills it.
        ButterKnife.bind(this, mRootView);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FlashAdapter((BaseActivity) getActivity());
    }

    @Override
    protected void initViewData() {
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        // Starts the refresh indicator with the footer hidden.
        mListView.setRefreshing(true);
        mListView.hideFooter();
    }


    @Override
    public void onRefresh() {
        currentLoadingType = 1;
        // With no network, the request is skipped and onFail ends the indicator without a toast.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onFail("");
            return;
        }
        mListView.resetNoMore(false);
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        currentLoadingType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onFail("");
            return;
        }
        mListView.resetNoMore(false);
        // The time of the last loaded item is the cursor, so the next page continues after it.
        loadData(mAdapter.getLastDataItemTime());
    }

    private void loadData(long ctime) {
        NetUtil mNetUtil = new NetUtil();
        mNetUtil.getFlashNewsList(getActivity(), ctime, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = (DataItemResult) result;
                if (dataItemResult != null) {
                    // A null result is only logged.
                    loadFinish(dataItemResult);
                } else Logger.e("快讯列表 ：null");
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures raise a toast here, then end the pending refresh or load more.
                if (isResumed() && !"".equals(errorMsg) && NetworkMonitor.hasNetWork()) {
                    showToastPopWindow(errorMsg);
                }
                onFail("");
            }
        });
    }

    private void loadFinish(DataItemResult dataItemResult) {

        // An empty adapter also takes this branch, so a load more with nothing on screen behaves
        // like a refresh.
        if (mAdapter.getItemCount() <= 0 || currentLoadingType == 1) {// first page
            mAdapter.replaceData(dataItemResult);
            mListView.refreshComplete();
            // An empty first page swaps the list for the error view.
            if (mAdapter.getItemCount() < 1) {
                mListView.setVisibility(View.GONE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.addData(dataItemResult);
            mListView.loadMoreComplete();
            // Example: a refresh that returns 10 items clears noMore and moves mCurPage from 0 to
            // 1; a following load more that returns 4 items appends them and sets noMore.
            if (dataItemResult.getDataCount() < ONE_PAGE_DATA_SIZE) {
                mListView.setNoMore(true);
            }
            Logger.e("loadFinish onLoadMore end mCurPage = " + mCurPage);
        }

        if (dataItemResult.getDataCount() < ONE_PAGE_DATA_SIZE) {
            mListView.setNoMore(true);
            mListView.setNoMore(true);
        } else {
            mListView.setNoMore(false);
            mCurPage++;
        }
    }

    private void onFail(String errorMessage) {
        // Before any full page, a failure swaps the list for the error view. Afterwards it ends a
        // refresh, or ends load more and stops paging.
        if (mCurPage == defalutPage) {
            mListView.refreshComplete();
            mListView.setNoMore(false);
            mListView.setVisibility(View.GONE);
            if (mErrorView != null)
                mErrorView.setVisibility(View.VISIBLE);
        } else if (currentLoadingType == 1) {
            mListView.refreshComplete();
        } else {
            mListView.loadMoreComplete();
            mListView.setNoMore(true);
            Logger.e("onFail onLoadMore end mCurPage = " + mCurPage);
        }
        // The toast shows only while the fragment is resumed, visible and attached, and never for
        // an empty message.
        if (isResumed() && isVisible() && getActivity() != null) {
            if (!"".equals(errorMessage))
                showToastPopWindow(errorMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on return, so their bound texts are built again.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        mListView.resetTimeZone();
    }

    /**
     * Does nothing while offline; otherwise it puts the list back in place of the error view and
     * starts its refresh indicator.
     */
    public void errorClick(View v) {
        if (NetworkMonitor.hasNetWork()) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
                mListView.hideFooter();
                mListView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the resetTimeZone step from onResume whenever the fragment is shown again.
        if (!hidden) mListView.resetTimeZone();
    }

}
