/*
 * Shows a fixed menu list as a drop-down below the anchor view. The menu data is given once in the
 * constructor and read by an inner adapter, which createPopWindow attaches to a RecyclerView.
 * show() does nothing when the window is already shown, the list is empty or the activity is
 * finishing. A tap hides the window and passes the row's position and item to the callback.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

/**
 * 下拉菜单：在锚点下方列出菜单项（"title" 字符串资源、"imageID" 图标），点击回调位置后收起
 */
public class ChartMenuPopWindow extends BasePopWindow {
    /**
     * Final and set only in the constructor; this class offers no way to swap the menu afterwards.
     */
    private final DataItemResult mMenus;

    public ChartMenuPopWindow(Activity activity, View anchor, int backgroundResId, DataItemResult menus, RecyclerClickListener callback) {
        mMenus = menus;
        initPopWindow(activity, anchor, R.layout.view_chart_menu_pop, callback,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setBackgroundResource(backgroundResId);
    }

    @Override
    public void createPopWindow(View contentView) {
        popListView = contentView.findViewById(R.id.rv_chart_menu);
        popListView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        modeListAdapter = new MenuAdapter();
        popListView.setAdapter(modeListAdapter);
    }

    @Override
    public void show() {
        // Returns silently in these cases, so a call with an empty or null menu shows nothing.
        if (hasShowing() || modeListAdapter.getItemCount() < 1 || activity.isFinishing()) return;
        popWindow.showAsDropDown(view);
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_chart_menu, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_menu_title)).setText(mMenus.getItem(position).getInt("title"));
            int icon = mMenus.getItem(position).getInt("imageID");
            ImageView image = v.findViewById(R.id.iv_menu_icon);
            // An icon id of 0 means no icon: the image is hidden and setImageResource is skipped.
            image.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
            if (icon != 0) image.setImageResource(icon);
            v.setOnClickListener(view -> {
                hidden();
                // The position is read at tap time, so the callback gets the row's current index
                // rather than the one it had at bind.
                if (callback != null) callback.onClick(holder.getAdapterPosition(), mMenus.getItem(holder.getAdapterPosition()));
            });
        }

        @Override
        public int getItemCount() {
            return mMenus == null ? 0 : mMenus.getDataCount();
        }
    }
}
