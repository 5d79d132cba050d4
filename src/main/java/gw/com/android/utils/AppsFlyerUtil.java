/*
 * Sends analytics events to AppsFlyer, using the application context from AppMain. trackEvent
 * builds the event name from a category and an action and attaches the current account name from
 * GTConfig. trackH5Event takes a label and a JSON object handed over by web content and flattens
 * the JSON into a map. Both paths end in logEvent, which passes the name and map to AppsFlyerLib
 * and only logs the asynchronous outcome. The two enums hold display strings exposed through
 * getValue.
 */
package gw.com.android.utils;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;

public class AppsFlyerUtil {

    /**
     * Parameters come in action, category order, but the name puts the category first: ("Login",
     * "Account") gives "Account_Login". The account value is the empty string when GTConfig holds
     * no current name.
     */
    public static void trackEvent(String EventAction, String EventCategory) {
        String userName = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            userName = GTConfig.instance().mCurName;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("account", userName);
        logEvent(String.format("%s_%s", EventCategory, EventAction), hashMap);
    }

    public static void trackH5Event(String eventLabel, String eventValueJson) {
        // Null or empty JSON sends nothing. Unparsable JSON still sends the label, with an empty
        // value map.
        if(TextUtils.isEmpty(eventValueJson)){
            return;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(eventValueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEvent(eventLabel, toHashMap(obj));
    }

    private static void logEvent(final String eventLabel, Map<String, Object> eventValueMap) {
        Logger.e("AppsFlyer", "事件 == " + eventLabel);
        // Returns at once. The listener only writes to the log, so a failed send is neither
        // retried nor reported back to the caller.
        AppsFlyerLib.getInstance().logEvent(AppMain.getApp(), eventLabel, eventValueMap, new AppsFlyerRequestListener() {

            @Override
            public void onSuccess() {
                Logger.e("AppsFlyer", "事件:" + eventLabel + "上传成功！");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                Logger.e("AppsFlyer", "Event failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }

    /**
     * Copies top-level entries only. Nested objects and arrays stay in the map as JSONObject or
     * JSONArray values, not as maps or lists.
     */
    private static Map<String, Object> toHashMap(JSONObject json) {
        Map<String, Object> retMap = new HashMap<>();
        // unparsable event JSON yields an empty value map
        if (json == null) {
            return retMap;
        }
        Iterator keys = json.keys();
        String key;
        Object value;
        try {
            while (keys.hasNext()) {
                key = String.valueOf(keys.next());
                value = json.get(key);
                retMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retMap;
    }


    //事件枚举
    public enum EventCategory {
        MAIN("Main"),
        HOME("Home"),
        MARKETS("Markets"),
        TRADE("Trade"),
        ACCOUNT("Account");

        String value;

        EventCategory(String _value) {
            value = _value;
        }

        /**
         * Returns the mixed-case text given at construction, not the upper-case constant name that
         * name() would give.
         */
        public String getValue() {
            return value;
        }
    }

    //事件值枚举
    public enum EventAction {
        STARTNORMAL("StartNormal"),
        STARTPUSH("StartPush"),
        QUIT("Quit"),
        LOGIN("Login"),
        LOGOUT("Logout"),
        CLICKTABBARHOME("ClickTabbarHome"),
        CLICKTABBARMARKETS("ClickTabbarMarkets"),
        CLICKTABBARTRADE("ClickTabbarTrade"),
        CLICKTABBARNEWS("ClickTabbarNews"),
        CLICKTABBARACCOUNT("ClickTabbarAccount"),
        CLICKFULLSCREENADS("ClickFullScreenAds"),
        CLICKBANNER("ClickBanner"),

        CLICKPOPUPBANNER("ClickPopupBanner"),
        CLICKFOREXLESSON("ClickForexlesson"),
        CLICKLIVE("ClickLive"),
        CLICKPROMOTIONS("ClickPromotions"),
        CLICKTASKREWARD("ClickTaskReward"),

        CLICKDEPOSIT("ClickDeposit"),
        CLICKREG("ClickReg"),
        CLICKDEPOSITSURE("ClickDepositSure"),
        CLICKCHANGETODEMO("ClickChangeToDemo"),
        CLICKCHANGETOREAL("ClickChangeToReal"),

        CLICKLOGIN("ClickLogin"),
        CLICKREGBY("ClickRegBy"),
        CLICKMARKETSDEPOSIT("ClickMarketsDeposit"),
        CLICKNEWORDER_1("ClickNewOrder_1"),
        /**
         * Carries the same "ClickDeposit" text as CLICKDEPOSIT, so names built from either
         * constant's value are identical.
         */
        CLICKDEPOSIT_TRADE("ClickDeposit"),
        CLICKBUY("ClickBuy"),
        CLICKSELL("ClickSell"),
        CLICKSUCCVIEWPOSITIONS("ClickSuccessfullyViewPositions"),
        CLICKSUCCBACKTOTRADE("ClickSuccessfullyBackToTrade"),
        CLICKMELOGIN("ClickMeLogin"),
        CLICKMEREG("ClickMeReg"),
        CLICKSWITCH("ClickSwitch"),
        CLICKWITHDRAWALS("ClickWithdrawals"),
        CLICKMEDEPOSIT("ClickMeDeposit");

        String value;

        EventAction(String _value) {
            value = _value;
        }

        /**
         * Returns the text stored by the constructor, e.g. "ClickBuy" for CLICKBUY.
         */
        public String getValue() {
            return value;
        }
    }
}
