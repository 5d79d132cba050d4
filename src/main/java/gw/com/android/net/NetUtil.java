package gw.com.android.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.ActivityListRequest;
import gw.com.android.net.beans.ActivityTaskRewardRequest;
import gw.com.android.net.beans.BaseRequest;
import gw.com.android.net.beans.CalendarRequest;
import gw.com.android.net.beans.CollectDeviceInfoRequest;
import gw.com.android.net.beans.FlashNewsRequest;
import gw.com.android.net.beans.HomeTopicRequest;
import gw.com.android.net.beans.HomeTopicVoteRequest;
import gw.com.android.net.beans.IdCardStatusRequest;
import gw.com.android.net.beans.MessageSubRequest;
import gw.com.android.net.beans.NewsRequest;
import gw.com.android.net.beans.PriceWaringCreateRequest;
import gw.com.android.net.beans.PriceWaringRequest;
import gw.com.android.net.beans.TaskActivityRequest;
import gw.com.android.net.beans.TaskBounsRequest;
import gw.com.android.net.beans.TaskBounsRewardRequest;
import gw.com.android.net.beans.TaskListRequest;
import gw.com.android.net.beans.TokenRequest;
import gw.com.android.utils.DateUtil;
import gw.com.android.utils.ENV;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.AESCrypto;
import www.com.library.util.EncryptionUtils;
import www.com.library.util.JsonUtil;
import www.com.library.util.RequestManager;

/**
 * Holds no per-instance state beyond a constant tag, so any instance behaves the same; everything
 * shared lives in the GTConfig, ConfigUtil, DataManager and RequestManager singletons. A caller
 * may pass a null ReqCallBack to any method that takes one, because every wrapper checks for null
 * before forwarding.
 */
public class NetUtil {
    private final static String TAG = "NetUtil";

