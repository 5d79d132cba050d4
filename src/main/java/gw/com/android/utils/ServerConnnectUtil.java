/*
 * Tracks the quote and trade connection state and drives the reconnect loading indicator and the
 * background disconnect. showProgress counts drop notifications per channel. On the first one
 * while the app is in the foreground, it calls initTimerTask, which posts the loading flag on
 * RxBus, shows an error toast and schedules a 10-second task whose message to handler ends the
 * wait through cancelTask. setQuoteState and setTradeState reset the counters on connect, so the
 * next drop counts as the first again. disConnectServer schedules a full disconnect three minutes
 * after the app goes to the background.
 */
package gw.com.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.velvino.android.rxbus.RxBus;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.dialog.PopupConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.view.BtnClickListener;

public class ServerConnnectUtil {
    public static ServerConnnectUtil mInstance;

    public static ServerConnnectUtil instance() {
        if (mInstance == null) {
            mInstance = new ServerConnnectUtil();
        }
        return mInstance;
    }

    /**
     * 开启定时任务请求
     */
    private final Timer timer = new Timer();
    private TimerTask task;

    private final Timer disConnectTimer = new Timer();
    private TimerTask disConnectTask;
    /**断线自动重连*/
    public int autoQuoteConnect = 0;
    /**
     * Drop counts since the last connect of each channel; only a count of 1 starts a reconnect
     * wait.
     */
    public int autoTradeConnect = 0;

    /**是否是断线重连*/
    public boolean isReconnect = false;

    public boolean isQuoteConnect = false;
    public boolean isTradeConnect = false;

    /**应用是否在后台运行*/
    public boolean isBackRuning = false;

    /**是否连接上了网络*/
    public boolean isNetConnect = true;//网络检测

    /**
     * 开启定时任务请求
     */
    public void initTimerTask() {
        if (isBackRuning){
            return;
        }
        // Starts only when no wait is pending, the network is up and at least one channel is down;
        // isReconnect then blocks repeats until cancelTask clears it.
        if (!isReconnect && isNetConnect && (!instance().isTradeConnect || !instance().isQuoteConnect)) {
            showLoading();
            task = new TimerTask() {
                public void run() {
                    // Fires on the Timer thread, so it hands off to handler instead of touching UI
                    // state directly.
                    handler.sendEmptyMessage(1);
                }
            };
            // 10000 ms: the loading indicator stays up for 10 seconds unless cancelTask is called
            // first.
            timer.schedule(task, 10000L);
            isReconnect = true;

        }
    }

