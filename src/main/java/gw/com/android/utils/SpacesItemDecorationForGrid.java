/*
 * Adds spacing around RecyclerView items. By default every item gets leftRight on both sides and
 * topBottom above and below. Under a GridLayoutManager, excludeMostLR spreads the horizontal
 * spacing across columns so the outer edges get none. excludeMostTB leaves vertical spacing only
 * between rows.
 */
package gw.com.android.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationForGrid extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;
    private boolean excludeMostLR = false;
    private boolean excludeMostTB = false;
    public SpacesItemDecorationForGrid(int leftRight,int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.excludeMostLR = false;
        this.excludeMostTB = false;
    }

    public SpacesItemDecorationForGrid(int leftRight,int topBottom, boolean excludeMostLR, boolean excludeMostTB) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.excludeMostLR = excludeMostLR;
        this.excludeMostTB = excludeMostTB;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = topBottom;
        outRect.bottom = topBottom;

        // GridLayoutManager
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            if (spanCount > 0) {
                // NO_POSITION (-1) skips the grid adjustments and keeps the default offsets.
                int position = parent.getChildAdapterPosition(view);// item position
                if (position >= 0) {
                    int column = position % spanCount;// item column

                    if(excludeMostLR){
                        // A column's left plus its right comes to leftRight·(n−1)/n, and each gap
                        // between neighbours totals leftRight. With leftRight 30 and 3 columns,
                        // the left/right offsets are 0/20 for column 0, 10/10 for column 1 and
                        // 20/0 for column 2. Integer division can round these down.
                        outRect.left = leftRight * column / spanCount;// column * ((1f / spanCount) *  mSpace)
                        outRect.right = leftRight - (column + 1) * leftRight / spanCount;// spacing - (column + 1) * ((1f /    spanCount) *  mSpace)
                    }
                    if (excludeMostTB){
                        // Only the first row gets no top spacing, and no item gets bottom spacing,
                        // so each gap between rows equals topBottom.
                        if (position >= spanCount) {
                            outRect.top = topBottom; // item top
                        } else {
                            outRect.top = 0;
                        }
                        outRect.bottom = 0;
                    }
                }
            }
        }
    }
}
