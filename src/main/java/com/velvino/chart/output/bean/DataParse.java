package com.velvino.chart.output.bean;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chart data of one product: the K-line bars or intraday points parsed from the JSON the chart
 * views build ({"code":0,"data":{code:{"day":[[label,open,last,high,low,change],...]}}} and
 * {"code":0,"data":{code:{"data":{"data":["HHMM price avg",...]}}}}), plus the raw bars, the
 * indicators and the price bounds they are drawn with.
 */
public class DataParse {
    private ArrayList<KLineBean> kDatas = new ArrayList<>();
    private ArrayList<MinutesBean> datas = new ArrayList<>();
    private ArrayList<GTTKDataModel> kModel = new ArrayList<>();
    private ArrayList<Double> pushLine = new ArrayList<>();
    private GTTIndicatorsModel mSuperIndicators;
    private GTTIndicatorsModel mViceIndicators;
    private GTTIndicatorsModel mViceIndicators2;
    private int nativeKLineType;
    private int productCode;
    private double maxValue;
    private double minValue;
    private float baseValue;

    /** The object under "data" holding one product; the first key is taken. */
    private static JSONObject product(JSONObject object) throws JSONException {
        JSONObject data = object.getJSONObject("data");
        Iterator<String> keys = data.keys();
        return keys.hasNext() ? data.getJSONObject(keys.next()) : new JSONObject();
    }

    public void parseKLine(JSONObject object) throws JSONException {
        kDatas = new ArrayList<>();
        JSONArray day = product(object).optJSONArray("day");
        for (int i = 0; day != null && i < day.length(); i++) {
            JSONArray row = day.getJSONArray(i);
            KLineBean bean = new KLineBean();
            bean.date = row.optString(0);
            bean.open = (float) row.getDouble(1);
            bean.close = (float) row.getDouble(2);
            bean.high = (float) row.getDouble(3);
            bean.low = (float) row.getDouble(4);
            bean.changePrice = row.getDouble(5);
            kDatas.add(bean);
        }
    }

    public void parseMinutes(JSONObject object) throws JSONException {
        datas = new ArrayList<>();
        JSONObject outer = product(object).optJSONObject("data");
        JSONArray points = outer == null ? null : outer.optJSONArray("data");
        for (int i = 0; points != null && i < points.length(); i++) {
            String[] parts = points.getString(i).trim().split("\\s+");
            MinutesBean bean = new MinutesBean();
            bean.time = parts[0];
            bean.cjprice = Float.parseFloat(parts[1]);
            bean.avprice = Float.parseFloat(parts[2]);
            datas.add(bean);
        }
    }

    public ArrayList<KLineBean> getKLineDatas() { return kDatas; }
    public ArrayList<MinutesBean> getDatas() { return datas; }
    public ArrayList<GTTKDataModel> getkModel() { return kModel; }
    public void setkModel(ArrayList<GTTKDataModel> kModel) { this.kModel = kModel; }
    public ArrayList<Double> getPushLine() { return pushLine; }
    public void setPushLine(ArrayList<Double> pushLine) { this.pushLine = pushLine; }
    public GTTIndicatorsModel getmSuperIndicators() { return mSuperIndicators; }
    public void setmSuperIndicators(GTTIndicatorsModel indicators) { mSuperIndicators = indicators; }
    public GTTIndicatorsModel getmViceIndicators() { return mViceIndicators; }
    public void setmViceIndicators(GTTIndicatorsModel indicators) { mViceIndicators = indicators; }
    public GTTIndicatorsModel getmViceIndicators2() { return mViceIndicators2; }
    public void setmViceIndicators2(GTTIndicatorsModel indicators) { mViceIndicators2 = indicators; }
    public int getNativeKLineType() { return nativeKLineType; }
    public void setNativeKLineType(int type) { nativeKLineType = type; }
    public int getProductCode() { return productCode; }
    public void setProductCode(int code) { productCode = code; }
    public double getMaxValue() { return maxValue; }
    public void setMaxValue(double value) { maxValue = value; }
    public double getMinValue() { return minValue; }
    public void setMinValue(double value) { minValue = value; }
    public void setBaseValue(float value) { baseValue = value; }

    /** Time labels of the bars, or of the intraday points when there are no bars. */
    private List<String> times() {
        List<String> times = new ArrayList<>();
        if (!kDatas.isEmpty()) {
            for (KLineBean bean : kDatas) times.add(bean.date);
        } else {
            for (MinutesBean bean : datas) times.add(bean.time);
        }
        return times;
    }

    public int getSize() {
        return times().size();
    }

    /** The time label at index, or null outside the data. */
    public String getTimeByIndex(int index) {
        List<String> times = times();
        return index >= 0 && index < times.size() ? times.get(index) : null;
    }

    public String getLastTime() {
        return getTimeByIndex(getSize() - 1);
    }

    /** The index of the time label, or -1 if it is not in the data. */
    public int getIndexByTime(String time) {
        return time == null ? -1 : times().indexOf(time);
    }

    /** How far the highest price lies above the base price, as a fraction of the base. */
    public float getPercentMax() {
        return (float) ((maxValue - baseValue) / baseValue);
    }
}
