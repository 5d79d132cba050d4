/*
 * Bottom pop-up that lists share platforms in a horizontal RecyclerView. Each row is labelled from
 * share_platform_titles and keyed by the matching entry of share_platforms. A tap wraps the key as
 * "platform" in a DataItemDetail, passes it with the position and the window to ShareCallback, and
 * then hides the window; the cancel view only hides it. show places the window at the bottom of
 * the activity's decor view unless it is already showing or the activity is finishing.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;
import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;

/**
 * 底部分享平台选择框，选中的平台（"platform"）交给ShareCallback
 */
public class SharePopWindow extends BasePopWindow {
    private final ShareCallback mShareCallback;

    public interface ShareCallback {
        void onClick(int position, DataItemDetail itemDetail, SharePopWindow sharePopWindow);
    }

    public SharePopWindow(Activity context, int type, View parentView, ShareCallback callback) {
        mShareCallback = callback;
        initPopWindow(context, parentView, R.layout.pop_share, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void createPopWindow(View dialogView) {
        // The two arrays are paired by index, and the item count comes from share_platforms. The
        // titles array therefore needs at least as many entries as the platforms array.
        String[] platforms = dialogView.getResources().getStringArray(R.array.share_platforms);
        String[] titles = dialogView.getResources().getStringArray(R.array.share_platform_titles);
        popListView = dialogView.findViewById(R.id.share_list);
        popListView.setLayoutManager(new LinearLayoutManager(dialogView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        modeListAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                // The padding is in pixels, so its visual size varies with screen density.
                tv.setPadding(40, 40, 40, 40);
                return new RecyclerView.ViewHolder(tv) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // The listener is set again on every bind, so it always uses the position the row
                // is currently bound to.
                holder.itemView.setOnClickListener(v -> {
                    DataItemDetail item = new DataItemDetail();
                    item.setStringValue("platform", platforms[position]);
                    // The callback receives the window while it is still showing; the window is
                    // hidden right after the callback returns.
                    mShareCallback.onClick(position, item, SharePopWindow.this);
                    hidden();
                });
            }

            @Override
            public int getItemCount() {
                return platforms.length;
            }
        };
        popListView.setAdapter(modeListAdapter);
        dialogView.findViewById(R.id.share_cancel).setOnClickListener(v -> hidden());
    }

    @Override
    public void show() {
        // Returns without showing when the window is already showing, so repeated calls do not
        // reopen it, or when the activity is finishing.
        if (hasShowing() || activity.isFinishing()) return;
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(activity, 0.7f);
    }
}
