/*
 * Generic serializable wrapper for a server reply, with public fields for a numeric code, a
 * message and a payload of type T.
 */
package gw.com.android.net.beans;

import java.io.Serializable;

/**
 * <p>
 * Title : BaseResponse<br>
 * Description : 网络请求基础response数据<br>
 */
public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = -686453405647539973L;

    public int code;

    public String message;

    public T result;
}
