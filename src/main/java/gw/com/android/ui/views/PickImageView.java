/*
 * Shows a horizontal row of picked-image tiles followed by a camera tile that asks the host for
 * more images through OnPickImageListener. New tiles are always inserted just before the camera
 * tile, and the items list mirrors the tiles on screen in display order. Removed tiles are reset
 * and pooled in recycleItems, and obtainItemView hands them out again. Single adds and single
 * removes animate, and the isAnim flag set during those animations makes further add and
 * single-remove calls return without effect. Batch removal and clear act at once, with no
 * animation and no isAnim check.
 */
package gw.com.android.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class PickImageView extends LinearLayout {
    private static final int DEFAULT_MAX_COUNT = 3;
    /**
     * Upper limit on tiles. Changing it leaves existing tiles and the count text untouched until
     * the next add or remove.
     */
    private int itemCount = DEFAULT_MAX_COUNT;
    private List<PickedImageItem> items = new ArrayList<>();
    /**
     * Pool of reset tiles, handed out oldest first by obtainItemView so views are not rebuilt for
     * each pick.
     */
    private List<PickedImageItem> recycleItems = new ArrayList<>();
    private FrameLayout cameraView;
    private TextView tvImageCount;
    /**
     * Set and cleared only by MyAnimationListener, so the camera fades do not set it.
     */
    private boolean isAnim = false;
    private OnPickImageListener listener;
    public PickImageView(Context context) {
        super(context);
        init();
    }

    public PickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // The camera tile is added first, so it starts as the only child and stays last as tiles
        // are inserted ahead of it.
        installCameraView();
        setMinimumHeight(dp2px(109));
    }
    public void setMaxCount(int max) {
        itemCount = max;
    }

    /**
     * 添加一个图片到容器中
     *
     * @param resource 图片相对路径
     */
    public  void add(String resource){
        // A call made during an animation is dropped, not queued.
        if (isAnim){
            return;
        }
        // When the row is full the resource is ignored. Unlike the batch add, an empty string is
        // not filtered here.
        if (items.size() < itemCount) {
            PickedImageItem itemView = obtainItemView();
            itemView.setResource(resource);
            initItemListener(itemView);
            // Inserting at childCount - 1 places the tile just before the camera tile. For
            // example, 2 tiles plus the camera give 3 children, so the new tile goes to index 2
            // and the camera moves to index 3.
            int index = getChildCount() - 1;
            if (index < 0) index = 0;
            addView(itemView, index);
            items.add(itemView);
            notifyCameraViewText();
            if (items.size() >= itemCount) {
                hideCameraView(true);
            }
            addAnimation(itemView);
        }
    }

    /**
     * 批量添加图片到容器中
     *
     * @param list 图片相对路径数组
     */
    public void add(List<String> list){
        if (list == null || list.isEmpty() || isAnim) return;
        if (items.size() < itemCount) {
            List<PickedImageItem> addViews = new ArrayList<>();
            for (String resource : list) {
                // Empty paths are skipped and do not use a slot.
                if(TextUtils.isEmpty(resource)) continue;
                // Entries beyond the cap are dropped. With a cap of 3, 1 existing tile and a list
                // of 4 paths, only the first 2 are added.
                if (items.size() >= itemCount) {
                    break;
                }
                PickedImageItem itemView = obtainItemView();
                itemView.setResource(resource);
                initItemListener(itemView);
                int index = getChildCount() - 1;
                if (index < 0) index = 0;
                addView(itemView, index);
                items.add(itemView);
                addViews.add(itemView);
            }
            notifyCameraViewText();
            if (items.size() >= itemCount) {
                hideCameraView(true);
            }
            // All new tiles fade in together in one animation. If every entry was skipped, the
            // list is empty and addAnimation returns at once.
            addAnimation(addViews);
        }
    }
    private void initItemListener(final PickedImageItem itemView) {
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The position is looked up at click time, so it stays correct after earlier
                    // tiles have been removed.
                    int index = items.indexOf(itemView);
                    listener.onPhoto(PickImageView.this,index);
                }
            }
        });
        itemView.setOnRemoveListener(new PickedImageItem.OnRemoveListener() {
            @Override
            public void onRemove(PickedImageItem item) {
                if (isAnim) return;
                // The path is read before remove(), because recycling resets it to null on the
                // item passed to the listener.
                String resource = item.resource;
                remove(item);
                if (listener != null) {
                    listener.onRemove(PickImageView.this,item,resource);
                }
            }
        });
    }

    /**
     * 从容器中移除该图片
     *
     * @param item 图片控件
     */
    private void remove(final PickedImageItem item) {
        if (isAnim) return;
        if(item == null){
            return;
        }
        List<PickedImageItem> animViews = new ArrayList<>();
        int index = items.indexOf(item);
        // Tiles to the right of the removed one are collected so they can slide left into the gap.
        if(index < items.size() - 1){
            animViews.addAll(items.subList(index + 1,items.size()));
        }
        removeView(item);
        items.remove(item);
        recycle(item);
        notifyCameraViewText();
        // Removing one tile always frees a slot, so the camera tile fades back in.
        showCameraView(true);
        removeAnimation(item,animViews);

    }

    /**
     * 批量删除图片
     *
     * @param list 图片相对路径数组
     */
    public void remove(List<String> list){
        // An empty list removes nothing but still refreshes the count text.
        if(list == null){
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while walking
        // items.
        ListIterator<PickedImageItem> iterator = items.listIterator();
        while (iterator.hasNext()){
            PickedImageItem item = iterator.next();
            // Matching is by path equality, so every tile showing a listed path is removed,
            // duplicates included.
            if(list.contains(item.resource)){
                iterator.remove();
                removeView(item);
                recycle(item);
            }
        }
        notifyCameraViewText();
        // Shown at once, without a fade, when a slot is free.
        if (items.size() < itemCount) {
            showCameraView(false);
        }
    }

    /**
     * 清除所有图片
     */
    public void clear() {
        // Does nothing when no tiles are shown. Otherwise items is cleared only after the loop,
        // because the loop iterates over it.
        if(!items.isEmpty()){
            for (PickedImageItem item : items) {
                removeView(item);
                recycle(item);
            }
            items.clear();
            notifyCameraViewText();
            showCameraView(false);
        }
    }

    private void addAnimation(PickedImageItem view){
        List<PickedImageItem> views = new ArrayList<>();
        views.add(view);
        addAnimation(views);
    }

    private void addAnimation(final List<PickedImageItem> views){
        if(views == null || views.isEmpty()){
            return;
        }
        // Total pixel width of the new tiles, including their 5dp right margins. For example, 2
        // tiles of 85dp plus 5dp at 320dpi give 2 × 180 = 360px.
        final int width = (views.get(0).getLayoutParams().width
                + ((LayoutParams) views.get(0).getLayoutParams()).rightMargin) * views.size();
        ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                for (PickedImageItem view : views) {
                    view.setAlpha(value);
                }
                // After insertion the layout has already pushed the camera right by width.
                // Starting it at -width keeps it visually in place, and it then slides to its new
                // spot as value goes from 0 to 1.
                cameraView.setTranslationX(-width * (1-value));
            }
        });
        // Keeps isAnim true for the 200 ms, which blocks add and single remove.
        animator.addListener(new MyAnimationListener());
        animator.start();
    }

    private void removeAnimation(final PickedImageItem deleteView, final List<PickedImageItem> views){
        // Uses only the tile width, without its 5dp right margin, unlike the offset used in
        // addAnimation.
        final int width = deleteView.getLayoutParams().width;
        ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // The layout has already shifted the following tiles and the camera left by the
                // removed tile. The +width offset, shrinking to 0, makes them glide from their old
                // places.
                float transX = width * (1 - value);
                cameraView.setTranslationX(transX);
                if(!views.isEmpty()){
                    for (PickedImageItem view : views) {
                        view.setTranslationX(transX);
                    }
                }
            }
        });
        animator.addListener(new MyAnimationListener());
        animator.start();
    }
    private void hideCameraView(boolean anim){
        // Made unclickable at once, so onAdd cannot fire while the tile fades out.
        cameraView.setClickable(false);
        if(!anim){ // 直接设置透明
            cameraView.setAlpha(0f);
        }else {// 透明动画
            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    cameraView.setAlpha(1-value);
                }
            });
            animator.start();
        }
    }
    private void showCameraView(boolean anim){
        // Made clickable immediately, even when the fade-in has only just started.
        cameraView.setClickable(true);
        if(!anim){ // 直接设置显示
            cameraView.setAlpha(1f);
        }else {// 透明动画
            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    cameraView.setAlpha(value);
                }
            });
            animator.start();
        }
    }

    private void notifyCameraViewText(){
        int size = items.size();
        // With a cap of 3, the text is the add prompt for 0 tiles, "2/3" for 2, and "3/3" for 3 or
        // more.
        if(size <= 0){
            tvImageCount.setText(R.string.feedback_add_image);
        }else if(size >= itemCount){
            tvImageCount.setText(String.format(Locale.getDefault(), "%d/%d", itemCount,itemCount));
        }else{
            tvImageCount.setText(String.format(Locale.getDefault(), "%d/%d", size,itemCount));
        }
    }
    private void recycle(PickedImageItem item){
        // reset() clears the path and remove listener but keeps the click listener, and
        // initItemListener sets both again when the tile is reused.
        item.reset();
        recycleItems.add(item);
    }
    private PickedImageItem obtainItemView(){
        if(!recycleItems.isEmpty()){
            // Pooled tiles keep the layout params set when they were first created, so only new
            // tiles need them.
            return recycleItems.remove(0);
        }
        PickedImageItem itemImageView = new PickedImageItem(getContext());
        // The 85dp tile is wider than its 80dp image, which leaves room for the delete badge in
        // the top-right corner.
        LayoutParams params = new LayoutParams(dp2px(85),dp2px(85));
        params.rightMargin = dp2px(5);
        itemImageView.setLayoutParams(params);
        return itemImageView;
    }

    private View installCameraView() {
        cameraView = new FrameLayout(getContext());
        ImageView ivCamera = new ImageView(getContext());
        ivCamera.setScaleType(ImageView.ScaleType.FIT_XY);
        ivCamera.setImageResource(R.mipmap.a_feedback_add);
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cameraView.addView(ivCamera, ivParams);

        tvImageCount = new TextView(getContext());
        tvImageCount.setTextColor(0xffb5b5b5);
        tvImageCount.setTextSize(12);
        tvImageCount.setText(R.string.feedback_add_image);
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        countParams.bottomMargin = dp2px(15);
        cameraView.addView(tvImageCount, countParams);

        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAdd(PickImageView.this);
            }
        });
        LayoutParams cameraParams = new LayoutParams(dp2px(80),dp2px(80));
        // Bottom gravity lines up the 80dp camera with the tiles' bottom-aligned 80dp images.
        cameraParams.gravity = Gravity.BOTTOM;
        addView(cameraView, cameraParams);
        return cameraView;
    }

    public void setOnPickImageListener(OnPickImageListener listener) {
        this.listener = listener;
    }

    private int dp2px(float value){
        // Scales by densityDpi / 160 and adds 0.5 before truncating to round. At 320dpi, 85dp
        // gives 170.5, which becomes 170px.
        return  (int)(value * (getContext().getResources().getDisplayMetrics().densityDpi / 160.0f) + 0.5f);
    }
    private class MyAnimationListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {
            isAnim = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnim = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancelling also clears the flag, so a cancelled animation does not leave adds
            // blocked.
            isAnim = false;

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
    public interface OnPickImageListener {
        void onAdd(PickImageView view);
        void onPhoto(PickImageView view, int position);
        /**
         * The item has already been reset when this is called, so its path is passed separately.
         */
        void onRemove(PickImageView view, PickedImageItem item, String resource);
    }
}
