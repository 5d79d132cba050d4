package gw.com.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the items of a list: {@code space} px after every item but the last, {@code bottom} px below each.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mBottom;

    public SpacesItemDecoration(int space, int bottom) {
        mSpace = space;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.right = pos >= 0 && pos < state.getItemCount() - 1 ? mSpace : 0;
        outRect.bottom = mBottom;
    }
}
