/*
 * Callback for a list row click, given its position and item.
 */
package www.com.library.view;

import www.com.library.model.DataItemDetail;

public interface RecyclerClickListener {
    void onClick(int position, DataItemDetail item);
}
