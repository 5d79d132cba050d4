/*
 * Holds app-wide settings in one process-wide object backed by SharedPreferences: a system store
 * named PREF_NAME, plus a per-user store, a chart store and a bulletin store whose names end with
 * mCurName. instance() creates the object lazily and opens the system store on first use.
 * readPreference also merges the legacy real/demo login lists into one comma-joined list, which is
 * capped at MAX_LOGIN_LIST_SIZE. Each saved password is kept under a key equal to the account
 * name. Per-user keys and store names append mCurName, so it must be set before
 * readUserPreference, readChartGraphPreference or initBulletinMsgIdPreference(true) runs.
 */
package gw.com.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;

import fx.com.android.R;

import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.utils.GAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;
import www.com.library.util.StringUtils;

/**
 * 单例，需要被保存的信息、可全局引用的参数
 */

public class GTConfig {

    /* FROM define*/
    public static final String FROM_QUOTE = "from_quote";
    public static final String FROM_NEEDLOGIN = "from_need_login";


    /* ************** 系统配置字段 ********************/
    public static final String TRADE_MODE_KEY_CREATE = "TRADE_MODE_KEY_CREATE";
    public static final String TRADE_MODE_KEY_CLOSE = "TRADE_MODE_KEY_CLOSE";
    public static final String TRADE_MODE_KEY_PENDING_MODIFY = "TRADE_MODE_KEY_PENDING_MODIFY";
    public static final String TRADE_MODE_KEY_PROFIT_MODIFY = "TRADE_MODE_KEY_PROFIT_MODIFY";
    //Key
    public static final String ORDER_CREATE_ONE_KEY = "ORDER_CREATE_ONE_KEY";
    /**
     * Both one-key prefixes get mCurName appended by getOrderCreateKey and getOrderCloseKey, so
     * each user has a separate flag in the system store; for user "u1" the key is
     * ORDER_CREATE_ONE_KEYu1.
     */
    public static final String ORDER_CLOSE_ONE_KEY = "ORDER_CLOSE_ONE_KEY";
    /*均线*/
    public static final String HIDE_MAIN_INDICATOR_KEY = "HIDE_MAIN_INDICATOR_KEY";
    /**
     * Prefix for per-line visibility keys, built by getShowSpecificIndicatorLineKey as prefix +
     * mCurName + "_" + type + "_" + line name.
     */
    public static final String SHOW_SPECIFIC_INDICATOR_KEY = "SHOW_SPECIFIC_INDICATOR_KEY";

    /**
     * The javadoc of isShowSpecificIndicatorLine names these macd, rsi and boll values as its
     * currentType argument.
     */
    public static final String INDEX_BOLL_KEY = "boll";
    public static final String INDEX_MACD_KEY = "macd";
    public static final String INDEX_RSI_KEY = "rsi";
    /*指标分类类型*/
    public static final String INDEX_PRICE_TYPE = "price";
    public static final String INDEX_INDICATOR_TYPE = "indicator";
    public static final String INDEX_WARN_TYPE = "warntype";

    public static final String ADVERTISE_CACHE_KEY = "ADVERTISE_CACHE_KEY";
    public static final String NEWS_CACHE_KEY = "NEWS_CACHE_KEY";

    /**
     * Each PREF_* value is the literal key written to a store, so renaming a string makes the
     * values already saved under the old name unreadable.
     */
    public static final String PREF_AUTO_LOGIN = "openAutoLoginisopen2";
    public static final String PREF_ASSET_SHOW = "KeepAssetsshow";
    public static final String PREF_ISSHARED = "isShared";
    public static final String PREF_SHARETIPS_SHOW = "isShareTipsShow";
    public static final String PREF_BIG_QUOTE = "priceFontBig";
    public static final String PREF_HOLLOW_LINE = "keephollowklineshow";
    public static final String PREF_KEEP_SCREEN = "keepscreenonopen";
    public static final String PREF_NEW_PRICE = "keepcurrentklineshow";
    public static final String PREF_MAX_MIN_PRICE = "keepmaxminpriceshow";
    public static final String PREF_OPEN_PRICE = "keepCurrentKlineOpenShow";
    /**
     * 弹窗提醒使用反向条件提醒
     */
    public static final String PREF_TIPS_PRECENT = "isRangeclick";
    public static final String PREF_USER_HELP = "userfirst";
    public static final String PREF_USER_QQ_SERVICE = "qqServiceFirs";
    /**
     * Action names for price warnings: create, delete and update.
     */
    public static final String PRICE_WARING_CREATE = "create";
    public static final String PRICE_WARING_DELETE = "delete";
    public static final String PRICE_WARING_UPDATE = "update";
    // 0-今日有效；1-本周有效
    public static final String PRICE_EFFECTIVE_TYPE_DAY = "0";
    public static final String PRICE_EFFECTIVE_TYPE_WEEK = "1";
    //transaction type | bid-买入；ask-卖出
    public static final String PRICE_TRANSACTION_TYPE_BUY = "bid";
    public static final String PRICE_TRANSACTION_TYPE_SELL = "ask";

