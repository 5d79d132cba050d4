package gw.com.android.presenter;

/**
 * Callback of a presenter request: success with its result, or failure with its error code.
 */
public interface PresenterImpl {
    void onRequestSuc(Object result);

    void onRequestFail(int failCode);
}
