/*
 * Wraps the native GTSTerminal singleton so the rest of the app reaches the native terminal
 * through one object, and every method checks isConnectJni before calling it. When the gate is
 * off, no native call is made and the method returns a neutral value: 0, an empty string or false.
 * A few methods do more than forward. loginFun and queryMutiKLineData pack their arguments into
 * JSON. sendQuoteSubscribe checks the connection flags in ServerConnnectUtil and clears the
 * DataManager code list when quotes or the network are down. onDisconnect and setReConnect update
 * ServerConnnectUtil's reconnect flags and timer before handing over to the native layer.
 */
package gw.com.android.terminal;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.jni.library.terminal.GTSTerminal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

/**
 * 对 GTSTerminal 原生接口的封装，isConnectJni 为 false 时不调用原生层
 */
public class AppTerminal {
    /**
     * Log tag; only queryMutiKLineData uses it, and the other log calls pass their own literal
     * tags.
     */
    private static final String TAG = "AppTerminal";
    /**
     * Built lazily by instance() and then shared by every caller.
     */
    private static AppTerminal instance;
    /**
     * Gate checked by every method before any native call. Nothing in this class changes it, so it
     * keeps its initial true.
     */
    private boolean isConnectJni = true;

    /**
     * Creates the wrapper on the first call and returns the same object on every later call.
     */
    public static AppTerminal instance() {
        if (null == instance) {
            instance = new AppTerminal();
        }
        return instance;
    }

    /**
     * Forwards the server URL, storage path, asset manager and name unchanged to the native
     * initializer.
     */
    public void initTerminal(String url, String path, AssetManager asset, String name) {
        if (isConnectJni) {
            GTSTerminal.instance().initTerminal(url, path, asset, name);
        }
    }

    /**
     * Registers the GTSDataListener singleton with the native terminal.
     */
    public void addGTSDataListener() {
        if (isConnectJni) {
            GTSTerminal.instance().addGTSDataListener(GTSDataListener.instance());
        }
    }