    public static final int MAX_NUM_OF_INTEGERS_WARING = 11;
    //任务名称
    public static final String TASK_REWARD_MORE = "reward_more";
    public static final String TASK_GO_FINISH = "go_finish";
    public static final String TASK_GO_CLOSE = "go_close";
    public static final String TASK_SWITCH_ACCOUNT = "task_switch_account";
    public static final String TASK1 = "1";
    public static final String TASK2 = "2";
    public static final String TASK3 = "3";
    public static final String TASK4 = "4";
    public static final String TASK5 = "5";
    public static final String TASK6 = "6";
    public static final String TASK7 = "7";
    public static final String TASK8 = "8";
    public static final String TASK9 = "9";
    public static final String TASK10 = "10";
    public static final String INTENT_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
    /**
     * The value saved under this key is a language tag such as "vi_VN"; configureLanguage and
     * updateResources split it on "_".
     */
    private static final String PREF_LANGUAGE = "Language";
    /**
     * The singleton is created eagerly here; instance() still rebuilds it if the field is ever
     * null. The annotation only silences the lint check for a static field that holds
     * context-derived objects.
     */
    @SuppressLint("StaticFieldLeak")
    private static GTConfig mOwnConfig = new GTConfig();
    /**
     * Values kept in mAccountType. When nothing is stored, getLastAccountType and
     * getLastPhoneLoginType return ACC_TYPE_REAL.
     */
    public static final int ACC_TYPE_GUEST = 0, ACC_TYPE_REAL = 1, ACC_TYPE_DEMO = 2, ACC_TYPE_TOKEN = 3;
    /**
     * The task codes use a different order from the ACC_TYPE values: DEMO is 1 and REAL is 2 here,
     * so don't pass one set where the other is expected.
     */
    public static final int ACC_TASK_GUEST = 0, ACC_TASK_REAL = 2, ACC_TASK_DEMO = 1, ACC_TASK_DEMO_AND_REAL = 3;
    /**
     * The phone-to-account mapping key is the phone number followed by this suffix or the demo
     * one, for example "0912PhoneRealAccount".
     */
    private static final String PREF_PHONE_REAL_ACCOUNT = "PhoneRealAccount";
    private static final String PREF_PHONE_DEMO_ACCOUNT = "PhoneDemoAccount";
    public static final String PREF_NOTIFICATION_COUNT = "notificationCount";
    public static final String PREF_HOT_QUOTE = "hotQuote";
    public static final String PREF_RISE_QUOTE = "riseQuote";
    public static final String PREF_ORDER_NEWS = "pendingOrderNoticeNews";
    public static final String PREF_ORDER_QUOTE = "pendingOrderNoticeQuote";
    public static final String PREF_ORDER_ONLIVE = "pendingOrderNoticeOnlive";
    public static final String PREF_ORDER_TRADE = "pendingOrderNoticeTrade";
    public static final String PREF_NEW_NOTICE_RED_POINT = "newNoticeRedPoint";
    public static final String PREF_TOP_NEWS_MARK = "topNewsMark";;//置顶
    public static final String PREF_LOCAL_FIRST_LOGIN = "_localFirstLogin";//本地配置项 首次登陆
    public static final String PREF_ORDER_NOTICE_SOUND = "pendingOrderNoticeSoundOnisopen";//预约单通知提醒sound
    public static final String PREF_ORDER_NOTICE_SHAKE = "pendingOrderNoticeVibratorOnisopen";//预约单通知提醒shake
    public static final String PREF_ALERT_RING = "prefAlertRing";
    public static final String PREF_ALERT_SOUND = "prefAlertSound";
    public static final String PREF_ALERT_SHAKE = "prefAlertShake";
    public static final String PREF_HOME_VIDEOS = "PREF_HOME_VIDEOS";//首页直播间选择
    public static final String PREF_REAL_ACCOUNT_LOGINED = "realAccountLogined";//用来决定实盘开户提示
    public static  final String PREF_SETTING_CUSTOM_LOTS_DATA = "settingCustomLotsData";//交易页 设置中 自定义仓位
    public static  final String PREF_SETTING_CUSTOM_LOTS_ISENABLE = "settingCustomLotsIsEnable";//交易页 设置中 自定义仓位
    public static final String PREF_SYS_COMPLETE_BANK = "PREF_SYS_COMPLETE_BANK";//补充银行信息提示
    public static final String PREF_USER_AGREEMENT_FLAG = "PREF_USER_AGREEMENT_FLAG";
    public static final String COLOR_GREEN_RISE = "greenRed";
    public static final String COLOR_RED_RISE = "redGreen";
    /*分享平台*/
    public static final String WEB_SHARE_PLATFORM_MSEND = "msend";
    public static final String WEB_SHARE_PLATFORM_ZALO = "zalo";
    public static final String WEB_SHARE_PLATFORM_FB = "fb";
    public static final String WEB_SHARE_PLATFORM_SAVEPIC = "localimg";

    // 语言设置
    public static final String LANG_VI_VN = "vi_VN";
    public static final String LANG_ZH_CN = "zh_CN";
    public static final String LANG_ZH_TW = "zh_TW";
    public static final String LANG_EN = "en_US";
    public static final String LANG_HI_IN = "hi_IN";

    public static final String THIRD_LOGIN_WAY = "THIRD_LOGIN_WAY";
    public static final String THIRD_USER_ID = "THIRD_USER_ID";
    public static final String THIRD_LAST_LOGIN_ID = "THIRD_LAST_LOGIN_ID";

    /**
     * Not final: autoConfigureLanguage replaces it, and getLanguage and saveLanguage fall back to
     * its current value.
     */
    private static String DEFAULT_LANGUAGE = LANG_VI_VN;
    public static final String PREF_CONFIG_VERSION = "ConfigVersion";
    private static final String PREF_COLOR_CONFIG = "ColorConfig";
    /**
     * The system store name and the base of every per-user store name; clearUserSharedPreferences
     * repeats the literal "GTS2", so the two must stay equal.
     */
    private static final String PREF_NAME = "GTS2";
    private static final String CHART_GRAPH_NAME = "CHART_GRAPH_NAME";
    public static final String BULLETIN_MSG_READ_TIME = "BULLETIN_MSG_READ_TIME";/*公告信息上次查看时间*/
    /**
     * Base name of the per-user store that records which bulletin message ids have been seen.
     */
    private static final String BULLETIN_MSG_ID_NAME = "BULLETIN_MSG_ID_NAME";
    private static final String PREF_DEPOSIT_GUIDE = "DepositGuide";
    private static final String PREF_QUOTE_GUIDE = "QuoteLayerGuide";

