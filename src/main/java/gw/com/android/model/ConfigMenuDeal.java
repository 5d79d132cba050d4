/*
 * Turns sections of the shared configuration JSON held by ConfigUtil into DataItemResult lists of
 * DataItemDetail menu entries: the open-account module, the bottom tabs, the home menu and the
 * system icon lists. Each public getter looks up one key in ConfigUtil.instance().mConfigObject.
 * When that section is missing or empty, the getter returns an empty DataItemResult instead of
 * null. Non-empty arrays go to one of three private builders. Each builder keeps only entries
 * whose need flag is true, resolves a title from a resource name or a literal description, copies
 * the link fields, and attaches local drawable ids by matching the entry's title key.
 */
package gw.com.android.model;

import android.content.Context;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

/**
 * Holds no fields, so every call re-reads whatever config object ConfigUtil holds at that moment.
 */
public class ConfigMenuDeal {
    /**
     * Copies the fields of the open-account JSON object into a fresh detail via JsonUtil, so a
     * missing section yields an empty detail rather than null.
     */
    public DataItemDetail getOpenAccountModuleInfo() {
        DataItemDetail item = new DataItemDetail();
        JSONObject object = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.OPEN_ACCOUNT_MODULE);
        if (object == null) {
            return item;
        }
        JsonUtil.toDataItemDetail(item, object);
        return item;
    }


    /**
     * Reads the same section as getOpenAccountModuleInfo but reduces it to a yes or no answer.
     */
    public boolean hasOpenAccountModule() {
        JSONObject object = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.OPEN_ACCOUNT_MODULE);
        if (object == null) {
            return false;
        }
        // optInt returns 0 when displayType is absent, so only a value of 1 shows the module; for
        // example, a displayType of 2 gives false, and no displayType at all also gives false.
        int displayType = object.optInt("displayType");
        return displayType == 1;
    }

    /**
     * The context is passed through so that tab titles are resolved with the two-argument
     * AppMain.getStringByName, while the other builders use the one-argument form.
     */
    public DataItemResult getButtomTabTypeList(Context mApp) {
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.BUTTOM_TAB_LIST_TAG);
        if (array != null && array.length() > 0) {
            return getBottomMenuList(array, mApp);
        }
        return new DataItemResult();
    }

    public DataItemResult getHomeMenuTypeList() {
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.HOME_MENU_LIST_TAG);
        if (array != null && array.length() > 0) {
            return getHomeMenuList(array);
        }
        return new DataItemResult();
    }

    public DataItemResult getSystemList() {
        JSONObject object = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.SYSTEM_LIST_TAG);
        if (object == null) {
            return new DataItemResult();
        }
        JSONArray array;
        // The account type picks the sub-array: demo and guest each have their own list, and any
        // other type, real included, falls back to the real list.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            array = object.optJSONArray(ConfigType.DEMO_TAG);
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            array = object.optJSONArray(ConfigType.GUEST_TAG);
        } else
            array = object.optJSONArray(ConfigType.REAL_TAG);

        // A null array here means the section lacks the key for the current account type, which
        // gives the same empty result as a missing section.
        if (array != null && array.length() > 0) {
            return getIconMenuList(array);
        }
        return new DataItemResult();
    }

    /**
     * Unlike getSystemList, this list is one flat array that is not split by account type, and it
     * is built with the same icon-menu builder.
     */
    public DataItemResult getMidSystemList() {
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.SYSTEM_MID_LIST_TAG);
        if (array == null) {
            return new DataItemResult();
        }

        if (array != null && array.length() > 0) {
            return getIconMenuList(array);
        }
        return new DataItemResult();
    }

    public DataItemResult getBottomSystemList() {
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.SYSTEM_BOTTOM_LIST_TAG);
        if (array == null) {
            return new DataItemResult();
        }

        if (array != null && array.length() > 0) {
            return getIconMenuList(array);
        }
        return new DataItemResult();
    }

    /**
     * Builds home-menu items. Entries whose need flag is false or absent are dropped, because
     * optBoolean defaults to false, so the result can be shorter than the array while keeping its
     * order.
     */
    private DataItemResult getHomeMenuList(JSONArray array) {
        DataItemResult result = new DataItemResult();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String sKey = object.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            boolean hasNeed = object.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (hasNeed) {
                DataItemDetail item = new DataItemDetail();
                item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, sKey);
                // A non-empty resource name takes priority over the literal description. An entry
                // with both set shows the resource string, and an entry with an empty resource
                // name shows the description text.
                String resId = object.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if (TextUtils.isEmpty(resId)) {
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(resId));
                }

                // These flags default to false when absent, so an entry only has to list the ones
                // it turns on.
                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));

                // Type and value are copied as raw strings, without the language switch that
                // ConfigTypesDeal applies to the type.
                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));

                // Only the keys matched in this chain get a local iconID; any other key, and the
                // live entry, leave iconID unset and carry only the copied icon URL.
                if (sKey.equals(ConfigType.TAB_NEW_SCHOOL_TAG)) {//新手教程
                    item.setIntValue("iconID", R.mipmap.a_index_newstudy);
                } else if (sKey.equals(ConfigType.TAB_ONLIVE_TAG)) {//在线直播
                    // no local icon for this entry
                } else if (sKey.equals(ConfigType.TAB_DATA_CENTER_TAG)) {//数据中心
                    item.setIntValue("iconID", R.mipmap.a_index_vane);
                } else if (sKey.equals(ConfigType.TAB_ABOUT_US_TAG)) {//关于我们
                    item.setIntValue("iconID", R.mipmap.a_index_aboutus);
                } else if (sKey.equals(ConfigType.TAB_CALENDER_TAG)) {//经济日历
                    item.setIntValue("iconID", R.mipmap.a_index_calendar);
                } else if (sKey.equals(ConfigType.TAB_NEWS_TAG)) {//7*24
                    item.setIntValue("iconID", R.mipmap.a_index_news);
                } else if (sKey.equals(ConfigType.TAB_ADD_HOME_REAL_TAG)) {//开立账户
                    item.setIntValue("iconID", R.mipmap.a_index_account);
                }
                result.addItem(item);
            }

        }
        return result;
    }

    /**
     * Bottom-tab builder. Unlike the home and icon builders, it copies none of the hot, new,
     * login, share or back flags. Instead it sets two drawable ids per known tab, one normal and
     * one selected.
     */
    private DataItemResult getBottomMenuList(JSONArray array, Context mApp) {
        DataItemResult result = new DataItemResult();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String sKey = object.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            boolean hasNeed = object.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (hasNeed) {
                DataItemDetail item = new DataItemDetail();
                item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, sKey);
                String resId = object.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if (TextUtils.isEmpty(resId)) {
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    // Resolves the resource name against the caller's context instead of the
                    // one-argument lookup.
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(resId,mApp));
                }

                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));

                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));

                // When ConfigUtil reports the new-year icons should show, that set replaces both
                // the normal and the selected drawables for the five known tabs. Tabs with any
                // other key get no local icons in either branch.
                if (ConfigUtil.instance().hasShowNewYearIcon()) {
                    if (sKey.equals(ConfigType.TAB_QUOTE_TAG)) {//行情
                        item.setIntValue("iconID", R.mipmap.a_tabbar_market_new_year);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_market_p_new_year);
                    } else if (sKey.equals(ConfigType.TAB_TRADE_TAG)) {//交易
                        item.setIntValue("iconID", R.mipmap.a_tabbar_trade_new_year);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_trade_p_new_year);
                    } else if (sKey.equals(ConfigType.TAB_NEWS_TAG)) {//财经
                        item.setIntValue("iconID", R.mipmap.a_tabbar_news_new_year);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_news_p_new_year);
                    } else if (sKey.equals(ConfigType.TAB_MYSELF_TAG)) {//我的
                        item.setIntValue("iconID", R.mipmap.a_tabbar_me_new_year);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_me_p_new_year);
                    } else if (sKey.equals(ConfigType.TAB_HOME_TAG)) {//首页
                        item.setIntValue("iconID", R.mipmap.a_tabbar_home_new_year);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_home_p_new_year);
                    }

                } else {
                    if (sKey.equals(ConfigType.TAB_QUOTE_TAG)) {//行情
                        item.setIntValue("iconID", R.mipmap.a_tabbar_market);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_market_p);
                    } else if (sKey.equals(ConfigType.TAB_TRADE_TAG)) {//交易
                        item.setIntValue("iconID", R.mipmap.a_tabbar_trade);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_trade_p);
                    } else if (sKey.equals(ConfigType.TAB_NEWS_TAG)) {//财经
                        item.setIntValue("iconID", R.mipmap.a_tabbar_news);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_news_p);
                    } else if (sKey.equals(ConfigType.TAB_MYSELF_TAG)) {//我的
                        item.setIntValue("iconID", R.mipmap.a_tabbar_me);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_me_p);
                    } else if (sKey.equals(ConfigType.TAB_HOME_TAG)) {//首页
                        item.setIntValue("iconID", R.mipmap.a_tabbar_home);
                        item.setIntValue("iconSelectedID", R.mipmap.a_tabbar_home_p);
                    }

                }

                result.addItem(item);
            }
        }
        return result;
    }

    /**
     * Builder for the system lists. It uses the same fields and need-flag filtering as
     * getHomeMenuList but its own me-page icon table.
     */
    private DataItemResult getIconMenuList(JSONArray array) {
        DataItemResult result = new DataItemResult();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String sKey = object.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            // A detail is created for every entry, but it is only added to the result when the
            // need flag is true; unneeded ones are discarded.
            DataItemDetail item = new DataItemDetail();
            boolean hasNeed = object.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (hasNeed) {
                item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG, sKey);
                String resId = object.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if (TextUtils.isEmpty(resId)) {
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(resId));
                }

                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG));
                item.setBooleanValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, object.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));

                item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));

                if (sKey.equals(ConfigType.MY_INFO_LIST_TAG)) {//账户信息
                    item.setIntValue("iconID", R.mipmap.a_me_accinfo);
                } else if (sKey.equals(ConfigType.CONSTOM_SERVICE_TAG)) {//客户服务
                    item.setIntValue("iconID", R.mipmap.a_me_contact);
                } else if (sKey.equals(ConfigType.TRANSACTION_CODE_TAG)) {//交易代码
                    item.setIntValue("iconID", R.mipmap.a_me_tradecode);
                } else if (sKey.equals(ConfigType.RECOMMENDED_TAG)) {//老用户推荐
                    item.setIntValue("iconID", R.mipmap.a_me_recommend);
                } else if (sKey.equals(ConfigType.CALENDER_TAG)) {//经济日历
                    item.setIntValue("iconID", R.mipmap.a_me_calendar);
                } else if (sKey.equals(ConfigType.VIDEO_TAG)) {//视频直播
                    item.setIntValue("iconID", R.mipmap.a_me_radio);
                } else if (sKey.equals(ConfigType.ADD_ME_REAL_TAG)) {//建立账户
                    item.setIntValue("iconID", R.mipmap.a_me_accreal);
                } else if (sKey.equals(ConfigType.HOT_ACTIVE_TAG)) {//热门活动
                    item.setIntValue("iconID", R.mipmap.a_me_activity);
                } else if (sKey.equals(ConfigType.DEMO_GAME_TAG)) {//模拟大赛
                    // Hot activities and the demo contest share the same drawable.
                    item.setIntValue("iconID", R.mipmap.a_me_activity);
                } else if (sKey.equals(ConfigType.BULLENTIN_TYPE_TAG)) {//通知（公告）
                    item.setIntValue("iconID", R.mipmap.a_me_newmsg);
                } else if (sKey.equals(ConfigType.ORDER_SHARE_KEY)) {//分享晒单
                    item.setIntValue("iconID", R.mipmap.a_nav_show);
                } else if (sKey.equals(ConfigType.TAB_NEWS_TAG)) {//7*24消息
                    item.setIntValue("iconID", R.mipmap.a_me_news);
                } else if (sKey.equals(ConfigType.NEWS_FLASH_TAG)) {//新闻快讯
                    item.setIntValue("iconID", R.mipmap.a_me_newsflash);
                }
                result.addItem(item);
            }
        }
        return result;
    }
}
