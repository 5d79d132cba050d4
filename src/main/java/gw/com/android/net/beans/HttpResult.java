package gw.com.android.net.beans;

/**
 * Response of the task and data-centre endpoints: a code (each caller knows its success code), a
 * message and the data of type T.
 */
public class HttpResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
