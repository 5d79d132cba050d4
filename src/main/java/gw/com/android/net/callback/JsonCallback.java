/*
 * OkGo callback base that, when an apiKey is set, adds it as a URL parameter plus lang and sign
 * headers before sending, then hands the response to JsonConvert and logs some failure kinds on
 * error. The target type comes from a Type given to the constructor, else a Class, else the type
 * argument of the subclass's generic superclass, which is cached in type after the first
 * conversion.
 */
package gw.com.android.net.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import gw.com.android.app.GTConfig;
import gw.com.android.net.MyException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import www.com.library.util.EncryptionUtils;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Each constructor sets at most one of clazz, type and apiKey; the no-argument and apiKey
     * constructors leave both clazz and type null, so such callbacks need a subclass that fixes T
     * for convertResponse to find it.
     */
    private Class<T> clazz;
    private Type type;
    /**
     * An empty key skips everything in onStart, so the request gets no apiKey parameter and no
     * lang or sign header.
     */
    private  String apiKey = "";


    public JsonCallback() {
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }
    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (!TextUtils.isEmpty(apiKey)) {
            HttpParams params = new HttpParams();
            params.put("apiKey", apiKey);
            request.params(params);
            HttpHeaders headers = new HttpHeaders();
            headers.put("lang", GTConfig.instance().getLanguage());
            // 以URL参数（每个键取第一个值）生成签名头
            LinkedHashMap<String, List<String>> stringListHashMap = request.getParams().urlParamsMap;
            // LinkedHashMap keeps urlParamsMap's order for formatUrlMap. apiKey was added above,
            // so it is signed too; a key with values ["1","2"] maps to "1", and one with a null or
            // empty list maps to "".
            HashMap<String, String> hashMap = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : stringListHashMap.entrySet()) {
                List<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    hashMap.put(entry.getKey(), value.get(0));
                } else {
                    hashMap.put(entry.getKey(), "");
                }
            }
            headers.put("sign", EncryptionUtils.formatUrlMap(hashMap, false, false));
            request.headers(headers);
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T t;
        if (type == null) {
            if (clazz == null){
                // Reached only when neither a Type nor a Class was given; storing the type
                // argument in type sends later calls through the top branch.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                t = new JsonConvert<T>(type).convertResponse(response);
            }else {
                t = new JsonConvert<T>(clazz).convertResponse(response);
            }
        }else {
            t = new JsonConvert<T>(type).convertResponse(response);
        }
        return t;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // These checks only write debug logs after super.onError; they change neither the response
        // nor the callback flow.
        if (response.code() == 404) {
            LogUtils.d("JsonCallback","404 当前链接不存在");
        }
        response.getException();
        if(response.getException() instanceof SocketTimeoutException){
            LogUtils.d("JsonCallback","请求超时");
        }else if(response.getException() instanceof SocketException){
            LogUtils.d("JsonCallback","服务器异常");
        }else if(response.getException() instanceof MyException && ((MyException) response.getException()).getErrorBean().code == 401){
            LogUtils.d("JsonCallback","参数有误");
        }
    }
}