    /**
     * Packs the credentials, the device MAC address and the configured company id into one JSON
     * string for the native login. It returns the native result code, or 0 when the gate is off.
     */
    public int loginFun(int accountType, int loginType, String account, String pwd) {
        int result = 0;
        if (isConnectJni) {
            JSONObject object = new JSONObject();
            try {
                object.put("accountType", accountType);
                object.put("loginType", loginType);
                object.put("account", account);
                object.put("password", pwd);
                object.put("macStr", DeviceUtil.instance().getMacAddr(AppMain.getApp()));
                // optInt yields 0 when the company id key is absent or not numeric, so the login
                // still carries a companyId field.
                object.put("companyId", ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, so the native side then receives only the keys that
            // were put before the failure.
            result = GTSTerminal.instance().loginFun(object.toString());
        }
        return result;
    }

    public void Logout(int needclear, int seq) {
        if (isConnectJni) {
            GTSTerminal.instance().Logout(needclear, seq);
        }
    }

    public void exitApp() {
        if (isConnectJni) {
            GTSTerminal.instance().exitApp();
        }
    }

    /**
     * Subscribes only when the gate is on, the list is non-null, and both isQuoteConnect and
     * isNetConnect are true. Example: with quotes connected but isNetConnect false, the else
     * branch clears DataManager's codes and nothing is sent. With both flags true but a null list,
     * neither branch acts.
     */
    public void sendQuoteSubscribe(ArrayList codeList) {
        Log.i("showOrderActivity", "sendQuoteSubscribe参数是：codes=" + codeList);
        if (isConnectJni && null != codeList && ServerConnnectUtil.instance().isQuoteConnect && ServerConnnectUtil.instance().isNetConnect) {
            for (int i = 0; i < codeList.size(); i++) {
                // Elements are matched to mTickMap by their toString form only to log product
                // names; codes missing from the map are skipped silently.
                DataItemDetail detail = DataManager.instance().mTickMap.get(codeList.get(i).toString());
                if (null != detail) {
                    Logger.e("订阅产品：" + detail.getString("SubSymbolName") + ", " + detail.getString("SymbolNameGB"));
                }
            }
            Logger.e("gw.com.android", "订阅产品: codeList == " + codeList.toString());
            GTSTerminal.instance().sendQuoteSubscribe(codeList);
        } else if (!ServerConnnectUtil.instance().isQuoteConnect || !ServerConnnectUtil.instance().isNetConnect) {
            // 行情或网络未连接时清空订阅列表
            DataManager.instance().clearCodes();
        }
    }


    /**
     * 方法描述：setViewState
     *
     * @param pars: 是否在前台显示
     */

    public void setViewState(boolean pars) {
        // Forwards the foreground-visibility flag to the native layer.
        if (isConnectJni) {
            GTSTerminal.instance().setViewState(pars);
        }
    }

    /**
     * Forwards the background-running flag to the native layer.
     */
    public void setBackRunState(boolean pars) {
        if (isConnectJni) {
            GTSTerminal.instance().setBackRunState(pars);
        }
    }

    /**
     * Marks which links should reconnect automatically, then asks the native layer to disconnect.
     * The flags are set to 1 here and never reset in this class.
     */
    public void onDisconnect(int type) {
        if (isConnectJni) {
            Logger.e("进入断开服务器方法 onDisconnect 。。。" + type);
            // Type 0 marks only the quote link for automatic reconnect, 1 only the trade link, and
            // any other type both links.
            if (type == 0) {
                ServerConnnectUtil.instance().autoQuoteConnect = 1;
            } else if (type == 1) {
                ServerConnnectUtil.instance().autoTradeConnect = 1;
            } else {
                ServerConnnectUtil.instance().autoQuoteConnect = 1;
                ServerConnnectUtil.instance().autoTradeConnect = 1;
            }
            // Runs after the flags are set, and receives the same type that chose them.
            GTSTerminal.instance().onDisconnect(type);
        }
    }

    /**
     * @param isLoginView 当前视图是否位于登录视图
     */
    public void setLoginView(int isLoginView) {
        // Logs the flag and forwards it; the doc comment treats it as an int meaning "on the login
        // view".
        if (isConnectJni) {
            Logger.e("setLoginView == " + isLoginView);
            GTSTerminal.instance().setLoginView(isLoginView);
        }
    }

    /**
     * Picks a reconnect path from the connection flags, and both paths end in a native
     * setReConnect with the same type. Example: network available and isNetConnect false gives the
     * first branch. Network available but isNetConnect already true gives the second.
     */
    public void setReConnect(int type) {
        if (isConnectJni) {
            Logger.e("进入重连方法 setReConnect 。。。" + type);
            // Restores a connection the app had marked as down: the flag is set true and the timer
            // task restarted before reconnecting.
            if (NetworkMonitor.hasNetWorkNoToast() && !ServerConnnectUtil.instance().isNetConnect) {
                ServerConnnectUtil.instance().isNetConnect = true;
                ServerConnnectUtil.instance().initTimerTask();
                GTSTerminal.instance().setReConnect(type);
                // After the reconnect request, reports the current network type to the native
                // layer as connected.
                setNetWorkState(NetworkMonitor.getNetworkType(AppMain.getApp()), true);

            } else {
                // When no reconnect is in progress, starts the timer task. When one is already
                // running, shows the configured 1056 server-error message instead.
                if (!ServerConnnectUtil.instance().isReconnect) {
                    ServerConnnectUtil.instance().initTimerTask();
                } else {
                    ServerConnnectUtil.instance().connnectFailToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1056));
                }
                GTSTerminal.instance().setReConnect(type);
            }
        }
    }

    /**
     * Forwards the network type and its connected state to the native layer.
     */
    public void setNetWorkState(int type, boolean pars) {
        if (isConnectJni) {
            GTSTerminal.instance().setNetWorkState(type, pars);
        }
    }


