package www.com.library.interfaces;

/**
 * Answer of an asynchronous request: its result, or an error text.
 */
public interface ReqCallBack<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
