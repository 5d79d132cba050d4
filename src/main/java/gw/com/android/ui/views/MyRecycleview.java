/*
 * A linear layout manager that reports no vertical scrolling while disabled, so its list stops
 * scrolling on its own.
 */
package gw.com.android.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可关闭自身滚动的线性布局管理器，用于嵌在外层列表里的列表
 */
public class MyRecycleview extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public MyRecycleview(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Still defers to the parent, so enabling it cannot make a horizontal manager scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
