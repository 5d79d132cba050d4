/*
 * Wraps one shared OkHttpClient to send GET, POST (form or JSON) and multipart single-file upload
 * requests. Each kind comes in a blocking form that returns the body text and a queued form that
 * reports through HttpCallBack. Every public overload fills in nulls and calls one full-argument
 * method, which builds the request with getCall, postCall or postFileCall and then executes or
 * enqueues it. Queued results are read on OkHttp's worker thread and then posted through a Handler
 * on the main looper, so callbacks run on the UI thread. getInstance creates the single instance
 * that every request goes through.
 */
package www.com.library.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import www.com.library.app.Logger;

public class HttpUtil {
    
    private static final String TAG = "HttpUtil";
    
    /**
     * Declared for form-encoded bodies but not read anywhere in this class; postCall gets the form
     * content type from FormBody itself.
     */
    public static final MediaType CONTENT_TYPE_DEFAULT = MediaType.parse("application/x-www-form-urlencoded");
    public static final MediaType CONTENT_TYPE_JSON    = MediaType.parse("application/json; charset=utf-8");
    
    /**
     * volatile so a thread that sees a non-null instance in getInstance's unlocked check also sees
     * its fully built client and handler.
     */
    private static volatile HttpUtil mInstance = null;
    
    /**
     * Timeouts in seconds. Field initializers run before the constructor body, so the client is
     * built with 15 s each. Changing these fields later has no effect because the client is built
     * only once.
     */
    private int TIMEOUT_CONN = 15;
    private int TIMEOUT_WRITE = 15;
    private int TIMEOUT_READ = 15;
    
    private OkHttpClient mOkHttpClient = null;
    /**
     * Bound to the application's main looper, so every runnable posted by sendSuccessCallback and
     * sendFailedCallback runs on the UI thread.
     */
    private Handler mOkHttpHandler;  // 全局处理子线程和M主线程通信
    
    /**
     * Private so that the only way to get an instance is through getInstance. Only the application
     * context's looper is kept, not the passed context itself.
     */
    private HttpUtil(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        
        builder.connectTimeout(TIMEOUT_CONN, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_READ, TimeUnit.SECONDS);
        
        mOkHttpClient = builder.build();
        // 初始化Handler
        mOkHttpHandler = new Handler(context.getApplicationContext().getMainLooper());
    }
    
