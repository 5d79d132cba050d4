/*
 * Builds the rows of title and value text shown for one instrument's properties, chosen by a UI
 * code and a zone number. The constructor and setData both read account flags and then call
 * setPropertyData, which takes rate from a fixed tick code's CurPrice and either marks the data
 * empty or parses the terminal's property JSON into model and mTradeTime. getPropertyData then
 * turns those fields into rows. When the margin flag is set it first calls setMarginLevel, which
 * parses margin tiers into mMarginList and sums them up in mMarginModel. The flags and rate are
 * shared state read by the row builders, so setPropertyData must run before getPropertyData.
 */
package gw.com.android.presenter;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringFormatter;

/**
 * 商品信息
 */
public class PropertyPresenter extends BasePresenter {
    /**
     * Code used to fetch the tick, the property JSON and the margin JSON; setData replaces it.
     */
    private int mUiCode;

    /**
     * Rebuilt on every setMarginLevel call from the first tier's margins and the last tier's
     * MarginHedged, plus multi-line range texts when there are several tiers; stays null until
     * getPropertyData runs with isMargin set.
     */
    private DataItemDetail mMarginModel;
    /**
     * Picks rows: 2 gives separate base and profit currency rows instead of one currency row, 3
     * forces the empty state, and 4 or 5 add an expiry row.
     */
    private int mZone;
    /**
     * An empty array in the empty state, the parsed TradeTime array after a good parse, and null
     * when the terminal text could not be parsed.
     */
    public JSONArray mTradeTime;
    /**
     * CurPrice of the fixed tick read in setPropertyData, or 0 when that tick is missing; calCNY
     * multiplies by it when isCNY is set, so a missing tick turns every converted margin into
     * 0.00.
     */
    public double rate = 0;
    /**
     * When true, neither property JSON nor margin JSON is fetched, so model stays empty and most
     * row values come out as "".
     */
    public boolean isEmpty = false;
    public boolean isMargin = false;
    /**
     * True only when more than one margin tier exists; it picks the low-margin string templates
     * and makes setMarginLevel build the range texts.
     */
    public boolean isMore = false;
    public boolean isCNY = false;

    /**
     * Flat key/value copy of the property JSON object; every row value that is not a margin tier
     * is read from here.
     */
    public DataItemDetail model;

    /**
     * Margin tiers as parsed from the terminal; getOriginalMarginValue also reads the first one.
     */
    public DataItemResult mMarginList;

    /**
     * Loads all data at once, so a new instance is ready for getPropertyData without any further
     * call.
     */
    public PropertyPresenter(int uiCode, int mZone) {
        this.mUiCode = uiCode;
        this.mZone = mZone;
        model = new DataItemDetail();
        mMarginList = new DataItemResult();

        isMargin = DataManager.instance().hasMargin();
        isCNY = DataManager.instance().isCNY();
        setPropertyData();
    }