    /**
     * Current account list key; setLoginList merges the legacy keys formed by appending "real" and
     * "demo" into it.
     */
    private static final String PREF_LOGIN_NAME_LIST = "NameList";
    private static final String PREF_REMEMBER_PASSWORD = "RememberPw";
    /**
     * In spite of its name, this key holds a boolean that records whether the last login was by
     * phone (see saveLastLoginWay).
     */
    private static final String PREF_LAST_LOGIN_ACCOUNT_TYPE = "LastLoginAccountType";
    private static final String PREF_LAST_LOGIN_NAME = "LoginName";
    /**
     * Stores mAccountType either under this key alone or under phone number + this key, depending
     * on isPhoneLogin in saveLoginType.
     */
    private static final String PREF_LAST_LOGIN_TYPE = "AccType";
    /**
     * Upper bound on names kept by loginanmeArrayToConcateString; names pushed out also have their
     * per-user store cleared.
     */
    public static final int MAX_LOGIN_LIST_SIZE = 10;
    public boolean isInMT5 = false;
    public boolean isFromLogin = false;
    public boolean isPhoneLogin = false;
    public String mCurLoginPhone = ""; // 手机号
    public String mMobilePrefix = ""; // 区号
    /**
     * Used as the suffix for per-user store names and keys; when it is empty, readUserPreference
     * and readChartGraphPreference open the unsuffixed stores.
     */
    public String mCurName = ""; //被替代获取！
    public String activeState = ""; //是否有激活状态
    public String accountLevel = ""; //获取当前用户状态
    public String mUserPwd = "";
    public String mCurLoginEmail = ""; //邮箱登陆
    public String accountCountry = ""; //获取当前用户国家
    public int mLastAccountType = 0; //0-游客，1-真实，2-模拟
    /// 验证alert数据
    public boolean mHasKickOut = false; //被踢出
    public boolean hasNotify = false;//是否获取了消息通知
    public int mSortType = 0;
    /// 确保只启动一次
    public boolean hasShowMain = false;//是否已经主页展示(本变量为了在返回键 不直接finish(退出)
    public boolean hasNewVersion = false;//为true 从splash走到welcome
    public boolean hasLoadAds = false;//标记是否已加载广告信息
    public boolean loadedAdsPop = false;//是否加载过首页弹框信息
    public boolean isSubscribed = false;//是否同意过供应商说明
    private String mRootDirectory = "";
    /**
     * Current account type in memory only; the constructor sets REAL, and readPreference then
     * replaces it with the stored last type.
     */
    private int mAccountType = 1;
    //是否显示临时任务列表显示入口
    public boolean isShowTaskList = false;
    /**
     * Opened by readPreference; most accessors dereference it directly, so callers go through
     * instance() first.
     */
    private SharedPreferences mSysPreferences = null;
    /**
     * Stays null until readUserPreference runs; the product order getters and setters check for
     * this and fall back or do nothing.
     */
    private SharedPreferences mUsrPreferences = null;
    private SharedPreferences mChartGraphPreferences;
    private SharedPreferences mBulletinMsgIdPreferences;

    public GTConfig() {

        mAccountType = ACC_TYPE_REAL;
    }