    /**
     * Clears the pending flag and hides the indicator even when no task is scheduled, so a later
     * drop can start a new wait.
     */
    public void cancelTask(boolean isSuccess) {
        isReconnect = false;
        hideLoading();

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void showLoading() {
        Logger.e("显示重连加载圈。。。。。。");
        // Subscribers to REPLY_STATUS_PROGRESS receive true here and false from hideLoading.
        RxBus.getInstance().post("REPLY_STATUS_PROGRESS", true);
        connnectFailToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1056));
    }

    public void hideLoading() {
        Logger.e("重连加载圈消失！！！");
        RxBus.getInstance().post("REPLY_STATUS_PROGRESS", false);
    }
    /**
     * 定时处理消息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Activity mOwnerAct = AppActivities.getSingleton().currentActivity();
                // If no current activity is alive, the wait is not ended here and isReconnect
                // stays true.
                if (mOwnerAct != null && !mOwnerAct.isFinishing()) {
                    ServerConnnectUtil.this.cancelTask(false);
                }
            }
        }
    };


    /**
     * 设置服务器连接状态
     */
    public void setQuoteState(boolean isConnect) {
        if (isConnect){
            isQuoteConnect = true;
            autoQuoteConnect = 0;
        } else isQuoteConnect = false;
    }
    public void setTradeState(boolean isConnect) {
        if (isConnect){
            isTradeConnect = true;
            autoTradeConnect = 0;
        }else isTradeConnect = false;
    }

    public void showProgress(int iNotification){
        //进度显示
        int autoTry;
        // 0 counts quote drops and 1 counts trade drops; any other code gives autoTry 1 every
        // time. For example, three quote drops with no reconnect give 1, 2, 3, and only the first
        // reaches initTimerTask.
        if (iNotification == 0) {
            autoTry = ++autoQuoteConnect;
        } else {
            if (iNotification == 1) {
                autoTry = ++autoTradeConnect;
            } else {
                autoTry = 1;
            }
        }
        if (!isBackRuning) {
            if (autoTry == 1) {
                Logger.e("onServerResponse 服务器重连状态 iNotification = " + iNotification + ", " + autoTry);
                // No wait is started on the login screen or before the main screen has been shown.
                if (! (AppActivities.getSingleton().currentActivity() instanceof LoginActivity)) {
                    if (GTConfig.instance().hasShowMain)
                       initTimerTask();
                }
            }
        }
    }

    public void connnectFailToast(final String errorShowMsg) {
        final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (mOwnerAct != null && !mOwnerAct.isFinishing()) {
            // runOnUiThread lets this be called from any thread; the popup is shown on the UI
            // thread.
            mOwnerAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOwnerAct.showToastPopWindow(errorShowMsg);
                }
            });
        }
    }

    public void connnectTimeOutToast(final int errorMsgResId) {
        final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // Unlike connnectFailToast, the timeout toasts also require the activity to be resumed.
        if (mOwnerAct != null && !mOwnerAct.isFinishing() && mOwnerAct.isResumed) {
            mOwnerAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOwnerAct.showToastPopWindow(AppMain.getAppString(errorMsgResId));
                }
            });
        }
    }
    public void connnectTimeOutToast(final String errorShowMsg) {
        final BaseActivity mOwnerAct = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (mOwnerAct != null && !mOwnerAct.isFinishing() && mOwnerAct.isResumed) {
            mOwnerAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOwnerAct.showToastPopWindow(errorShowMsg);
                }
            });
        }
    }

    /**
     * 重连到服务器弹窗
     */
    public void reConnectServerConfirm(Activity act) {
        PopupConfirmDialog newDailog = PopupConfirmDialog.newInstance(act, "",
                ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1009));
        // The listener ignores viewID, so any button in the dialog calls hasReConnectServer.
        newDailog.setBtnClickListener(new BtnClickListener() {
            @Override
            public void onBtnClick(int viewID) {
                hasReConnectServer();
            }
        });
        newDailog.show();
    }

    public boolean hasReConnectServer(){
        if(!isBackRuning) {
            // Passes 2 to setReConnect when both channels are down, 1 when only trade is down and
            // 0 when only quote is down, the same codes hasReConnectQuote and hasReConnectTrade
            // use; nothing is requested while in the background.
            if (!isTradeConnect && !isQuoteConnect) {
                AppTerminal.instance().setReConnect(2);
                return true;
            } else if (!isTradeConnect) {
                AppTerminal.instance().setReConnect(1);
                return true;
            } else if (!isQuoteConnect) {
                AppTerminal.instance().setReConnect(0);
                return true;
            }
        }
        return false;

    }
    public boolean hasReConnectQuote(){
        if (!isQuoteConnect) {
            AppTerminal.instance().setReConnect(0);
            return true;
        }
        return false;

    }
    public boolean hasReConnectTrade(){
        if (!isTradeConnect) {
            AppTerminal.instance().setReConnect(1);
            return true;
        }
        return false;
    }

    public void disConnectServer(){
        // Only scheduled while in the background; 180000 ms is three minutes, after which
        // onDisconnect(2) runs unless cancelDisConnectTask is called first.
        if (isBackRuning) {
            disConnectTask = new TimerTask() {
                public void run() {
                    AppTerminal.instance().onDisconnect(2);
                }
            };
            disConnectTimer.schedule(disConnectTask, 180000L);
        }
    }

    public void cancelDisConnectTask() {
        if(disConnectTask != null){
            disConnectTask.cancel();
            disConnectTask = null;
        }
    }
}
