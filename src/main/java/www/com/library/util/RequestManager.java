package www.com.library.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import www.com.library.interfaces.ReqCallBack;

/**
 * Asynchronous requests of NetUtil, HttpPresenter and StrategyRequest, sent through HttpUtil. The
 * reply text reaches onReqSuccess on the main thread; a transport failure or a non-2xx reply
 * reaches onReqFailed.
 */
public class RequestManager {

    private static volatile RequestManager mInstance;

    private final HttpUtil mHttpUtil;

    private RequestManager(Context context) {
        mHttpUtil = HttpUtil.getInstance(context);
    }

    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager(context);
                }
            }
        }
        return mInstance;
    }

    public <T> void requestGetByAsyn(String url, HashMap<String, String> params, ReqCallBack<T> callBack) {
        mHttpUtil.getAsyn(url, params, wrap(callBack));
    }

    public <T> void requestGetHeadByAsyn(String url, HashMap<String, String> params, String lang, String apiKey, ReqCallBack<T> callBack) {
        mHttpUtil.getAsyn(url, headers(params, lang, apiKey), params, wrap(callBack));
    }

    public <T> void requestPostByAsyn(String url, HashMap<String, String> params, ReqCallBack<T> callBack) {
        mHttpUtil.postAsyn(url, params, wrap(callBack));
    }

    public <T> void requestPostHeadByAsyn(String url, HashMap<String, String> params, String lang, ReqCallBack<T> callBack) {
        mHttpUtil.postAsyn(url, headers(params, lang, ""), params, wrap(callBack));
    }

    /**
     * With withApiKey the apiKey is sent and signed as in requestGetHeadByAsyn; lang may be empty.
     */
    public <T> void requestPostHeaderByAsyn(String url, HashMap<String, String> params, boolean withApiKey, String apiKey, String lang, ReqCallBack<T> callBack) {
        mHttpUtil.postAsyn(url, headers(params, lang, withApiKey ? apiKey : ""), params, wrap(callBack));
    }

    public <T> void requestFilePostByAsyn(String url, HashMap<String, String> params, File file, String fileKey, ReqCallBack<T> callBack) {
        mHttpUtil.postFileAsyn(url, params, file, fileKey, wrap(callBack));
    }

    /**
     * A "lang" header when lang is given. With an apiKey, as JsonCallback does: an apiKey param and
     * a "sign" header made from all params.
     */
    private static Map<String, String> headers(HashMap<String, String> params, String lang, String apiKey) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(lang)) {
            headers.put("lang", lang);
        }
        if (!TextUtils.isEmpty(apiKey)) {
            params.put("apiKey", apiKey);
            headers.put("sign", EncryptionUtils.formatUrlMap(params, false, false));
        }
        return headers;
    }

    private static <T> HttpUtil.HttpCallBack wrap(final ReqCallBack<T> callBack) {
        return new HttpUtil.HttpCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.onReqFailed(e == null ? "request failed" : String.valueOf(e.getMessage()));
            }

            @Override
            public void onSuccess(Response response, String result) {
                callBack.onReqSuccess((T) result);
            }
        };
    }
}
