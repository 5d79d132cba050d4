/*
 * Supplies a grid of square image tiles, with an optional camera tile at position 0, from a list
 * of file paths. Selected paths are kept in picked and capped at maxPick. Tapping an image toggles
 * it, redraws its overlay and tells the listener. Holders are built in code and re-read picked on
 * every bind, so reused tiles show the right state.
 */
package gw.com.android.ui.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.utils.ColorThemeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import www.com.library.util.DeviceUtil;

class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;
    private List<String> imageList;
    private Activity activity;
    /**
     * Selected paths in the order they were tapped. The field is package-visible so the activity
     * can read and edit it directly. It can hold paths from addPicked that are not in imageList.
     */
    final ArrayList<String> picked = new ArrayList<>();
    private boolean showCamera;
    private OnAlbumClickListener listener;
    private int itemWidth;
    private final int maxPick;

    AlbumAdapter(Activity activity, boolean showCamera, int columnNum, int maxPick) {
        this.activity = activity;
        this.showCamera = showCamera;
        // Tile side is the screen width divided by the column count. For example, 1080 px across 3
        // columns gives 360 px tiles. columnNum must not be 0, which throws ArithmeticException.
        itemWidth = DeviceUtil.instance().getScreenPixelsWidth(activity) / columnNum;
        this.maxPick = maxPick;
    }

    /**
     * A null list is ignored. Returns this so calls can be chained.
     */
    AlbumAdapter addPicked(List<String> paths) {
        if (paths != null) {
            picked.addAll(paths);
        }
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each tile is a FrameLayout built in code and sized itemWidth by itemWidth, not inflated
        // from a layout.
        FrameLayout rootView = new FrameLayout(activity);
        rootView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        switch (viewType) {
            case TYPE_CAMERA:
                return new CameraHolder(rootView);
            case TYPE_IMAGE:
                return new ImageHolder(rootView);
        }
        // getItemViewType only returns the two handled types.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the picture and the overlay so a reused holder shows nothing stale before its
        // next bind.
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.iv.setImageResource(0);
            imageHolder.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof CameraHolder) {
            ((CameraHolder) viewHolder).bindListener();
            return;
        }

        String path = getItem(position);
        // getItem gives null for a position outside the list, for example before setDatas has run.
        if (path == null) return;

        if (viewHolder instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) viewHolder;
            Glide.with(activity)
                    .load(path).into(holder.iv);
            holder.bindListener(position, path);
            // Selection state is read from picked on every bind, because holders are reused for
            // different paths.
            holder.setChecked(picked.contains(path));
        }
    }

    public String getItem(int position) {
        // With the camera tile, positions shift by one. Position 1 maps to imageList index 0, and
        // position 0 gives -1 and so returns null.
        int i = showCamera ? position - 1 : position;
        if (i >= 0 && imageList != null && i < imageList.size()) {
            return imageList.get(i);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = showCamera ? 1 : 0;
        if (imageList != null) {
            count += imageList.size();
        }
        return count;
    }

    void setDatas(List<String> imageList) {
        // Keeps the given list itself and redraws every tile.
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_IMAGE;
    }

    /**
     * Returns a copy, so callers cannot change picked through it.
     */
    ArrayList<String> getPicked() {
        return new ArrayList<>(picked);
    }

    void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        this.listener = onAlbumClickListener;
    }

    interface OnAlbumClickListener {
        void onCamera();

        void onImage(AlbumAdapter adapter, int position, String path);
    }

    private class CameraHolder extends RecyclerView.ViewHolder {

        CameraHolder(FrameLayout itemView) {
            super(itemView);
            final Context context = itemView.getContext();
            itemView.setBackgroundColor(ColorThemeUtil.instance().color_f);
            ImageView imageView = new ImageView(context);
            // The camera icon is 40 by 35 dp and centered, on a tile painted with the theme color.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtil.instance().dip2px(40f, context), DeviceUtil.instance().dip2px(35f, context));
            layoutParams.gravity = Gravity.CENTER;
            imageView.setImageResource(R.drawable.selector_camera);
            itemView.addView(imageView, layoutParams);
        }

        void bindListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCamera();
                    }
                }
            });
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        final View view;
        final ImageView iv, ivChecked;

        ImageHolder(FrameLayout itemView) {
            super(itemView);
            final Context context = itemView.getContext();
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            view = new View(context);
            view.setBackgroundColor(Color.BLACK);
            // The dimming overlay is black at 45% opacity and stays hidden until the tile is
            // selected.
            view.setAlpha(0.45f);
            view.setVisibility(View.GONE);
            itemView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ivChecked = new ImageView(itemView.getContext());
            ivChecked.setVisibility(View.GONE);
            ivChecked.setImageResource(R.mipmap.a_feedback_check);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceUtil.instance().dip2px(40f, context), DeviceUtil.instance().dip2px(40f, context));
            lp.gravity = Gravity.CENTER;
            itemView.addView(ivChecked, lp);
        }

        /**
         * path and position are captured at bind time. onBindViewHolder rebinds on each reuse, so
         * they match the current tile.
         */
        void bindListener(final int position, final String path) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles selection. Once maxPick is reached, a toast formats
                    // feedback_over_max with maxPick and the method returns without adding the
                    // path or notifying the listener. For example, with maxPick 3 and three
                    // already picked, a fourth tap only shows the toast.
                    if (picked.contains(path)) {
                        picked.remove(path);
                        ImageHolder.this.setChecked(false);
                    } else {
                        if (picked.size() >= maxPick) {
                            String string = AppMain.getAppString(R.string.feedback_over_max);
                            Toast.makeText(AppMain.getApp(), String.format(Locale.getDefault(), string, maxPick), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        picked.add(path);
                        ImageHolder.this.setChecked(true);
                    }
                    // The listener is told only after picked has changed, whether the path was
                    // added or removed.
                    if (listener != null) {
                        listener.onImage(AlbumAdapter.this, position, path);
                    }
                }
            });
        }

        void setChecked(boolean checked) {
            view.setVisibility(checked ? View.VISIBLE : View.GONE);
            ivChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
