/*
 * Receives callbacks from the native terminal library through the DataListener superclass and
 * turns each numbered reply into updates of the DataManager caches plus RxBus posts, whose topic
 * is mostly the reply number as a string. The overload that carries an Object handles chart
 * replies: it pulls K-line or time-share points and indicator formulas out of AppTerminal into a
 * Bundle. The String overload handles login, positions, deals, pending orders, quotes, account
 * funds, connection state, order results and HTTP-style replies. Order and config replies depend
 * on seqList, which callers fill through addSeqList before the reply arrives. subscribe and
 * unsubscribe bracket a network receiver that posts connectivity on topic 8005 and drives
 * ServerConnnectUtil reconnect state.
 */
package gw.com.android.terminal;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvino.android.rxbus.RxBus;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.OkgoUtils;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.chart.ReqDataUtils;
import gw.com.android.ui.dialog.BaseDialog;
import gw.com.android.ui.dialog.PopupConfirmDialog;
import gw.com.android.utils.ServerConnnectUtil;
import gw.com.android.utils.ThreadPool;
import gw.com.android.utils.Util;
import gw.com.jni.library.terminal.DataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.dialog.BasePopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.NetworkReceiver;
import www.com.library.view.LoadingDialog;

/**
 * One shared listener for the whole app. Every caller of instance() gets the same object, so
 * seqList and mContent are shared by all order screens and all reply branches.
 */
public class GTSDataListener extends DataListener {
    private static final String TAG = "GTSDataListener";
    private static GTSDataListener instance;
    /**
     * Created together with the listener but only registered between subscribe and unsubscribe,
     * both of which pass the application context from AppMain.getApp().
     */
    private NetworkReceiver mReceiver = new NetworkReceiver();
    /**
     * Creates the listener on the first call and returns that same object on every later call.
     */
    public static GTSDataListener instance() {
        if (instance == null) {
            instance = new GTSDataListener();
        }
        return instance;
    }

    public static int curSeq = 100;// 客户端序列号从100开始
    public static int mainNum = 0;
    /**
     * Last kick-out message looked up from the error config by the 1000 branch. The UI-thread
     * runnables read this field itself, not a local copy, when they show the dialog.
     */
    public String mContent = "";

