/*
 * Assembles analytics event parameters into Android Bundles. Every event starts from
 * getBaseEventValue, which adds platform, app name, package, version, language, account type and a
 * local time stamp. The trackEvent overloads then add either a single source string or each key of
 * a JSONObject as a string. trackEventOpenOrder builds that JSONObject for an open-order event
 * from the tick model and the fast-order setting. EventAction and EventCategory map constants to
 * the lower-case strings used as event names.
 */
package gw.com.android.utils;

import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

/**
 * ga统计
 */
public class GAUtil {

    /**
     * 开仓统计
     *
     * @param mTickModel
     * @param tradeTarget 交易货币
     */
    public static void trackEventOpenOrder(DataItemDetail mTickModel, String tradeTarget) {
        // The two trade_type labels depend only on GTConfig's fast market order flag.
        String trade_type = GTConfig.instance().isFastCreateMarketOrder() ? "闪电开仓" : "普通开仓";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trade_target", tradeTarget);
            jsonObject.put("product_name", mTickModel.getString("SubSymbolName"));
            jsonObject.put("trade_type", trade_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passes the JSON through the JSONObject overload, which copies each key into the base
        // bundle.
        trackEvent(EventAction.OPEN_ORDER.getValue(), jsonObject);
    }

    /**
     * 打点统计 (来源)
     *
     * @param eventAction
     * @param source
     */
    public static void trackEvent(String eventAction, String source) {
        Bundle valueBundle = getBaseEventValue();
        valueBundle.putString("source", source);
    }

    /**
     * 打点统计 (有参数)
     *
     * @param eventAction
     * @param eventValue
     */
    public static void trackEvent(String eventAction, JSONObject eventValue) {
        // A null value, or one whose text JsonUtil does not accept as JSON, returns before any
        // Bundle is built.
        if (eventValue == null || !JsonUtil.isJsonData(eventValue.toString()))
            return;
        addJsonToBundle(eventValue, getBaseEventValue());
    }

    /**
     * 增加json数据到bundle中，区别是后续都是json
     *
     * @param eventValue
     * @param resultBundle
     * @return
     */
    private static Bundle addJsonToBundle(JSONObject eventValue, Bundle resultBundle) {
        // Every value is read with getString, so numbers and booleans are stored as text. A
        // JSONException ends the loop and keeps the keys already copied.
        Iterator<?> keyIterator = eventValue.keys();
        String key;
        try {
            while (keyIterator.hasNext()) {
                key = String.valueOf(keyIterator.next());
                resultBundle.putString(key, eventValue.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBundle;
    }


    private static Bundle getBaseEventValue() {
        String app_env;
        // Account types 0 and 2 map directly. Any other type counts as real only when mCurName is
        // non-empty, and as a guest otherwise.
        switch (GTConfig.instance().getAccountType()) {
            case 0://游客
                app_env = "游客";
                break;
            case 2://模拟
                app_env = "模拟";
                break;
            default://实盘，未登录时按游客
                app_env = "".equals(GTConfig.instance().mCurName) ? "游客" : "真实";
                break;
        }

        Bundle base = new Bundle();
        base.putString("platform_type", "Android");
        base.putString("app_name", AppMain.getApp().getString(R.string.gts2_app_name));
        base.putString("pkg_name", "com.vn.trextrade.tt");
        base.putString("app_version", "2.2.6");
        base.putString("language", GTConfig.instance().getLanguage());
        base.putString("account_type", app_env);
        // Local device time, formatted as yyyy-MM-dd HH:mm:ss.
        base.putString("time", DateUtil.getCurrDateAndTime());
        return base;
    }


    /**
     * 事件类型
     */
    public static enum EventAction {
        CLICK_REGISTER("account_reg"),
        LOGIN("login"),
        CLICK_DEPOSIT("click_deposit"),
        CLICK_PRODUCT("click_product"),
        OPEN_ORDER("open_order"),
        REQUERY_ORDER("requery_order"),
        ORDER_SUCCESS("order_success"),
        CLICK_CLOSE_ORDER("click_close_order"),
        REQUERY_CLOSE_ORDER("requery_close_order"),
        CLOSE_ORDER_SUCCESS("close_order_success"),
        CLICK_MESSAGE("click_message"),
        SWITCH("switch"),
        CLICK_ELEMENT("click_element"),
        SET_PROFIT_LOSS("set_profit_loss");


        String value;

        EventAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 渠道,组织
     */
    public static enum EventCategory {
        REGISTER("register"),
        LOGIN("login"),
        DEPOSIT("deposit"),
        OPENTRADE("open_trade"),
        CLOSETRADE("close_trade"),
        MESSAGE("message");

        String value;

        EventCategory(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
