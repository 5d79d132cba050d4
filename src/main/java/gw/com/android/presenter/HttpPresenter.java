/*
 * Runs account and configuration requests for a screen, using the activity kept in mContext by the
 * base class. MT5 opening and balance fetching each start by fetching a user-center token. A
 * successful open leads to a balance fetch, which can ask for one more open, guarded by the
 * mMT5OpenAsked flag. Remote configuration comes in two steps: a version check that can try up to
 * three URL keys, then a content download when the version changed. Ad lists are reported through
 * sticky RxBus events, and demo account results through the caller's callback.
 */
package gw.com.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;
import com.lzy.okgo.model.Response;

import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.NetUtil;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.net.gsonbean.MT5BalanceResult;
import gw.com.android.utils.CacheUtils;
import gw.com.android.utils.ENV;

import java.util.HashMap;

import jonathanfinerty.once.Once;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.AESCrypto;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;
import www.com.library.util.RequestManager;

public class HttpPresenter extends BasePresenter {

    private static final String TAG = "HttpPresenter";
    /**
     * One map per presenter: openDemoAccount writes its fields into it, and the same map is sent
     * with the GET requests in getFuncVersion and getFuncContent, so entries put there stay for
     * later calls.
     */
    private HashMap paramaters = new HashMap();;
    /** Set once openMT5 has been asked, so the balance it leads to does not ask again. */
    private boolean mMT5OpenAsked;

