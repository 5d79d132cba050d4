/*
 * ItemDecoration that spaces a RecyclerView grid of count columns by setting only the left and top
 * offsets, chosen from each item's adapter position.
 */
package gw.com.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceHorizontal;
    private int spaceVertical;
    private int count;

    public GridSpaceItemDecoration(int spaceHorizontal, int spaceVertical, int count) {
        this.spaceHorizontal = spaceHorizontal;
        this.spaceVertical = spaceVertical;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state) {
        // 每行第一个格子左边距为0，第二个为一个间距，其余为两个间距
        if (parent.getChildAdapterPosition(view) % count == 0) {
            // With count 3, positions 0 and 3 get 0, positions 1 and 4 get one space, and
            // positions 2 and 5 get two. Every column from the third on gets two spaces. A count
            // of 0 makes the modulo throw ArithmeticException.
            outRect.left = 0;
        } else if (parent.getChildAdapterPosition(view) % count == 1) {
            outRect.left = spaceHorizontal;
        } else {
            outRect.left = spaceHorizontal * 2;
        }

        // 第一行之外的格子设顶部间距
        if (parent.getChildAdapterPosition(view) >= count) {
            // Positions 0 to count-1 form the first row and get no top space.
            outRect.top = spaceVertical;
        } else {
            outRect.top = 0;
        }
    }
}