    /**
     * 方法描述：getHotProductList 获取热点列表
     */
    public String getHotProductList(int region) {
        // Returns the native hot-product string for the region, or an empty string when the gate
        // is off.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getHotProductList(region);
        }
        return result;
    }

    /**
     * 方法描述：searchProductList 搜索产品
     */
    public String searchProductList(String searchContext) {
        // Returns the native search result for the given text, or an empty string when the gate is
        // off.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().searchProductList(searchContext);
        }
        return result;
    }

    /**
     * 方法描述：addProductToHistory
     *
     * @param product: 添加到历史搜索中的产品代码
     */
    public int addProductToHistory(int product) {
        // Returns the native status for adding the product code to search history, or 0 when the
        // gate is off.
        if (isConnectJni) {
            return GTSTerminal.instance().addProductToHistory(product);
        }
        return 0;
    }

    /**
     * 方法描述：getAllProductHistory
     */
    public String getAllProductHistory() {
        // Callers that parse this result must handle the empty string returned when the gate is
        // off.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getAllProductHistory();
        }
        return result;
    }

    /**
     * 方法描述：removeAllProductHistory方法
     */
    public int removeAllProductHistory() {
        // Returns the native status for clearing search history, or 0 when the gate is off.
        if (isConnectJni) {
            return GTSTerminal.instance().removeAllProductHistory();
        } else {
            return 0;
        }
    }


    /**
     * 方法描述：设置语言id
     */

    public void setLanguage(String type) {
        // Passes the language id string unchanged to the native layer.
        if (isConnectJni) {
            GTSTerminal.instance().setLanguage(type);
        }
    }

    /**
     * @Desc: 获取时区类型
     */
    public int getZoneType() {
        // Returns 0 when the gate is off, which callers cannot tell apart from a native zone type
        // of 0.
        int result = 0;
        if (isConnectJni) {
            result = GTSTerminal.instance().getZoneType();
        }
        return result;
    }


    /**
     * @Desc: 设置时区类型
     */
    public void setZoneType(int ntype) {
        // Forwards the time-zone type chosen by the caller.
        if (isConnectJni) {
            GTSTerminal.instance().setZoneType(ntype);
        }
    }

    /**
     * 方法描述：getProtertyModel method
     *
     * @param symbolIndex: 品种Index
     * @Desc: 返回属性JSON
     */
    public String getProtertyModel(int symbolIndex) {
        // Returns the product's property JSON, or an empty string when the gate is off, which a
        // JSON parser will reject.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getProtertyModel(symbolIndex);
        }
        return result;
    }


    /**
     * 方法描述：getMarginLevel method 保证金水平
     *
     * @param symbolIndex: 品种Index
     * @Desc: 获取 保证金水平 JSON
     */
    public String getMarginLevel(int symbolIndex) {
        // Same empty-string fallback as getProtertyModel, here for the margin-level JSON of one
        // product.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getMarginLevel(symbolIndex);
        }
        return result;
    }


    /**
     * @param: symbolIndex     品种Index
     * @param: tradedir        交易方向
     * @return: String
     * @Description: 获取委托提交的参数
     */
    public String getTradeParamModel(int symbolIndex, int tradedir) {
        // Returns the native order-parameter string for the product and trade direction, or an
        // empty string when the gate is off.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getTradeParamModel(symbolIndex, tradedir);
        }
        return result;
    }


    /**
     * Adds the product index to the native selection list.
     */
    public void addSelectStock(int symbolIndex) {
        if (isConnectJni) {
            GTSTerminal.instance().addSelectStock(symbolIndex);
        }
    }

    /**
     * Removes the product index from the native selection list.
     */
    public void delSelectStock(int symbolIndex) {
        if (isConnectJni) {
            GTSTerminal.instance().delSelectStock(symbolIndex);
        }
    }

    /**
     * Forwards the flag unchanged to the native layer.
     */
    public void nofityOrder(int Flag) {
        if (isConnectJni) {
            GTSTerminal.instance().nofityOrder(Flag);
        }
    }


    /**
     * 请求买卖委托
     *
     * @param mSeq
     * @param data
     */
    public int reqOrder(int mSeq, String data) {
        // The order payload is logged even when the gate is off; the result is logged only after a
        // native call.
        int result = 0;
        Logger.e("reqOrder === " + data);
        if (isConnectJni) {
            result = GTSTerminal.instance().reqOrder(mSeq, data);
            Logger.e("reqOrder === " + result);
        }
        return result;
    }

    /**
     * Forwards the order id and the request sequence number.
     */
    public void reqOrderCancel(int orderid, int seq) {
        if (isConnectJni) {
            GTSTerminal.instance().reqOrderCancel(orderid, seq);
        }
    }

    /**
     * Both passwords pass to the native layer unchanged.
     */
    public void updatePassword(String oldPWD, String newPWD) {
        if (isConnectJni) {
            GTSTerminal.instance().updatePassword(oldPWD, newPWD);
        }
    }

    /**
     * Forwards the account and mobile number unchanged.
     */
    public void resetPassword(String account, String mobile) {
        if (isConnectJni) {
            GTSTerminal.instance().resetPassword(account, mobile);
        }
    }

    /**
     * Sends the stored login info from GTConfig as the argument of the native getUpdateVersionEx
     * call.
     */
    public void getUpdateVersion() {
        if (isConnectJni) {
            String config = GTConfig.instance().getLoginInfo();
            GTSTerminal.instance().getUpdateVersionEx(config);
        }
    }


    /**
     * Reports the update as finished for the current user. mCurName is used when it is neither
     * null nor empty, otherwise mCurLoginPhone. The app version code is sent as a decimal string;
     * for example, version code 57 becomes "57".
     */
    public void setUpdateVersionFinished() {
        if (isConnectJni) {
            String account;
            if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                account = GTConfig.instance().mCurName;
            } else {
                account = GTConfig.instance().mCurLoginPhone;
            }
            GTSTerminal.instance().setUpdateVersionFinish(account, String.valueOf(DeviceUtil.instance().appVersionCode(AppMain.getApp())));
        }
    }

    /**
     * Forwards the news guid and paging values unchanged.
     */
    public void getNewsList(String guid, int pagesize, int pageindex) {
        if (isConnectJni) {
            GTSTerminal.instance().getNewsList(guid, pagesize, pageindex);
        }
    }

    /**
     * Forwards the bulletin code and paging values unchanged.
     */
    public void getBulletinList(int nCode, int pagesize, int pageindex) {
        if (isConnectJni) {
            GTSTerminal.instance().getBulletinList(nCode, pagesize, pageindex);
        }
    }

    /**
     * Forwards the bulletin code, guid and position unchanged.
     */
    public void getBulletinDetail(int nCode, String guid, int postion) {
        if (isConnectJni) {
            GTSTerminal.instance().getBulletinDetail(nCode, guid, postion);
        }
    }


    public void getMobileNumber() {
        if (isConnectJni) {
            GTSTerminal.instance().getMobileNumber();
        }
    }

    /**
     * Forwards the mode and position for the SSO URL request.
     */
    public void getSSOURL(int mode, int postion) {
        if (isConnectJni) {
            GTSTerminal.instance().getSSOURL(mode, postion);
        }
    }


    /**
     * Forwards the report id, title and date alongside the mode.
     */
    public void getReportSSOURL(int mode, int ID, String title, String date) {
        if (isConnectJni) {
            GTSTerminal.instance().getReportSSOURL(mode, ID, title, date);
        }
    }


    /**
     * Passes the title flag, record id and length unchanged to the native read-mark store.
     */
    public void setNewsMarkRead(int firexTitile, String RecId, int lenght) {
        if (isConnectJni) {
            GTSTerminal.instance().setNewsMarkRead(firexTitile, RecId, lenght);
        }
    }

    /**
     * Returns false when the gate is off, so every item then reads as unread.
     */
    public boolean getNewsMarkRead(int type, String mRecID, int Index) {
        if (isConnectJni) {
            return GTSTerminal.instance().getNewsMarkRead(type, mRecID, Index);
        }
        return false;
    }


    /**
     * Returns nothing here; the list is passed straight to the native call.
     */
    public void getNewsMarkReads(int type, String mRecID, ArrayList<Integer> indexList) {
        if (isConnectJni) {
            GTSTerminal.instance().getNewsMarkReads(type, mRecID, indexList);
        }
    }


    /**
     * Stores the data id with its user time through the native layer.
     */
    public void saveNewsInfo(String mDataId, String mUsertime) {
        if (isConnectJni) {
            GTSTerminal.instance().saveNewsInfo(mDataId, mUsertime);
        }
    }


    /**
     * Returns the native news-info string, or an empty string when the gate is off.
     */
    public String getNewsInfo() {
        if (isConnectJni) {
            return GTSTerminal.instance().getNewsInfo();
        }
        return "";
    }

    /**
     * Returns the native flag for the record id, or false when the gate is off.
     */
    public boolean getNewInfo(String strRecId) {
        if (isConnectJni) {
            return GTSTerminal.instance().getNewInfo(strRecId);
        }
        return false;
    }

    /**
     * Returns the native result for resetting one record, or false when the gate is off.
     */
    public boolean resetOneNewsInfo(String strRecID) {
        if (isConnectJni) {
            return GTSTerminal.instance().resetOneNewsInfo(strRecID);
        }
        return false;
    }

    /**
     * Logs the product code, then forwards the time-share request with its zone, start time, shift
     * and sequence number.
     */
    public void requestTimeData(int zoneType, int uiCode, long uStartTime, int nShift, int uSeq) {
        if (isConnectJni) {
            Logger.d("requestTimeData", "requestTimeData.uiCode=" + uiCode);
            GTSTerminal.instance().requestTimeData(zoneType, uiCode, uStartTime, nShift, uSeq);
        }
    }


    /**
     * Unpacks the request object field by field in the native argument order. With the gate on, a
     * null request throws NullPointerException.
     */
    public void requestKData(GTTKDataRequest kDataRequest) {
        if (isConnectJni) {
            GTSTerminal.instance().requestKData(kDataRequest.uBourseID, kDataRequest.uCodeID, kDataRequest.uStartTime, kDataRequest.uKLineType, kDataRequest.uParam, kDataRequest.nNum, kDataRequest.uSeq);
        }
    }

    /**
     * Hands the caller's list to the native call and returns its count. When the gate is off, the
     * list is left untouched here and 0 is returned.
     */
    public int getUptrendDataList(int uiCode, int codeType, ArrayList<GTTTimeDataModel> Tmodellist) {
        if (isConnectJni) {
            return GTSTerminal.instance().getUptrendDataList(uiCode, codeType, Tmodellist);
        }
        return 0;
    }

    /**
     * Passes the caller's model object to the native call; returns 0 without touching it when the
     * gate is off.
     */
    public int getUptrendDataLatest(int uiCode, GTTTimeDataModel model) {
        if (isConnectJni) {
            return GTSTerminal.instance().getUptrendDataLatest(uiCode, model);
        }
        return 0;
    }

    /**
     * Same pattern as getUptrendDataList, for K-line bars selected by line type, parameter, start
     * time and count.
     */
    public int getKLineDataList(int uCode, int uKType, int uParam, int uStartTime, int uNum, ArrayList<GTTKDataModel> KDlist) {
        if (isConnectJni) {
            return GTSTerminal.instance().getKLineDataList(uCode, uKType, uParam, uStartTime, uNum, KDlist);
        }
        return 0;
    }


    /**
     * Passes the caller's model to the native call for the latest bar of the given K-line type.
     */
    public int getKLineDataLatest(int uCode, int uKType, int uParam, GTTKDataModel model) {
        if (isConnectJni) {
            return GTSTerminal.instance().getKLineDataLatest(uCode, uKType, uParam, model);
        }
        return 0;
    }

    /**
     * Pairs with unRegisterKLineObersver for the same code id; both return 0 when the gate is off.
     */
    public int registerKLineObersver(int uCodeId) {
        if (isConnectJni) {
            return GTSTerminal.instance().registerKLineObersver(uCodeId);
        }
        return 0;
    }

    public int unRegisterKLineObersver(int uCodeId) {
        if (isConnectJni) {
            return GTSTerminal.instance().unRegisterKLineObersver(uCodeId);
        }
        return 0;
    }

    /**
     * Pairs with unRegisterUptrendObersver for the same code id.
     */
    public int registerUptrendObersver(int uCodeId) {
        if (isConnectJni) {
            return GTSTerminal.instance().registerUptrendObersver(uCodeId);
        }
        return 0;
    }

    public int unRegisterUptrendObersver(int uCodeId) {
        if (isConnectJni) {
            return GTSTerminal.instance().unRegisterUptrendObersver(uCodeId);
        }
        return 0;
    }

    /**
     * Passes the whole request object to the native call; getKIndicatorsDataListEx below does the
     * same with the Ex entry point.
     */
    public void getKIndicatorsDataList(GTTIndexDataRequest indexDataRequest) {
        if (isConnectJni) {
            GTSTerminal.instance().getKIndicatorsDataList(indexDataRequest);
        }
    }
    public void getKIndicatorsDataListEx(GTTIndexDataRequest indexDataRequest) {
        if (isConnectJni) {
            GTSTerminal.instance().getKIndicatorsDataListEx(indexDataRequest);
        }
    }
    /**
     * Asks the native layer to calculate indicators for one product code.
     */
    public void asyncCalcIndicator(int uCode) {
        if (isConnectJni) {
            GTSTerminal.instance().asyncCalcIndicator(uCode);
        }
    }

    /**
     * Save, load and set-default all pass the caller's GTTFormularContent object and parameter to
     * the native layer.
     */
    public void asyncSaveFormularContent(GTTFormularContent formularContent, int uParam) {
        if (isConnectJni) {
            GTSTerminal.instance().asyncSaveFormularContent(formularContent, uParam);
        }
    }

    public void getFormularContent(String uFormularName, GTTFormularContent formularContent, int uParam) {
        if (isConnectJni) {
            GTSTerminal.instance().getFormularContent(uFormularName, formularContent, uParam);
        }
    }

    public void setFormularDefalut(String uFormularName, GTTFormularContent formularContent, int uParam) {
        if (isConnectJni) {
            GTSTerminal.instance().setFormularDefalut(uFormularName, formularContent, uParam);
        }
    }


    /**
     * Goes to a different native entry point than ClearAllCacheData below, which clears all cached
     * data, not only chart data.
     */
    public void clearAllChartCache() {
        if (isConnectJni) {
            GTSTerminal.instance().clearAllChartCache();
        }
    }

    public void ClearAllCacheData() {
        if (isConnectJni) {
            GTSTerminal.instance().ClearAllCacheData();
        }
    }


    /**
     * Level and enable switch are separate native settings, both passed as ints.
     */
    public void setLogLevel(int nLevel) {
        if (isConnectJni) {
            GTSTerminal.instance().setLogLevel(nLevel);
        }
    }

    public void setLogEnable(int nEnable) {
        if (isConnectJni) {
            GTSTerminal.instance().setLogEnable(nEnable);
        }
    }


    /**
     * Logs the request name and parameters even when the gate is off. Returns the native code, or
     * 0 when the gate is off.
     */
    public int NormalReqConfigSvr(String reqName, String reqParam, int reqSeq) {
        Logger.e("配置中心的通用接口调用 reqName = " + reqName + " , jsonParam = " + reqParam);
        int result = 0;
        if (isConnectJni) {
            result = GTSTerminal.instance().NormalReqConfigSvr(reqName, reqParam, reqSeq);
        }
        return result;
    }


    /**
     * Passes the JSON parameter string as is and returns the native reply, or an empty string when
     * the gate is off.
     */
    public String CaclLimitExpectProfit(String jsonParam) {
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().CaclLimitExpectProfit(jsonParam);
        }
        return result;
    }


    /**
     * @Desc: 获取通知信息
     * @param: iNotification：通知id
     */
    public String getNotifyMsgInfo(int iNotification) {
        // Looks up the message text for a notification id; returns an empty string when the gate
        // is off.
        String result = "";
        if (isConnectJni) {
            result = GTSTerminal.instance().getNotifyMsgInfo(iNotification);
        }
        return result;
    }


    /**
     * Packs the multi-product K-line query into one JSON string. For example, codeNum 2 with a
     * two-entry codeList gives codeNum 2, Type, maxNum, that list and Seq. codeNum is taken as
     * given and not checked against codeList's length.
     */
    public void queryMutiKLineData(int codeNum, int kType, int maxNum, JSONArray codeList, int seq) {
        if (isConnectJni) {
            JSONObject object = new JSONObject();
            try {
                object.put("codeNum", codeNum);
                object.put("Type", kType);
                object.put("maxNum", maxNum);
                object.put("codeList", codeList);
                object.put("Seq", seq);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the exact JSON string passed to the native call.
            Logger.e(TAG, "queryMutiKLineData：" + object.toString());
            GTSTerminal.instance().queryMutiKLineData(object.toString());
        }
    }

}
