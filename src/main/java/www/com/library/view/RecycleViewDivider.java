/*
 * Reserves room after each item in getItemOffsets and paints the divider drawable into that room
 * in onDraw; both use hasDivider to decide which items get one. The divider's thickness comes from
 * the drawable's intrinsic height in a vertical list, or its width in a horizontal one.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import www.com.common.library.R;

/**
 * Draws a divider after each item of a linear list: a line below each row of a vertical list,
 * right of each column of a horizontal one. The default divider is a 1px line; drawLast false
 * leaves out the one after the last item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    private final int mSize;
    private final boolean mDrawLast;

    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 0, true);
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation, drawableId, true);
    }

    public RecycleViewDivider(Context context, int orientation, boolean drawLast) {
        this(context, orientation, 0, drawLast);
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId, boolean drawLast) {
        mOrientation = orientation;
        // A zero id selects a plain colour drawable from lib_divider.
        mDivider = drawableId != 0 ? ContextCompat.getDrawable(context, drawableId)
                : new ColorDrawable(ContextCompat.getColor(context, R.color.lib_divider));
        int size = isVertical() ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // A ColorDrawable has no intrinsic size, so it and any other drawable without one give a
        // 1px divider.
        mSize = size > 0 ? size : 1;
        mDrawLast = drawLast;
    }

    private boolean isVertical() {
        // Any orientation other than VERTICAL is treated as a horizontal list.
        return mOrientation == LinearLayoutManager.VERTICAL;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items and drawLast false, count - 1 is 4, so only position 4 gets no divider.
        return mDrawLast || parent.getChildAdapterPosition(child) < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Items without a divider get no extra space.
            outRect.set(0, 0, 0, 0);
        } else if (isVertical()) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // The divider starts below the child's bottom margin and follows its translation,
                // so it moves with item animations; it spans the list's width inside its padding.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                // The same in the horizontal case: right of the child's margin, across the list's
                // height inside its padding.
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
