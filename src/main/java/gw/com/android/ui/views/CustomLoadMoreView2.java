/*
 * Points the adapter library's load-more footer at a custom layout and gives the ids of its three
 * child views. The library shows one at a time for the loading, failed and end states.
 */
package gw.com.android.ui.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import fx.com.android.R;

/**
 * 列表底部“加载更多”行：加载中、加载失败、没有更多
 */
public class CustomLoadMoreView2 extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more2;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