    /**
     * Registers the network callback. On each change the new state is posted sticky on topic 8005
     * first, before the front activity is checked. Only after that are ServerConnnectUtil and
     * AppTerminal told about the change.
     */
    public void subscribe() {
        mReceiver.register(AppMain.getApp(), new NetworkReceiver.NetWorkListener() {

            @Override
            public void onNetWorkState(boolean isConnect) {
                RxBus.getInstance().postSticky("8005", isConnect);
                // The front activity is cast to BaseActivity. Any front activity that does not
                // extend it makes this cast throw ClassCastException.
                BaseActivity mActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                // With no activity in front, only the 8005 post above has happened; the connection
                // flags and the native network state are left as they were.
                if (mActivity == null) return;
                if (!isConnect) {
                    // On loss, the pending reconnect task is cancelled before the flag is cleared.
                    // The native side is given network type 0 with false, and the user sees the
                    // text configured under SERVER_ERROR_1008.
                    ServerConnnectUtil.instance().cancelTask(true);
                    ServerConnnectUtil.instance().isNetConnect = false;
                    AppTerminal.instance().setNetWorkState(0, false);
                    ServerConnnectUtil.instance().connnectTimeOutToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1008));
                    Logger.e("断开网络连接。。。");
                } else if (isConnect) {
                    Logger.e("建立网络连接。。。");
                    ServerConnnectUtil.instance().isNetConnect = true;
                    // On reconnect, the native side gets the real network type from NetworkMonitor
                    // rather than 0.
                    AppTerminal.instance().setNetWorkState(NetworkMonitor.getNetworkType(mActivity), true);
                    // The reconnect timer restarts only when the login screen is not in front and
                    // the main screen has already been shown once (hasShowMain). A start that has
                    // not reached the main screen therefore begins no reconnect cycle here.
                    if (!(mActivity instanceof LoginActivity)){
                        if (GTConfig.instance().hasShowMain) {
                            ServerConnnectUtil.instance().initTimerTask();
                        }
                    }
                }
            }
        });
    }

    /**
     * Must be paired with subscribe, since it unregisters the same receiver from the same
     * application context.
     */
    public void unsubscribe() {
        mReceiver.unregister(AppMain.getApp());
    }

    /**
     * Keys are client seqs as decimal strings and are matched against iNotification in the 7000,
     * 7001 and 20009 branches. Values are type codes such as "10", "15" or "get_token".
     */
    public HashMap<String, String> seqList = new HashMap<>();// 记录下单时，客户端的seq,用来区分建仓、平仓等操作,以便匹配status
    private long lastPostTime = 0;

    /**
     * Registering a seq that is already present replaces its type. This must run before the
     * matching reply arrives, or the reply branches find no key and drop the reply.
     */
    public void addSeqList(String seq, String type) {
        Logger.e("addSeqList key "+seq +", "+type);
        seqList.put(seq, type);
    }

    /**
     * Removing a seq that is absent does nothing. Only the 7000 success path calls this; the 7001
     * and 20009 branches leave their seq in the map.
     */
    public void removeSeqList(String seq) {
        if (seqList.containsKey(seq)) {
            seqList.remove(seq);
        }
    }

    /**
     * Handles only uuids 10001 and 10002; any other uuid builds an empty Bundle and posts nothing.
     * Both cases post even when object is not a GTTNotifyModel. In that case the bundle holds only
     * iNotification and iValue, so subscribers must check for the model keys.
     */
    @Override
    public void onServerResponse(int uuid, int iNotification, Object object, int iValue, int uSeq) {
        Bundle bundle = new Bundle();
        switch (uuid) {
            case 10002:// 10002分时图数据
                // The notify model names the product code and start time. AppTerminal fills the
                // empty list with the time-share points from that time on.
                if (object instanceof GTTNotifyModel) {
                    GTTNotifyModel mGttNotifyModel = (GTTNotifyModel) object;
                    ArrayList<GTTTimeDataModel> modelArrayList = new ArrayList<>();
                    AppTerminal.instance().getUptrendDataList(mGttNotifyModel.uiCodeID, mGttNotifyModel.uiStartTime, modelArrayList);
                    Logger.i("onServerResponse 分时图数据回包 modelArrayList.size = " + modelArrayList.size());
                    bundle.putSerializable("GTTNotifyModel", mGttNotifyModel);
                    bundle.putSerializable("mTimeList", modelArrayList);
                } else {
                    Logger.i("onServerResponse 分时图数据回包 cmd = " + uuid + " iNotification = " + iNotification + ",iValue = " + iValue);
                }
                // These two ints are added on both paths, so every 10002 post carries them.
                bundle.putInt("iNotification", iNotification);
                bundle.putInt("iValue", iValue);
                RxBus.getInstance().post("10002", bundle);
                break;

            case 10001:// 10001 K线图数据
                // Same shape as the time-share case. Without a notify model, only the two ints are
                // posted.
                if (object instanceof GTTNotifyModel) {
                    GTTNotifyModel mGttNotifyModel = (GTTNotifyModel) object;
                    // The four formula holders start empty and are filled only when new bars
                    // arrived. They are put into the bundle either way, so subscribers can receive
                    // unfilled formulas.
                    GTTFormularContent superFormularContent = new GTTFormularContent();
                    GTTFormularContent secondFormularContent = new GTTFormularContent();
                    GTTFormularContent mappingChartFormularContent = new GTTFormularContent();
                    GTTFormularContent thirdFormularContent =new GTTFormularContent();
                    Logger.i("onServerResponse K线图数据回包 cmd = " + uuid + " uCodeId = " + mGttNotifyModel.uiCodeID + " uInterval = " + mGttNotifyModel.uiInterval +
                            " uParam = " + mGttNotifyModel.uiParam + " uCurTime = " + mGttNotifyModel.uiStartTime +
                            " nShNum = " + mGttNotifyModel.nShNum + ",iValue = " + iValue + ", uSeq = " + uSeq);
                    ArrayList<GTTKDataModel> mKLineList = new ArrayList<>();
                    // AppTerminal fills mKLineList for the code, interval, param, start time and
                    // bar count nShNum taken from the notify model.
                    AppTerminal.instance().getKLineDataList(mGttNotifyModel.uiCodeID, mGttNotifyModel.uiInterval, mGttNotifyModel.uiParam, mGttNotifyModel.uiStartTime, mGttNotifyModel.nShNum, mKLineList);
                    // 有新数据才进行指标的更新
                    GTTIndexDataRequest mGttIndexDataRequest = null;
                    GTTIndexDataRequest mGttIndexDataRequestMappingChart = null;
                    // Indicators are requested only when nShNum is nonzero and the reply is not an
                    // append that carries a nonzero iValue. For example, nShNum 50 with iValue 0
                    // and uiAppend 1 passes. nShNum 50 with iValue 3 and uiAppend 1 is skipped,
                    // and nShNum 0 is always skipped.
                    if (mGttNotifyModel.nShNum != 0 && !( iValue != 0 && mGttNotifyModel.uiAppend != 0 ) ) {
                        Logger.i("onServerResponse mKLineList.size = " + mKLineList.size());
                        if(mKLineList.size() >0){
                            // The bar count is passed negated, so 120 fetched bars gives -120. The
                            // main-chart and mapping-chart requests use the same count and start
                            // time.
                            mGttIndexDataRequest = ReqDataUtils.instance().reqIndictorData(mGttNotifyModel.uiCodeID, - mKLineList.size() , mGttNotifyModel.uiStartTime, 1); // 保存请求数据数组
                            mGttIndexDataRequestMappingChart = ReqDataUtils.instance().reqIndictorDataMappingChart(mGttNotifyModel.uiCodeID, - mKLineList.size() , mGttNotifyModel.uiStartTime, 1); // 保存请求数据数组

                            // Formulas are filled for the main, second, third and mapping-second
                            // types currently set in ChartConfig. Only the main formula gets
                            // setParamNum, which runs after it has been filled.
                            AppTerminal.instance().getFormularContent(ChartConfig.instance().getMainKType(), superFormularContent, 0);
                            superFormularContent.setParamNum();
                            AppTerminal.instance().getFormularContent(ChartConfig.instance().getSecondKType(), secondFormularContent, 0);
                            AppTerminal.instance().getFormularContent(ChartConfig.instance().getThirdKType(), thirdFormularContent, 0);
                            AppTerminal.instance().getFormularContent(ChartConfig.instance().getMappingSecondKType(), mappingChartFormularContent, 0);

                            // Both request keys are written only when bars were fetched. Otherwise
                            // they are absent and getSerializable returns null to subscribers.
                            bundle.putSerializable("mGttIndexDataRequest", mGttIndexDataRequest);
                            bundle.putSerializable("mGttIndexDataRequestMappingChart", mGttIndexDataRequestMappingChart);
                        }
                    }

                    bundle.putSerializable("GTTNotifyModel", mGttNotifyModel);
                    bundle.putSerializable("SuperFormular", superFormularContent);
                    bundle.putSerializable("SecondFormular", secondFormularContent);
                    bundle.putSerializable("ThirdFormular", thirdFormularContent);
                    bundle.putSerializable("mKLineList", mKLineList);
                    bundle.putSerializable("MappingChartSecondFormula", mappingChartFormularContent);
                } else {
                    Logger.i("onServerResponse K线图数据回包 cmd = " + uuid + " iNotification = " + iNotification + ",iValue = " + iValue);
                }
                bundle.putInt("iNotification", iNotification);
                bundle.putInt("iValue", iValue);
                // Non-sticky, so a chart that subscribes later does not receive this reply.
                RxBus.getInstance().post("10001", bundle);
                break;
        }
    }

    /**
     * Dispatches on uuid; a uuid not listed here falls through with nothing posted. In branches
     * that touch DataManager, the cache is changed before the RxBus post, so a subscriber reading
     * the cache on the post sees the new data.
     */
    @Override
    public void onServerResponse(int uuid, int iNotification, int iValue, String strObject) {
        switch (uuid) {
            case 1000: // 1000
                Logger.i("onServerResponse 登录回包接收到回调 iNotification = " + iNotification + " iValue = " + iValue);
                if (iNotification == 6) { // 连接中断
                    // Both quote and trade links are marked down first, even when the prompt below
                    // is then suppressed.
                    ServerConnnectUtil.instance().setQuoteState(false);
                    ServerConnnectUtil.instance().setTradeState(false);
                    final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    // Suppression needs all three conditions: iValue 1004, the web page activity
                    // in front, and its static title equal to the forgot-password string. In that
                    // case nothing is posted on topic 1000 either.
                    if (iValue == 1004 && mOwnerAct instanceof WebPageActivity && WebPageActivity.showTitle.equals(AppMain.getAppString(R.string.login_menu_forgot_password))) {
                        // 找回密码页面收到断开回调时不提示
                        return;
                    }

                    // The message is looked up in the error config with iValue as a string key, so
                    // iValue 1004 reads key "1004".
                    mContent = ConfigUtil.instance().getErrorConfigObject().optString(iValue + "");
                    // Set before the UI work. The LoginActivity branch below clears it again, so
                    // it stays set only when a non-login screen is in front or no activity exists.
                    GTConfig.instance().mHasKickOut = true;
                    // The dialog path runs only on a live, non-login activity. There the loading
                    // dialog, the shared base dialog and the shared popup are closed before the
                    // kick-out dialog opens.
                    if (mOwnerAct != null && !mOwnerAct.isFinishing() && !(mOwnerAct instanceof LoginActivity)) {
                        mOwnerAct.runOnUiThread(new Runnable() {
                            public void run() {
                                // Each shared dialog or popup is closed only when its owner
                                // activity exists and is not finishing.
                                if (LoadingDialog.instance() != null && LoadingDialog.instance().getOwnerActivity() != null && !LoadingDialog.instance().getOwnerActivity().isFinishing()) {
                                    LoadingDialog.instance().dismiss();
                                }
                                if (BaseDialog.instance() != null && BaseDialog.instance().getOwnerActivity() != null) {
                                    if (!BaseDialog.instance().getOwnerActivity().isFinishing()) {
                                        BaseDialog.instance().dismiss();
                                    }
                                }
                                if (BasePopWindow.instance() != null && BasePopWindow.instance().activity != null) {
                                    if (!BasePopWindow.instance().activity.isFinishing()) {
                                        BasePopWindow.instance().hidden();
                                    }
                                }
                                PopupConfirmDialog.getKickOut(mOwnerAct, mContent);
                                // Posted from inside the UI runnable, after the kick-out dialog is
                                // requested.
                                RxBus.getInstance().post("REPLY_STATUS_FORCELOGIN", true);
                            }
                        });
                    } else if (mOwnerAct != null && mOwnerAct instanceof LoginActivity) {
                        GTConfig.instance().mHasKickOut = false;
                        RxBus.getInstance().post("1000", bundleRxBus(iNotification, 1100, strObject));
                    }
                    // Every disconnect notification returns here, so it never reaches the general
                    // 1000 post at the end of this case. With no activity in front, nothing is
                    // posted at all.
                    return;
                } else if (iValue == 1) {
                    final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    // On the login screen no kick-out state is set; the screen learns of the reply
                    // only through the 1000 post.
                    if (mOwnerAct != null && !(mOwnerAct instanceof LoginActivity)) {
                        GTConfig.instance().mHasKickOut = true;
                        ServerConnnectUtil.instance().setQuoteState(false);
                        ServerConnnectUtil.instance().setTradeState(false);
                        mContent = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1004);
                        mOwnerAct.runOnUiThread(new Runnable() {
                            public void run() {
                                PopupConfirmDialog.getKickOut(mOwnerAct, mContent);
                            }
                        });
                    }
                } else if (iValue == 34) {
                    final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if (mOwnerAct != null && !(mOwnerAct instanceof LoginActivity)) {
                        GTConfig.instance().mHasKickOut = true;
                        ServerConnnectUtil.instance().setQuoteState(false);
                        ServerConnnectUtil.instance().setTradeState(false);
                        mContent = ConfigUtil.instance().getErrorConfigObject().optString(iValue + "");
                        mOwnerAct.runOnUiThread(new Runnable() {
                            public void run() {
                                PopupConfirmDialog.getKickOut(mOwnerAct, mContent);
                            }
                        });
                    }
                }
                // Reached for every 1000 reply whose iNotification is not 6, including the
                // kick-out cases for iValue 1 and 34.
                RxBus.getInstance().post("1000", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 1100: // 1100 重连数据字典
                Logger.e("onServerResponse 重连数据字典回包 iNotification = " + iNotification + " iValue = " + iValue);
                // Sticky, so a screen that subscribes after the reconnect still receives the last
                // data-dictionary reply.
                RxBus.getInstance().postSticky("1100", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 2001:// 2001 持仓列表回包
                Logger.i("onServerResponse 持仓列表回包接收到回调REPLY_POSTION_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // A body that is not JSON counts as an empty list: the cached positions are
                // cleared rather than left stale.
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addPositionList(strObject);
                } else {
                    DataManager.instance().mPositionInfoList.clear();
                }
                // The position tab is marked loaded whether or not the body held data, so an empty
                // account still finishes loading.
                DataManager.instance().setLoadDataState(ConfigType.TAB_POSITION_TYPE,true);
                RxBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 2002:// 2002 持仓列表单条订单更新
                Logger.i("onServerResponse 持仓列表单条订单更新REPLY_POSTION_UPDATE iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
                if (JsonUtil.isJsonData(strObject)) {
                    // Updates the single order in the cache, then posts on its own non-sticky
                    // topic 2002 rather than the list topic.
                    DataManager.instance().updateOnePosition(strObject);
                }
                RxBus.getInstance().post("2002", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 2003:// 2003 持仓列表添加
                Logger.i("onServerResponse 持仓列表添加REPLY_POSTION_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addOnePositionList(strObject);
                }
                // Add and delete re-post sticky on the list topic 2001, so list subscribers
                // refresh the same way they do after a full reload.
                RxBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 2004: // 2004 持仓列表删除
                Logger.i("onServerResponse 持仓列表删除REPLY_POSTION_DELETE iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // The body is not parsed here; iNotification is what is passed to removePosition.
                DataManager.instance().removePosition(iNotification);
                RxBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 2005: // 2005 持仓订单止盈止损更新
                // refId stays null when the body is not JSON, and putIntegerArrayList then stores
                // null under "object".
                ArrayList<Integer> refId = null;
                if (JsonUtil.isJsonData(strObject)) {
                    // updatePositionList takes iNotification and the body and returns the list of
                    // ids that subscribers receive.
                    refId = DataManager.instance().updatePositionList(iNotification, strObject);
                }
                Bundle stopBundle = new Bundle();
                stopBundle.putInt("iNotification", iNotification);
                stopBundle.putInt("iValue", iValue);
                stopBundle.putIntegerArrayList("object", refId);
                RxBus.getInstance().post("2005", stopBundle);
                break;

            case 3001: // 3001 当日成交列表回包
                Logger.i("onServerResponse 当日成交列表回包接收到回调REPLY_DEAL_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // Same reload rule as positions: a body that is not JSON clears the cached deals,
                // and the deal tab is marked loaded either way.
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addDealList(strObject);
                } else {
                    DataManager.instance().mDealInfoList.clear();
                }
                DataManager.instance().setLoadDataState(ConfigType.TAB_DEAL_TYPE,true);
                RxBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 3003:// 3003 当日成交列表添加
                Logger.i("onServerResponse 当日成交列表添加REPLY_DEAL_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        // The added deal is parsed once into a DataItemDetail, which is both
                        // stored in the cache and used for the tip below.
                        JSONObject jsonObject = new JSONObject(strObject);
                        final DataItemDetail mDealData = new DataItemDetail();
                        JsonUtil.toDataItemDetail(mDealData, jsonObject);
                        DataManager.instance().addOneDealList(mDealData);
                        Logger.i("onServerResponse 当日成交列表添加 mDealData2.dealType = " + mDealData.getInt("DealType"));
                        // Only these DealType values show an order tip on the current activity;
                        // any other deal is added to the cache silently.
                        if (mDealData.getInt("DealType") == 0x02 || mDealData.getInt("DealType") == 0x04 || mDealData.getInt("DealType") == 0x10 ||
                                mDealData.getInt("DealType") == 0x20 || mDealData.getInt("DealType") == 0x40 || mDealData.getInt("DealType") == 0xA0) {
                            final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (mOwnerAct != null && !mOwnerAct.isFinishing()) {
                                // The tip is shown on the UI thread, and only if the front
                                // activity exists and is not finishing.
                                mOwnerAct.runOnUiThread(new Runnable() {
                                    public void run() {
                                        mOwnerAct.showOrderTips(mOwnerAct, mDealData);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Deal additions re-post sticky on the list topic 3001, not on their own topic.
                RxBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 3004:// 3004 当日盈亏列表回包
                Logger.i("onServerResponse 当日盈亏列表回包接收到回调REPLY_WIN_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // Same reload rule for the daily profit list: a body that is not JSON clears
                // mCloseList, and the profit tab is marked loaded either way.
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addCloseList(strObject);
                } else {
                    DataManager.instance().mCloseList.clear();
                }
                DataManager.instance().setLoadDataState(ConfigType.TAB_PROFIT_TYPE,true);
                RxBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 3005:// 3005 当日盈亏列表添加
                Logger.i("onServerResponse 当日盈亏列表添加REPLY_WIN_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addOneCloseList(strObject);
                }
                // Profit additions re-post sticky on the list topic 3004.
                RxBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 4001:// 4001 挂单列表回包
                Logger.i("onServerResponse 挂单列表回包接收到回调REPLY_ORDER_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // Same reload rule for pending orders: a body that is not JSON clears
                // mOrderInfoList, and the pending tab is marked loaded either way.
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addOrderList(strObject);
                } else {
                    DataManager.instance().mOrderInfoList.clear();
                }
                DataManager.instance().setLoadDataState(ConfigType.TAB_PENDING_TYPE,true);
                RxBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 4002:// 4002 挂单列表单条订单更新
                Logger.i("onServerResponse 挂单列表单条订单更新 iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().updateOneOrderList(strObject);
                }
                // Single-order updates and additions both re-post sticky on the list topic 4001,
                // unlike positions, whose single update uses its own topic.
                RxBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 4003:// 4003 挂单列表添加
                Logger.i("onServerResponse 挂单列表添加REPLY_ORDER_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().addOneOrderList(strObject);
                }
                RxBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;

            // 4004 and 4006 share one path: iNotification is passed to removeOrder, and the list
            // topic 4001 is re-posted.
            case 4004:
            case 4006:
                Logger.i("onServerResponse 挂单列表删除 iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                DataManager.instance().removeOrder(iNotification);
                RxBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 4005: // 4005 挂单订单止盈止损更新
                if (JsonUtil.isJsonData(strObject)) {
                    // Stop-loss/take-profit updates for pending orders post sticky on 4005, unlike
                    // the non-sticky 2005 used for positions.
                    DataManager.instance().updateOrderList(strObject);
                }
                RxBus.getInstance().postSticky("4005", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 5001: // 5001 行情列表回包
                Logger.i("onServerResponse 行情列表回包接收到回调REPLY_SYMBOL_LIST iNotification = " + iNotification + " iValue = " + iValue);
                // The load flag keyed by this iNotification is set only when at least one entry
                // has a nonzero TradeState, and the scan stops at the first such entry. For
                // example, [{TradeState:0},{TradeState:2}] sets the flag at index 1, while an
                // array of all zeros sets nothing.
                if (strObject != null && JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONArray jsonArray = new JSONArray(strObject);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // getInt throws JSONException when TradeState is missing; the
                                // catch then ends the scan without setting the flag.
                                if (jsonObject.getInt("TradeState") != 0) {
                                    DataManager.instance().setLoadDataState(iNotification+"",true);
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The optional-list fetch and the 5001 post happen only for the reply with
                // iNotification 14, and only once key "15" has been flagged by an earlier reply.
                // If the 15 reply arrives first with a trading entry, the later 14 reply fetches
                // and posts. If 14 arrives first, nothing is posted.
                if (iNotification == 14 && DataManager.instance().getLoadDataState("15")) {
                    BaseActivity mActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    OkgoUtils.getInstance().getOptionalListByAccount(mActivity);
                    RxBus.getInstance().postSticky("5001", bundleRxBus(iNotification, iValue, strObject));
                }
                break;

            case 5002: // 5002 行情列表产品更新
                Logger.i("onServerResponse 行情列表产品更新接收到回调REPLY_SYMBOL_UPDATE iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
                // Only the first array element is applied to the symbol list. A body that is not
                // JSON posts nothing.
                DataItemDetail model = null;
                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONArray jsonArray = new JSONArray(strObject);
                        if (jsonArray.length() > 0) {
                            JSONObject eve = jsonArray.getJSONObject(0);
                            int code = eve.optInt("CodeId");
                            model = DataManager.instance().updateSymbolList(code, eve);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posted even when the array was empty or parsing failed, in which case model
                    // is null.
                    RxBus.getInstance().post("5002", model);
                }
                break;

            case 5005: // 5005 行情所有板块产品回包
                Logger.i("onServerResponse 行情所有板块产品回包接收到回调REPLY_SYMBOL_ALLLIST iNotification = " + iNotification + " iValue = " + iValue + "  strObject =");
                if (JsonUtil.isJsonData(strObject)) {
                    // Every 5005 reply leaves this iNotification flagged as loaded, whether or not
                    // its body parsed.
                    DataManager.instance().addAllTickList(strObject);
                }
                if (!DataManager.instance().getLoadDataState(iNotification+"")) {
                    DataManager.instance().setLoadDataState(iNotification+"",true);
                }
                RxBus.getInstance().postSticky("5005", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 5006: // 5006
                // As with 5002, only the first element updates the tick cache. Here the post
                // always happens, carrying null when the body was not JSON, the array was empty or
                // no cached tick matched.
                DataItemDetail tickModel = null;
                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONArray jsonArray = new JSONArray(strObject);
                        if (jsonArray.length() > 0) {
                            JSONObject eve = jsonArray.getJSONObject(0);
                            int code = eve.optInt("CodeId");
                            DataItemDetail tickDetail = DataManager.instance().updateTickList(code, eve);
                            if (tickDetail != null) {
                                // Posts the result of Copy() rather than the cached tick returned
                                // by updateTickList.
                                tickModel = tickDetail.Copy();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                RxBus.getInstance().post("5006", tickModel);
                break;

            // 6002 and 6003 share this path. Both post sticky on 6002, and what they post is the
            // DataManager.mAccount object itself, even when the body was not JSON.
            case 6002:
            case 6003: // 6002 资金信息
                if (JsonUtil.isJsonData(strObject)) {
                    DataManager.instance().setAccount(strObject);
                }
                RxBus.getInstance().postSticky("6002", DataManager.instance().mAccount);
                break;

            case 7000: // 7000 下单成功通知
                Logger.i("onServerResponse 下单成功通知REPLY_ORDER_SUCCESS cmd = " + uuid + " iNotification = " + iNotification + " iValue = " + iValue
                        + "seqList ==  " + seqList.get(iNotification + "")  + "str = " + strObject);
                // A seq that addSeqList never registered is dropped. Type "15" goes to "4004"
                // with iValue forced to 0 and returns before removeSeqList.
                if (!seqList.containsKey(iNotification + "")) break;
                if (seqList.get(iNotification + "").equals("15")) {
                    RxBus.getInstance().post("4004", bundleRxBus(iNotification, 0, strObject));
                    return;
                }
                // The success model comes from the reply body when it parses and isValidDetailData
                // accepts it; otherwise it is looked up in the caches below.
                DataItemDetail itemDetail = null;
                if (JsonUtil.isJsonData(strObject)) {
                    try {
                        JSONObject object = new JSONObject(strObject);
                        itemDetail = new DataItemDetail();
                        JsonUtil.toDataItemDetail(itemDetail, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(itemDetail == null || !itemDetail.isValidDetailData()) {
                    // 如果没有获取到itemDetail，从缓存补齐
                    if (seqList.get(iNotification + "").equals("10")) {
                        // Types 10 and 14 look up the position cache, 11 and 13 the pending-order
                        // cache, and 12 the close cache, each with iValue as the key. Any other
                        // type leaves itemDetail as it was, which may be an invalid parsed item.
                        itemDetail = DataManager.instance().getPositionModel(iValue);

                    } else if (seqList.get(iNotification + "").equals("11")) {
                        itemDetail = DataManager.instance().getOrderModel(iValue);

                    } else if (seqList.get(iNotification + "").equals("12")) {
                        itemDetail = DataManager.instance().getCloseModel(iValue);
                    } else if (seqList.get(iNotification + "").equals("14")) {
                        itemDetail = DataManager.instance().getPositionModel(iValue);
                    } else if(seqList.get(iNotification + "").equals("13")){
                        itemDetail = DataManager.instance().getOrderModel(iValue);
                    } else {
                        Logger.e("下单成功通知 seq 不匹配类型 " + seqList.get(iNotification + ""));
                    }
                }

                // A blank DataItemDetail is posted when nothing was found, so the "model" key
                // always holds an object.
                DataItemDetail successData = new DataItemDetail();
                if(itemDetail!=null){
                    successData = itemDetail.Copy();
                }else{
                    Logger.e("下单成功通知 itemDetail is null");
                }
                successData.Dump();
                // The seq is removed only after the model is built. A second 7000 for the same seq
                // then hits the containsKey break and posts nothing.
                removeSeqList(iNotification + "");
                Bundle orderSuccessBundle = new Bundle();
                orderSuccessBundle.putInt("iNotification", iNotification);
                orderSuccessBundle.putInt("iValue", iValue);
                orderSuccessBundle.putParcelable("model", successData);
                RxBus.getInstance().post("7000", orderSuccessBundle);
                break;

            case 7001: // 7001 下单失败通知
                Logger.i("onServerResponse 下单失败通知REPLY_ORDER_FAILED cmd = " + uuid + " iNotification = " + iNotification + " iValue = " + iValue);
                // For a known seq, type 15 re-posts on 4004 with the real iValue, whereas 7000
                // sends 0 there; every other type posts 7001. The seq stays in seqList after a
                // failure.
                if (seqList.containsKey(iNotification + "")) {
                    if (seqList.get(iNotification + "").equals("15")) {
                        RxBus.getInstance().post("4004", bundleRxBus(iNotification, iValue, strObject));
                        return;
                    }
                    RxBus.getInstance().post("7001", bundleRxBus(iNotification, iValue, strObject));
                } else {
                    // For an unknown seq, only iValue 39 shows a toast, and only when the front
                    // activity is resumed; every other failure is dropped without a post.
                    if (iValue == 39) {
                        final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
                        if (mOwnerAct != null && !mOwnerAct.isFinishing() && mOwnerAct.isResumed) {
                            mOwnerAct.runOnUiThread(new Runnable() {
                                public void run() {
                                    mOwnerAct.showToastPopWindow(ConfigUtil.instance().getErrorConfigObject().optString(iValue + ""));
                                }
                            });
                        }
                    }
                }
                break;

            case 8001: // 8001 重连交易服务器状态
                Logger.e("onServerResponse 重连交易服务器状态 iNotification = " + iNotification + " iValue = " + iValue);
                // Any nonzero iNotification counts as a failed trade reconnect. The RxBus post is
                // made before the ServerConnnectUtil trade state is updated.
                if (iNotification == 0) {
                    // 连接成功
                    RxBus.getInstance().post("8001", true);
                    ServerConnnectUtil.instance().setTradeState(true);
                } else {
                    RxBus.getInstance().post("8001", false);
                    ServerConnnectUtil.instance().setTradeState(false);
                }
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)
                    return;
                break;

            case 8005: // 8005
                // This native 8005 reply only passes iNotification to showProgress when iValue is
                // 0, and it posts nothing. The RxBus topic 8005 is posted only by the network
                // receiver.
                if (iValue == 0) {
                    ServerConnnectUtil.instance().showProgress(iNotification);
                }
                break;

            case 8000: // 8000 重连行情服务器状态
                Logger.e("onServerResponse 重连行情服务器状态 iNotification = " + iNotification + " iValue = " + iValue);
                // On a successful quote reconnect, the cached codes are cleared before the post,
                // so subscribers start from an empty code set.
                if (iNotification == 0) {
                    // 连接成功
                    DataManager.instance().clearCodes();
                    RxBus.getInstance().post("8000", true);
                    ServerConnnectUtil.instance().setQuoteState(true);
                } else {
                    RxBus.getInstance().post("8000", false);
                    ServerConnnectUtil.instance().setQuoteState(false);
                }
                break;

            case 9001: // 9001 C++价格预警消息的通知
                // The message text is fetched on a ThreadPool thread by getNotifyMsgInfo; this
                // branch itself posts nothing.
                Logger.d(TAG, "onServerResponse 价格预警消息的通知 REPLY_NOTIFY_MSG cmd = " + uuid + " iNotification = " + iNotification +
                        " iValue = " + iValue + " strObject = " + strObject);

                // 价格预警消息的通知
                getNotifyMsgInfo(iNotification);
                break;

            case 10003: // 10003
                Logger.i("onServerResponse 分时图数据最后一根线更新到达第二个交易日REPLY_UPTRENDDATA_NEXTDAY cmd = " + uuid + " iNotification = " + iNotification);
                RxBus.getInstance().post("10003", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 10010: // 10010
                // Empty or null bodies are ignored, so subscribers on 10010 always receive text.
                if (!TextUtils.isEmpty(strObject)) {
                    RxBus.getInstance().post("10010", bundleRxBus(iNotification, iValue, strObject));
                }
                break;

            case 12000: // 12000
                // Only the main and second formulas are built here, unlike the four built for
                // 10001. The indicator request passes iNotification in the code position, with
                // kLineNumbers negated and start time 0.
                GTTFormularContent mSuperFormularContent = new GTTFormularContent();
                GTTFormularContent mSecondFormularContent = new GTTFormularContent();
                AppTerminal.instance().getFormularContent(ChartConfig.instance().getMainKType(), mSuperFormularContent, 0);
                mSuperFormularContent.setParamNum();
                AppTerminal.instance().getFormularContent(ChartConfig.instance().getSecondKType(), mSecondFormularContent, 0);
                GTTIndexDataRequest mGttIndexDataRequest = ReqDataUtils.instance().reqIndictorData(iNotification, -GTTKDataManager.instance().kLineNumbers, 0, 0);

                Logger.i("onServerResponse 指标切换数据回包REPLY_MSG_GETINDICATOR cmd = " + uuid + " iNotification = " + iNotification);
                Bundle mBundle = new Bundle();
                mBundle.putInt("iNotification", iNotification);
                mBundle.putInt("iValue", iValue);
                mBundle.putString("strObject", strObject);
                mBundle.putSerializable("SuperFormularContent", mSuperFormularContent);
                mBundle.putSerializable("SecondFormularContent", mSecondFormularContent);
                mBundle.putSerializable("mGttIndexDataRequest", mGttIndexDataRequest);

                RxBus.getInstance().post("12000", mBundle);

                break;

            case 12001:  // 12001 K线最后一跟线数据回包
                GTTKDataModel mKDataModel = new GTTKDataModel();
                // Reads the latest bar for iNotification at the chart's current periodicity. It
                // then requests indicator data over the whole cached bar count, negated, so 300
                // cached bars gives -300.
                AppTerminal.instance().getKLineDataLatest(iNotification, ChartConfig.instance().getChartPeriodicity().nativeKLineType(), 0, mKDataModel);
                Logger.i("onServerResponse k线最后一根线数据回包 cmd = " + uuid + " iNotification = " + iNotification + " iValue = " + iValue + mKDataModel.toString());
                GTTIndexDataRequest mGttIndexDataRequest2 = ReqDataUtils.instance().reqIndictorData(iNotification, -GTTKDataManager.instance().getSize(), 0, 0);

                Bundle k_latest = new Bundle();
                k_latest.putInt("iNotification", iNotification);
                k_latest.putInt("iValue", iValue);
                k_latest.putSerializable("object", mKDataModel);
                k_latest.putSerializable("mRequest", mGttIndexDataRequest2);
                RxBus.getInstance().post("12001", k_latest);
                break;

            case 12002:  // 12002 分时最后一跟线数据回包
                GTTTimeDataModel mTimeDataModel = new GTTTimeDataModel();
                // Reads the latest time-share point for iNotification. No indicator request is
                // made, unlike the K-line case above.
                AppTerminal.instance().getUptrendDataLatest(iNotification, mTimeDataModel);
                Logger.i("onServerResponse 分时最后一根线数据回包 cmd = " + uuid + " iNotification = " + iNotification + " iValue = " + iValue + mTimeDataModel.toString());

                Bundle ti_latest = new Bundle();
                ti_latest.putInt("iNotification", iNotification);
                ti_latest.putInt("iValue", iValue);
                ti_latest.putSerializable("object", mTimeDataModel);
                RxBus.getInstance().post("12002", ti_latest);
                break;

            case 13000:  // 13000 层级保证金
                Logger.i(TAG, "onServerResponse 层级保证金接收到回调REPLY_MARGIN_UPDATE iNotification = " + iNotification + " iValue = " + iValue);
                // iNotification is passed to updateMarginOff before the reply is forwarded.
                DataManager.instance().updateMarginOff(iNotification);
                RxBus.getInstance().post("13000", bundleRxBus(iNotification, iValue, strObject));
                break;
            case 20001: // 版本更新 20001
                Logger.i("onServerResponse 版本更新回包通知REPLY_HTTP_UPDATE cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                // The replies from 20001 to 20007 are forwarded unchanged, non-sticky, on a topic
                // equal to their uuid, with no cache update.
                RxBus.getInstance().post("20001", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 20002: // 单点登录 20002
                Logger.i("onServerResponse 单点登录回包通知REPLY_HTTP_RGS cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                RxBus.getInstance().post("20002", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 20003: // 修改密码 20003
                Logger.i("onServerResponse 修改密码回包通知REPLY_HTTP_UPDATE_PASS cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                RxBus.getInstance().post("20003", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 20005: // 20005 资讯列表
                Logger.i("onServerResponse 资讯列表回包通知REPLY_HTTP_NEWS_LIST cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                RxBus.getInstance().post("20005", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 20006: // 20006 （分类）消息中心
                Logger.i("onServerResponse (分类)消息中心回包通知REPLY_HTTP_NOTIFY_LIST cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                RxBus.getInstance().post("20006", bundleRxBus(iNotification, iValue, strObject));
                break;

            case 20007: // 20007 消息详情
                Logger.i("onServerResponse 消息详情回包通知REPLY_HTTP_NOTIFY_DETAIL cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                RxBus.getInstance().post("20007", bundleRxBus(iNotification, iValue, strObject));
                break;
            case 20009: // 20009
                Logger.i("onServerResponse 配置中心通用接口回包通知REPLY_HTTP_NORMALREQ cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject + ", " + seqList.get(iNotification + ""));

                // An unknown seq, or a type not listed here, posts nothing. Two different types
                // share the REPLY_TYPE_BINDCUSTOMER topic.
                if (!seqList.containsKey(iNotification + "")) break;
                if (seqList.get(iNotification + "").equals("get_token")) {
                    RxBus.getInstance().post("REPLY_TYPE_GET_TOKEN", bundleRxBus(iNotification, iValue, strObject));
                } else if (seqList.get(iNotification + "").equals("relatedCustomer")) {
                    RxBus.getInstance().post("REPLY_TYPE_GET_CUSTOMER", bundleRxBus(iNotification, iValue, strObject));
                } else if (seqList.get(iNotification + "").equals("get_CustomerByMobile")) {
                    RxBus.getInstance().post("REPLY_TYPE_BINDCUSTOMER", bundleRxBus(iNotification, iValue, strObject));
                } else if (seqList.get(iNotification + "").equals("bindCustomer")) {
                    RxBus.getInstance().post("REPLY_TYPE_BINDCUSTOMER", bundleRxBus(iNotification, iValue, strObject));
                }
                break;

            case 20011: // 20011 获取手机号码
                Logger.i("gtsdata", "onServerResponse 获取手机号码回包通知REPLY_MOBILE_INFO cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                // An empty reply keeps the phone number stored earlier, but the sticky 20011 post
                // still happens.
                if (!TextUtils.isEmpty(strObject)) {
                    GTConfig.instance().mCurLoginPhone = strObject;
                }
                RxBus.getInstance().postSticky("20011", bundleRxBus(iNotification, iValue, strObject));
                break;
            case 20013: // 20013 获取手机区号
                Logger.i("gtsdata", "onServerResponse 获取手机区号回包通知REPLY_MOBILE_INFO cmd = " + uuid + " iNotification = " + iNotification
                        + " iValue = " + iValue + " strObject = " + strObject);
                // The reply is compared exactly with the app's mobile_prefix string. Any other
                // value, null included, sets the flag false, and the raw value is stored either
                // way before REPLY_MOBILE_PREFIX is posted.
                if (AppMain.getAppString(R.string.mobile_prefix).equals(strObject)) {
                    AppMain.getApp().setVietnamPhone(true);
                } else {
                    AppMain.getApp().setVietnamPhone(false);
                }
                GTConfig.instance().mMobilePrefix = strObject;
                RxBus.getInstance().postSticky("REPLY_MOBILE_PREFIX", true);
                break;
        }
    }

    /**
     * The synchronized modifier only covers submitting the task; the work itself runs later on a
     * ThreadPool thread. The native text is split into key-value pairs by Util.parseKeyValueToMap,
     * and selected keys are copied into a DataItemDetail under the names price-warning subscribers
     * read.
     */
    private synchronized void getNotifyMsgInfo(final int iNotification) {
        ThreadPool.getInstance().submit(new Runnable() {
            public void run() {
                String msgInfo = AppTerminal.instance().getNotifyMsgInfo(iNotification);
                if (!TextUtils.isEmpty(msgInfo)) {
                    Logger.e(TAG, "msgInfo===" + msgInfo);
                    Map<String, String> infoMap = Util.parseKeyValueToMap(msgInfo);
                    if (infoMap != null && infoMap.size() > 0) {
                        DataItemDetail priceWaringInfo = new DataItemDetail();
                        priceWaringInfo.setStringValue("uuid", infoMap.get("uuid"));

                        // A missing or non-numeric "prd" makes parseInt throw, which ends the task
                        // before anything is posted.
                        DataItemDetail tickMd = DataManager.instance().getTickModel(Integer.parseInt(infoMap.get("prd")));
                        if (tickMd != null) {
                            // The product name is set only when a tick for that code is cached;
                            // otherwise "prdName" is left unset.
                            priceWaringInfo.setStringValue("prdName",
                                    tickMd.getString("SubSymbolName"));
                        }

                        priceWaringInfo.setStringValue("basePrice",
                                infoMap.get("direct"));
                        String tiaoJian = infoMap.get("cmp");
                        // A cmp of LT, in any letter case, maps to triggerCond "1", and any other
                        // non-empty value maps to "0". An empty or missing cmp leaves triggerCond
                        // unset.
                        if (!TextUtils.isEmpty(tiaoJian)) {
                            if (tiaoJian.equalsIgnoreCase("LT")) {
                                priceWaringInfo.setStringValue(
                                        "triggerCond", "1");
                            } else {
                                priceWaringInfo.setStringValue(
                                        "triggerCond", "0");
                            }
                        }
                        priceWaringInfo.setStringValue("price",
                                infoMap.get("price"));
                        priceWaringInfo.setStringValue(
                                "triggertime",
                                infoMap.get("triggertime"));
                        priceWaringInfo.setStringValue("codeid",
                                infoMap.get("prd"));

                        priceWaringInfo.setStringValue("warntype",
                                infoMap.get("warntype"));
                        priceWaringInfo.setStringValue("indicatortype",
                                infoMap.get("indicatortype"));
                        priceWaringInfo.setStringValue("klinetype",
                                infoMap.get("klinetype"));

                        // The warning is posted before the stored counter changes, and the refresh
                        // signal is posted after it.
                        RxBus.getInstance().post("RECEIVE_PRICEWARNING_MESSAGE", priceWaringInfo);

                        Logger.d("cmd", "C++预警 == " + (tickMd != null ? tickMd.getString("SymbolNameGB") : ""));
                        // The stored count is read, incremented and saved under
                        // "notificationCount", so 3 becomes 4.
                        int notificationCount = GTConfig.instance().getNotifiCount("notificationCount");
                        GTConfig.instance().saveNotifiCount("notificationCount", ++notificationCount);

                        RxBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                    }
                }
            }
        });
    }


    /**
     * Builds the three-key bundle used by most String-reply posts. A new Bundle is made per call,
     * so no two posts share one bundle.
     */
    private synchronized Bundle bundleRxBus(int iNotification, int iValue, String strObject) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("iNotification", iNotification);
        mBundle.putInt("iValue", iValue);
        mBundle.putString("strObject", strObject);
        return mBundle;
    }


}
