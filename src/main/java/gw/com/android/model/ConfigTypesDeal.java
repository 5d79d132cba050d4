/*
 * Builds DataItemResult lists for the home quote, quote, trade, more, news and index-warning menus
 * from arrays in ConfigUtil's shared configuration JSON. Each public getter reads one array, or
 * for index-warning data one sub-array chosen by dataType, and returns an empty result when that
 * array is missing or empty. All of them go through getMenuList. getMenuList keeps only entries
 * with a true need flag, resolves a title, picks a language-dependent type string and maps a few
 * numeric type codes to local icons.
 */
package gw.com.android.model;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * Holds no state, so every getter re-reads ConfigUtil's current config object.
 */
public class ConfigTypesDeal {
    public ConfigTypesDeal() {
    }

    /**
     * Home quote tabs and the full quote list come from separate config keys, each with the same
     * empty-on-missing fallback.
     */
    public DataItemResult getHomeQuoteTypeList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.HOME_QUOTE_TYPE_LIST);
        if (array != null && array.length() > 0) {
            return getMenuList(array, ConfigType.HOME_QUOTE_TYPE_LIST);
        }
        return new DataItemResult();
    }

    public DataItemResult getQuoteTypeList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.QUOTE_TYPE_LIST);
        if (array != null && array.length() > 0) {
            return getMenuList(array, ConfigType.QUOTE_TYPE_LIST);
        }
        return new DataItemResult();
    }

    public DataItemResult getTradeTypeList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.TRADE_TYPE_LIST);
        if(array!=null && array.length() > 0){
        return getMenuList(array,ConfigType.TRADE_TYPE_LIST);
        }
        return new DataItemResult();
   }
    public DataItemResult getMoreTypeList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.TAB_TRADE_TYPE_MORE);
        if(array!=null && array.length() > 0){
            return getMenuList(array,ConfigType.TAB_TRADE_TYPE_MORE);
        }
        return new DataItemResult();
    }
    public DataItemResult getIndexWraningList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.INDEX_WARNING_LIST);
        if(array!=null && array.length() > 0){
            return getMenuList(array,ConfigType.INDEX_WARNING_LIST);
        }
        return new DataItemResult();
    }
    /**
     * Any dataType not matched below, null included, falls through to the RSI array, and equals is
     * called on the constants, so a null dataType does not throw.
     */
    public DataItemResult getIndexWraningDataList(String dataType){
        DataItemResult result = new DataItemResult();
       JSONObject object = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.INDEX_WARNING_Data_LIST);
        if (object == null) {
            return result;
        }
        JSONArray array;
        if(ConfigType.INDEX_WARNING_CYCLE.equals(dataType)){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_CYCLE);
        }else if(ConfigType.INDEX_WARNING_EXPIRE.equals(dataType)){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_EXPIRE);
        }else if(ConfigType.INDEX_WARNING_MACD_TYPE.equals(dataType)){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_MACD_TYPE);
        }else if(ConfigType.INDEX_WARNING_BOLL_TYPE.equals(dataType)){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_BOLL_TYPE);
        }else{
            array = object.optJSONArray(ConfigType.INDEX_WARNING_RSI_TYPE);
        }

        if(array!=null&&array.length() > 0) {
            return getMenuList(array, "");
        }
        return   result;
    }

    public DataItemResult getNewsTypeList(){
        JSONArray array = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.NEWS_TYPE_LIST);
        if(array!=null && array.length() > 0){
            return getMenuList(array,ConfigType.NEWS_TYPE_LIST);
        }
        return new DataItemResult();
    }

    /**
     * Entries whose need flag is absent or false are skipped, and the surviving items keep the
     * array's order.
     */
    private DataItemResult getMenuList(JSONArray array, String beFrom){
        DataItemResult result = new DataItemResult();
        for(int i=0; i < array.length(); i++){
            JSONObject object = array.optJSONObject(i);
            String sKey = object.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            boolean hasNeed = object.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if(hasNeed){
                DataItemDetail item = new DataItemDetail();
                item.setStringValue(ConfigType.CONFIG_TYPE_KEY_TAG,sKey);
                String resId = object.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if(TextUtils.isEmpty(resId)){
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                }else{
                    // As in the ConfigMenuDeal builders, a resource-name title takes priority over
                    // the literal description.
                    item.setStringValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(resId));
                }
                // When the entry has a type, zh_CN uses it directly. Any other language uses the
                // tw type if it is non-empty and otherwise the plain type; for example, en with an
                // empty tw type gets the plain type.
                if(object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG).length()>0) {
                    if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                    } else if (object.optString(ConfigType.CONFIG_TYPE_TW_TYPE_TAG).length() > 0) {
                        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TW_TYPE_TAG));
                    } else {
                        item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                    }

                    item.setStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
                }else{
                    // without a type, the value doubles as the type
                    item.setStringValue(ConfigType.CONFIG_TYPE_TYPE_TAG, object.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
                }
                // The type is read back from the item so the icon lookup covers both branches
                // above. For example, an entry with an empty type and a value of 4 stores 4 as its
                // type, gets a_left_icon3, and has no value field set.
                String type = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                // The match is on exact strings, so a type written as 014 gets no icon, and any
                // type outside the listed codes leaves iconID unset.
                if((String.valueOf(14)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon1);
                }else if((String.valueOf(2)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon2);
                }else if((String.valueOf(4)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon3);
                }else if((String.valueOf(5)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon4);
                }else if((String.valueOf(3)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon5);
                }else if((String.valueOf(7)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon6);
                }else if((String.valueOf(6)).equals(type)){
                    item.setIntValue("iconID", R.mipmap.a_left_icon7);
                }
                result.addItem(item);
            }

        }
      return result;
   }
}
