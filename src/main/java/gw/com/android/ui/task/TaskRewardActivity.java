/*
 * Shows a paged list of bonus rewards with pull-to-refresh and load-more. Each request asks for 10
 * records of one page. loadFinish parses the JSON reply, replaces (first page) or extends mList,
 * passes it to the adapter, and moves mCurPage on only after a full page. A failed request, a
 * non-zero reply code or an empty first page swaps the list for the error or empty view.
 */
package gw.com.android.ui.task;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.net.NetUtil;
import gw.com.android.net.beans.HttpResult;
import gw.com.android.net.beans.TaskBounsRewardBean;
import gw.com.android.ui.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.BtnClickListener;
import www.com.library.view.XRecyclerView;

public class TaskRewardActivity extends BaseActivity {
    /**
     * Assigned by the generated view binder, which needs these fields package-visible.
     */
    XRecyclerView mListView;
    View errorView;
    View emptyView;

    private TaskRewarAdapter mAdapter;
    private boolean enablePullDown = true;
    private boolean enablePullUp = false;
    /**
     * Page size sent to the server; loadFinish compares the page against a literal 10, so the two
     * must change together.
     */
    private final String LIMIT = "10";
    /**
     * First page number. A reply for this page counts as a refresh; any other page counts as load
     * more.
     */
    private int defalutPage = 1;
    /**
     * Next page for load more. A full refresh sets it to 2, and loading page 2 with 10 rows moves
     * it to 3. Loading page 3 with 4 rows marks no more data and leaves it at 3.
     */
    private int mCurPage = 1;
    private List<TaskBounsRewardBean> mList = new ArrayList<>();

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.task_reward_title));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                if (viewID == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    /**
     * Stores both flags. Only pullUp false acts here, turning off load-more and hiding the footer
     * once the list is bound; pullDown is only recorded.
     */
    public void setEnablePull(boolean pullUp, boolean pullDown) {
        enablePullUp = pullUp;
        enablePullDown = pullDown;
        if (null != mListView) {
            if (!pullUp) {
                mListView.setLoadingMoreEnabled(false);
                mListView.hideFooter();
            }
        }
    }

    @Override
    protected void initViewData() {
        mAdapter = new TaskRewarAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setLoadingMoreEnabled(true);
        mListView.hideFooter();
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(defalutPage);
            }

            @Override
            public void onLoadMore() {
                // mCurPage has already been moved past the last full page, so this asks for the
                // next unread page.
                loadData(mCurPage);
            }
        });
        // Puts the list into its refreshing state after the adapter and listener are set; no
        // request is started directly here.
        mListView.setRefreshing(true);
    }

    private void loadData(final int page) {
        showLoading();
        new NetUtil().getBonusList(this, LIMIT, String.valueOf(page), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                hideLoading();
                // result.toString() must give the JSON text that loadFinish parses.
                loadFinish(result.toString(), page);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                // Any request failure ends the refresh state and shows the error view in place of
                // the list.
                mListView.refreshComplete();
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        });
    }

    private void loadFinish(String jsonString, int page) {
        TypeToken<HttpResult<List<TaskBounsRewardBean>>> type = new TypeToken<HttpResult<List<TaskBounsRewardBean>>>() {
        };
        Gson gson = new Gson();
        // The TypeToken carries the full generic type HttpResult<List<TaskBounsRewardBean>>, which
        // a plain class literal cannot express because of type erasure.
        HttpResult<List<TaskBounsRewardBean>> result = gson.fromJson(jsonString, type.getType());
        String code = result.getCode();
        result.getMsg();
        // Only code "0" counts as success; any other code shows the error view.
        if ("0".equals(code)) {
            List<TaskBounsRewardBean> data = result.getData();
            if (data == null || data.isEmpty()) {
                // An empty first page shows the empty view; an empty later page only marks the end
                // of the data.
                if (defalutPage == page) {
                    mListView.refreshComplete();
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setNoMore(true);
                }
            } else {
                mListView.refreshComplete();
                // The first page replaces mList, and later pages append to it.
                if (defalutPage == page) {
                    mList.clear();
                    mList.addAll(data);
                } else {
                    mList.addAll(data);
                }
                // The adapter ends up holding this same mList object.
                mAdapter.update(mList);
                // Fewer than 10 rows means this was the last page.
                if (data.size() < 10) {
                    mListView.setNoMore(true);
                } else {
                    mListView.setNoMore(false);
                    if (defalutPage == page) {
                        //当前页码等于起始页码时，表示是刷新操作。否则表示加载更多。
                        mCurPage = page;
                    }
                    mCurPage++;
                }
            }
        } else {
            mListView.refreshComplete();
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_task_rewar;
    }
}
