/*
 * Builds and sends the app's HTTP calls through OkGo. Each endpoint method looks up its URL from
 * ConfigUtil by a ConfigType and fills a request bean with values such as the current customer
 * number, the language and an MD5 of an API key. It then passes the bean or its parameter map to
 * the shared get/post helpers at the end of the class. Many methods also give the same unhashed
 * key to the JsonCallback before sending. Results arrive only through the callback, because each
 * helper tags the request and executes it asynchronously.
 */
package gw.com.android.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.velvino.android.rxbus.RxBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.AdRequest;
import gw.com.android.net.beans.BankCardRequest;
import gw.com.android.net.beans.BaseRequest;
import gw.com.android.net.beans.BulletinGroupListRequest;
import gw.com.android.net.beans.BulletinNewTypeListRequest;
import gw.com.android.net.beans.BulletinNewTypeStatusRequest;
import gw.com.android.net.beans.CacheNewRepRequest;
import gw.com.android.net.beans.HomeCustomerTradeRequest;
import gw.com.android.net.beans.HomeStrategyLikeRequest;
import gw.com.android.net.beans.HomeStrategyNewRequest;
import gw.com.android.net.beans.HomeStrategyRequest;
import gw.com.android.net.beans.HomeTopicRequest;
import gw.com.android.net.beans.HomeTopicVoteRequest;
import gw.com.android.net.beans.IdCardStatusRequest;
import gw.com.android.net.beans.OpenMT5Request;
import gw.com.android.net.beans.OptiSaveRequest;
import gw.com.android.net.beans.SaveGoogleTokenRequest;
import gw.com.android.net.beans.TaskBounsRequest;
import gw.com.android.net.beans.TaskListRequest;
import gw.com.android.net.beans.VersionRequest;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.OptiGetResult;

import java.util.Map;

import www.com.library.app.Logger;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;
import www.com.library.util.EncryptionUtils;

/***
 * Http网络请求器
 */
public class OkgoUtils {
    /**
     * The single shared instance, created lazily by getInstance. The class has no other fields, so
     * every call builds its request from fresh config reads.
     */
    private static OkgoUtils mOkgo;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OkgoUtils getInstance(){
        if(mOkgo == null){
            mOkgo = new OkgoUtils();
        }
        return mOkgo;
    }