    /**
     * Needs mContext set; an empty token or a token failure ends the flow silently, with no open
     * request.
     */
    public void openMT5Account(){
        NetUtil netUtil = new NetUtil();
        netUtil.getTokenFromUserCenter(mContext, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                String strToken = (String) result;
                if (!TextUtils.isEmpty(strToken)) {
                    openMT5(strToken);
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * A code of 200 leads to a balance fetch. That fetch calls back here when no mt5 entry exists,
     * but only once for this presenter, so a balance that still reports none ends the pair.
     */
    private void openMT5(String strToken) {
        // Set before the request is sent, so even a failed or non-200 open keeps getMT5Balance
        // from asking again.
        mMT5OpenAsked = true;
        OkgoUtils.getInstance().openMT5Account(mContext, strToken, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (JsonUtil.isJsonData(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // Only code 200 moves on to the balance fetch; any other code, or a body
                        // that is not JSON, is only logged.
                        if (code == 200) {
                            getMT5Balance();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                Logger.e(TAG, "openMT5Account 成功!" + result);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e(TAG, "openMT5Account 失败!");
            }
        });
    }


    /**
     * Can be called directly or after openMT5; each successful fetch replaces
     * CFCon.PLATFORMDATADTO and posts a refresh event.
     */
    public void getMT5Balance(){
        NetUtil netUtil = new NetUtil();
        netUtil.getTokenFromUserCenter(mContext, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                String strToken = (String) result;
                if (!TextUtils.isEmpty(strToken)) {
                    OkgoUtils.getInstance().getMT5Balance(mContext, strToken, new JsonCallback<MT5BalanceResult>() {
                        @Override
                        public void onSuccess(Response<MT5BalanceResult> response) {
                            MT5BalanceResult result = response.body();
                            // An empty body or no data ends here, so neither the stored data nor
                            // the refresh event changes.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            Logger.e(TAG, "getMT5Balance 成功!");
                            MT5BalanceResult.DataDTO data = result.getData();
                            CFCon.PLATFORMDATADTO = data;
                            // Sticky, so a subscriber that registers after this post still
                            // receives the latest value.
                            RxBus.getInstance().postSticky("REPLY_REFRESH_MT5_BALANCE", true);
                            if (data.getMt5() == null) {
                                // Accepts 8 to 15 characters, with at least one lowercase letter,
                                // one uppercase letter, one digit and one of the listed symbols,
                                // and nothing besides letters, digits and those symbols:
                                // "Abcdef1!" matches, while "abcdef12" fails for lacking an
                                // uppercase letter and a symbol.
                                final String STRONG_REGEX = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；\\‘，。])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；‘，。]{8,15}$";
                                boolean isMatch = GTConfig.instance().mUserPwd.matches(STRONG_REGEX);
                                // An account is opened automatically only for a stored password
                                // meeting the rule above, and only if openMT5 has not yet run on
                                // this presenter.
                                if (isMatch && !mMT5OpenAsked) {//密码强验证通过
                                    openMT5(strToken);
                                }
                            }

                        }

                        @Override
                        public void onError(Response<MT5BalanceResult> response) {
                            super.onError(response);
                            Logger.e(TAG, "getMT5Balance 失败!");
                        }
                    });

                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }


    /**
     * urlKey picks which configured server to ask; the fetched version text is compared with the
     * locally saved config version.
     */
    public void getFuncVersion(final Activity context, final String urlKey) {
        try {
            //获取远程请求URL
            String preUrl = ConfigUtil.instance().getPreUrlPath(urlKey);
            //获取CONFIG_VERSION_URL_1请求
            String configUrl = ConfigUtil.instance().getConfigUrlPath(ConfigType.CONFIG_VERSION_TAG, urlKey).replace(ConfigType.REPLACE_APP_VERSION_CODE_TAG, "" + DeviceUtil.instance().appVersionCode(AppMain.getApp()));

            RequestManager.getInstance(context).requestGetByAsyn(configUrl, paramaters, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    String versionCode = result.toString().trim();
                    Logger.e("  getFuncVersion 线程id = " + android.os.Process.myTid());
                    Logger.i("AdvertisePresenter", "  getFuncVersion 线程id = " + android.os.Process.myTid());
                    Logger.i("AdvertisePresenter", "getFuncVersion = " + versionCode + ", " + GTConfig.instance().getConfigVersion());
                    Logger.e("getFuncVersion = " + versionCode + ", " + GTConfig.instance().getConfigVersion());
                    // Content is fetched only for a numeric version that differs from the saved
                    // one: saved "12" with server "13" triggers getFuncContent, while "12" or a
                    // reply that is not numeric does nothing.
                    if (versionCode != null && JsonUtil.isNumeric(versionCode) && !GTConfig.instance().getConfigVersion().equals(versionCode)) {
                        getFuncContent(context, preUrl, versionCode);
                        return;
                    }
                }

                // Failures move through CONFIG_URL_TAG1, then TAG2, then TAG3; a failure on TAG3,
                // or on any other key, ends the chain with only a log.
                @Override
                public void onReqFailed(String errorMsg) {
                    // 依次尝试下一个配置地址
                    if (urlKey.equals(ConfigType.CONFIG_URL_TAG1)) {
                        getFuncVersion(context, ConfigType.CONFIG_URL_TAG2);
                    } else if (urlKey.equals(ConfigType.CONFIG_URL_TAG2)) {
                        getFuncVersion(context, ConfigType.CONFIG_URL_TAG3);
                    } else if (urlKey.equals(ConfigType.CONFIG_URL_TAG3)) {
                        Logger.e("  getFuncVersion 线程id = " + android.os.Process.myTid());
                        Logger.i("AdvertisePresenter", "  getFuncVersion 线程id = " + android.os.Process.myTid());
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据getFuncVersion获取到的新版本号，获取CONFIG_FUN_URL_1列表并刷新本地的列表数据
     */
    public void getFuncContent(final Activity context, String preUrl, final String versionCode) {
        //获取CONFIG_FUN_URL_1列表
        String urlPath = ConfigUtil.instance().getUrlPathByPreUrl(preUrl, ConfigType.CONFIG_FUN_TAG)
                .replace(ConfigType.REPLACE_APP_VERSION_CODE_TAG, "" + DeviceUtil.instance().appVersionCode(AppMain.getApp()))
                .replace(ConfigType.REPLACE_VERSION_CODE_TAG, versionCode);
        // The URL carries both the app version code and the new config version, so the downloaded
        // content matches the version that gets saved.
        RequestManager.getInstance(context).requestGetByAsyn(urlPath, paramaters, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                String configContent = result.toString().trim();
                Logger.e("  getFuncContent 线程id = " + android.os.Process.myTid());
                Logger.e("getFuncContent = " + configContent);
                if (JsonUtil.isJsonData(configContent)) {
                    try {
                        JSONObject obj = new JSONObject(configContent);
                        // The version and file are saved only when the response's company id
                        // equals the local one; a response without the id reads as 0, so it is not
                        // saved unless the local id is also 0. The cache file name ends with the
                        // app version code, giving each app version its own copy.
                        if (ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG) == obj.optInt(ConfigType.COMPANY_ID_TAG)) {
                            //本地保存功能列表配置json
                            GTConfig.instance().saveConfigVersion(versionCode);
                            CacheUtils.writeFile(ConfigUtil.instance().mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), configContent);
                        }
//                        功能配置选择
                        JSONObject funcObj = obj.optJSONObject(ConfigType.FUNCTION_CHOOSE_TAG);
//                      检测app是否需要重启
                        if (null != funcObj && null != funcObj.optJSONObject(ConfigType.NEED_RESTART_FUNC_TAG)) {
                            JSONObject restartObj = funcObj.optJSONObject(ConfigType.NEED_RESTART_FUNC_TAG);
                            // The restart check runs even when the company id did not match: a
                            // title value of 1 in the restart object marks ONCE_IS_NEED_RESTART as
                            // done, for other code to read through Once.
                            if (restartObj.optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1) {
                                Logger.e("isNeedRestart will to restart app!");
                                Once.toDo("ONCE_IS_NEED_RESTART");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.e("  getFuncContent 线程id = " + android.os.Process.myTid());
            }
        });
    }


    public void getFuncAdsList(final Context context, String adPosition) {
        Logger.e("getFuncAdsList", "adPosition:" + adPosition);

        OkgoUtils.getInstance().getAdList(context, adPosition, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                Logger.e("getFuncAdsList onReqSuccess = " + result);
                // Only a JSON body is preloaded and cached, but hasLoadAds and the sticky
                // REPLY_RFRESH_ADS event follow every success, so subscribers also get a body that
                // is not JSON.
                if (JsonUtil.isJsonData(result)) {
                    AdvertisePresenter.getInstance().preload(result);
                    GTConfig.instance().setStringValue("ADVERTISE_CACHE_KEY", result);
                }
                GTConfig.instance().hasLoadAds = true;
                RxBus.getInstance().postSticky("REPLY_RFRESH_ADS", result);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // 请求失败时使用本地缓存的广告数据
                String result;
                try {
                    // Falls back to the last cached ad JSON; if there is none, or it is not JSON,
                    // nothing is posted and hasLoadAds stays as it was.
                    result = GTConfig.instance().getStringValue("ADVERTISE_CACHE_KEY");
                    if (JsonUtil.isJsonData(result)) {
                        AdvertisePresenter.getInstance().preload(result);
                        GTConfig.instance().hasLoadAds = true;
                        RxBus.getInstance().postSticky("REPLY_RFRESH_ADS", result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void openDemoAccount(final Activity context, String imiCode, String mobile, String prefix, final ReqCallBack callBack) {
        String urlPath = ConfigUtil.instance().getUrlPath(ConfigType.OPEN_DEMO_ACCOUNT);
        // If one encryption throws, the fields after it are not put in this call, yet the request
        // is still sent.
        try {
            paramaters.put("login", AESCrypto.Encrypt(GTConfig.instance().mCurName));
            paramaters.put("uuid", AESCrypto.Encrypt(imiCode));
            paramaters.put("mobilePhone", AESCrypto.Encrypt(mobile));
            paramaters.put("mobilePhonePrefix", AESCrypto.Encrypt(prefix));

        } catch (Exception e) {
            e.printStackTrace();
        }
        paramaters.put("wx", "app");
        paramaters.put("openFrom", "app_android");
        paramaters.put("utm_medium", "land");
        paramaters.put("utm_campaign", "open_demo");
        paramaters.put("utm_content", "gts2_before");
        paramaters.put("utm_source", ENV.getChannelConfig());
        Logger.i("paramaters：：" + paramaters.toString());
        RequestManager.getInstance(context).requestPostByAsyn(urlPath, paramaters, new ReqCallBack() {
            @Override
            public void onReqSuccess(Object result) {
                Logger.i("开立模拟账户 成功：" + result.toString());
                // dealcfOpenDemo sets isOK true only for code "OK" with a context object;
                // otherwise its msg carries the default error text that is passed to
                // callBack.onReqFailed.
                DataItemDetail itemDetail = GTDataResolve.getInstance().dealcfOpenDemo(result.toString());
                if (null != itemDetail && itemDetail.getBoolean("isOK")) {
                    // Callbacks are skipped when callBack is null or the activity is finishing, so
                    // a closed screen is not updated; the same guard applies on both success and
                    // failure.
                    if (null != callBack && !context.isFinishing()) {
                        callBack.onReqSuccess(itemDetail);
                    }
                } else {
                    if (null != callBack && !context.isFinishing()) {
                        callBack.onReqFailed(itemDetail.getString("msg"));
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Logger.i("开立模拟账户 失败：" + errorMsg.toString());
                if (null != callBack && !context.isFinishing()) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }

}
