/*
 * A removable image tile: an 80dp photo anchored to the bottom, with a 20dp delete badge in the
 * top-right corner. Tapping the badge reports the tile to its OnRemoveListener. setResource loads
 * a path into the photo through Glide, and reset clears the path, the image and the listener so
 * the tile can be reused.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import fx.com.android.R;

/**
 * 已选图片控件
 */
public class PickedImageItem extends RelativeLayout {
    /**
     * Read by the owning row to match tiles by path. It is null after reset().
     */
    public String resource;
    private ImageView iv;
    private OnRemoveListener listener;

    public PickedImageItem(Context context) {
        super(context);
        init();
    }

    public PickedImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickedImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp2px(float value){
        return  (int)(value * (getContext().getResources().getDisplayMetrics().densityDpi / 160.0f) + 0.5f);
    }

    private void init(){
        iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(dp2px(80),dp2px(80));
        // Anchoring the photo to the bottom leaves space above it when the tile is taller than
        // 80dp, so the badge overlaps the photo's top corner.
        imageParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(iv,imageParams);
        ImageView ivDelete = new ImageView(getContext());
        ivDelete.setImageResource(R.mipmap.a_feedback_delete);
        LayoutParams delParams = new LayoutParams(dp2px(20),dp2px(20));
        delParams.addRule(ALIGN_PARENT_RIGHT);
        addView(ivDelete, delParams);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onRemove(PickedImageItem.this);
                }
            }
        });
    }



    public void setResource(String resource){
        this.resource = resource;
        // Glide loads the image asynchronously, while resource is set straight away.
        Glide.with(getContext()).load(resource).into(iv);
    }
    public void reset(){
        resource = null;
        // Resource id 0 clears the displayed drawable.
        iv.setImageResource(0);
        // Badge taps do nothing until a new remove listener is set.
        listener = null;
    }
    public void setOnRemoveListener(OnRemoveListener listener){
        this.listener = listener;
    }

    interface OnRemoveListener{
        void onRemove(PickedImageItem item);
    }
}
