/*
 * Shows a refreshable, pageable list of strategy articles. Pulling down calls loadData, which
 * fetches the list through StrategyRequest and passes it to refreshUi. Pulling up calls nextPage,
 * which appends the next page to the adapter. Both methods create the shared request object lazily
 * and, after success, set no-more from request.hasNextPage. The empty and error views are shown
 * only when the adapter has no rows.
 */
package gw.com.android.ui.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import fx.com.android.R;

import gw.com.android.presenter.StrategyRequest;
import gw.com.android.ui.BaseActivity;

import java.util.List;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.XRecyclerView;

public class StrategyNewsActivity extends BaseActivity {

    private final String PREF_ARITICLE_NEW_TAG = "pref_ariticle_new_tag";

    private StrategyNewsAdapter mAdapter;

    XRecyclerView xListView;

    View errorView;

    View emptyView;

    /**
     * Created lazily by whichever of loadData or nextPage runs first, and then shared by both.
     */
    private StrategyRequest request;

    @Override
    protected void initLayoutView() {
        mTitleBar.setAppTitle(R.string.home_strategy_title);
        mTitleBar.setLeftResource("");
        mTitleBar.setLeftButtonVisible(true);
        mAdapter = new StrategyNewsAdapter(this);
        xListView.setLayoutManager(new LinearLayoutManager(this));
        xListView.setAdapter(mAdapter);
        xListView.setLoadingMoreEnabled(true);
        xListView.hideFooter();
        xListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                nextPage();
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_strategy_news;
    }

    @Override
    protected void initViewData() {
        xListView.setRefreshing(true);
    }

    private void refreshUi(List<StrategyRequest.ArticleData> datas) {
        errorView.setVisibility(View.GONE);
        if (datas != null && !datas.isEmpty()) {
            // A list whose first entry is null is ignored, leaving the adapter and empty view
            // unchanged; the error view has already been hidden.
            if (datas.get(0) == null) {
                return;
            }
            // Replaces the data and flags it as new, so the adapter marks the first row.
            mAdapter.update(datas, true);
            emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            return;
        }
        // A null or empty result keeps the previous rows; the empty view appears only if there are
        // none.
        emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);


    }

    private void onError() {
        emptyView.setVisibility(View.GONE);
        // If rows are already shown, a failed refresh hides both views and keeps the old rows
        // visible.
        errorView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

    }

    private void loadData() {
        if (request == null) {
            request = new StrategyRequest();
        }
        request.getList(new ReqCallBack<List<StrategyRequest.ArticleData>>() {
            @Override
            public void onReqSuccess(List<StrategyRequest.ArticleData> result) {
                // The spinner is closed before the views are updated, in both outcomes.
                xListView.refreshComplete();
                refreshUi(result);
                xListView.setNoMore(!request.hasNextPage());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                xListView.refreshComplete();
                onError();
            }
        });
    }

    private void nextPage() {
        if (request == null) {
            request = new StrategyRequest();
        }
        request.nextPage(new ReqCallBack<List<StrategyRequest.ArticleData>>() {
            @Override
            public void onReqSuccess(List<StrategyRequest.ArticleData> result) {
                mAdapter.append(result);
                xListView.loadMoreComplete();
                xListView.setNoMore(!request.hasNextPage());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed page only closes the footer; no-more is left unchanged, so pulling up
                // can retry.
                xListView.loadMoreComplete();
            }
        });
    }
}
