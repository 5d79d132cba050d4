/*
 * Feeds an intraday line chart through a control built by TimeChartControl. setTimeDataList stores
 * the points, initPrices the prices and setProductPrecision the precision. invalidate then writes
 * the points as space-separated strings in a JSON document and parses it into a DataParse with a
 * range centred on the end price. It hands that to the control and redraws the chart. refreshData
 * only records the code and marks hasSuc once the list holds a point.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;

import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

public class ChartTimeViewImp implements ChartTimeViewInterface {
    private static String TAG = "ChartTimeViewImp";
    private static String METHOD = "class=" + TAG + " method=";
    private ChartSingleInterface ChartDataControl;
    private MyLineChart mMyLineChart;
    private Context mContext;
    private ArrayList<GTTTimeDataModel> mTimeDataList;
    /**
     * Set to true by refreshData when the list holds at least one point; nothing shown here sets
     * it back to false.
     */
    public boolean hasSuc = false;
    private boolean isScreenPort = true;
    public int mStartTime = 0;
    public double mCurPrice = 0;
    public double m_endPrice;
    public double mMaxPrice = 0;
    public double mMinPrice = 0;
    private int uiCode = 0;
    private ProductPrecision mProductPrecision;

    public ChartTimeViewImp(MyLineChart lineChart, Context context, String code, boolean isFullDayMode) {
        this.mMyLineChart = lineChart;
        this.mContext = context;
        // The code and full-day flag go only to the control; this class keeps no copy of them.
        ChartDataControl = TimeChartControl.Build(mMyLineChart, context, code, isFullDayMode);
    }

    @Override
    public void isScreenPort(boolean type) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",type="+type);
        this.isScreenPort = type;
    }

    @Override
    public void setProductPrecision(ProductPrecision prdPrecision) {
		Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",prdPrecision="+prdPrecision);
         this.mProductPrecision = prdPrecision;
    }

    @Override
    public void initPrices(String cPrice,String endPrice, String mxPrice, String mnPrice) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",curPrice="+cPrice+",endPrice="+endPrice+",maxPrice="+mxPrice+",minPrice="+mnPrice);
        mCurPrice = DoubleConverter.toDoubleData(cPrice);
        m_endPrice = DoubleConverter.toDoubleData(endPrice);
        mMaxPrice = DoubleConverter.toDoubleData(mxPrice);
        mMinPrice = DoubleConverter.toDoubleData(mnPrice);
    }

    @Override
    public boolean hasData() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // False both before any list is set and when the stored list is empty.
        return mTimeDataList != null && mTimeDataList.size() > 0;
    }

    @Override
    public void postInvalidate() {
        // The body only logs; the chart is redrawn by invalidate.
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    private void refreshDataToViewControl() {
        // Requires mTimeDataList and mProductPrecision to be set; if building or parsing the JSON
        // throws, nothing reaches the control.
        try {
            DataParse dataParse = new DataParse();
            dataParse.parseMinutes(changeData());
            dataParse.setMaxValue(getmMaxPrice());
            dataParse.setMinValue(getmMinPrice());
            dataParse.setBaseValue((float)m_endPrice);
            dataParse.setProductCode(mProductPrecision.getDecimalsPoint());
            ChartDataControl.refreshData(dataParse);
        } catch (JSONException e) {

        }
    }


    /**
     * Same symmetric range as the candle view: with end 100, max 104 and min 90, the gap below
     * (10) wins, so the top is 200 - 90 = 110 and the bottom stays 90.
     */
    public double getmMaxPrice() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mMaxPrice == mMinPrice) return mMaxPrice * 1.05;
        double endPrice = m_endPrice;
        if (mMaxPrice - endPrice > endPrice - mMinPrice) {
            return mMaxPrice;
        } else {
            return endPrice * 2 - mMinPrice;
        }
    }

    public double getmMinPrice() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mMaxPrice == mMinPrice) return mMinPrice * 0.95;
        double endPrice = m_endPrice;
        if (endPrice - mMinPrice > mMaxPrice - endPrice) {
            return mMinPrice;
        } else {
            return endPrice * 2 - mMaxPrice;
        }
    }

    /**
     * The fraction above m_endPrice at the top of the range: 110 over 100 gives 0.1. getPercentMin
     * gives the same fraction for the bottom of the range. An m_endPrice of 0 yields Infinity or NaN
     * rather than an exception.
     */
    public double getPercentMax() {
        double SubPrice = getmMaxPrice()-m_endPrice;
        return SubPrice/m_endPrice;
    }

    public double getPercentMin() {
        double SubPrice = getmMinPrice()-m_endPrice;
        return SubPrice/m_endPrice;
    }

    @Override
    public void setStartTime(int startTime) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",startTime="+startTime);
        mStartTime = startTime;
        // The control gets the start time before the marker step runs.
        ChartDataControl.setStartTime(startTime);
        setXMarkerList();
    }

    private void setXMarkerList() {
    }

    @Override
    public void refreshData(int uiCode) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",uiCode="+uiCode);
        this.uiCode = uiCode;
        GTTTimeDataModel lastPriceModel = null;
        // Only the presence of a last point is checked, so any non-empty list sets hasSuc.
        if(mTimeDataList.size()>0){
			lastPriceModel = mTimeDataList.get(mTimeDataList.size()-1);
		}
        if (lastPriceModel != null) {
            hasSuc = true;
        }
    }

    @Override
    public void invalidate() {
        refreshDataToViewControl();
        mMyLineChart.invalidate();
    }

    private void cleanTimeDataList() {
        mTimeDataList = null;
    }

    @Override
    public void setTimeDataList(ArrayList<GTTTimeDataModel> timeDataList) {
        // The same list instance is reused and cleared, so earlier contents never mix with the new
        // points.
        if (mTimeDataList == null) {
            mTimeDataList = new ArrayList<>();
        } else {
            mTimeDataList.clear();
        }
        // Keeps at most 1441 points by removing the tail from the caller's own list before copying
        // it.
        if (timeDataList.size() > 1441) {
            timeDataList.removeAll(timeDataList.subList(1441, timeDataList.size()));
        }
        mTimeDataList.addAll(timeDataList);
    }

    public JSONObject changeData() throws JSONException {
        JSONArray points = new JSONArray();

        for (GTTTimeDataModel model : mTimeDataList) {
            String point = "";
            // A point at 09:05 with price 1.5 and average 1.4 becomes "0905 1.5 1.4".
            point = changeTimeToHHMM(model.mTime) + " " + model.mPrice + " " + model.mAvgPrice;
            points.put(point);
        }

        // The date field is fixed text; the points are nested under data, then data again, then a
        // fixed symbol key, beside code 0.
        JSONObject value1Object = new JSONObject("{'date':'20160613'}");
        value1Object.put("data", points);

        JSONObject value2Object = new JSONObject();
        value2Object.put("data", value1Object);

        JSONObject value3Object = new JSONObject();
        value3Object.put("sz002081", value2Object);

        JSONObject jsonObj = new JSONObject("{'code':0}");
        jsonObj.put("data", value3Object);

        return jsonObj;
    }

    private String changeTimeToHHMM(long timestamp) {
        String time;
        Calendar calendar = Calendar.getInstance();
        // Seconds are turned into milliseconds, and hour and minute are read in the default time
        // zone.
        calendar.setTimeInMillis(timestamp * 1000L);
        time = formatTime(calendar.get(calendar.HOUR_OF_DAY)) + formatTime(calendar.get(calendar.MINUTE));
        return time;
    }

    private String formatTime(int time) {
        // Pads to two digits: 7 becomes "07", while 12 stays "12".
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }

    }




    @Override
	public void refreshDecimalNum(int num) {
		// Forwards the count only; mProductPrecision is not updated, so the next invalidate uses
		// its decimal count again.
		ChartDataControl.refreshProductDecimalNum(num);
	}

}
