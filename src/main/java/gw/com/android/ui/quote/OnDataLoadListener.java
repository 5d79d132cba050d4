/*
 * Callback that receives a refreshed result or another page together with its page size.
 */
package gw.com.android.ui.quote;

import www.com.library.model.DataItemResult;

public interface OnDataLoadListener {
    void onRefreshSuccess(DataItemResult result);

    void onLoadMoreSuccess(DataItemResult result, int pageSize);
}
