package www.com.library.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an even gap of space px between the columns and between the rows of a list or grid.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public RecyclerViewDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spans;
        outRect.left = column * mSpace / spans;
        outRect.right = mSpace - (column + 1) * mSpace / spans;
        outRect.top = position >= spans ? mSpace : 0;
    }
}