    /**
     * Uses the application object from AppMain to open the system store the first time. Later
     * calls return the same object without reopening the store.
     */
    public static GTConfig instance() {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger.i("新建GTConfig对象！");
        }
        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(AppMain.getApp());
        }
        return mOwnConfig;
    }

    /**
     * Same as instance() but opens the store with the given context; the context is only used if
     * the system store is not yet open, and later contexts are ignored.
     */
    public static GTConfig instance(Context context) {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger.i("新建GTConfig对象！");
        }
        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(context);
        }
        return mOwnConfig;
    }

    public SharedPreferences getSysPreferences() {
        return mSysPreferences;
    }

    /**
     * Deletes depth-first so that each directory is empty before dir.delete() is called on it.
     * Results of the inner deletes are ignored, and the returned value is only the result of
     * deleting dir itself, which is false when dir does not exist.
     */
    public static boolean deleteExternalDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteExternalDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        return dir.delete();
    }

    public String getRootLogDirectory() {
        return getRootDirectory() + File.separator + "log";
    }

    /**
     * Resolves the path once and caches it: the app's external files dir plus the
     * R.string.filename subfolder when storage is mounted, otherwise the internal cache dir. The
     * folder is recreated on each call if it has gone missing.
     */
    public String getRootDirectory() {
        if (mRootDirectory == null || "".equals(mRootDirectory)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mRootDirectory = AppMain.getApp().getExternalFilesDir(null) + "/" + AppMain.getAppString(R.string.filename);
            } else {
                mRootDirectory = AppMain.getApp().getCacheDir().getAbsolutePath();
            }
        }
        File root = new File(mRootDirectory);
        if (!root.exists()) {
            root.mkdirs();
        }

        Logger.i("mRootDirectory = " + mRootDirectory + ";" + new File(mRootDirectory).exists());
        return mRootDirectory.toString();
    }

    // 多保存几个账号下保存的密码
    public ArrayList<String> getLoginList() {
        // 获取账户list，空则返回null
        String s = mSysPreferences.getString(PREF_LOGIN_NAME_LIST, null);
        String[] ids;
        if (s == null || "".equals(s)) {
            ids = null;
        } else {
            ids = s.split(",");
        }
        return StringUtils.removeNullStrInStrArr(ids);
    }

    // 将旧的真实账号和模拟账号list合并到账户list中
    public void setLoginList() {
        // Builds demo entries, then real entries, then the current list, without removing
        // duplicates. For example demo "d1", real "r1" and list "a" give "d1,r1,a". The legacy
        // keys are then blanked so later runs add nothing new.
        StringBuilder stringBuilder = new StringBuilder();
        String s_r = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "real", null);
        String s_d = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "demo", null);
        if (s_d != null && !"".equals(s_d)) {
            stringBuilder.append(s_d).append(",");
        }
        if (s_r != null && !"".equals(s_r)) {
            stringBuilder.append(s_r).append(",");
        }
        // 获取账户list
        String s = mSysPreferences.getString(PREF_LOGIN_NAME_LIST, null);
        if (s != null && !"".equals(s)) {
            stringBuilder.append(s);
        }
        String concateStr = stringBuilder.toString();
        // When all three values are empty, nothing is written.
        if (!"".equals(concateStr)) {
            SharedPreferences.Editor editor = mSysPreferences.edit();
            editor.putString(PREF_LOGIN_NAME_LIST + "real", "");
            editor.putString(PREF_LOGIN_NAME_LIST + "demo", "");
            editor.putString(PREF_LOGIN_NAME_LIST, concateStr);
            editor.apply();
        }

    }

    /**
     * Reads only the legacy per-type lists; any type other than ACC_TYPE_REAL reads the demo list.
     * After setLoginList has blanked them, these come back empty.
     */
    public ArrayList<String> getLoginList(int accountType) {
        // 获取账户list，空则返回null
        String s;
        if (accountType == GTConfig.ACC_TYPE_REAL) {
            s = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "real", null);
        } else {
            s = mSysPreferences.getString(PREF_LOGIN_NAME_LIST + "demo", null);
        }
        String[] ids;
        if (s == null || "".equals(s)) {
            ids = null;
        } else {
            ids = s.split(",");
        }
        return StringUtils.removeNullStrInStrArr(ids);
    }

    /**
     * 用给定的账号列表覆盖登陆列表，并清除该账号保存的密码
     */
    public void updateLoginList(String newAccount, ArrayList<String> allLoginAccounts) {
        // Requires a non-null newAccount. If that account is the last login, the saved last-login
        // name is cleared before the list is rebuilt.
        if (allLoginAccounts != null) {
            if (newAccount.equals(getLoginName())) {
                // 删除最近登录账户名
                saveLoginName("", "");
            }
            String concateStr = "";
            for (int i = 0; i < allLoginAccounts.size(); i++) {
                String s = allLoginAccounts.get(i).toString();
                // An empty entry stops the method before anything is written to the list, even
                // though the last-login name may already have been cleared above.
                if (s == null || "".equals(s)) {
                    return;
                }
                if (i == 0) {
                    concateStr = s;
                } else {
                    concateStr = concateStr + "," + s;
                }
            }

            SharedPreferences.Editor editor = mSysPreferences.edit();
            editor.putString(PREF_LOGIN_NAME_LIST, concateStr);

            // 删除密码
            editor.putString(newAccount, "");
            editor.apply();
        }
    }

    // 拼接账号名列表，超过MAX_LOGIN_LIST_SIZE的旧账号名被剔除并清除其用户配置
    private String loginanmeArrayToConcateString(String newAccount) {
        // Rebuilds the list with newAccount in it and drops the oldest names beyond the cap.
        // Example: ten saved names a0..a9 and new "x" give delCount = 10 + 1 - 10 = 1; a0's user
        // store is cleared, and the result is "a1,...,a9,x". When newAccount is already listed,
        // its entry is kept where it is and the result ends with a comma.
        int delCount = 0;
        ArrayList<String> allLoginAccounts = getLoginList();
        if (allLoginAccounts == null) { // 无其他账号名，直接保存
            return newAccount;
        }
        String concateStr = "";
        boolean needAddNew = true;//默认没有这个账号，需要添加

        // Negative or zero while the list is under the cap, so in that case the deletion branch
        // never runs.
        delCount = allLoginAccounts.size() + (allLoginAccounts.contains(newAccount) ? 0 : 1) - MAX_LOGIN_LIST_SIZE;///删除超过数量的账号
        int i = 0;

        for (String s : allLoginAccounts) {
            //删除超过数量的账号名数据
            if (i < delCount) {
                if (s.equals(newAccount)) {
                    concateStr = concateStr + s + ",";
                    needAddNew = false;
                    // The kept entry takes up one of the slots meant for deletion, so delCount
                    // grows by one and one more older name is dropped to stay within the cap.
                    delCount++;
                } else {
                    //清除账号
                    clearUserSharedPreferences(s);
                }
            } else {
                if (s.equals(newAccount)) //本次输入的帐户，本身就已存在
                    needAddNew = false;
                concateStr = concateStr + s + ",";
            }
            i++;
        }
        //如果改账号不存在，需要添加
        if (needAddNew) {
            concateStr += newAccount;
        }
        return concateStr;
    }

    /**
     * Ignores null or empty names. saveLoginName runs first and writes the last-login name, the
     * password or a blank, and the login type; after that the list is rebuilt. The value of the
     * closing getLoginList call is not used.
     */
    public void saveLoginInfo(String newAccount, String newPassword) {
        if (newAccount == null || newAccount.isEmpty())
            return;

        saveLoginName(newAccount, newPassword);

        String concateStr = loginanmeArrayToConcateString(newAccount);

        SharedPreferences.Editor editor = mSysPreferences.edit();

        Logger.e("accounttype = " + getAccountType() + ", " + concateStr);
        editor.putString(PREF_LOGIN_NAME_LIST, concateStr);
        editor.apply();
        getLoginList();
    }

    /**
     * Any accountType other than ACC_TYPE_REAL reads the demo mapping; returns "" when the phone
     * has no mapping.
     */
    public String getPhoneLoginInfo(String phoneNo, int accountType) {
        if (accountType == GTConfig.ACC_TYPE_REAL) {
            return mSysPreferences.getString(phoneNo + PREF_PHONE_REAL_ACCOUNT, "");
        } else {
            return mSysPreferences.getString(phoneNo + PREF_PHONE_DEMO_ACCOUNT, "");
        }
    }

    /**
     * Picks the real or demo key from the current mAccountType, not from a parameter, so
     * setAccountType must already reflect the account being saved.
     */
    public void savePhoneLoginInfo(String phoneNo, String accountNo) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        if (getAccountType() == GTConfig.ACC_TYPE_REAL) {
            editor.putString(phoneNo + PREF_PHONE_REAL_ACCOUNT, accountNo);
        } else {
            editor.putString(phoneNo + PREF_PHONE_DEMO_ACCOUNT, accountNo);
        }
        editor.apply();
    }


    //得到最后一次登录帐号
    public String getLoginName() {
        String name = mSysPreferences.getString(PREF_LAST_LOGIN_NAME, "");
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            if (getAccountType() == GTConfig.ACC_TYPE_REAL) {
                return mSysPreferences.getString(PREF_LAST_LOGIN_NAME + "real", "");
            } else {
                return mSysPreferences.getString(PREF_LAST_LOGIN_NAME + "demo", "");
            }
        }
    }

    //保存最后一次登录帐号
    public void saveLoginName(String name, String pass) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(PREF_LAST_LOGIN_NAME, name);
        if (isRememberPassword()) {
            editor.putString(name, pass);
        } else {
            editor.putString(name, "");
        }
        editor.apply();
        saveLoginType(name);
    }

    /**
     * Maps a third-party user id to the login name last used with it, under THIRD_LAST_LOGIN_ID +
     * id; reading back an unknown id gives null.
     */
    public void saveThirdRelatedName(String thirdUserId, String loginName) {
        setStringValue(THIRD_LAST_LOGIN_ID + thirdUserId, loginName);
    }

    public String getThirdRelatedName(String thirdId) {
        return getStringValue(THIRD_LAST_LOGIN_ID + thirdId);
    }

    /**
     * Saves a new password only for an account already in the list. With phone login the match is
     * against mCurLoginPhone instead of name; with no match, nothing is written.
     */
    public void updateLoginInfo(String name, String pass, int accountType) {
        ArrayList<String> allLoginAccounts = getLoginList();
        if (allLoginAccounts != null) {
            for (int i = 0; i < allLoginAccounts.size(); i++) {
                String s = allLoginAccounts.get(i).toString();
                if (s == null || "".equals(s)) {
                    return;
                }
                if (isPhoneLogin) {
                    if (!"".equals(mCurLoginPhone) && s.equals(mCurLoginPhone)) {
                        saveLoginName(mCurLoginPhone, pass);
                        break;
                    }
                } else {
                    if (s.equals(name)) {
                        saveLoginName(name, pass);
                        break;
                    }

                }
            }
        }
    }

    /**
     * Looks up account, then account + "real", then account + "demo", and returns the first
     * non-empty one, or "" if all three are empty.
     */
    public String getLoginPass(String account) {
        String pass = mSysPreferences.getString(account, "");
        if ("".equals(pass)) {
            pass = mSysPreferences.getString(account + "real", "");
        }
        if ("".equals(pass)) {
            pass = mSysPreferences.getString(account + "demo", "");
        }
        return pass;
    }

    //登录名
    public String getLoginInfo() {
        String name = instance().getLoginName();
        if (DeviceUtil.instance().isPhone(name)) {
            int tradeType = instance().getLastPhoneLoginType(name);
            String realName = instance().getPhoneLoginInfo(name, tradeType);
            if (!TextUtils.isEmpty(realName)) {
                return realName;
            } else {
                // 为空时返回手机号码
                return name;
            }
        } else {
            if (TextUtils.isEmpty(name)) {
                name = instance().mCurLoginPhone;
            }
        }
        return name;
    }

    /**
     * Defaults to true, so passwords are kept until the user turns the option off.
     */
    public boolean isRememberPassword() {
        return mSysPreferences.getBoolean(PREF_REMEMBER_PASSWORD, true);
    }

    /**
     * 保存密码勾选项设置
     */
    public void savePasswordFlag(boolean flag) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putBoolean(PREF_REMEMBER_PASSWORD, flag);
        editor.apply();
    }

    /**
     * Blanks the saved password of every listed account except selfName; each blank is applied
     * with its own editor.
     */
    public void clearPassword(String selfName) {
        ArrayList<String> allAccounts = getLoginList();
        if (allAccounts == null || allAccounts.size() < 1) {
            return;
        }
        for (int i = 0; i < allAccounts.size(); i++) {
            if (!selfName.equals(allAccounts.get(i))) {
                SharedPreferences.Editor editor = mSysPreferences.edit();
                editor.putString(allAccounts.get(i), "");
                editor.apply();
            }
        }
    }

    /**
     * Defaults to true, meaning phone login, when no value has been saved.
     */
    public boolean getLastLoginWay() {
        return mSysPreferences.getBoolean(PREF_LAST_LOGIN_ACCOUNT_TYPE, true);
    }

    public void saveLastLoginWay(boolean isPhoneLogin) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putBoolean(PREF_LAST_LOGIN_ACCOUNT_TYPE, isPhoneLogin);
        editor.apply();
    }

    /**
     * With phone login, the type is stored per phone number so that getLastPhoneLoginType can tell
     * numbers apart; otherwise it is stored under the single key read by getLastAccountType and
     * readPreference.
     */
    public void saveLoginType(String phoneNo) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        if (isPhoneLogin) {
            editor.putInt(phoneNo + PREF_LAST_LOGIN_TYPE, mAccountType);
        } else {
            editor.putInt(PREF_LAST_LOGIN_TYPE, mAccountType);
        }
        editor.apply();
    }

    /**
     * Reads from the per-user store under productCode + "CurLot" (product 12 gives "12CurLot").
     * Returns lot when the store is not open or the saved value is empty. The range, point value,
     * loss and win pairs below work the same way with their own suffixes.
     */
    public String getProductOrderLot(int productCode, String lot) {
        if (mUsrPreferences != null) {
            String savedOrderLot = mUsrPreferences.getString(productCode + "CurLot", lot);
            // An empty saved string is treated the same as no saved value.
            if (savedOrderLot.length() < 1) {
                savedOrderLot = lot;
            }
            return savedOrderLot;
        } else {
            return lot;
        }
    }

    /**
     * Does nothing until readUserPreference has opened the user store, so a value set before login
     * is not kept.
     */
    public void saveProductOrderLot(int productCode, String lot) {
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(productCode + "CurLot", String.valueOf(lot));
            editor.apply();
        }
    }

    /**
     * Same pattern as the lot getter, using the key productCode + "CurRangePoint".
     */
    public String getProductRange(int productCode, String range) {
        if (mUsrPreferences != null) {
            String savedRange = mUsrPreferences.getString(productCode + "CurRangePoint", range);
            if (savedRange.length() < 1) {
                savedRange = range;
            }
            return savedRange;
        } else {
            return range;
        }
    }

    /**
     * Writes under the same productCode + "CurRangePoint" key that getProductRange reads.
     */
    public void saveProductOrderRange(int productCode, String range) {
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(productCode + "CurRangePoint", range);
            editor.apply();
        }
    }

    /**
     * Same fallback rules, using the key productCode + "PointValue".
     */
    public String getProductOrderPointValue(int productCode, String value) {
        if (mUsrPreferences != null) {
            String savedValue = mUsrPreferences.getString(productCode + "PointValue", value);
            if (savedValue.length() < 1) {
                savedValue = value;
            }
            return savedValue;
        } else {
            return value;
        }
    }

    public void saveProductOrderPointValue(int productCode, String value) {
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(productCode + "PointValue", String.valueOf(value));
            editor.apply();
        }
    }

    /**
     * Same fallback rules, using the key productCode + "PointLoss".
     */
    public String getProductOrderPointLoss(int productCode, String value) {
        if (mUsrPreferences != null) {
            String savedValue = mUsrPreferences.getString(productCode + "PointLoss", value);
            if (savedValue.length() < 1) {
                savedValue = value;
            }
            return savedValue;
        } else {
            return value;
        }
    }

    public void saveProductOrderPointLoss(int productCode, String value) {
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(productCode + "PointLoss", String.valueOf(value));
            editor.apply();
        }
    }

    /**
     * Same fallback rules, using the key productCode + "PointWin".
     */
    public String getProductOrderPointWin(int productCode, String value) {
        if (mUsrPreferences != null) {
            String savedValue = mUsrPreferences.getString(productCode + "PointWin", value);
            if (savedValue.length() < 1) {
                savedValue = value;
            }
            return savedValue;
        } else {
            return value;
        }
    }

    public void saveProductOrderPointWin(int productCode, String value) {
        if (mUsrPreferences != null) {
            SharedPreferences.Editor editor = mUsrPreferences.edit();
            editor.putString(productCode + "PointWin", String.valueOf(value));
            editor.apply();
        }
    }

    public int getAccountType() {
        return mAccountType;
    }

    /**
     * Changes memory only; it reaches storage through saveLoginType, called for example from
     * saveLoginName.
     */
    public void setAccountType(int acctType) {
        mAccountType = acctType;
    }

    public int getLastAccountType() {
        return mSysPreferences.getInt(PREF_LAST_LOGIN_TYPE, GTConfig.ACC_TYPE_REAL);
    }

    public int getLastPhoneLoginType(String phone) {
        return mSysPreferences.getInt(phone + PREF_LAST_LOGIN_TYPE, GTConfig.ACC_TYPE_REAL);
    }

    /**
     * Order matters: open the store, migrate the legacy lists, then restore the last account type.
     * A fresh install therefore starts as ACC_TYPE_REAL.
     */
    public SharedPreferences readPreference(Context parent) {
        mSysPreferences = parent.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        setLoginList();
        getLoginList();
        setAccountType(mSysPreferences.getInt(PREF_LAST_LOGIN_TYPE, GTConfig.ACC_TYPE_REAL));
        return mSysPreferences;
    }

    /**
     * With an empty mCurName, this opens the system store itself, so per-user product values then
     * share keys with the system settings.
     */
    public SharedPreferences readUserPreference() {
        if (mCurName != null && !mCurName.isEmpty()) {
            mUsrPreferences = AppMain.getApp().getSharedPreferences(PREF_NAME + mCurName, Context.MODE_PRIVATE);
        } else {
            mUsrPreferences = AppMain.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return mUsrPreferences;
    }

    /*获取报表储存*/
    public SharedPreferences readChartGraphPreference() {
        if (mCurName != null && !mCurName.isEmpty()) {
            mChartGraphPreferences = AppMain.getApp().getSharedPreferences(CHART_GRAPH_NAME + mCurName, Context.MODE_PRIVATE);
        } else {
            mChartGraphPreferences = AppMain.getApp().getSharedPreferences(CHART_GRAPH_NAME, Context.MODE_PRIVATE);
        }
        return mChartGraphPreferences;
    }

    /**
     * Returns the saved tag, or the current DEFAULT_LANGUAGE when the store is not open or nothing
     * is saved.
     */
    public String getLanguage() {
        if (mSysPreferences != null) {
            return mSysPreferences.getString(PREF_LANGUAGE, DEFAULT_LANGUAGE);
        } else {
            return DEFAULT_LANGUAGE;
        }
    }

    /**
     * A null or empty value is replaced by DEFAULT_LANGUAGE, so an empty tag is never saved.
     */
    public void saveLanguage(String language) {
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(PREF_LANGUAGE, language);
        editor.apply();
    }

    /**
     * Turns the tag into a Locale: "zh_TW" gives Locale("zh","TW"), and a tag with no underscore
     * such as "en" gives Locale("en"). Sets the JVM default and updates the given context's
     * resources in place.
     */
    public void configureLanguage(Context mContext) {

        String config = getLanguage();

        Logger.e("configureLanguage languge :: " + config);
        if (config == null || config.isEmpty()) {
            return;
        }

        Locale locale;
        String[] data = config.split("_");

        if (data.length >= 2) {
            locale = new Locale(data[0], data[1]);
        } else {
            locale = new Locale(data[0]);
        }
        Locale.setDefault(locale);
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Maps the OS language to a saved tag each time it runs: zh to zh_TW whatever the region, vi
     * to vi_VN, en to en_US. Any other language, hi included, saves vi_VN and returns false. An
     * empty OS language saves nothing and returns true.
     */
    public boolean autoConfigureLanguage() {

        String osLan = Resources.getSystem().getConfiguration().locale.getLanguage();

        if (!TextUtils.isEmpty(osLan)) {
            if (osLan.equalsIgnoreCase("zh")) {
                DEFAULT_LANGUAGE = LANG_ZH_TW;
                saveLanguage(DEFAULT_LANGUAGE);
            } else if (osLan.equalsIgnoreCase("vi")) {
                DEFAULT_LANGUAGE = LANG_VI_VN;
                saveLanguage(DEFAULT_LANGUAGE);
            } else if (osLan.equalsIgnoreCase("en")) {
                DEFAULT_LANGUAGE = LANG_EN;
                saveLanguage(DEFAULT_LANGUAGE);
            } else {
                DEFAULT_LANGUAGE = LANG_VI_VN;
                saveLanguage(DEFAULT_LANGUAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * On API 24 (N) and above, returns a new context carrying the saved locale; on older versions,
     * the base context is returned unchanged.
     */
    @SuppressLint("NewApi")
    public Context attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(newBase);
        }
        return newBase;
    }

    /**
     * Parses the tag the same way configureLanguage does, sets both the locale and a one-entry
     * LocaleList, and builds a context from that configuration. An empty tag leaves the context
     * unchanged.
     */
    @SuppressLint("NewApi")
    private Context updateResources(Context context) {

        Resources res = context.getResources();
        String config = getLanguage();
        Locale locale;

        Logger.e("configureLanguage languge :: " + config);

        if (config == null || config.isEmpty()) {
            return context;
        }

        String[] data = config.split("_");

        if (data.length >= 2) {
            locale = new Locale(data[0], data[1]);
        } else {
            locale = new Locale(data[0]);
        }

        Locale.setDefault(locale);
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);

    }

    /**
     * A null or empty color falls back to COLOR_GREEN_RISE, which getPrefColorConfig also uses as
     * its default.
     */
    public void savePrefColorConfig(String color) {
        if (color == null || color.isEmpty()) {
            color = COLOR_GREEN_RISE;
        }
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(PREF_COLOR_CONFIG, color);
        editor.apply();
    }

    public String getPrefColorConfig() {
        if (mSysPreferences != null) {
            return mSysPreferences.getString(PREF_COLOR_CONFIG, COLOR_GREEN_RISE);
        } else {
            return COLOR_GREEN_RISE;
        }
    }

    public void saveConfigVersion(String version) {
        if (version == null || version.isEmpty()) {
            version = "";
        }
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(PREF_CONFIG_VERSION, version);
        editor.apply();
    }

    /**
     * With the store open, an unset version reads as "".
     */
    public String getConfigVersion() {
        if (mSysPreferences != null) {
            return mSysPreferences.getString(PREF_CONFIG_VERSION, "");
        } else {
            return COLOR_GREEN_RISE;
        }
    }

    public boolean getUserAgreementFlag() {
        return mSysPreferences.getBoolean(PREF_USER_AGREEMENT_FLAG, false);
    }

    public void saveUserAgreementFlag(boolean hasRead) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putBoolean(PREF_USER_AGREEMENT_FLAG, hasRead);
        editor.apply();
    }

    /**
     * Like the generic getters and setters below, this needs mSysPreferences open, i.e. instance()
     * called first; boolean reads default to false.
     */
    public boolean getBooleanValue(String paramString) {
        return mSysPreferences.getBoolean(paramString, false);
    }

    public boolean getBooleanValue(String paramString, boolean flag) {
        return mSysPreferences.getBoolean(paramString, flag);
    }

    // 读取SharedPreference保存的值
    public long getLongValue(String key, long defaultValue) {
        return mSysPreferences.getLong(key, defaultValue);
    }

    // 添加值到SharedPreference中
    public void setLongValue(String key, long value) {
        mSysPreferences.edit().putLong(key, value).apply();
    }

    // 读取SharedPreference保存的值
    public int getIntValue(String key, int defaultValue) {
        return mSysPreferences.getInt(key, defaultValue);
    }

    // 添加值到SharedPreference中
    public void setIntValue(String key, int value) {
        mSysPreferences.edit().putInt(key, value).apply();
    }

    // 读取SharedPreference保存的值
    public String getStringValue(String key) {
        // Returns null, not "", for a missing key; callers such as getAlertRingType check with
        // TextUtils.isEmpty.
        return mSysPreferences.getString(key, null);
    }

    // 添加值到SharedPreference中
    public void setStringValue(String key, String value) {
        mSysPreferences.edit().putString(key, value).apply();
    }

    /**
     * 保存指定选项的布尔值
     */
    public void setBooleanValue(String paramString, boolean flag) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putBoolean(paramString, flag);
        editor.apply();
    }

    /**
     * 获得整数类型的配置
     *
     * @return 通知的条数
     */
    public int getNotifiCount(String key) {
        return mSysPreferences.getInt(key, 0);
    }

    /**
     * 保存整数类型的设置
     */
    public void saveNotifiCount(String key, int value) {
        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Clears each listed user's store before clearing the system store, because clearing the
     * system store also erases the account list that names those stores.
     */
    public void clearSharedPreferences() {
        ArrayList<String> account = getLoginList();
        if (account != null) {
            for (String acc : account) {
                clearUserSharedPreferences(acc);
            }
        }
        SharedPreferences.Editor userSp = mSysPreferences.edit();
        userSp.clear();
        userSp.apply();
    }

    /**
     * Opens the same store name that readUserPreference builds for that user, so it clears that
     * user's product order values.
     */
    private void clearUserSharedPreferences(String name) {
        SharedPreferences ups = AppMain.getApp().getSharedPreferences("GTS2" + name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ups.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Kept in the system store with the current user name as a prefix; with an empty mCurName, all
     * users share one key.
     */
    public String getDonateDateCount() {
        String key = mCurName + "_donate_date_and_count";

        return mSysPreferences.getString(key, null);
    }

    public void setDonateDateCount(String dateAndCount) {
        String key = mCurName + "_donate_date_and_count";

        SharedPreferences.Editor editor = mSysPreferences.edit();
        editor.putString(key, dateAndCount).apply();
    }

    public SharedPreferences getBulletinMsgIdPreferences() {
        if (mBulletinMsgIdPreferences == null) {
            initBulletinMsgIdPreference(false);
        }
        return mBulletinMsgIdPreferences;
    }

    /**
     * Pass true after mCurName changes; otherwise the store opened for the previous user is kept.
     * The name uses the singleton's mCurName.
     */
    public void initBulletinMsgIdPreference(boolean isForceCreate) {
        if (isForceCreate || mBulletinMsgIdPreferences == null) {/*isForceCreate 强制初始化，用户的uid发生改变时候*/
            mBulletinMsgIdPreferences = AppMain.getApp().getSharedPreferences(BULLETIN_MSG_ID_NAME + GTConfig.instance().mCurName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Marks a message as seen by storing "1" under its id; a null id becomes the key "null".
     * Errors are printed and otherwise ignored.
     */
    public void saveBulletinMsgId(String msgId) {
        try {
            SharedPreferences preferences = getBulletinMsgIdPreferences();
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.valueOf(msgId), "1");
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the presence of the key matters, not its value; returns false on a missing store or any
     * exception.
     */
    public boolean hasBulletinMsgId(String msgId) {
        try {
            SharedPreferences preferences = getBulletinMsgIdPreferences();
            if (preferences == null) {
                return false;
            }
            return preferences.contains(String.valueOf(msgId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getAll is cast without a check, so only stores whose values are all strings should be
     * passed; a non-string value fails only when it is read out as a String. A null store gives
     * null.
     */
    public Map<String, String> loadAllData(SharedPreferences preferences) {
        if (preferences != null) {
            return (Map<String, String>) preferences.getAll();
        }
        return null;
    }

    /**
     * @return 判断当前用户正在用什么单位 <p>
     * True 当前用 "手"  <p>
     * False 当前用 "美元"
     */
    public static boolean isLotTradeMode() {
        if (SPUtils.getInstance().getBoolean("MODE_TRADE_LOT", true)) {
            return true;
        }
        return false;
    }

    /**
     * @return 当前用户使用的交易单位 <p>
     * LOT 当前用 "手"  <p>
     * AMOUNT 当前用 "美元"
     */
    public static BaseOrderFragment.TradeMode getTradeMode() {
        if (isLotTradeMode()) {
            return BaseOrderFragment.TradeMode.LOT;
        }
        return BaseOrderFragment.TradeMode.AMOUNT;
    }

    /**
     * The flag is per user through getOrderCreateKey and defaults to false.
     */
    public boolean isFastCreateMarketOrder() {
        return instance().getBooleanValue(getOrderCreateKey());
    }

    /**
     * Saves the flag first, then sends a switch tracking event that carries the function label and
     * the on or off label; a JSON error is only printed, and the event is still sent.
     */
    public void setFastCreateMarketOrder(boolean isFast) {
        instance().setBooleanValue(getOrderCreateKey(), isFast);
        //Google Analysis
        JSONObject obj = new JSONObject();
        try {
            obj.put("function", "闪电开仓");
            if (isFast) {
                obj.put("open_close", "开启");
            } else {
                obj.put("open_close", "关闭");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GAUtil.trackEvent(GAUtil.EventAction.SWITCH.getValue(), obj);
    }

    public String getOrderCreateKey() {
        return ORDER_CREATE_ONE_KEY + instance().mCurName;
    }

    /*一键平仓*/
    public boolean isOrderCloseOneKey() {
        if (getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            // 如果是模拟账户，一键平仓按钮默认是开启状态
            return instance().getBooleanValue(getOrderCloseKey(), true);
        } else {
            return instance().getBooleanValue(getOrderCloseKey(), false);
        }
    }

    public void setOrderCloseOneKey(boolean isOneKey) {
        instance().setBooleanValue(getOrderCloseKey(), isOneKey);
    }

    public String getOrderCloseKey() {
        return ORDER_CLOSE_ONE_KEY + instance().mCurName;
    }

    /*均线指标*/
    public boolean isHideMainIndicator() {
        // Per-user flag; defaults to showing the main indicator.
        return instance().getBooleanValue(getHideMainIndicatorKey(), false);
    }

    public String getHideMainIndicatorKey() {
        return HIDE_MAIN_INDICATOR_KEY + instance().mCurName;
    }

    public void setHideMainIndicator(boolean isHide) {
        instance().setBooleanValue(getHideMainIndicatorKey(), isHide);
    }

    /**
     * @param currentType 当前调用窗口类型 包括macd,rsi,boll 指标
     * @param lineName    指标线名称
     * @return 判断当前指标线是否展示
     */
    public boolean isShowSpecificIndicatorLine(String currentType, String lineName) {
        return instance().getBooleanValue(getShowSpecificIndicatorLineKey(currentType, lineName), true);
    }

    /**
     * @param currentType 当前调用窗口类型 包括macd,rsi,boll 指标
     * @param lineName    指标线名称
     * @return key
     */
    public String getShowSpecificIndicatorLineKey(String currentType, String lineName) {
        return SHOW_SPECIFIC_INDICATOR_KEY + instance().mCurName + '_' + currentType + '_' + lineName;
    }

    public void setShowSpecificIndicatorLine(String currentType, String lineName, boolean isShow) {
        instance().setBooleanValue(getShowSpecificIndicatorLineKey(currentType, lineName), isShow);
    }

    /**
     * Both a missing key (null) and an empty saved value give "ringDefault".
     */
    public String getAlertRingType() {
        String value = instance().getStringValue(PREF_ALERT_RING);
        if (TextUtils.isEmpty(value)) {
            value = "ringDefault";
        }
        return value;
    }

    public void setAlertRingType(String typeTag) {
        instance().setStringValue(PREF_ALERT_RING, typeTag);
    }

}
