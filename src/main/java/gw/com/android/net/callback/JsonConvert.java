/*
 * Turns an OkHttp response into the object a callback expects, picking a parse path from the
 * target type. Plain classes are read directly, with String, JSONObject and JSONArray built from
 * the raw text and other classes passed to Convert.fromJson. Parameterized types are treated as a
 * code/message/result envelope: a nonzero code, or for most BaseResponse targets an empty or
 * "null" result, becomes a MyException via throwError, while BaseResponse wrappers around
 * JSONObject, DataItemResult and DataItemDetail are filled by hand from the parsed JSON. The
 * response is closed once its body has been read.
 */
package gw.com.android.net.callback;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import gw.com.android.net.MyException;
import gw.com.android.net.beans.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }
    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }


    /**
     * 解析网络返回的 response 对象,生成onSuccess回调中需要的数据对象
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        T t;

        if (type == null) { // 未指定类型时取子类声明的泛型参数
            // A Class from the constructor goes straight to parseClass, so its body is never
            // checked for an envelope code.
            if (clazz != null) {
                return parseClass(response, clazz);
            } else {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        // For example BaseResponse<Foo> is a ParameterizedType and gets the envelope checks,
        // Foo.class goes to parseClass, and other Type forms such as generic arrays go to
        // parseType.
        if (type instanceof ParameterizedType) {
            t = parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            t = (T) parseClass(response, (Class<?>) type);
        } else {
            t = (T) parseType(response, type);
        }
        return t;
    }

    /**
     * Returns null when rawType or the body is null. The body can be consumed only once, so each
     * branch reads it exactly one way: as a string or through jsonReader. The response is closed
     * even when parsing throws.
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            JsonReader jsonReader = new JsonReader(body.charStream());
            // String, JSONObject and JSONArray need the whole text, so they read body.string();
            // other classes are read from jsonReader through Convert.fromJson.
            if (rawType == String.class) {
                t = (T) body.string();
            } else if (rawType == JSONObject.class) {
                t = (T) new JSONObject(body.string());
            } else if (rawType == JSONArray.class) {
                t = (T) new JSONArray(body.string());
            } else {
                t = Convert.fromJson(jsonReader, rawType);
            }
        } finally {
            response.close();
        }
        return t;
    }

    /**
     * Handles Type forms that are neither a Class nor a ParameterizedType by deserializing the
     * full body text with Convert.fromJson; returns null when type or the body is null.
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;

        t = Convert.fromJson(body.string(), type);
        response.close();
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The body is read once into responseBody, which serves both the JSONObject used for the
        // checks and every Convert.fromJson call below.
        String responseBody = body.string();
        Type rawType = type.getRawType();
        // Only the first type argument is used; for BaseResponse<X> it is X.
        Type typeArgument = type.getActualTypeArguments()[0];

        JSONObject resultObj = new JSONObject(responseBody);
        response.close();

        // getInt throws JSONException when code is missing or not numeric, so such a body fails
        // before any type dispatch.
        int code = resultObj.getInt("code");
        // code为0表示成功，否则抛出错误
        if (code != 0) {
            return throwError(resultObj);
        }else {
            if (rawType != BaseResponse.class) {
                // Parameterized types other than BaseResponse, such as List<Foo>, are parsed from
                // the full text with no result check.
                return Convert.fromJson(responseBody, type);
            } else {
                // Void and String arguments are parsed with the raw BaseResponse class, so result
                // is read without its type argument.
                if (typeArgument == Void.class) {
                    return (T) Convert.fromJson(responseBody, BaseResponse.class);
                } else if (typeArgument == String.class) {
                    return (T) Convert.fromJson(responseBody, BaseResponse.class);
                } else if (typeArgument == JSONObject.class) {
                    return parseJSONObject(type, responseBody, resultObj);
                } else if (typeArgument == DataItemResult.class) {
                    return parseDataItemResult(type, responseBody, resultObj);
                } else if (typeArgument == DataItemDetail.class) {
                    return parseDataItemDetail(type, responseBody, resultObj);
                } else {
                    // For any other argument a present result must be non-empty and not the text
                    // null; e.g. {"code":0,"message":"ok","result":null} makes getString return
                    // "null" and ends in throwError although code is 0. A missing result key skips
                    // this check.
                    if (resultObj.has("result")) {
                        String resultStr = resultObj.getString("result");
                        if (!TextUtils.isEmpty(resultStr) && !"null".equals(resultStr)) {
                            return (T) Convert.fromJson(responseBody, type);
                        } else {
                            return throwError(resultObj);
                        }
                    } else {
                        return (T) Convert.fromJson(responseBody, type);
                    }
                }
            }
        }
    }


    /**
     * 解析{@link BaseResponse}中{@link JSONObject}类型数据
     */
    private T parseJSONObject(ParameterizedType type, String responseBody, JSONObject resultObj) throws JSONException {
        if (resultObj.has("result")) {
            String resultStr = resultObj.getString("result");
            if (!TextUtils.isEmpty(resultStr) && !"null".equals(resultStr)) {
                JSONObject resultJson = resultObj.getJSONObject("result");
                BaseResponse<JSONObject> baseResponse = new BaseResponse<>();
                // code is always 0 here since nonzero codes were rejected earlier; getString
                // throws if message is missing.
                baseResponse.code = resultObj.getInt("code");
                baseResponse.message = resultObj.getString("message");
                if (resultJson != null) {
                    baseResponse.result = resultJson;
                }
                return (T) baseResponse;
            } else {
                return throwError(resultObj);
            }
        } else {
            return (T) Convert.fromJson(responseBody, type);
        }
    }

    /**
     * 解析{@link BaseResponse}中{@link DataItemResult}类型数据
     */
    private T parseDataItemResult(ParameterizedType type, String responseBody, JSONObject resultObj) throws JSONException {
        if (resultObj.has("result")) {
            String resultStr = resultObj.getString("result");
            if (!TextUtils.isEmpty(resultStr) && !"null".equals(resultStr)) {
                // optJSONArray gives null when result is not an array, such as an object; the
                // response then carries code and message with result left unset.
                JSONArray resultArray = resultObj.optJSONArray("result");
                BaseResponse<DataItemResult> baseResponse = new BaseResponse<>();
                baseResponse.code = resultObj.getInt("code");
                baseResponse.message = resultObj.getString("message");
                if (resultArray != null) {
                    DataItemResult dataItemResult = new DataItemResult();
                    JsonUtil.toDataItemResult(dataItemResult, resultArray);
                    baseResponse.result = dataItemResult;
                }
                return (T) baseResponse;
            } else {
                return throwError(resultObj);
            }
        } else {
            return (T) Convert.fromJson(responseBody, type);
        }
    }

    /**
     * 解析{@link BaseResponse}中{@link DataItemDetail}类型数据
     */
    private T parseDataItemDetail(ParameterizedType type, String responseBody, JSONObject resultObj) throws JSONException {
        if (resultObj.has("result")) {
            String resultStr = resultObj.getString("result");
            if (!TextUtils.isEmpty(resultStr) && !"null".equals(resultStr)) {
                // getJSONObject throws JSONException when result is not an object, such as an
                // array, unlike the optJSONArray lookup in parseDataItemResult.
                JSONObject resultJson = resultObj.getJSONObject("result");
                BaseResponse<DataItemDetail> baseResponse = new BaseResponse<>();
                baseResponse.code = resultObj.getInt("code");
                baseResponse.message = resultObj.getString("message");
                if (resultJson != null) {
                    DataItemDetail detail = new DataItemDetail();
                    JsonUtil.toDataItemDetail(detail, resultJson);
                    baseResponse.result = detail;
                }
                return (T) baseResponse;
            } else {
                return throwError(resultObj);
            }
        } else {
            return (T) Convert.fromJson(responseBody, type);
        }
    }


    /**
     * 以返回的code和message抛出{@link MyException}
     */
    private T throwError(JSONObject resultObj) throws JSONException {
        // Always throws, so the T return type only lets callers write return throwError(...). Code
        // 5 with message bad gives the text {"code":5,"message":"bad"}; getInt or getString throws
        // JSONException first if a key is missing.
        String errorMsg = "{\"code\":" + resultObj.getInt("code") + "," +
                "\"message\":\"" + resultObj.getString("message") +
                "\"}";
        throw new MyException(errorMsg);
    }
}
