/*
 * Holds chart labels and menu entries for the chart screens as a lazily created singleton. The
 * constructor fills everything except the chart menu: landscape and portrait period names from
 * string arrays, main and sub indicator types from the indicator lists in the loaded app config, a
 * fixed pop-up period list and the two-item deposit menu. The chart menu is built only by
 * setMenuNames, which must run before getMenuNames or getMenuName return anything. Most index
 * getters return an empty string for a null array or an out-of-range index. The period helpers
 * translate between localized period labels, period ids and kType codes.
 */
package gw.com.android.ui.chart;

import android.text.TextUtils;

import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class ChartTypeData {
    /**
     * The single shared instance; it stays null until instance() first runs, and again after
     * reset().
     */
    private static ChartTypeData mInstance;

    private String[] mChartSupIndicator = null;
    private String[] mChartInfIndicator = null;

    private String[] mLandPeriodNames = null;
    private String[] mPortPeriodNames = null;
    private List<String> mPopPeriodNames = null;
    private DataItemResult mMenuNames = null;
    private DataItemResult mDepositMenuNames = null;

    /**
     * Reads the indicator lists through ConfigUtil, so the config object and its indicator list
     * object must be present before the first instance() call. The chart menu is left null here.
     */
    private ChartTypeData() {
        mLandPeriodNames = AppMain.getAppArrayString(R.array.chart_land_period_names);
        mPortPeriodNames = AppMain.getAppArrayString(R.array.chart_port_period_names);

        mChartSupIndicator = getMainKTypes();
        mChartInfIndicator = getSubKTypes();

        setPopPeriodNames();
        setDeopsitMenuNames();
    }
    /**
     * Creates the instance on first use and returns that same object on later calls until reset()
     * clears it.
     */
    public static ChartTypeData instance(){
    	if (mInstance == null){
    		mInstance = new ChartTypeData();
    	}
    	return mInstance;
    }
    
    /**
     * Drops the cached data, so the next instance() call rebuilds every list from the current
     * resources and config.
     */
    public static void reset(){
        mInstance = null;
    }

    /**
     * Seven labels in fixed order: 1 min, 15 min, 2 h, 4 h, week, month and the detail entry.
     * getPopPeriodName indexes into this order, so index 2 gives the 2-hour label.
     */
    private void setPopPeriodNames() {
        mPopPeriodNames = new ArrayList<>();
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_1_mins));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_15_mins));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_2_hours));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_4_hours));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_week));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_period_month));
        mPopPeriodNames.add(AppMain.getAppString(R.string.chart_type_detail));
    }
    /**
     * 获取主Indicator type类型
     */
    private String[] getMainKTypes() {
        String[] kTypes = null;
        // Walks from the config object to the indicator list object and then to its main-type
        // array. A missing or empty array leaves the result null rather than a zero-length array.
        JSONArray jsTypeArray = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.INDICATOR_LIST_TYPE).optJSONArray(ConfigType.INDICATOR_MIAN_TYPE);
        if (jsTypeArray != null && jsTypeArray.length() > 0) {
            kTypes = new String[jsTypeArray.length()];
            for (int i = 0; i < jsTypeArray.length(); i++) {
                // optString gives the text form of an entry that is not a string, so every slot of
                // the result is filled with a non-null value.
                kTypes[i] = jsTypeArray.optString(i);
            }
        }
        return kTypes;

    }

    /**
     * 获取底部指标types
     */
    private String[] getSubKTypes() {
        String[] kTypes = null;
        // Same walk as getMainKTypes but on the sub-type array, so the same null-when-empty rule
        // applies.
        JSONArray jsTypeArray = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.INDICATOR_LIST_TYPE).optJSONArray(ConfigType.INDICATOR_SUB_TYPE);
        if (jsTypeArray != null && jsTypeArray.length() > 0) {
            kTypes = new String[jsTypeArray.length()];
            for (int i = 0; i < jsTypeArray.length(); i++) {
                kTypes[i] = jsTypeArray.optString(i);
            }
        }

        return kTypes;
    }

    /**
     * Rebuilds the chart menu on every call, so it reflects the login state and theme at that
     * moment. A logged-in non-guest account in day mode gets contract, trade setting, night theme;
     * a guest in day mode gets contract, night theme.
     */
    public DataItemResult setMenuNames(){
        mMenuNames = new DataItemResult();
        boolean showTradeSetting = !TextUtils.isEmpty(GTConfig.instance().mCurName) && GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST;
        boolean isNightMode = ChartConfig.instance().isNightOn();

        mMenuNames.addItem(ChartMenu.CONTRACT.toDataItemDetail());
        if (showTradeSetting) mMenuNames.addItem(ChartMenu.TRADE_SETTING.toDataItemDetail());
        // The theme entry offers the mode that is not active: in night mode it shows the day-theme
        // item.
        mMenuNames.addItem((isNightMode ? ChartMenu.THEME_DAY:ChartMenu.THEME_NIGHT).toDataItemDetail());
        return mMenuNames;
    }

    /**
     * Uses the same title and imageID keys as ChartMenu.toDataItemDetail, so getDepositMenuName
     * resolves titles the same way. Index 0 is the contact entry and index 1 is the
     * common-question entry.
     */
    private DataItemResult setDeopsitMenuNames(){
        mDepositMenuNames = new DataItemResult();
        DataItemDetail dtlContact = new DataItemDetail();
        dtlContact.setIntValue("title", R.string.txt_contact);
        dtlContact.setIntValue("imageID", R.mipmap.deposit_live800);
        mDepositMenuNames.addItem(dtlContact);

        DataItemDetail dtlQuestion = new DataItemDetail();
        dtlQuestion.setIntValue("title", R.string.txt_comm_question);
        dtlQuestion.setIntValue("imageID", R.mipmap.deposit_help);
        mDepositMenuNames.addItem(dtlQuestion);

        return mDepositMenuNames;
    }

    /**
     * Returns the cached array itself, which is null when the config held no main indicators.
     */
    public String[] getChartSupIndicator() {
        return mChartSupIndicator;
    }

    public String getChartSupIndicator(int index) {
        if(null == mChartSupIndicator)
            return "";
        if(index < 0 || index >= mChartSupIndicator.length)
            return "";
        else
            return mChartSupIndicator[index];
    }

    public String[] getChartInfIndicator() {
        return mChartInfIndicator;
    }
    public String getChartInfIndicator(int index) {
        if(null == mChartInfIndicator)
            return "";
        if(index < 0 || index >= mChartInfIndicator.length)
            return "";
        else
            return mChartInfIndicator[index];
    }

    /**
     * Linear search for the position of a sub-indicator name. It returns 0 for a match on the
     * first entry and also when the name is absent or the array is null, so a 0 result does not by
     * itself mean a match.
     */
    public int getChartInfIndicator(String name) {
        if(null == mChartInfIndicator)
            return 0;
        for(int i = 0; i < mChartInfIndicator.length; i++){
            if(mChartInfIndicator[i].equals(name)){
                return i;
            }
        }
        return 0;
    }

    public String[] getLandPeriodNames() {
        return mLandPeriodNames;
    }
    public String getLandPeriodName(int index) {
        if(null == mLandPeriodNames)
            return "";
        if(index < 0 || index >= mLandPeriodNames.length)
            return "";
        else
            return mLandPeriodNames[index];
    }

    public String[] getPortPeriodNames() {
        return mPortPeriodNames;
    }

    public String getPortPeriodName(int index) {
        if(null == mPortPeriodNames)
            return "";
        if(index < 0 || index >= mPortPeriodNames.length)
            return "";
        else
            return mPortPeriodNames[index];
    }

    /**
     * Returns the live list, so a change a caller makes to it is seen by every later
     * getPopPeriodName call.
     */
    public List<String> getPopPeriodNames() {
        return mPopPeriodNames;
    }
    
    /**
     * Only a null or empty list yields an empty string. The index goes straight to List.get, so it
     * must lie between 0 and 6.
     */
    public String getPopPeriodName(int index) {
        if(null == mPopPeriodNames || mPopPeriodNames.isEmpty())
            return "";
        else{
            return mPopPeriodNames.get(index);
        }
    }

    /**
     * Null until setMenuNames has run; after that it is the list built by the latest call.
     */
    public DataItemResult getMenuNames() {
        return mMenuNames;
    }

    /**
     * Reads the title resource id stored in the entry and resolves it to its string.
     */
    public String getMenuName(int index) {
        if(null == mMenuNames) {
            return "";
        }
        if(index < 0 || index >= mMenuNames.getDataCount())
            return "";
        else
            return AppMain.getAppString(mMenuNames.getItem(index).getInt("title"));
    }

    public DataItemResult getDepositMenuNames() {
        return mDepositMenuNames;
    }

    public String getDepositMenuName(int index) {
        if(null == mDepositMenuNames)
            return "";
        if(index < 0 || index >= mDepositMenuNames.getDataCount())
            return "";
        else
            return AppMain.getAppString(mDepositMenuNames.getItem(index).getInt("title"));
    }

    /**
     * Maps a localized period label to a period id by comparing it against each string resource in
     * turn. Ids are 0 for the time chart and 1 for 1 min, then 3 through 12 from 5 min up to the
     * detail view. No label maps to 2, and an unknown label also returns 0. A null name throws at
     * the first equals call.
     */
    public int getIdByPeriod(String name){
    	Logger.d("chartype", "name = "+name +" :: "+AppMain.getAppString(R.string.chart_period_30_mins));
    	if(name.equals(AppMain.getAppString(R.string.chart_type_time))){
    		return 0;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_1_mins))){
    		return 1;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
			return 3;
		}else if(name.equals(AppMain.getAppString(R.string.chart_period_15_mins))){
    		return 4;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_30_mins))){
    		return 5;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_60_mins))){
    		return 6;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_2_hours))){
    		return 7;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_4_hours))){
    		return 8;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_day))){
    		return 9;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_week))){
    		return 10;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_period_month))){
    		return 11;
    	}else if(name.equals(AppMain.getAppString(R.string.chart_type_detail))) {
			return 12;
		}else{
    		return 0;
    	}
    }
    
    /**
     * Reverses getIdByPeriod: for example, 7 gives the 2-hour label, and getIdByPeriod on that
     * label gives 7 back. Id 2 and any id not listed fall back to the time-chart label.
     */
    public String getPeriodById(int id){
    	if(id == 0){
    		return AppMain.getAppString(R.string.chart_type_time);
    	}else if(id == 1){
    		return AppMain.getAppString(R.string.chart_period_1_mins);
		}else if(id == 3){
			return AppMain.getAppString(R.string.chart_period_5_mins);
    	}else if(id == 4){
    		return AppMain.getAppString(R.string.chart_period_15_mins);
    	}else if(id == 5){
    		return AppMain.getAppString(R.string.chart_period_30_mins);
    	}else if(id == 6){
    		return AppMain.getAppString(R.string.chart_period_60_mins);
    	}else if(id == 7){
    		return AppMain.getAppString(R.string.chart_period_2_hours);
    	}else if(id == 8){
    		return AppMain.getAppString(R.string.chart_period_4_hours);
    	}else if(id == 9){
    		return AppMain.getAppString(R.string.chart_period_day);
    	}else if(id == 10){
    		return AppMain.getAppString(R.string.chart_period_week);
    	}else if(id == 11){
    		return AppMain.getAppString(R.string.chart_period_month);
    	}else if(id == 12){
			return AppMain.getAppString(R.string.chart_type_detail);
		}else{
    		return AppMain.getAppString(R.string.chart_type_time);
    	}
    }
    /**
     * Maps a kType code to a period label using only the codes tested below. Any other code, 0
     * included, yields the time-chart label.
     */
    public String getPeriodByType(int kType){
    	if(kType == 35){
			return AppMain.getAppString(R.string.chart_period_1_mins);
		}else if(kType == 1){
    		return AppMain.getAppString(R.string.chart_period_5_mins);
    	}else if(kType == 2){
    		return AppMain.getAppString(R.string.chart_period_15_mins);
    	}else if(kType == 3){
    		return AppMain.getAppString(R.string.chart_period_30_mins);
    	}else if(kType == 4){
    		return AppMain.getAppString(R.string.chart_period_60_mins);
    	}else if(kType == 37){
    		return AppMain.getAppString(R.string.chart_period_2_hours);
    	}else if(kType == 38){
    		return AppMain.getAppString(R.string.chart_period_4_hours);
    	}else if(kType == 5){
    		return AppMain.getAppString(R.string.chart_period_day);
    	}else if(kType == 6){
    		return AppMain.getAppString(R.string.chart_period_week);
    	}else if(kType == 7){
    		return AppMain.getAppString(R.string.chart_period_month);
    	}else{
    		return AppMain.getAppString(R.string.chart_type_time);
    	}
    }

    /**
     * Chart menu entries, each pairing a title string resource with an icon resource. The four
     * LINE entries carry 0 as their icon.
     */
    public enum ChartMenu {
        CONTRACT(R.string.chart_set_property, R.mipmap.a_chartmenu_property),  // 合约
        TRADE_SETTING(R.string.me_trade_setting, R.mipmap.a_chartmenu_tradeset), // 交易到价设置
        THEME_DAY(R.string.chart_set_day, R.mipmap.mode_day),  // 日间模式
        THEME_NIGHT(R.string.chart_set_night, R.mipmap.mode_night), // 夜间模式
        CHART_TYPE(R.string.chart_switch_type, R.mipmap.a_chartmenu_type),
        CHART_TYPE_CANDLE(R.string.chart_k_type_candlestick, R.mipmap.a_chartmenu_candle),
        CHART_TYPE_BAR(R.string.chart_k_type_bar, R.mipmap.a_chartmenu_bar),
        CHART_TYPE_LINE(R.string.chart_k_type_line, R.mipmap.a_chartmenu_line),
        LINE_OPEN_PRICE(R.string.chart_set_open_price, 0), // 昨结
        LINE_NEW_PRICE(R.string.chart_set_new_price, 0), // 最新价
        LINE_HOLLOW(R.string.chart_set_hollow_line, 0), // 空心线
        LINE_MAX_MIN_PRICE(R.string.chart_set_high_low_price, 0), //最高最低价
        ;

        final int nameResId;
        final int iconResId;

        ChartMenu(int nameResId, int iconResId) {
            this.nameResId = nameResId;
            this.iconResId = iconResId;
        }

        /**
         * Stores the ids under the title and imageID keys, which getMenuName and
         * fromDataItemDetail read back.
         */
        DataItemDetail toDataItemDetail() {
            final DataItemDetail detail = new DataItemDetail();
            detail.setIntValue("title", nameResId);
            detail.setIntValue("imageID", iconResId);
            return detail;
        }

        /**
         * Finds the entry by title resource id alone, ignoring the icon. It returns null when no
         * entry has that title, so callers must handle null.
         */
        public static ChartMenu fromDataItemDetail(DataItemDetail detail) {
            int nameResId = detail.getInt("title");
            for (ChartMenu chartMenu : values()) {
                if (chartMenu.nameResId == nameResId)
                    return chartMenu;
            }
            return null;
        }
    }
}
