// Stand-in for OkGo's converter (com.lzy.okgo): turns an okhttp response into the callback's type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
