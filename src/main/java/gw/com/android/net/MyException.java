/*
 * Exception whose message is a JSON error body, parsed with Gson into a BaseResponse that
 * getErrorBean returns.
 */
package gw.com.android.net;

import com.google.gson.Gson;

import gw.com.android.net.beans.BaseResponse;

public class MyException extends IllegalStateException {
    private BaseResponse errorBean;

    public MyException(String message) {
        super(message);
        errorBean = new Gson().fromJson(message, BaseResponse.class);
    }

    public BaseResponse getErrorBean() {
        return errorBean;
    }
}