    private void setPropertyData() {
        // 汇率
        DataItemDetail tickModel = DataManager.instance().getTickModel(3224113);
        // A missing tick sets rate to 0 rather than keeping a value from an earlier load.
        if (tickModel != null) {
            rate = DoubleConverter.toDoubleData(tickModel.getString("CurPrice"));
        } else {
            rate = 0;
        }
        DataItemDetail symbolTick = DataManager.instance().getTickModel(mUiCode);
        // Any one of these four checks gives the empty state: guest account, no tick for the code,
        // zone 3, or TradeState 3.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST
                || symbolTick == null
                || mZone == 3
                || symbolTick.getInt("TradeState") == 3){
            isEmpty = true;
            mTradeTime = new JSONArray();
        } else {
            isEmpty = false;
            mTradeTime = null;
            String jsonStr = AppTerminal.instance().getProtertyModel(mUiCode);
            Logger.e("jsonStr == " + jsonStr);
            try {
                // If the text is not JSON or parsing throws, model is left as it was and
                // mTradeTime stays null. getTradeTime treats a null array as no trading
                // hours.
                if (JsonUtil.isJsonData(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    // Cleared only after the text parsed as a JSON object, so keys from an earlier
                    // load cannot mix with the new ones.
                    model.clear();
                    JsonUtil.toDataItemDetail(model, object);
                    // getJSONArray throws when TradeTime is absent; model is already filled by
                    // then, but mTradeTime stays null.
                    mTradeTime = object.getJSONArray("TradeTime");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public DataItemDetail getModel() {
        return model;
    }

    /**
     * Builds the rows in display order, each holding a title and a value; missing fields become ""
     * through getStr rather than null. Rows are built fresh on each call from the current model,
     * and with isMargin set each call fetches margin tiers again.
     */
    public DataItemResult getPropertyData(){
        DataItemResult result = new DataItemResult();
        DataItemDetail contractUnitRow = new DataItemDetail();
        contractUnitRow.setStringValue("title", AppMain.getAppString(R.string.property_contract_unit));
        contractUnitRow.setStringValue("value", getStr(model.getString("ContractSize")));
        result.addItem(contractUnitRow);
        // Zone 2 splits the currency into base and profit rows; every other zone shows one row
        // read from Type.
        if (mZone == 2) {
            DataItemDetail baseCurrencyRow = new DataItemDetail();
            baseCurrencyRow.setStringValue("title", AppMain.getAppString(R.string.property_base_currency));
            baseCurrencyRow.setStringValue("value", getStr(model.getString("BaseCurrency")));
            result.addItem(baseCurrencyRow);

            DataItemDetail profitCurrencyRow = new DataItemDetail();
            profitCurrencyRow.setStringValue("title", AppMain.getAppString(R.string.property_profit_currency));
            profitCurrencyRow.setStringValue("value", getStr(model.getString("ProfitCurrency")));
            result.addItem(profitCurrencyRow);
        } else {
            DataItemDetail currencyUnitRow = new DataItemDetail();
            currencyUnitRow.setStringValue("title", AppMain.getAppString(R.string.property_currency_unit));
            currencyUnitRow.setStringValue("value", getStr(model.getString("Type")));
            result.addItem(currencyUnitRow);
        }

        DataItemDetail digitsRow = new DataItemDetail();
        digitsRow.setStringValue("title", AppMain.getAppString(R.string.property_double_sum));
        digitsRow.setStringValue("value", getStr(model.getString("Digits_")));
        result.addItem(digitsRow);

        DataItemDetail spreadRow = new DataItemDetail();
        spreadRow.setStringValue("title", AppMain.getAppString(R.string.property_spreads_rebate));
        String str = getStr(model.getString("Diff"));
        // An empty Diff leaves the value empty. Otherwise, with the spread-fix config on, value2
        // is always used; without it a Diff such as "1.5" gives value2 and "0" gives the plain
        // value.
        if (str.length() > 0) {
            if (ConfigUtil.instance().hasSpreadFixFunction()) {
                str = AppMain.getAppString(R.string.property_spreads_rebate_value2);
            } else {
                if (DoubleConverter.toFloatData(str) != 0) {
                    str = AppMain.getAppString(R.string.property_spreads_rebate_value2);
                } else {
                    str = AppMain.getAppString(R.string.property_spreads_rebate_value);
                }
            }
        }
        spreadRow.setStringValue("value", str);
        result.addItem(spreadRow);

        DataItemDetail lotRangeRow = new DataItemDetail();
        lotRangeRow.setStringValue("title", AppMain.getAppString(R.string.property_lots_single_transaction));
        // The lot template is applied only to a non-empty number, so an empty VolumesMin_ empties
        // the whole row; otherwise the max is added after "~", and it may be "" when VolumesMax_
        // is missing.
        String lotRange = getStr(model.getString("VolumesMin_"), R.string.property_lot);
        if (lotRange.length() < 1) {
            lotRange = "";
        } else {
            lotRange += "~" + getStr(model.getString("VolumesMax_"), R.string.property_lot);
        }

        lotRangeRow.setStringValue("value", lotRange);
        result.addItem(lotRangeRow);

        DataItemDetail minDistanceRow = new DataItemDetail();
        minDistanceRow.setStringValue("title", AppMain.getAppString(R.string.property_small_append_distance));
        minDistanceRow.setStringValue("value", getStr(model.getString("MinPIP")));
        result.addItem(minDistanceRow);

        DataItemDetail lotStepRow = new DataItemDetail();
        lotStepRow.setStringValue("title", AppMain.getAppString(R.string.property_lot_difference));
        lotStepRow.setStringValue("value", getStr(model.getString("VolumesStep_"), R.string.property_lot));
        result.addItem(lotStepRow);

        // The margin rows come from mMarginModel, whose values calCNY has already rounded to two
        // decimals and, in CNY mode, multiplied by rate.
        if (isMargin) {
            setMarginLevel();
            DataItemDetail marginRow = new DataItemDetail();
            marginRow.setStringValue("title", AppMain.getAppString(R.string.property_margin_over_city));
            if (isCNY) {
                // isMore picks the low-margin template and isCNY picks the CNY variant, giving
                // four possible templates.
                marginRow.setStringValue("value", getStr(mMarginModel.getString("MarginInitial_"), isMore ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny));
            } else {
                marginRow.setStringValue("value", getStr(mMarginModel.getString("MarginInitial_"), isMore ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value));
            }
            // These extra keys carry the multi-line tier texts; setMarginLevel sets them only when
            // isMore is true.
            marginRow.setStringValue("property_lots", mMarginModel.getString("property_lots"));
            marginRow.setStringValue("property_margin", mMarginModel.getString("property_margin"));
            result.addItem(marginRow);

            DataItemDetail holidayMarginRow = new DataItemDetail();
            holidayMarginRow.setStringValue("title", AppMain.getAppString(R.string.property_margin_over_holiday));
            if (isCNY) {
                holidayMarginRow.setStringValue("value", getStr(mMarginModel.getString("HolidayMarginInitial"), isMore ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny));
            } else {
                holidayMarginRow.setStringValue("value", getStr(mMarginModel.getString("HolidayMarginInitial"), isMore ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value));
            }
            holidayMarginRow.setStringValue("property_lots", mMarginModel.getString("property_lots"));
            holidayMarginRow.setStringValue("property_holidaymargin", mMarginModel.getString("property_holidaymargin"));
            result.addItem(holidayMarginRow);

            DataItemDetail hedgedMarginRow = new DataItemDetail();
            hedgedMarginRow.setStringValue("title", AppMain.getAppString(R.string.property_hedged_margin));
            if (mMarginModel.getString("MarginHedged") != null && mMarginModel.getString("MarginHedged").length() > 0) {
                mMarginModel.setStringValue("MarginHedged", mMarginModel.getString("MarginHedged"));
            }
            // The "%" is added outside getStr, so it is shown even when MarginHedged is empty.
            hedgedMarginRow.setStringValue("value", getStr(mMarginModel.getString("MarginHedged"), R.string.property_hedged_margin_value) + "%");
            result.addItem(hedgedMarginRow);
        } else {
            // This branch reads the raw model fields, with no calCNY rounding or rate conversion.
            DataItemDetail marginRow = new DataItemDetail();
            marginRow.setStringValue("title", AppMain.getAppString(R.string.property_margin_over_city));
            if (isCNY) {
                marginRow.setStringValue("value", getStr(model.getString("MarginInitial_"), R.string.property_margin_over_city_value_cny));
            } else {
                marginRow.setStringValue("value", getStr(model.getString("MarginInitial_"), R.string.property_margin_over_city_value));
            }
            result.addItem(marginRow);

            DataItemDetail holidayMarginRow = new DataItemDetail();
            holidayMarginRow.setStringValue("title", AppMain.getAppString(R.string.property_margin_over_holiday));
            if (isCNY) {
                holidayMarginRow.setStringValue("value", getStr(model.getString("HolidayMarginInitial"), R.string.property_margin_over_city_value_cny));
            } else {
                holidayMarginRow.setStringValue("value", getStr(model.getString("HolidayMarginInitial"), R.string.property_margin_over_city_value));
            }
            result.addItem(holidayMarginRow);

            DataItemDetail hedgedMarginRow = new DataItemDetail();
            hedgedMarginRow.setStringValue("title", AppMain.getAppString(R.string.property_hedged_margin));
            if (model.getString("MarginHedged") != null && model.getString("MarginHedged").length() > 0) {
                model.setStringValue("MarginHedged", model.getString("MarginHedged"));
            }
            // Here "%" goes into the template argument and only when the value is non-empty, e.g.
            // "50" is formatted as "50%" inside the hedged template.
            hedgedMarginRow.setStringValue("value", getStr(model.getString("MarginHedged")).length() > 0 ? getStr(model.getString("MarginHedged") + "%", R.string.property_hedged_margin_value) : "");
            result.addItem(hedgedMarginRow);
        }
        DataItemDetail swapRow = new DataItemDetail();
        swapRow.setStringValue("title", AppMain.getAppString(R.string.property_overnight_interest));
        // E.g. LongSwap_ "-1.2" and ShortSwap_ "0.5" give "-1.2%/0.5%"; an empty LongSwap_ leaves
        // the value empty even when ShortSwap_ is set.
        String swapRates = getStr(model.getString("LongSwap_"));
        if (swapRates.length() > 0) {
            swapRates = swapRates + "%/" + getStr(model.getString("ShortSwap_")) + "%";
        }
        swapRow.setStringValue("value", swapRates);
        result.addItem(swapRow);

        DataItemDetail tripleSwapDayRow = new DataItemDetail();
        tripleSwapDayRow.setStringValue("title", AppMain.getAppString(R.string.property_interest_day_three_days));
        // The English day name in ThreeDaysSwap is swapped for the localized one by getWeek.
        tripleSwapDayRow.setStringValue("value", getStr(model.getString("ThreeDaysSwap")).length() > 0 ? getWeek(getStr(model.getString("ThreeDaysSwap"))) : "");
        result.addItem(tripleSwapDayRow);

        DataItemDetail tradingHoursRow = new DataItemDetail();
        // The title is formatted with the zone time text from StringFormatter.
        tradingHoursRow.setStringValue("title", AppMain.getAppString(R.string.property_trading_hours, StringFormatter.instance().getZoneTime()));
        tradingHoursRow.setStringValue("value", getTradeTime(mTradeTime));
        result.addItem(tradingHoursRow);

        DataItemDetail settlementTimeRow = new DataItemDetail();
        settlementTimeRow.setStringValue("title", AppMain.getAppString(R.string.property_settlement_time));
        settlementTimeRow.setStringValue("value", getStr(model.getString("SettlenTime"), R.string.property_settlement_time_value));
        result.addItem(settlementTimeRow);

        // Only zones 4 and 5 get the expiry row; ExpireTime is passed to secToDateTime only when
        // it is above 0, otherwise the value is "".
        if (mZone == 4 || mZone == 5) {

            DataItemDetail datailGQRQ = new DataItemDetail();
            datailGQRQ.setStringValue("title", AppMain.getAppString(R.string.property_expiry_time));
            if (model.getInt("ExpireTime") > 0) {
                datailGQRQ.setStringValue("value", getStr(StringFormatter.instance().secToDateTime(model.getInt("ExpireTime"))));
            } else {
                datailGQRQ.setStringValue("value", "");
            }
            result.addItem(datailGQRQ);
        }

        // The note row has a title only and no value.
        DataItemDetail noteRow = new DataItemDetail();
        noteRow.setStringValue("title", AppMain.getAppString(R.string.property_note_msg));
        result.addItem(noteRow);

        return result;
    }

    /**
     * In the empty state nothing is fetched and mMarginList keeps what it holds, which after
     * construction or setData is an empty list; the else branch then sets isMore false and leaves
     * mMarginModel without values.
     */
    private void setMarginLevel() {
        if (!isEmpty) {
            String marginJson = AppTerminal.instance().getMarginLevel(mUiCode);
            Logger.e("jsonStr2 == " + marginJson);
            try {
                if (JsonUtil.isJsonData(marginJson)) {
                    JSONArray array = new JSONArray(marginJson);
                    // Cleared only after the text passed the JSON check, so a bad response keeps
                    // the earlier tiers.
                    mMarginList.clear();
                    JsonUtil.toDataItemResult(mMarginList, array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mMarginModel = new DataItemDetail();
        if (mMarginList.getDataCount() > 0) {
            // E.g. three tiers with min/max 0/10, 10/50 and 50/max give a lot text of the header,
            // then "0<lots≤10", "10<lots≤50", and "lots>50" on separate lines, where "lots" stands
            // for the localized lot word; the last tier uses only its min.
            if (mMarginList.getDataCount() > 1) isMore = true;
            else isMore = false;
            String propertyLots = AppMain.getAppString(R.string.property_lots_range);
            String property_margin = AppMain.getAppString(R.string.property_margin_range);
            // The holiday text starts with the same header string as the margin text.
            String property_holiday_margin = AppMain.getAppString(R.string.property_margin_range);
            for (int index = 0; index < mMarginList.getDataCount(); index++) {
                DataItemDetail tier = mMarginList.getItem(index);
                if (index == 0) {
                    // The first tier supplies the headline margin and holiday margin values.
                    mMarginModel.setStringValue("MarginInitial_", calCNY(isCNY, tier.getString("MarginInitial_")));
                    mMarginModel.setStringValue("HolidayMarginInitial", calCNY(isCNY, tier.getString("HolidayMarginInitial")));
                }
                if (isMore) {
                    if (index == mMarginList.getDataCount() - 1) {
                        propertyLots += "\n" + AppMain.getAppString(R.string.property_lots) + ">" + tier.getString("VolumesMin_");
                    } else {
                        propertyLots += "\n" + tier.getString("VolumesMin_") + "<" + AppMain.getAppString(R.string.property_lots) + "\u2264" + tier.getString("VolumesMax_");
                    }
                    property_margin +=  "\n" + calCNY(isCNY, tier.getString("MarginInitial_"));
                    property_holiday_margin +=  "\n" + calCNY(isCNY, tier.getString("HolidayMarginInitial"));
                }
                // Overwritten on each pass, so the last tier's MarginHedged is the one kept.
                mMarginModel.setStringValue("MarginHedged", tier.getString("MarginHedged"));
            }
            if (isMore) {
                mMarginModel.setStringValue("property_lots", propertyLots);
                mMarginModel.setStringValue("property_margin", property_margin);
                mMarginModel.setStringValue("property_holidaymargin", property_holiday_margin);
            }
        } else {
            // With no tiers outside the empty state, zeros are filled in so the rows show 0.00 and
            // 0 instead of blanks.
            isMore = false;
            if (!isEmpty) {
                mMarginModel.setStringValue("MarginInitial_", "0.00");
                mMarginModel.setStringValue("HolidayMarginInitial", "0.00");
                mMarginModel.setStringValue("MarginHedged", "0");
            }
        }
    }

    /**
     * Parses value and formats it to two decimals, multiplying by rate first when isCNY is set;
     * e.g. "100" with rate 6.5 gives "650.00", and with isCNY false gives "100.00".
     */
    public String calCNY(boolean isCNY, String value) {
        String calValue;
        if (!isCNY) {
            calValue = DoubleConverter.toStringData(DoubleConverter.toDoubleData(value), 2);
        } else {
            double calData = DoubleConverter.toDoubleData(value) * rate;
            Logger.e("calCNY = " + DoubleConverter.toDoubleData(value) + ", " + calData);
            calValue = DoubleConverter.toStringData(calData, 2);
        }
        return calValue;
    }

    /**
     * Turns null or empty into "" so that callers can call length() and concatenate without null
     * checks.
     */
    private String getStr(String str) {
        if (str == null || str.length() < 1)
            return "";
        return str;
    }

    /**
     * Empty input gives "" with no template text at all; otherwise str is formatted into the
     * resource string resId.
     */
    private String getStr(String str, int resId) {
        if (str == null || str.length() < 1)
            return "";
        return AppMain.getAppString(resId, str);
    }

    /**
     * Checks Monday through Sunday in order and replaces only the first day name it finds; text
     * with no day name comes back unchanged.
     */
    private String getWeek(String str) {
        if (str.contains("Monday")) {
            return str.replace("Monday", AppMain.getAppString(R.string.property_monday));
        } else if (str.contains("Tuesday")) {
            return str.replace("Tuesday", AppMain.getAppString(R.string.property_tue));
        } else if (str.contains("Wednesday")) {
            return str.replace("Wednesday", AppMain.getAppString(R.string.property_wed));
        } else if (str.contains("Thursday")) {
            return str.replace("Thursday", AppMain.getAppString(R.string.property_thursday));
        } else if (str.contains("Friday")) {
            return str.replace("Friday", AppMain.getAppString(R.string.property_friday));
        } else if (str.contains("Saturday")) {
            return str.replace("Saturday", AppMain.getAppString(R.string.property_saturdays));
        } else if (str.contains("Sunday")) {
            return str.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        } else {
            return str.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        }
    }

    /**
     * Returns the localized day label, a ":" and that day's value, e.g. {"Monday":"06:00-24:00"}
     * gives the Monday label then ":06:00-24:00"; with no day name found the Sunday label is used
     * and optString gives "".
     */
    private String getWeek(JSONObject str) {
        if (str.toString().contains("Monday")) {
            return AppMain.getAppString(R.string.property_monday) + ":" + str.optString("Monday");
        } else if (str.toString().contains("Tuesday")) {
            return AppMain.getAppString(R.string.property_tue) + ":" + str.optString("Tuesday");
        } else if (str.toString().contains("Wednesday")) {
            return AppMain.getAppString(R.string.property_wed) + ":" + str.optString("Wednesday");
        } else if (str.toString().contains("Thursday")) {
            return AppMain.getAppString(R.string.property_thursday) + ":" + str.optString("Thursday");
        } else if (str.toString().contains("Friday")) {
            return AppMain.getAppString(R.string.property_friday) + ":" + str.optString("Friday");
        } else if (str.toString().contains("Saturday")) {
            return AppMain.getAppString(R.string.property_saturdays) + ":" + str.optString("Saturday");
        } else if (str.toString().contains("Sunday")) {
            return AppMain.getAppString(R.string.property_sunday) + ":" + str.optString("Sunday");
        } else {
            return AppMain.getAppString(R.string.property_sunday) + ":" + str.optString("Sunday");
        }
    }

    /**
     * Each array entry becomes one line, in array order; a null or empty array gives "".
     */
    private String getTradeTime(JSONArray jsonArray) {
        String time = "";
        if (jsonArray == null || jsonArray.length() < 1) {
            return time;
        } else {
            for (int index = 0; index < jsonArray.length(); index++) {
                String str = getWeek(jsonArray.optJSONObject(index));
                if (str.length() > 0) {
                    if (index == 0) {
                        time = str;
                    } else {
                        time = time + "\n" + str;
                    }
                }
            }
            return time;
        }
    }

    /**
     * Returns the first tier's raw MarginInitial_, without calCNY rounding, and falls back to the
     * given symbol model when there are no tiers or that value is empty. Tiers exist only after
     * setMarginLevel has run.
     */
    public String getOriginalMarginValue(DataItemDetail mSymbolModel) {
        String marginValue;
        if (mMarginList.getDataCount() > 0) {
            marginValue = mMarginList.getItem(0).getString("MarginInitial_");
            if (TextUtils.isEmpty(marginValue)) {
                marginValue = mSymbolModel.getString("MarginInitial_");
            }
        } else {
            marginValue = mSymbolModel.getString("MarginInitial_");
        }
        return marginValue;
    }

    public int getUiCode() {
        return mUiCode;
    }

    /**
     * Retargets the presenter to a new code and zone with a fresh model and tier list, so nothing
     * from the earlier instrument carries over; mMarginModel and isMore keep their old values
     * until the next getPropertyData.
     */
    public void setData(int mUiCode, int mZone) {
        this.mUiCode = mUiCode;
        this.mZone = mZone;
        model = new DataItemDetail();
        mMarginList = new DataItemResult();

        isMargin = DataManager.instance().hasMargin();
        isCNY = DataManager.instance().isCNY();
        setPropertyData();
    }
}
