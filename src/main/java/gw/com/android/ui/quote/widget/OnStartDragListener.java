package gw.com.android.ui.quote.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list row ask its host to begin dragging that row.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