    /**
     * Sends the customer number and the MD5 of the push-message key as GET parameters. The
     * unhashed key is handed to the callback before the request executes, so the callback already
     * holds it when the response comes back.
     */
    public <T> void getTaskLimit(Context context, JsonCallback<T> callBack){

        final String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_TASK_LIMIT);
        BankCardRequest request=new BankCardRequest();
        // TextUtils.isEmpty covers both null and "", so with no logged-in customer the parameter
        // becomes an empty string rather than null.
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");
        request.setCustomerNumber(account);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG));
        // Passing the bean itself selects the BaseRequest overload, which converts it into its
        // parameter map.
        getRequest(url,context, request,callBack);

    }

    /**
     * Same bean, key and GET flow as getTaskLimit, sent only to the bank-card point URL.
     */
    public <T> void getTaskBankCardPoint(Context context, JsonCallback<T> callBack) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_TASK_BANKCARD_POINT);
        BankCardRequest request = new BankCardRequest();
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");
        request.setCustomerNumber(account);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG));
        getRequest(url,context, request,callBack);
    }

    /**
     * Authenticates with the caller's token in the Authorization header instead of an MD5 key. The
     * bean's parameters go in the POST through the header-taking overload.
     */
    public <T> void openMT5Account(Context context,String token, JsonCallback<T> callBack){
        final String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_OPEN_MT5_ACCOUNT_TAG);
        OpenMT5Request request=new OpenMT5Request();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", token);
        postRequest(url,context,httpHeaders,request.getParamegers(), callBack);
    }

    /**
     * GET counterpart of openMT5Account: the parameters of a bare BaseRequest, with the token
     * placed verbatim in the Authorization header.
     */
    public <T> void getMT5Balance(Context context, String token,JsonCallback<T> callBack){
        final String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PLATFORM_ACCOUNT_BALANCE_TAG);
        BaseRequest request=new BaseRequest();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", token);
        getRequest(url ,context,httpHeaders,request.getParamegers(), callBack);

    }


    /**
     * Sends the token and the locale string from the lang_type resource as GET parameters. No API
     * key is given to the callback here.
     */
    public <T> void getAppFileStatus(Context context,String  token , JsonCallback<T> callBack){
        final String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_APP_FILE_STAUS);
        IdCardStatusRequest request=new IdCardStatusRequest();
        request.setToken(token);
        request.setLocale(AppMain.getAppString(R.string.lang_type));
        getRequest(url,context, request,callBack);

    }



    public <T> void saveGoogleToken(Context context , JsonCallback<T> callBack){
        /**
         * 内容：
         * 1.客戶號
         * 2.Firebase token
         */

        String url = ConfigUtil.instance().getUrlPath(ConfigType.SAVE_GOOGLE_TOKEN);
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");

        SaveGoogleTokenRequest request = new SaveGoogleTokenRequest();

        // The MD5 here is of the message-center key, and the same key, unhashed, is passed to the
        // callback before posting.
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER)));
        request.setAccount(account);
        // Reads whatever Firebase token is stored under GOOGLE_FIREBASE_TOKEN in the default
        // SPUtils store at call time.
        String firebaseToken = SPUtils.getInstance().getString("GOOGLE_FIREBASE_TOKEN");
        Logger.e("OkgoUtils saveGoogleToken");
        request.setToken(firebaseToken);
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER));
        postRequest(url,context,request, callBack);
    }



    public <T> void getAppVersion(Context context , JsonCallback<T> callBack){
        /**
         * 内容：
         *1.版本号
         */

        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_APP_VERSION);

        VersionRequest request = new VersionRequest();
        // This call is signed with the highlight-record key, the same key the optional-list calls
        // use.
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        // The channel is sent as the upper-cased constant, giving "TT".
        request.setChannel("tt".toUpperCase());
        // Sends the installed app's version code, which DeviceUtil reads through the given
        // context.
        request.setVersion(DeviceUtil.instance().appVersionCode(context));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        postRequest(url,context,request, callBack);
    }



    /**
     * 获取首页最新交易信息
     */
    public <T> void getHomeCustomerTrade(Activity context , JsonCallback<T> callBack){

        // Sends only the language and the MD5 of the message-center key. The activity also serves
        // as the OkGo tag.
        final String url= ConfigUtil.instance().getUrlPath(ConfigType.GET_CUSTOMER_TRADE);
        HomeCustomerTradeRequest request=new HomeCustomerTradeRequest();
        request.setLanguage( GTConfig.instance().getLanguage());
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER));
        getRequest(url,context,request.getParamegers(),callBack);

    }

    /**
     * 获取新的routing列表
     * @param context
     * @param oldRouting
     * @param callBack
     * @param <T>
     */
    public <T> void getCacheNewRep(Context context,String oldRouting,JsonCallback<T> callBack){
        // Sends the caller's old routing value as a GET parameter, with no MD5 and no API key on
        // the callback.
        final String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_CACHE_NEW_REP);
        CacheNewRepRequest request=new CacheNewRepRequest();
        request.setOldRouting(oldRouting);
        getRequest(url,context,request.getParamegers(), callBack);
    }

    /**
     * 获取广告列表
     */
    public <T> void getAdList(Context context , String adPosition , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.AD_URL_TAG);
        // Uses an empty customer number when nobody is logged in. The ad position is posted as
        // given, and no API key is attached.
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");
        AdRequest request=new AdRequest();
        request.setAccount(account);
        request.setAdPosition(adPosition);
        postRequest(url,context,request.getParamegers(),callBack);
    }

    /**
     * 判断是否需要上传日志 GET_UPLOAD_LOG_STATU_URL
     */
    public <T> void checkNeedRecover(Context context , JsonCallback<T> callBack){
        // Reuses TaskListRequest as the bean and sends only the customer number by GET.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.GET_UPLOAD_LOG_STATU_URL);
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");
        TaskListRequest request=new TaskListRequest();
        request.setCustomerNo(account);
        getRequest(url,context, request.getParamegers(), callBack);
    }


    /**
     * 获取首页金融数据 DATA_CENTER_URL_TAG
     */
    public <T> void getHomeDataCenter(Activity context , JsonCallback<T> callBack){
        // Posts the parameters of a bare BaseRequest, with no customer, language or key set.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.DATA_CENTER_URL_TAG);
        BaseRequest request=new BaseRequest();
        postRequest(url,context,request.getParamegers(),callBack);
    }

    /**
     * 获取首页任务列表
     */
    public <T> void getTaskList(Activity context , JsonCallback<T> callBack){
        // Same request shape as checkNeedRecover, sent to the task-list URL.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.TASK_LIST);
        String account = (!TextUtils.isEmpty(GTConfig.instance().mCurName) ? GTConfig.instance().mCurName : "");
        TaskListRequest request=new TaskListRequest();
        request.setCustomerNo(account);
        getRequest(url,context, request.getParamegers(), callBack);
    }


    /**
     * 领取新手任务奖励
     */
    public <T> void getReceiveTaskBonus(Activity context , String ace , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.TASK_BONUS);
        // Starts out empty. If AESCrypto.Encrypt throws, the stack trace is printed and the
        // request still goes out with this empty aes value.
        String encode = "";
        try {
            encode = AESCrypto.Encrypt(ace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskBounsRequest request=new TaskBounsRequest();
        request.setAes(encode);
        getRequest(url,context, request.getParamegers(), callBack);
    }


    /**
     * 获取首页策略列表
     * @param context
     * @param callBack
     * @param <T>
     */
    public <T> void getHomeStrategy(Activity context , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_URL_TAG);
        HomeStrategyRequest request=new HomeStrategyRequest();
        // The language code is "0" when getLanguage returns exactly "en_US", and "3" for any other
        // value, including null.
        request.setLanguage( ( "en_US".equals(GTConfig.instance().getLanguage()) ? "0" : "3" ));
        // The company id is the fixed string 10011, and the same value is used by all three
        // strategy calls.
        request.setCompanyId("10011");
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY));
        getRequest(url,context,request.getParamegers(),callBack);
    }

    /**
     * 获取首页新策略列表
     * @param context
     * @param callBack
     * @param <T>
     */
    public <T> void getHomeStrategyNew(Activity context , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_NEW_URL_TAG);
        HomeStrategyNewRequest request=new HomeStrategyNewRequest();
        request.setLanguage( ( "en_US".equals(GTConfig.instance().getLanguage()) ? "0" : "3" ));
        request.setCompanyId("10011");
        // Asks for page 0 with a page size of 2. Both values are sent as strings.
        request.setPageSize("2");
        request.setPageNum("0");
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY));
        // Unlike getHomeStrategy, this list is requested by POST.
        postRequest(url,context,request.getParamegers(),callBack);
    }


    /**
     * 首页点赞
     * @param context
     * @param id
     * @param count
     * @param callBack
     * @param <T>
     */
    public <T> void saveHomeStrategyLike(Context context ,String id,String count, JsonCallback<T> callBack){
        // Posts the strategy id and count along with the same language code, company id and
        // strategy key as the list calls.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_LIKE_URL_TAG);
        HomeStrategyLikeRequest request=new HomeStrategyLikeRequest();
        request.setLanguage( ("en_US".equals(GTConfig.instance().getLanguage()) ? "0" : "3"));
        request.setCompanyId("10011");

        request.setId(id);
        request.setCount(count);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY));
        postRequest(url,context,request.getParamegers(),callBack);
    }

    /******************用户自选 start***************/

    /**
     * 请求用户自选
     */
    public void getOptionalListByAccount(Context context){
        // Fixed callback. On success it stores the result, marks load state "14" as done and posts
        // the sticky "5001" event with an empty Bundle. Storing first means anything that reacts
        // to the event finds the new list already in DataManager.
        getOptionalListByAccount(context,new JsonCallback<OptiGetResult>() {
            @Override
            public void onSuccess(Response<OptiGetResult> response) {
                OptiGetResult body = response.body();
                // A null body or a null result is dropped silently: nothing is stored, no state is
                // set and no event is posted.
                if(body != null && body.getResult() != null){
                    Logger.e("OkgoUtils getOptionalListByAccount 获取成功!");
                    DataManager.instance().addSelfTickListNew(body);
                    DataManager.instance().setLoadDataState("14",true);
                    RxBus.getInstance().postSticky("5001",new Bundle());
                }
            }

            @Override
            public void onError(Response<OptiGetResult> response) {
                // Calls the base onError first so JsonCallback's own error handling still runs,
                // then logs.
                super.onError(response);
                Logger.e("OkgoUtils getOptionalListByAccount 获取失败!");
            }
        });
    }

    /**
     * 获取用户自选，新接口
     * @param context
     * @param callBack
     * @param <T>
     */
    private <T> void getOptionalListByAccount(final Context context,JsonCallback<T> callBack){

        // Sends business type "default", channel "TT" and the MD5 of the highlight-record key by
        // GET. No customer number is set on this bean.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.GET_OPTI_BY_ACCOUNT);
        OptiSaveRequest request=new OptiSaveRequest();
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        request.setBusinessType("default");
        request.setChannel("tt".toUpperCase());
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        getRequest(url,context,request, callBack);
    }


    /**
     * 保存用户自选
     */
    public void saveOptionalForAccount(Context context){
        // Serializes the current self list to a JSON array string now, so changes made to the list
        // after this call are not part of this save.
        String selfList = DataManager.instance().getSelfListToJSONArray().toString();
        // The result is typed as String, and success only logs the body; nothing is written back
        // to DataManager.
        saveOptionalForAccount(context,selfList,new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Logger.e("OkgoUtils saveOptionalForAccount 成功 result="+body);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("OkgoUtils saveOptionalForAccount 获取失败!");
            }
        });
    }

    /**
     * 保存用户自选，新接口
     * @param context
     * @param selfListStr 请求参数
     * @param callBack
     * @param <T>
     */
    private <T> void saveOptionalForAccount(final Context context,String selfListStr,JsonCallback<T> callBack){

        // Uses the same bean, key and fixed values as the fetch, adds the serialized list, and
        // sends by POST.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.SAVE_OPTI_FOR_ACCOUNT);
        OptiSaveRequest request=new OptiSaveRequest();
        request.setOptionalParam(selfListStr);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        request.setBusinessType("default");
        request.setChannel("tt".toUpperCase());
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        postRequest(url,context,request, callBack);
    }

    /******************用户自选 end***************/


    /***********************话题相关相关 start***********************/

    /****
     * 首页话题列表
     * @param context
     * @param callBack
     * @param <T>
     */
    public <T> void getHomeTopic(Activity context , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_URL_TAG);
        HomeTopicRequest request=new HomeTopicRequest();
        // Uses mCurName as is, without the empty-string fallback that other calls apply.
        request.setCustomerNo(GTConfig.instance().mCurName);
        request.setLanguage(GTConfig.instance().getLanguage());
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC));
        getRequest(url,context,request.getParamegers(),callBack);
    }

    /**
     * 首页话题投票
     * @param context
     * @param opType 投票类型
     * @param topicId 主题id
     * @param callBack
     * @param <T>
     */
    public <T> void getHomeTopicVote(Activity context , String opType , String topicId , JsonCallback<T> callBack){
        // Adds the vote type and topic id to the customer number and language, and sends them by
        // GET like the topic list.
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_VOTE_URL_TAG);
        HomeTopicVoteRequest request=new HomeTopicVoteRequest();
        request.setCustomerNo(GTConfig.instance().mCurName);
        request.setLanguage(GTConfig.instance().getLanguage() );
        request.setOpType(opType);
        request.setTopicId(topicId);
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC));
        getRequest(url,context,request.getParamegers(),callBack);
    }

    /***********************话题相关 end***********************/


    /**************消息中心相关接口 start ****************/
    /**
     * 获取首页广告通知类型
     */
    public <T> void getBulletinGroupList(Activity context , JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_TYPE_INFO_FOR_APP);
        BulletinGroupListRequest request=new BulletinGroupListRequest();
        request.setCustomer(GTConfig.instance().mCurName);
        // Sends the firebase_msg_key_prd resource string as the push key, together with the
        // current time in milliseconds, so every call carries a fresh timestamp.
        request.setjPushKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        request.setTimestamp(System.currentTimeMillis());
        request.setLang( GTConfig.instance().getLanguage());
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER));
        postRequest(url,context,request.getParamegers(),callBack);
    }

    /**
     * 获取新的BulletinTypeList，新接口
     * @param context
     * @param mType 类型
     * @param mCustomerNo 客戶號
     * @param start 从返回第几个开始获取
     * @param callBack
     * @param <T>
     */
    public <T> void getNewBulletinTypeList(Activity context, String mType, String mCustomerNo,int start, JsonCallback<T> callBack){
        // Passes length 0, which the full overload treats as no length, so setLength is never
        // called on this path.
        getNewBulletinTypeList(context,mType,mCustomerNo,start,0,callBack);
    }
    public <T> void getNewBulletinTypeList(Activity context, String mType, String mCustomerNo,int start,int length, JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_INFOLIST_FOR_APP);
        BulletinNewTypeListRequest request = new BulletinNewTypeListRequest();
        request.setCustomer(mCustomerNo);
        request.setType(mType);
        request.setStart(start);
        // Only a positive length is set. For example, start 20 with length 10 sets both values,
        // while start 20 with length 0 or less sets only start.
        if(length > 0){
            request.setLength(length);
        }

        request.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        request.setTimestamp(System.currentTimeMillis());
        request.setLang( GTConfig.instance().getLanguage());
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER));
        postRequest(url,context,request.getParamegers(),callBack);

    }


    /**
     * 获取新的新状态
     * @param context
     * @param callBack
     * @param <T>
     */
    public <T> void getPushMsgInfoStatusForApp(Activity context,JsonCallback<T> callBack){
        final String url=ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_INFO_STATUS_FOR_APP);
        BulletinNewTypeStatusRequest request=new BulletinNewTypeStatusRequest();
        // With no logged-in customer (null or empty name), the fixed customer value "00000000" is
        // sent instead.
        if(TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            request.setCustomer("00000000");
        }else {
            request.setCustomer(GTConfig.instance().mCurName);
        }
        // The read time is the GTConfig value stored under BULLETIN_MSG_READ_TIME.
        request.setTime( GTConfig.instance().getStringValue("BULLETIN_MSG_READ_TIME"));
        request.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        request.setTimestamp(System.currentTimeMillis());
        request.setLang( GTConfig.instance().getLanguage());
        request.setMd5(EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER)));
        callBack.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_MESSAGE_CENTER));
        postRequest(url,context,request.getParamegers(),callBack);
    }

    /**************消息中心相关接口 end ****************/


    /**************封装的get/post请求 start ****************/

    /**
     * get请求
     * @param url
     * @param context
     * @param request
     * @param callBack
     * @param <T>
     */
    public <T> void getRequest(String url, Context context, BaseRequest request, JsonCallback<T> callBack){

        // Converts the bean into its parameter map and forwards to the tag-based overload, with
        // the context as the tag.
        getRequest(url,context, request.getParamegers(),callBack);
    }


    /**
     * Tags the request with requestTag so OkGo can later find it by that tag, for example to
     * cancel it. It then sets the parameters and executes asynchronously, delivering the outcome
     * to the callback.
     */
    public <T> void getRequest(String url, Object requestTag, Map<String,String> params,JsonCallback<T> callBack){
        GetRequest<T> request = OkGo.get(url);
        request.tag(requestTag);
        request.params(params);
        request.execute(callBack);
    }
    /**
     * Same as the previous overload, but the given headers are applied before the parameters.
     */
    public <T> void getRequest(String url, Object requestTag,HttpHeaders headers, Map<String,String> params,JsonCallback<T> callBack){
        GetRequest<T> request = OkGo.get(url);
        request.tag(requestTag);
        request.headers(headers);
        request.params(params);
        request.execute(callBack);
    }





    /**
     * Converts the bean into its parameter map and forwards to the static POST helper.
     */
    public  <T> void postRequest(String url, Context context, BaseRequest request , JsonCallback<T> callBack){

        postRequest(url,context, request.getParamegers(),callBack);
    }
    /**
     * post请求
     * @param url
     * @param requestTag
     * @param params
     * @param callBack
     * @param <T>
     */
    public static <T> void postRequest(String url, Object requestTag, Map<String,String> params, JsonCallback<T> callBack){
        // Static, so it can be called without getInstance. It tags the request, sets the
        // parameters and executes just as the GET helper does.
        PostRequest<T> request = OkGo.post(url);
        request.tag(requestTag);
        request.params(params);
        request.execute(callBack);
    }

    /**
     * Header-taking POST, used by openMT5Account to carry the Authorization token.
     */
    public <T> void postRequest(String url, Object requestTag, HttpHeaders headers ,  Map<String,String> params, JsonCallback<T> callBack){
        PostRequest<T> request = OkGo.post(url);
        request.tag(requestTag);
        request.headers(headers);
        request.params(params);
        request.execute(callBack);
    }


    /**************封装的get/post请求 end ****************/
}
