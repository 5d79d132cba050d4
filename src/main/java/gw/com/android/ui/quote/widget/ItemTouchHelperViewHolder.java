/*
 * Hooks for a view holder to react when it becomes selected and when that state clears.
 */
package gw.com.android.ui.quote.widget;


public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