    //============================
    //    Name           : collectDeviceInfo
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 采集手机信息；比如uuid和安装的第一个页面type
    //==============================
    public void collectDeviceInfo(Context context, int type) {
        // The URL is looked up on every call rather than stored, so a change to ConfigUtil's URL
        // table is picked up by the next request.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.COLLECT_DEVICE_INFO_URL);
        // The device identifier read here is sent to the server as the android_id parameter and is
        // used for nothing else.
        String uuid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // "UNKNOWN" stays as the value for any network type the switch below does not list, for
        // example when there is no connection at all.
        String networkTypeStr = "UNKNOWN";
        switch (networkType) {
            case NETWORK_2G:
                networkTypeStr = "2G";
                break;
            case NETWORK_3G:
                networkTypeStr = "3G";
                break;
            case NETWORK_4G:
                networkTypeStr = "4G";
                break;
            case NETWORK_WIFI:
                networkTypeStr = "WIFI";
                break;
        }

        // The channel parameter is the fixed literal "tt", while utm_campaign comes from
        // ENV.getChannelConfig(), so only the campaign varies between builds.
        CollectDeviceInfoRequest request = new CollectDeviceInfoRequest();
        request.setType(type);
        request.setAndroid_id(uuid);
        request.setOs_version(Build.VERSION.RELEASE);
        request.setNetwork_type(networkTypeStr);
        request.setPkg(context.getPackageName());
        request.setChannel("tt");
        request.setUtm_campaign(ENV.getChannelConfig());

        // Fire and forget: there is no caller callback, and both outcomes are only logged, so the
        // caller never learns whether the upload reached the server.
        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("collectDeviceInfo onReqSuccess == " + result.toString());
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("collectDeviceInfo onReqFailed == " + errorMsg);
            }
        });
    }

    //===========================================================================
    //    Name           : getIdCardStatus
    //    Input Paramter : token
    //    Output Paramter: ReqCallBack
    //    function       : 获取开户状态
    //============================================================================
    public void getIdCardStatus(final Activity context, String token, final ReqCallBack callBack) {
        // Gives the caller the account's ID-card status string from the server, with failures
        // reduced to one generic message.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_ID_CARD_STATUS_TAG);
        // The customer number comes from the logged-in account's "Name" entry first, and falls
        // back to GTConfig.mCurName when that entry is empty or null. For example, an account with
        // Name "" sends mCurName instead.
        String customerNumber = DataManager.instance().mAccount.getString("Name");
        if (TextUtils.isEmpty(customerNumber)) {
            customerNumber = GTConfig.instance().mCurName;
        }

        IdCardStatusRequest request = new IdCardStatusRequest();
        request.setToken(token);
        request.setCustomerNumber(customerNumber);
        // The locale is taken from the lang_type string resource, so it follows the resource set
        // the app resolved and not GTConfig.getLanguage().
        request.setLocale(AppMain.getAppString(R.string.lang_type));

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getIdCardStatus onReqSuccess == " + result.toString());
                // The error text is looked up once here, so every failure branch in this handler
                // reports the same configured message, not the server's own text.
                String serverErrorMsg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                // A body that is not JSON, such as an HTML error page from a proxy, fails here
                // before any parsing is tried.
                if (!JsonUtil.isJsonData(result.toString())) {
                    if (callBack != null) {
                        callBack.onReqFailed(serverErrorMsg);
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getInt throws a JSONException when "code" is missing or not numeric, which
                    // lands in the JSONException branch below and is reported as the generic
                    // failure. A numeric string such as "200" is coerced by org.json and passes.
                    int codeId = jsonObject.getInt("code");
                    // Both conditions are needed. For example, {"code":200} without a "data" key
                    // is treated as a failure, and so is {"code":500,"data":{}}.
                    if (codeId == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The status is read from the nested path data.idCardStatus.status. If
                        // either level is absent, a JSONException is thrown and turned into the
                        // generic failure. The callback receives a plain String, not JSON.
                        String idCardStatus = data.getJSONObject("idCardStatus").getString("status");

                        if (callBack != null) {
                            callBack.onReqSuccess(idCardStatus);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onReqFailed(serverErrorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onReqFailed(serverErrorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // The transport error text is only logged; the caller always gets the configured
                // SERVER_ERROR_1012 message instead.
                Logger.e("getIdCardStatus onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }


    //===========================================================================
    //    Name           : getTokenFromUserCenter
    //    Input Paramter :
    //    Output Paramter: ReqCallBack
    //    function       : 获取用户中心Token
    //============================================================================
    public void getTokenFromUserCenter(final Activity context, final ReqCallBack callBack) {
        // Obtains a user-center token by POSTing the customer number and the stored password, and
        // hands the token string to the callback.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_TOKEN_URL_TAG);
        // This uses the same customer-number fallback as getIdCardStatus: the account's "Name"
        // entry first, then GTConfig.mCurName.
        String customerNumber = DataManager.instance().mAccount.getString("Name");
        if (TextUtils.isEmpty(customerNumber)) {
            customerNumber = GTConfig.instance().mCurName;
        }

        TokenRequest request = new TokenRequest();
        request.setCustomerNumber(customerNumber);
        // The password is read from GTConfig at call time and goes into the POST body built by
        // requestPostByAsyn, not into a query string.
        request.setPassword(GTConfig.instance().mUserPwd);

        RequestManager.getInstance(context).requestPostByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                // The response carries the token, so it is not written to the log
                Logger.e("getTokenFromUserCenter onReqSuccess");
                String serverErrorMsg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                if (!JsonUtil.isJsonData(result.toString())) {
                    if (callBack != null) {
                        callBack.onReqFailed(serverErrorMsg);
                    }
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int codeId = jsonObject.getInt("code");
                    // Success needs code 200 and a "data" object. The token is read from
                    // data.token, and a missing token key throws and becomes the generic failure.
                    if (codeId == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        if (callBack != null) {
                            callBack.onReqSuccess(token);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onReqFailed(serverErrorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onReqFailed(serverErrorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // As with the other wrappers, the transport error is logged and then replaced with the
            // configured generic message.
            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getTokenFromUserCenter onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getNewsList
    //    Input Paramter : ctime
    //    Output Paramter: ReqCallBack
    //    function       : 获取新闻列表
    //============================================================================
    public void getNewsList(final Activity context, final long ctime, final ReqCallBack callBack) {
        // ctime is the paging cursor, and 0 is the only value for which the reply is written to
        // the news cache or for which the cache is read back when the network fails.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_ARTICLE_ALL_LIST_TWO);
        NewsRequest request = new NewsRequest();
        request.setCtime(ctime);
        request.setLang(GTConfig.instance().getLanguage());

        // The product-info API key and the current language are both passed to the header-carrying
        // GET, which the news endpoint expects alongside the query parameters.
        String apiKey = ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_PRODUCT_INFO);
        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost,
                request.getParamegers(), GTConfig.instance().getLanguage(), apiKey, new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        Logger.e("getNewsList onReqSuccess == " + result.toString());
                        // dealDataNewList accepts only code 0 with a "data" array, and copies each
                        // item's articleId into an "id" field before the list reaches the caller.
                        DataItemResult dataItemResult = dealDataNewList(result.toString());
                        if (callBack != null) {
                            // An empty message means the parse succeeded. Any text in it, whether
                            // from the server's "msg" or the generic error, is sent to
                            // onReqFailed.
                            if (dataItemResult.message.length() > 0) {
                                callBack.onReqFailed(dataItemResult.message);
                            } else {
                                callBack.onReqSuccess(dataItemResult);

                                // The raw response text is cached, not the parsed result, and is
                                // stored only after the callback has received the data. Because
                                // this sits inside the null-callback check, a call with a null
                                // callback never refreshes the cache.
                                if (ctime == 0) {
                                    // 保存缓存
                                    GTConfig.instance().setStringValue(getNewsCacheKey(), result.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Fallback order on a network failure: for ctime 0, a stored reply that
                        // re-parses to a non-empty list is delivered as success. Any other case
                        // gets the generic error. For example, a cached reply holding 3 articles
                        // yields onReqSuccess with those 3 articles even when offline, while a
                        // later page (ctime > 0) always fails.
                        Logger.e("getNewsList onReqFailed == " + errorMsg);
                        if (callBack != null) {
                            // 获取缓存
                            if (ctime == 0) {
                                String cacheValue = GTConfig.instance().getStringValue(getNewsCacheKey());
                                if (!TextUtils.isEmpty(cacheValue)) {
                                    DataItemResult cacheResult = dealDataNewList(cacheValue);

                                    // A cached reply that re-parses into an error message or into
                                    // an empty list counts as no cache. That keeps a stale error
                                    // body from being shown as an empty success.
                                    if (cacheResult != null && cacheResult.getDataList() != null && cacheResult.getDataList().size() != 0) {
                                        callBack.onReqSuccess(cacheResult);
                                    } else {
                                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                                    }
                                } else {
                                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                                }
                            } else {
                                callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                            }
                        }
                    }
                });
    }

    //===========================================================================
    //    Name           : getFlashNewsList
    //    Input Paramter : ctime
    //    Output Paramter: ReqCallBack
    //    function       : 获取快讯列表
    //============================================================================
    public void getFlashNewsList(final Activity context, final long ctime, final ReqCallBack callBack) {
        // Unlike most endpoints, this URL is built from the NEWS_URL_TAG host plus a fixed
        // "/news/flashlist" path, so only the host is configurable.
        String serverHost = ConfigUtil.instance().getHttpUrlIp(ConfigType.NEWS_URL_TAG) + "/news/flashlist";

        FlashNewsRequest request = new FlashNewsRequest();
        request.setCtime(ctime);

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getFlashNewsList onReqSuccess == " + result.toString());
                // Flash news uses the dealDataList rules: code 200 with the items under "ch_msg",
                // and server errors under "code_desc".
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getFlashNewsList onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getHomeDataCenter
    //    Input Paramter :
    //    Output Paramter: ReqCallBack
    //    function       : 获取首页数据中心
    //============================================================================
    public void getHomeDataCenter(final Activity context, final ReqCallBack callBack) {
        // The data-center call sends the empty parameter set of a plain BaseRequest and passes the
        // raw JSON text to the caller through basePostAsyn.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.DATA_CENTER_URL_TAG);
        BaseRequest request = new BaseRequest();

        basePostAsyn(context, serverHost, request.getParamegers(), callBack);
    }

    //===========================================================================
    //    Name           : getHomeTopic
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 获取首页话题数据
    //============================================================================
    public void getHomeTopic(final Activity context, final ReqCallBack callBack) {
        // The topic request sends the customer name and language. The reply is normalised by
        // parseGeneralJsonObject, so the caller receives a JSONObject.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_URL_TAG);
        HomeTopicRequest request = new HomeTopicRequest();
        request.setCustomerNo(GTConfig.instance().mCurName);
        request.setLanguage(GTConfig.instance().getLanguage());
        // The MD5 digest of the home-topic API key travels as a request parameter, while the plain
        // key is handed to requestGetHeadByAsyn together with the language.
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost, request.getParamegers(), GTConfig.instance().getLanguage(), ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getHomeTopic onReqSuccess == " + result.toString());
                parseGeneralJsonObject(result.toString(), callBack);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getHomeTopic onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getHomeTopicVote
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 话题投票接口
    //============================================================================
    public void getHomeTopicVote(final Activity context, String opType, String topicId, final ReqCallBack callBack) {
        // Voting reuses the home-topic key scheme and response rules. opType and topicId are
        // forwarded unchanged, and any check on their values is left to the server.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_VOTE_URL_TAG);
        HomeTopicVoteRequest request = new HomeTopicVoteRequest();
        request.setCustomerNo(GTConfig.instance().mCurName);
        request.setLanguage(GTConfig.instance().getLanguage());
        request.setOpType(opType);
        request.setTopicId(topicId);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost, request.getParamegers(), GTConfig.instance().getLanguage(), ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getHomeTopic onReqSuccess == " + result.toString());
                parseGeneralJsonObject(result.toString(), callBack);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getHomeTopic onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getActivityList
    //    Input Paramter : needReset: 是否重置length
    //          isValid : 是否获取有效的活动
    //          requestResultLength：请求结果数据的长度
    //    Output Paramter: ReqCallBack  返回整个json字符串
    //    function       : 获取活动列表
    //============================================================================
    public int getActivityList(final Context context, boolean needReset, boolean isValid, int requestResultLength,
                               final ReqCallBack callBack) {
        // The callback receives the whole JSON text unparsed. The return value is produced
        // synchronously, before the reply arrives.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.ACTIVITY_LIST_URL_TAG);
        ActivityListRequest request = new ActivityListRequest();
        // When no user is signed in, the account parameter is sent as an empty string rather than
        // being left out.
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }
        //是否是重置length,true 重置
        if(needReset){
            request.resetLength();
        }

        // Validity is sent as "2" when only valid activities are wanted and "1" otherwise. For
        // example, isValid=false sends "1".
        request.setValidity(isValid ? "2" : "1");
        request.setLength(requestResultLength);
        request.setAccount(customerNo);
        // This is a POST whose header flag is true, with the API key from
        // APP_API_KEY_SAVE_HIGHLIGHT_RECORD and an empty final argument.
        RequestManager.getInstance(context).requestPostHeaderByAsyn(serverHost, request.getParamegers(), true, ConfigUtil.instance()
                .getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD), "", new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getAdList onReqSuccess == " + result.toString());
                String data = result.toString();
                // Only the JSON-shape check is applied here. The caller must parse "code" and the
                // list itself, because a server-side error body that is valid JSON still arrives
                // through onReqSuccess.
                if (JsonUtil.isJsonData(data)) {
                    if (callBack != null) {
                        callBack.onReqSuccess(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getAdList onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
        // This returns as soon as the request is queued, and the value is whatever length the
        // request bean reports after the reset and set calls above.
        return request.getLength();

    }

    //===========================================================================
    //    Name           : getFinances
    //    Input Paramter : releaseTime
    //    Output Paramter: ReqCallBack
    //    function       : 获取财经日历
    //============================================================================
    public void getFinances(final Activity context, long releaseTime, final ReqCallBack callBack) {
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_FINANCES);
        CalendarRequest request = new CalendarRequest();
        request.setLang(GTConfig.instance().getLanguage());
        // The release time is passed through DateUtil.getDateZeroTime, whereas getHomeFinances
        // sends its time unchanged, so the two calendar calls can send different time values for
        // the same input.
        request.setTime(DateUtil.getDateZeroTime(releaseTime));

        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost, request.getParamegers(), GTConfig.instance().getLanguage(), ConfigUtil.instance()
                .getUrlApiKey(ConfigType.APP_API_KEY_PRODUCT_INFO), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getFinances onReqSuccess == " + result.toString());
                // dealNewDataList accepts code 0 with a "data" array and reports server errors
                // from "msg", without the id copy that the news parser adds.
                DataItemResult dataItemResult = dealNewDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        // The caller receives a List of CalendarDataParse.CalendarData rather than
                        // the DataItemResult, so success listeners of the two calendar methods
                        // must expect a list.
                        CalendarDataParse parse = new CalendarDataParse();
                        List<CalendarDataParse.CalendarData> ret = parse.parseNewData(dataItemResult);
                        callBack.onReqSuccess(ret);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getFinances onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getHomeFinances
    //    Input Paramter : releaseTime
    //    Output Paramter: ReqCallBack
    //    function       : 获取首页财经日历
    //============================================================================
    public void getHomeFinances(final Activity context, long releaseTime, final ReqCallBack callBack) {
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_HOME_FINANCES);
        CalendarRequest request = new CalendarRequest();
        request.setLang(GTConfig.instance().getLanguage());
        request.setTime(releaseTime);
        // The limit travels as the string "3", and that is the only difference besides the URL and
        // the unmodified time.
        request.setLimit("3");
        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost, request.getParamegers(), GTConfig.instance().getLanguage(), ConfigUtil.instance()
                .getUrlApiKey(ConfigType.APP_API_KEY_PRODUCT_INFO), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getFinances onReqSuccess == " + result.toString());
                DataItemResult dataItemResult = dealNewDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        CalendarDataParse parse = new CalendarDataParse();
                        List<CalendarDataParse.CalendarData> ret = parse.parseNewData(dataItemResult);
                        callBack.onReqSuccess(ret);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getFinances onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : checkNeedRecover
    //    Input Paramter :
    //    Output Paramter: ReqCallBack
    //    function       : 检查是否需要上传日志
    //============================================================================
    public void checkNeedRecover(final Context context, final ReqCallBack callBack) {
        // TaskListRequest is reused here only to carry the customer number, which is empty when no
        // user is signed in.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_UPLOAD_LOG_STATU_URL);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskListRequest request = new TaskListRequest();
        Logger.d("debug", "customerNo = " + customerNo);
        request.setCustomerNo(customerNo);

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getAdList onReqSuccess == " + result.toString());
                String data = result.toString();
                // The raw JSON text is forwarded, so deciding from its content whether logs must
                // be uploaded is up to the caller.
                if (JsonUtil.isJsonData(data)) {
                    if (callBack != null) {
                        callBack.onReqSuccess(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getAdList onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });

    }

    //===========================================================================
    //    Name           : uploadLogFile
    //    Input Paramter :
    //    Output Paramter: ReqCallBack
    //    function       : 上传日志文件文件
    //============================================================================
    public void uploadLogFile(final Context context, File logFile, final ReqCallBack callBack) {
        // This uploads the given file as a multipart POST under the form field "zipFile", together
        // with the customer number.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.UPLOAD_LOG_FILE_URL);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskListRequest request = new TaskListRequest();
        request.setCustomerNo(customerNo);
        // The file object is passed straight to RequestManager. Any read failure surfaces only as
        // the generic onReqFailed message, because the transport error text is replaced.
        RequestManager.getInstance(context).requestFilePostByAsyn(serverHost, request.getParamegers(), logFile, "zipFile", new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getAdList onReqSuccess == " + result.toString());
                String data = result.toString();
                if (JsonUtil.isJsonData(data)) {
                    if (callBack != null) {
                        callBack.onReqSuccess(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getAdList onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });

    }

    //===========================================================================
    //    Name           : dealDataList
    //    Input Paramter : result
    //    Output Paramter: DataItemResult
    //    function       : 处理数据结果
    //============================================================================
    private DataItemResult dealDataList(final Object result) {
        // The result is never null. An empty message marks success, and any text marks failure,
        // and callers test only message.length() to choose between the two.
        DataItemResult dataItemResult = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return dataItemResult;
            }

            JSONObject jsonObject = new JSONObject(result.toString());
            int codeId = jsonObject.getInt("code");
            // If "ch_msg" is present but is not an array, optJSONArray returns null and the result
            // is a success with an empty list. For example, {"code":200,"ch_msg":{}} yields zero
            // items and no message.
            if (codeId == 200 && jsonObject.has("ch_msg")) {
                JSONArray jsonArray = jsonObject.optJSONArray("ch_msg");
                if (jsonArray != null) {
                    JsonUtil.toDataItemResult(dataItemResult, jsonArray);
                }
            } else {
                // The server's own text under "code_desc" is preferred. Without it, the generic
                // configured message is used.
                if(jsonObject.has("code_desc")){
                    dataItemResult.message = jsonObject.getString("code_desc");
                }else{
                    dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }

        } catch (JSONException e) {
            // This covers a missing "code" or a non-numeric one. For example, {"code":"abc"} fails
            // in getInt and yields the generic message.
            e.printStackTrace();
            dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return dataItemResult;
    }

    //===========================================================================
    //    Name           : dealDataNewList
    //    Input Paramter : result
    //    Output Paramter: DataItemResult
    //    function       : 处理数据结果
    //============================================================================
    private DataItemResult dealDataNewList(final Object result) {
        // This parser is for the newer API shape, where success is code 0 (not 200), items sit
        // under "data", and error text sits under "msg".
        DataItemResult dataItemResult = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return dataItemResult;
            }

            JSONObject jsonObject = new JSONObject(result.toString());
            int codeId = jsonObject.getInt("code");
            if (codeId == 0 && jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    JsonUtil.toDataItemResult(dataItemResult, jsonArray);
                }

                // 重新添加一个id
                if (dataItemResult.getDataCount() > 0) {
                    for (DataItemDetail item : dataItemResult.getDataList()) {
                        item.setStringValue("id", item.getString("articleId"));
                    }
                }
            } else {
                // When the code is not 0 or "data" is missing, the server's "msg" becomes the
                // failure text, and the configured generic message is used otherwise.
                if(jsonObject.has("msg")){
                    dataItemResult.message = jsonObject.getString("msg");
                }else{
                    dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return dataItemResult;
    }

    //===========================================================================
    //    Name           : dealNewDataList
    //    Input Paramter : result
    //    Output Paramter: DataItemResult
    //    function       : 处理数据结果
    //============================================================================
    private DataItemResult dealNewDataList(final Object result) {
        // The rules are the same as in dealDataNewList, but items are left as the server sent
        // them, so no "id" field is added.
        DataItemResult dataItemResult = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return dataItemResult;
            }

            JSONObject jsonObject = new JSONObject(result.toString());
            int codeId = jsonObject.getInt("code");
            if (codeId == 0 && jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    JsonUtil.toDataItemResult(dataItemResult, jsonArray);
                }
            } else {
                if(jsonObject.has("msg")){
                    dataItemResult.message = jsonObject.getString("msg");
                }else{
                    dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return dataItemResult;
    }

    //===========================================================================
    //    Name           : dealBulletinGroupDataList
    //    Input Paramter : result
    //    Output Paramter: DataItemResult
    //    function       : 处理公告组池返回数据
    //============================================================================
    private DataItemResult dealBulletinGroupDataList(final Object result) {
        // The success and error rules here are identical to dealDataList: code 200 with items
        // under "ch_msg", and error text from "code_desc".
        DataItemResult dataItemResult = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return dataItemResult;
            }

            JSONObject jsonObject = new JSONObject(result.toString());
            int codeId = jsonObject.getInt("code");
            if (codeId == 200 && jsonObject.has("ch_msg")) {
                JSONArray jsonArray = jsonObject.optJSONArray("ch_msg");
                if (jsonArray != null) {
                    JsonUtil.toDataItemResult(dataItemResult, jsonArray);
                }
            } else {
                if(jsonObject.has("code_desc")){
                    dataItemResult.message = jsonObject.getString("code_desc");
                }else{
                    dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return dataItemResult;
    }

    //===========================================================================
    //    Name           : dealBulletinTypeDataList
    //    Input Paramter : result
    //    Output Paramter: DataItemResult
    //    function       : 处理公告返回数据
    //============================================================================
    private DataItemResult dealBulletinTypeDataList(final Object result) {
        // Unlike dealDataList, each array element is converted on its own with
        // JsonUtil.toDataItemDetailOnce and appended to the result's list.
        DataItemResult dataItemResult = new DataItemResult();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return dataItemResult;
            }

            JSONObject jsonObject = new JSONObject(result.toString());
            int codeId = jsonObject.getInt("code");
            if (codeId == 200 && jsonObject.has("ch_msg")) {
                JSONArray jsonArray = jsonObject.optJSONArray("ch_msg");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws when an element is not an object. For example, with
                        // [{"a":1},5] the first item is added, then the exception sets the generic
                        // message, so the caller sees a failure even though one item is already in
                        // the list.
                        JSONObject data = jsonArray.getJSONObject(i);
                        DataItemDetail detail = JsonUtil.toDataItemDetailOnce(data);
                        dataItemResult.getDataList().add(detail);
                    }
                }
            } else {
                if(jsonObject.has("code_desc")){
                    dataItemResult.message = jsonObject.getString("code_desc");
                }else{
                    dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataItemResult.message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return dataItemResult;
    }

    //===========================================================================
    //    Name           : parseGeneralJsonObject
    //    Input Paramter :
    //    Output Paramter: ReqCallBack
    //    function       : 处理普通
    //============================================================================
    private void parseGeneralJsonObject(final Object result, final ReqCallBack callBack) {
        // An empty message means success. dataResult starts as an empty JSONObject, so a
        // successful callback never receives null.
        String message = "";
        JSONObject dataResult = new JSONObject();
        try {
            if (!JsonUtil.isJsonData(result.toString())) {
                message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
            } else {
                JSONObject jsonObject = new JSONObject(result.toString());
                int codeId = jsonObject.getInt("code");
                // Success needs code 0 and a "result" key. Otherwise the server's "message" text
                // is used when it is present.
                if (codeId == 0 && jsonObject.has("result")) {
                    String resultString = jsonObject.getString("result");
                    // getString returns "null" for a JSON null. For example,
                    // {"code":0,"result":null} and {"code":0,"result":""} both succeed with an
                    // empty JSONObject.
                    if(TextUtils.isEmpty(resultString) || "null".equals(resultString)){
                        message = "";
                    }else{
                        // "result" must be an object here. For example, "result":[1] makes
                        // getJSONObject throw, and the caller gets the generic failure.
                        JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                        if (jsonObjectResult != null) {
                            dataResult = jsonObjectResult;
                        }
                        message = "";
                    }
                } else {
                    if(jsonObject.has("message")){
                        message = jsonObject.getString("message");
                    }else{
                        message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }

        // The callback is invoked after the try block, so each call produces exactly one
        // onReqSuccess or onReqFailed when a callback is given.
        if (callBack != null) {
            if (message.length() > 0) {
                callBack.onReqFailed(message);
            } else {
                callBack.onReqSuccess(dataResult);
            }
        }

    }

    /**
     * ******************************  任务中心 ***************************************
     */

    //============================
    //    Name           : getTaskList
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 获取任务列表
    //==============================
    public void getTaskList(final Activity context, final ReqCallBack callBack) {
        // The task list request carries only the customer number, which is empty when signed out,
        // and it returns raw JSON through getRequst.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.TASK_LIST);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskListRequest request = new TaskListRequest();
        request.setCustomerNo(customerNo);

        getRequst(context, callBack, serverHost, request.getParamegers());
    }

    //=============================
    //    Name           : getReceiveTaskBonus
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 任务领取奖金
    //==============================
    public void getReceiveTaskBonus(final Activity context, String ace, final ReqCallBack callBack) {
        // The ace value is encrypted with AESCrypto before sending. If Encrypt throws, the
        // exception is printed and the "aes" parameter goes out as an empty string.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.TASK_BONUS);
        TaskBounsRequest request = new TaskBounsRequest();
        String encryptedAce = "";
        try {
            encryptedAce = AESCrypto.Encrypt(ace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAes(encryptedAce);
        getRequst(context, callBack, serverHost, request.getParamegers());
    }

    //============================
    //    Name           : getTaskWhetherEnd
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 查询任务是否结束
    //==============================
    public void getTaskWhetherEnd(final Activity context, final ReqCallBack callBack) {
        // This uses the same parameter shape as getTaskList and the same plain GET wrapper, so the
        // caller parses the returned JSON text.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_TASK_WHETHER_END);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }
        TaskListRequest request = new TaskListRequest();
        request.setCustomerNo(customerNo);

        getRequst(context, callBack, serverHost, request.getParamegers());
    }

    //============================
    //    Name           : getTotalBonus
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 获取奖金总额
    //==============================
    public void getTotalBonus(final Activity context, final ReqCallBack callBack) {
        // Unlike the task list, the bonus endpoints go through getHeadRequst, which adds the
        // current language to the header call.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_TOTAL_BONUS);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskListRequest request = new TaskListRequest();
        request.setCustomerNo(customerNo);

        getHeadRequst(context, callBack, serverHost, request.getParamegers());
    }


    //============================
    //    Name           : getBonusList
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 获取奖金列表
    //==============================
    public void getBonusList(final Activity context, String limit, String pageNo, final ReqCallBack callBack) {
        // limit and pageNo are forwarded as strings without checks. For example, limit "10" with
        // pageNo "2" asks the server for the second page of ten.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_BONUS_LIST);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskBounsRewardRequest request = new TaskBounsRewardRequest();
        request.setCustomerNo(customerNo);
        request.setLimit(limit);
        request.setPage(pageNo);

        getHeadRequst(context, callBack, serverHost, request.getParamegers());
    }

    //============================
    //    Name           : getFindTaskList
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 根据任务获取活动列表
    //==============================
    public void getFindTaskList(final Activity context, final ReqCallBack callBack) {
        // The customer number is the only parameter. The raw JSON reply comes back through
        // getHeadRequst.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.FIND_BY_TASK_LIST);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }

        TaskActivityRequest request = new TaskActivityRequest();
        request.setCustomerNo(customerNo);

        getHeadRequst(context, callBack, serverHost, request.getParamegers());
    }

    //============================
    //    Name           : addTaskActivityReward
    //    Input Paramter :
    //    Output Paramter:
    //    function       : 添加活动奖励
    //==============================
    public void addTaskActivityReward(final Activity context, String ace, final ReqCallBack callBack) {
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.ADD_TASK_ACTIVITY_REWARD);
        String customerNo = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            customerNo = GTConfig.instance().mCurName;
        }
        // The plaintext joins mCurName, ace and the literal "tt" with commas. For example, user
        // "A1" and ace "x" give "A1,x,tt". It reads mCurName directly, not the customerNo computed
        // just above.
        String beforeAce = GTConfig.instance().mCurName + "," + ace + "," + "tt";
        try {
            beforeAce = AESCrypto.Encrypt(beforeAce);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted text is URL-encoded after encryption, so characters such as '+', '/' or
        // '=' reach the server intact inside the parameter.
        beforeAce = URLEncoder.encode(beforeAce);

        ActivityTaskRewardRequest request = new ActivityTaskRewardRequest();
        request.setCustomerNo(customerNo);
        request.setAes(beforeAce);

        // This is a POST with a language header. Unlike the other task calls, the reply is parsed
        // by dealNewDataList, so success needs code 0 and the caller receives a DataItemResult.
        RequestManager.getInstance(context).requestPostHeadByAsyn(
                serverHost, request.getParamegers(), GTConfig.instance().getLanguage(), new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        DataItemResult dataItemResult = dealNewDataList(result.toString());
                        if (callBack != null) {
                            if (dataItemResult.message.length() > 0) {
                                callBack.onReqFailed(dataItemResult.message);
                            } else {
                                callBack.onReqSuccess(dataItemResult);
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (callBack != null) {
                            callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                        }
                    }
                });
    }


    /**
     * This is the shared GET wrapper for task endpoints. It passes the JSON text on success and
     * the generic message on any failure, it never forwards the server's transport error text, and
     * it logs nothing.
     */
    private void getRequst(final Activity context, final ReqCallBack callBack, String serverHost, HashMap<String, String> paramegers) {
        RequestManager.getInstance(context).requestGetByAsyn(serverHost, paramegers, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                String data = result.toString();
                if (JsonUtil.isJsonData(data)) {
                    if (callBack != null) {
                        callBack.onReqSuccess(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    /**
     * This works like getRequst but calls the header-carrying GET with the current language and an
     * empty API key.
     */
    private void getHeadRequst(final Activity context, final ReqCallBack callBack, String serverHost, HashMap<String, String> paramegers) {
        RequestManager.getInstance(context).requestGetHeadByAsyn(serverHost, paramegers, GTConfig.instance().getLanguage(), "", new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                String data = result.toString();
                if (JsonUtil.isJsonData(data)) {
                    if (callBack != null) {
                        callBack.onReqSuccess(data);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    /**
     * POST counterpart of getRequst. It logs both outcomes and hands the caller the raw JSON
     * string when the body is JSON.
     */
    private void basePostAsyn(final Context context, String serverHost, HashMap<String, String> params, final ReqCallBack callBack) {
        RequestManager.getInstance(context).requestPostByAsyn(serverHost, params, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("basePostAsyn", "onReqSuccess == " + result.toString());
                if (JsonUtil.isJsonData(result.toString())) {
                    if (callBack != null) {
                        callBack.onReqSuccess(result.toString());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("basePostAsyn", "onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }


    //===========================================================================
    //    Name           : getPriceWaringList
    //    Function       : 获取行情和打板列表
    //============================================================================
    public void getPriceWaringList(final Activity context, final ReqCallBack callBack) {
        // One endpoint returns both price and indicator alerts for the current user. The reply
        // goes through dealDataList, so success needs code 200 and items under "ch_msg".
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_PRICE_And_Index_WARING_LIST);

        PriceWaringRequest request = new PriceWaringRequest();
        request.setCustomer(GTConfig.instance().mCurName);

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.e("getPriceWaringList onReqSuccess == " + result.toString());
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("getPriceWaringList onReqFailed == " + errorMsg);
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : createPriceWaring
    //    Function       : 创建行情打板
    //============================================================================
    public void createPriceWaring(final Activity context, String op, String codeid, String uuid, String name, String symbol,
                                  String basePrice, int type, String value, int expire, final ReqCallBack callBack) {
        // The price-alert create and delete calls share the SET_PRICE_WARING URL, and the op
        // argument tells the server which action is meant. The trigger type goes to triggerCond
        // and the value goes to price.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.SET_PRICE_WARING);
        PriceWaringCreateRequest request = new PriceWaringCreateRequest();
        request.setOp(op);
        request.setCustomer(GTConfig.instance().mCurName);
        request.setCodeid(codeid);
        request.setUuid(uuid);
        request.setPrdName(name);
        request.setSymbol(symbol);
        request.setBasePrice(basePrice);
        request.setTriggerCond(type);
        request.setPrice(value);
        request.setExpire(expire);
        // Only Vietnamese is forwarded as is, and any other app language is sent as "en_US". For
        // example, "zh_CN" becomes "en_US".
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            request.setLang("vi_VN");
        } else {
            request.setLang("en_US");
        }
        // The app key is read from the firebase_msg_key_prd string resource and sent with every
        // create request.
        request.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : deletePriceWaring
    //    Function       : 删除行情打板
    //============================================================================
    public void deletePriceWaring(final Activity context, String op, String uuid, String codeId, final ReqCallBack callBack) {
        // Deletion sends an empty customer, so the alert is identified to the server only by op,
        // uuid and codeid.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.SET_PRICE_WARING);
        PriceWaringCreateRequest request = new PriceWaringCreateRequest();
        request.setCustomer("");
        request.setOp(op);
        request.setUuid(uuid);
        request.setCodeid(codeId);

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : createIndexWaring
    //    Function       : 创建指标打版
    //============================================================================
    public void createIndexWaring(final Activity context, String op, String codeId, String uuid, String prdName, String symbol,
                                  String period, String type, String value, int expire, final ReqCallBack callBack) {
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.SET_INDEX_WARING);
        PriceWaringCreateRequest request = new PriceWaringCreateRequest();
        request.setOp(op);
        request.setCustomer(GTConfig.instance().mCurName);
        request.setCodeid(codeId);
        request.setUuid(uuid);
        request.setPrdName(prdName);
        request.setSymbol(symbol);
        // The chart period is sent as kType. The indicator type chooses which of the three value
        // fields is filled in below.
        request.setkType(period);
        // Exactly one of macdType, bollType or rsiType carries the value, and the other two are
        // sent empty. Any type other than "macd" or "boll" is treated as RSI. For example, type
        // "kdj" sends rsiType=value and targetType "rsi".
        if (type.equals("macd")) {
            request.setMacdType(value);
            request.setBollType("");
            request.setRsiType("");
            request.setTargetType("macd");
        } else if (type.equals("boll")) {
            request.setMacdType("");
            request.setBollType(value);
            request.setRsiType("");
            request.setTargetType("boll");
        } else {
            request.setMacdType("");
            request.setBollType("");
            request.setRsiType(value);
            request.setTargetType("rsi");
        }
        request.setExpire(expire);
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            request.setLang("vi_VN");
        } else {
            request.setLang("en_US");
        }
        request.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    /**
     * Mirrors deletePriceWaring against the SET_INDEX_WARING URL: empty customer, with op, uuid
     * and codeid identifying the alert, and a reply parsed by dealDataList.
     */
    public void deleteIndexWaring(final Activity context, String op, String uuid, String codeId, final ReqCallBack callBack) {
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.SET_INDEX_WARING);
        PriceWaringCreateRequest request = new PriceWaringCreateRequest();
        request.setCustomer("");
        request.setOp(op);
        request.setUuid(uuid);
        request.setCodeid(codeId);

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(), new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                DataItemResult dataItemResult = dealDataList(result.toString());
                if (callBack != null) {
                    if (dataItemResult.message.length() > 0) {
                        callBack.onReqFailed(dataItemResult.message);
                    } else {
                        callBack.onReqSuccess(dataItemResult);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
        });
    }

    //===========================================================================
    //    Name           : getCustomerInfo
    //    Function       : 获取客户信息
    //============================================================================
    public void getCustomerInfo(final Activity context, String customerNum, final ReqCallBack callBack) {
        // The customer number is carried in a MessageSubRequest, and the URL and parameters are
        // logged before sending.
        String serverHost = ConfigUtil.instance().getUrlPath(ConfigType.GET_CUSTOMER_INFO_TAG);
        MessageSubRequest request = new MessageSubRequest();
        request.setCustomerNumber(customerNum);

        Logger.d("NetUtil", "url = " + serverHost + " customerId = " + request.getParamegers());

        RequestManager.getInstance(context).requestGetByAsyn(serverHost, request.getParamegers(),
                new ReqCallBack() {
                    @Override
                    public void onReqSuccess(Object result) {
                        Logger.d("NetUtil", "getChartDataCenter onReqSuccess == " + result.toString());
                        if (callBack != null) {
                            // Unlike the other wrappers, the result object is forwarded as is,
                            // with no JSON check and no conversion to a String, so the caller must
                            // validate it.
                            callBack.onReqSuccess(result);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Logger.e("getNewsList onReqFailed == " + errorMsg);
                        if (callBack != null) {
                            callBack.onReqFailed(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                        }
                    }
                });
    }

    /**
     * The same constant key is used for both the cache write and the cache read in getNewsList, so
     * only the most recent first page of news is kept.
     */
    private String getNewsCacheKey() {
        return "NEWS_CACHE_KEY";
    }
}
