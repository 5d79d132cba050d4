/*
 * Lets a touch helper tell the adapter that a row moved or was dismissed.
 */
package gw.com.android.ui.quote.widget;


public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
