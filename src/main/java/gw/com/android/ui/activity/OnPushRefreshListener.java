package gw.com.android.ui.activity;

/**
 * Callbacks that a list uses to ask its owner to load a page of data, or to report a failed load.
 */
public interface OnPushRefreshListener {
    void loadData(boolean isNeedUiRefresh, boolean isNeedLoadCache, int page);
    void onFail();
}