    /**
     * Double-checked locking: the unlocked check avoids synchronizing on every call, and the
     * second check inside the lock stops two threads from both building a client. The context is
     * used only on the first call; contexts passed later are ignored.
     */
    public static HttpUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtil(context);
                }
            }
        }
        return mInstance;
    }

    
    /**************************************** GET **********************************************/
    // 同步get
    public String get(String url) {
    	// Sends a plain GET with no extra headers and no query string.
    	return get(url, null, null);
    }
    public String get(String url, Map<String, String> keyValueParams) {
    	return get(url, null, keyValueParams);
    }
    /**
     * Blocks the calling thread until the whole body has arrived or a timeout or I/O error occurs.
     * It returns null on an IOException and does not check the status code, so a 404 page's body
     * comes back like a success. The body is read fully into a String.
     */
    public String get(String url, Map<String, String> headers, Map<String, String> keyValueParams) {
    	Logger.d(TAG, "进入get同步传输方法！");
    	
        String result = null;
        
        Call call = getCall(url, headers, keyValueParams);
        
        try {
        	Response response = call.execute();
        	if(response != null) {
        		// networkResponse() describes the response as it came over the wire, before
        		// OkHttp's own processing.
        		Logger.i(TAG, "networkResponse---"+response.networkResponse().toString());
				result = response.body().string();
        	}
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "get() response result："+result);
        
        return result;
    }
    
    // 异步get
    public void getAsyn(String url, HttpCallBack callBack) {
    	// Queued GET with no headers or parameters; callBack must be non-null or its delivery
    	// throws on the main thread.
    	getAsyn(url, null, callBack);
    }
    public void getAsyn(String url, Map<String, String> keyValueParams, HttpCallBack callBack) {
    	getAsyn(url, null, keyValueParams, callBack);
    }
    /**
     * Returns at once. The outcome reaches callBack later on the main thread, exactly once through
     * onSuccess or onError.
     */
    public void getAsyn(String url, Map<String, String> headers, Map<String, String> keyValueParams, final HttpCallBack callBack) {
    	 Logger.d(TAG, "进入get异步传输方法！");
        
        Call call = getCall(url, headers, keyValueParams);
        
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            	Logger.e(TAG, e.getMessage());
                sendFailedCallback(call.request(), e, callBack);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers status codes 200 to 299. Any other status goes to the else
                // branch.
                if (response.isSuccessful()) {
                    Logger.e(TAG, "response sendSuccessCallback----->");
                    try {
                        // The body is read here on the worker thread, so only the finished String
                        // is passed to the main thread.
                        String result = response.body().string();
                        Logger.e(TAG, "response ----->" + result);
                        sendSuccessCallback(response, result, callBack);
                    } catch (IOException e) {
						sendFailedCallback(call.request(), e, callBack);
					}
                } else {
                    Logger.e(TAG, "response Exception ----->" + response.code());
                    // The body is closed without being read, so the connection is released.
                    // onError then gets a null exception, which lets callers tell a server status
                    // error from a transport failure.
                    response.body().close();
                    sendFailedCallback(call.request(), null, callBack);
                }
            }
        });
    }
    
    private Call getCall(String url, Map<String, String> headers, Map<String, String> keyValueParams) {
    	String params = encodeParameters(keyValueParams, "utf-8");
		if (!TextUtils.isEmpty(params)) {
			url += "?" + params;
		}
        Logger.d(TAG, "start:" + url);
        
        Request.Builder builder = new Request.Builder().url(url);
        
        if(headers != null) {
        	Logger.d(TAG, "get into add header!");
    		// builder.headers replaces every header on the request builder with exactly this map.
    		Headers mHeaders = Headers.of(headers);
    		builder.headers(mHeaders);
    	}
        
        Request request = builder.build();
        
        return mOkHttpClient.newCall(request);
    }
    
    
    /**************************************** POST **********************************************/
    // 同步 post
    public String post(String url, String jsonBody) {
    	// The body is sent as JSON with the utf-8 JSON content type.
    	return post(url, null, null, jsonBody);
    }
    public String post(String url, Map<String, String> keyValueParams) {
    	// The body is sent as a form built from keyValueParams.
    	return post(url, null, keyValueParams, null);
    }
    public String post(String url, Map<String, String> headers, String jsonBody) {
    	return post(url, headers, null, jsonBody);
    }
    public String post(String url, Map<String, String> headers, Map<String, String> keyValueParams) {
    	return post(url, headers, keyValueParams, null);
    }
    /**
     * Same blocking behaviour as get: returns the body text whatever the status code, or null
     * after an IOException.
     */
    public String post(String url, Map<String, String> headers, Map<String, String> keyValueParams, String jsonBody) {
    	Logger.d(TAG, "进入post同步传输方法！");
    	
        String result = null;
        
        Call call = postCall(url, headers, keyValueParams, jsonBody);
        
        try {
        	Response response = call.execute();
        	if(response != null) {
        		Logger.i(TAG, "networkResponse---"+response.networkResponse().toString());
				result = response.body().string();
        	}
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "post() response result："+result);
        
        return result;
    }

    // 异步 post
    public void postAsyn(String url, String jsonBody, HttpCallBack listener) {
    	// Queued POST with a JSON body.
    	postAsyn(url, null, null, jsonBody, listener);
    }
    public void postAsyn(String url, Map<String, String> keyValueParams, HttpCallBack listener) {
    	postAsyn(url, null, keyValueParams, null, listener);
    }
    public void postAsyn(String url, Map<String, String> headers, String jsonBody, HttpCallBack listener) {
    	postAsyn(url, headers, null, jsonBody, listener);
    }
    public void postAsyn(String url, Map<String, String> headers, Map<String, String> keyValueParams, HttpCallBack listener) {
    	postAsyn(url, headers, keyValueParams, null, listener);
    }
    /**
     * The queued POST handles its response the same way as getAsyn: main-thread delivery, and a
     * null exception on a non-2xx status.
     */
    public void postAsyn(String url, Map<String, String> headers, Map<String, String> keyValueParams, String jsonBody, final HttpCallBack callBack) {
        Logger.d(TAG, "进入post异步传输方法！");
        
        Call call = postCall(url, headers, keyValueParams, jsonBody);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            	Logger.e(TAG, e.getMessage());
                sendFailedCallback(call.request(), e, callBack);
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                	Logger.e(TAG, "response sendSuccessCallback----->");
                    try {
                        String result = response.body().string();
                        Logger.e(TAG, "response ----->" + result);
                        sendSuccessCallback(response, result, callBack);
                    } catch (IOException e) {
                        sendFailedCallback(call.request(), e, callBack);
                    }
                } else {
                	Logger.e(TAG, "response Exception----->" + response.code());
                    response.body().close();
                    sendFailedCallback(call.request(), null, callBack);
                }
            }
        });
    }
    
    /**
     * When both are given, the JSON body is chosen: the form body is built first and then
     * replaced. Nothing is added to the url, unlike getCall.
     */
    private Call postCall(String url, Map<String, String> headers, Map<String, String> keyValueParams, String jsonBody) {
        RequestBody body = null;
        // A null or empty map leaves body null at this point.
        if (keyValueParams != null && keyValueParams.size() > 0) {
        	FormBody.Builder bodyBuilder = new FormBody.Builder();
            for(Map.Entry<String, String> entry : keyValueParams.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
            body = bodyBuilder.build();
        }
        
        if(jsonBody != null) {
        	body = RequestBody.create(CONTENT_TYPE_JSON, jsonBody);
        }
        
        Logger.d(TAG, "start:" + url);
        
        Request.Builder builder = new Request.Builder().url(url).post(body);
        
        if(headers != null) {
        	Logger.d(TAG, "post into add header!");
    		Headers mHeaders = Headers.of(headers);
    		builder.headers(mHeaders);
    	}
        
        Request request = builder.build();
        
        return mOkHttpClient.newCall(request);
    }

    
    /**************************************** POST File请求（上传单个文件POST） **********************************************/
	// 同步postFile
	public String postFile(String url, File file, String fileKey) {
		// Uploads only the file, with no extra form fields or headers.
		return postFile(url, null, null, file, fileKey);
	}
	public String postFile(String url, Map<String, String> params, File file, String fileKey) {
		return postFile(url, null, params, file, fileKey);
	}
	/**
	 * Blocking upload. It returns the response body text, or null after an IOException.
	 */
	public String postFile(String url, Map<String, String> headers, Map<String, String> params, File file, String fileKey) {
		Logger.d(TAG, "进入postFile同步传输方法！");

		String result = null;

		Call call = postFileCall(url, headers, params, file, fileKey);

		try {
			Response response = call.execute();
			if(response != null) {
				Logger.i(TAG, "networkResponse---"+response.networkResponse().toString());
				result = response.body().string();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.i(TAG, "postFile() response result："+result);

		return result;
	}
    
    // 异步postFile
	public void postFileAsyn(String url, File file, String fileKey, final HttpCallBack callBack) {
		// Queued upload with no extra fields or headers.
		postFileAsyn(url, null, null, file, fileKey, callBack);
	}
	public void postFileAsyn(String url, Map<String, String> params, File file, String fileKey, final HttpCallBack callBack) {
		postFileAsyn(url, null, params, file, fileKey, callBack);
	}
	/**
	 * The upload is handled the same way as the other queued calls: main-thread delivery through
	 * callBack, and a null exception on a non-2xx status.
	 */
	public void postFileAsyn(String url, Map<String, String> headers, Map<String, String> params, File file, String fileKey, final HttpCallBack callBack) {
		Logger.d(TAG, "进入postFileAsyn异步传输方法！");

		Call call = postFileCall(url, headers, params, file, fileKey);

		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Logger.e(TAG, e.getMessage());
				sendFailedCallback(call.request(), e, callBack);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					Logger.e(TAG, "response sendSuccessCallback----->");
					try {
						String result = response.body().string();
						Logger.e(TAG, "response ----->" + result);
						sendSuccessCallback(response, result, callBack);
					} catch (IOException e) {
						sendFailedCallback(call.request(), e, callBack);
					}
				} else {
					Logger.e(TAG, "response Exception----->" + response.code());
					response.body().close();
					sendFailedCallback(call.request(), null, callBack);
				}
			}
		});
	}
    
    /**
     * Builds a multipart/form-data body. The file part, when present, comes first, and each
     * parameter follows as a text part.
     */
    private Call postFileCall(String url, Map<String, String> headers, Map<String, String> params, File file, String fileKey) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            multipartBuilder.addFormDataPart(fileKey, file.getName(), body);
        }
        
        if(params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                Logger.i("params = "+ entry.getKey() + entry.getValue());
                // String.valueOf turns a null key or value into the text "null" rather than
                // failing.
                multipartBuilder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Logger.d(TAG, "start:" + url);
        
        Request.Builder requestBuilder = new Request.Builder().url(url).post(multipartBuilder.build());
        
        if(headers != null) {
        	Logger.d(TAG, "postFileCall into add header!");
    		Headers mHeaders = Headers.of(headers);
    		requestBuilder.headers(mHeaders);
    	}
        
        return mOkHttpClient.newCall(requestBuilder.build());
    }

    
    /**************************************** 其他方法 **********************************************/
    private void sendSuccessCallback(final Response response, final String result, final HttpCallBack callBack) {
    	// Called on OkHttp's worker thread. Only the posted runnable runs on the main thread.
    	Logger.i(TAG, "networkResponse---"+response.networkResponse().toString());
        mOkHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(response, result);
                }else {
    				// A null callback makes this throw on the main thread, not in the code that
    				// started the request.
    				throw new IllegalArgumentException("HttpUtil onSuccess: callBack is null!!!!");
    			}
            }
        });
    }
    
    private void sendFailedCallback(final Request request, final Exception e, final HttpCallBack callBack) {
        // e is null when the server answered with a non-success status, and holds the IOException
        // when the call itself failed.
        mOkHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(request, e);
                }else {
					throw new IllegalArgumentException("HttpUtil onError: callBack is null!!!!");
				}
            }
        });
    }
    
    /**
     * URL-encodes each key and value and joins them as key=value pairs with '&', in the map's
     * iteration order. For example, {a: "x y", b: null} gives "a=x+y&b=&", and removing the last
     * character gives "a=x+y&b=". A null or empty map returns null. An unknown charset name is
     * rethrown as an unchecked exception.
     */
    private String encodeParameters(Map<String, String> params, String paramsEncoding) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		try {
			StringBuilder encodedParams = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				String value = entry.getValue();
				if(value != null) {
					encodedParams.append(URLEncoder.encode(value, paramsEncoding));
				}else{
					encodedParams.append("");
				}
				encodedParams.append('&');
			}
			String result = encodedParams.toString();
			if(!TextUtils.isEmpty(result)) {
				// Removes the '&' appended after the last pair. The loop has run at least once
				// here, so the string always ends with '&'.
				result = result.substring(0, result.length() - 1);
			}
			return result;
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}
    
    // HttpCallBack
    public interface HttpCallBack<T> {
        /**
         * request is the request that failed. e is null for a non-2xx status.
         */
        void onError(Request request, Exception e);
        /**
         * The response body has already been read, so the text is passed separately in result and
         * the body must not be read again.
         */
        void onSuccess(Response response, String result);
    }

}
