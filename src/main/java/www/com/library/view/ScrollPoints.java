/*
 * initPoints rebuilds the row with one ImageView per page, 3dp of margin on each side, and then
 * selects a point. changeSelectedPoint moves the selected image from the old point to the new one
 * and keeps the new index in mSelected.
 */
package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page indicator points; the selected page's point shows selectedRes, the others
 * normalRes. With loop, a page position past the last point wraps round.
 */
public class ScrollPoints extends LinearLayout {

    private int mNormalRes, mSelectedRes;
    private boolean mLoop;
    private int mSelected = -1;

    public ScrollPoints(Context context) {
        super(context);
    }

    public ScrollPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPoints(Context context, int count, int selected, int normalRes, int selectedRes, boolean loop) {
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
        mLoop = loop;
        // Cleared before the old points are removed, so no stale index gets reset on the new row.
        mSelected = -1;
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = Math.round(3 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            point.setImageResource(normalRes);
            addView(point, lp);
        }
        changeSelectedPoint(selected);
    }

    public void changeSelectedPoint(int position) {
        int count = getChildCount();
        // For example, with 3 points position 7 becomes 1; a negative position keeps its sign
        // under % and is then ignored.
        if (mLoop && count > 0) position = position % count;
        // Out-of-range positions, and any position when there are no points, change nothing.
        if (position < 0 || position >= count) return;
        // A value of -1 means nothing is selected yet, so no old point needs resetting.
        if (mSelected >= 0 && mSelected < count) {
            ((ImageView) getChildAt(mSelected)).setImageResource(mNormalRes);
        }
        ((ImageView) getChildAt(position)).setImageResource(mSelectedRes);
        mSelected = position;
    }
}
