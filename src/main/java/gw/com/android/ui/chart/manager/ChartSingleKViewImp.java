/*
 * Adapts one combined candlestick chart to ChartSingleKViewInterface by holding candle data,
 * indicator models, precision and price bounds, and passing them to a control built by
 * CandleSingleControl. Setters such as setDataList, setMainIndicator, setViceIndicator,
 * setProductPrecision and initPrices only store state. refreshData or invalidate then turns the
 * stored candles into a JSON document and parses it into a DataParse. It adds the indicators,
 * range and base price, and pushes the result to the control. Incremental updates through
 * addNewData and refreshNewData go straight to the control with the current indicator models.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.velvino.chart.output.bean.DataParse;
import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

public class ChartSingleKViewImp implements ChartSingleKViewInterface {
    private static String TAG = "ChartSingleKViewImp";
    private static String METHOD = "class=" + TAG + " method=";

    private ChartSingleInterface chartViewControl;
    private MyCombinedChart mMyCombinedchart;
    private Context mContext;
	private ArrayList<GTTKDataModel> kDataList;
    private GTTIndicatorsModel mIndicatorsModel;
    private GTTIndicatorsModel mViceIndicatorsModel;
    private MyCombinedChart mViceChartchart;
    public int uiCode = 0;
    /**
     * zoneType is only stored here; nativeKLineType picks the label format in changeType and is
     * also passed on to DataParse.
     */
    public int zoneType;
    public int nativeKLineType;
    /**
     * Filled by initPrices; m_endPrice is the centre of the vertical range and the chart's base
     * value.
     */
    public double mCurPrice = 0;
    public double m_endPrice;
    public double mMaxPrice = 0;
    public double mMinPrice = 0;
    private ProductPrecision mPrecision;

    public ChartSingleKViewImp(MyCombinedChart combinedchart, Context context) {
        this.mMyCombinedchart = combinedchart;
        this.mContext = context;
        // The control is built once per view, and every later refresh, append and indicator update
        // goes through it.
        chartViewControl = CandleSingleControl.Build(context, combinedchart);
        init();
    }

    private void init() {
    }

    @Override
   	public void setProductPrecision(ProductPrecision precision) {
		Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+""+",precision="+precision);
	   this.mPrecision = precision;
   	}

    @Override
    public void refreshData(int uiCode,int zoneType,int nativeKLineType) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",uiCode="+uiCode+",zoneType="+zoneType+",nativeKLineType="+nativeKLineType);
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        this.nativeKLineType = nativeKLineType;
        // Each call rebuilds the whole chart from the stored list, so setDataList,
        // setProductPrecision and the indicator setters must run before it.
        this.invalidate();
    }

    @Override
    public void invalidate() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        refreshDataToViewControl();
    }

    private void refreshDataToViewControl() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // Requires kDataList and mPrecision to be set, since both are dereferenced directly; if
        // building or parsing the JSON throws, nothing is pushed to the control.
        try {
            DataParse dataParse = new DataParse();
            dataParse.parseKLine(changeData());
            dataParse.setmSuperIndicators(mIndicatorsModel);
            dataParse.setmViceIndicators(mViceIndicatorsModel);
            dataParse.setkModel(kDataList);
            dataParse.setNativeKLineType(nativeKLineType);
            // The bounds come from getmMaxPrice and getmMinPrice, so they are symmetric around
            // m_endPrice, which is narrowed to float for the base value.
            dataParse.setMaxValue(getmMaxPrice());
            dataParse.setMinValue(getmMinPrice());
            dataParse.setBaseValue((float)m_endPrice);
            // The decimal count is set before the data is pushed, so the new data is drawn with
            // the current precision.
            chartViewControl.setProductDecimalNum(mPrecision.mNumOfDecimalsPoint);
            chartViewControl.refreshData(dataParse);
        } catch (JSONException e) {

        }
    }

    @Override
    public void addNewData(KLineBean kLineBean) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);
        // Appends the bar through addDataToFoot; refreshNewData below sends a bar to
        // refreshFootData instead, both with the current main and vice indicators.
        chartViewControl.addDataToFoot(kLineBean, mIndicatorsModel, mViceIndicatorsModel);
    }

    @Override
    public void refreshNewData(KLineBean kLineBean) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);
    	chartViewControl.refreshFootData(kLineBean,mIndicatorsModel, mViceIndicatorsModel);
    }

    @Override
    public boolean getNowPriceState() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        return mMyCombinedchart.getNowPrice();
    }

    @Override
    public void setDataList(ArrayList<GTTKDataModel> data) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // ArrayList.clone is a shallow copy: later adds or removals on the caller's list do not
        // reach this view, but the model objects are shared.
        kDataList = (ArrayList<GTTKDataModel>) data.clone();
    }

    /**
     * Each candle becomes a row of label, open, last, high, low and change, and the rows sit under
     * "day", a fixed symbol key and "data" beside code 0.
     */
    public JSONObject changeData() throws JSONException {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        JSONArray rows = new JSONArray();

        for (GTTKDataModel model : kDataList) {
            JSONArray row = new JSONArray();
            row.put(changeType(model.priceTime));
            // Each double goes to float through its string form, so digits beyond float precision
            // are dropped.
            row.put(Float.parseFloat(model.openPrice + ""));
            row.put(Float.parseFloat(model.lastPrice + ""));
            row.put(Float.parseFloat(model.highPrice + ""));
            row.put(Float.parseFloat(model.lowPrice + ""));
            row.put(Float.parseFloat(model.changePrice + ""));
            rows.put(row);
        }

        JSONObject value1Object = new JSONObject();
        value1Object.put("day", rows);

        JSONObject value2Object = new JSONObject();
        value2Object.put("sz002081", value1Object);

        // org.json accepts the single-quoted text and yields an object holding code 0.
        JSONObject jsonObj = new JSONObject("{'code':0}");
        jsonObj.put("data", value2Object);
        return jsonObj;
    }

    // Date-only labels for types 7, 6 and 5; date with time for the rest
    private String changeType(long timestamp) {
        // Any type not listed, for example 0, returns null, which is then put into the row as the
        // label.
        if (nativeKLineType == 7) {
            return changeTimeToYYYYMMDD(timestamp);
        } else if (nativeKLineType == 6) {
            return changeTimeToYYYYMMDD(timestamp);
        } else if (nativeKLineType == 5) {
            return changeTimeToYYYYMMDD(timestamp);
        } else if (nativeKLineType == 38) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 37) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 4) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 3) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 2) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 1) {
            return changeTimeToMMDDhhmm(timestamp);
        } else if (nativeKLineType == 35) {
            return changeTimeToMMDDhhmm(timestamp);
        } else {
            return null;
        }
    }


    private String changeTimeToYYYYMMDD(long timestamp) {
        String tsTr = "";
        // Timestamps are in seconds and are formatted in the device's default time zone; 0 becomes
        // 1970/01/01 when that zone is UTC.
        Date date = new Date(timestamp * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        tsTr = sdf.format(date);
        return tsTr;

    }

    private String changeTimeToMMDDhhmm(long timestamp) {
        String tsTr = "";
        Date date = new Date(timestamp * 1000L);
        // Despite the method name, the pattern includes the year, so a label reads like
        // year/month/day hour:minute in 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        tsTr = sdf.format(date);
        return tsTr;
    }


    @Override
    public void setViceIndicator(GTTIndicatorsModel sub) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+sub);
        mViceIndicatorsModel = sub;
    }

    public boolean isScreenChange() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        Configuration mConfiguration = mContext.getResources().getConfiguration();
        int ort = mConfiguration.orientation;

        // Only landscape returns true; portrait and undefined orientations return false.
        if (ort == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setVisibility(boolean type) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",select="+type);
        // The single chart draws its vice indicators itself and is given no vice chart view.
        if (mViceChartchart != null) {
            if (type) {
                mViceChartchart.setVisibility(View.VISIBLE);
            } else {
                mViceChartchart.setVisibility(View.GONE);
            }
        }
        // The main chart's x-axis is hidden when type is true and shown when it is false.
        mMyCombinedchart.showXAxis(!type);
    }

    @Override
    public void refreshIndicator() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // The main model is sent with true and the vice model with false, in that order.
        chartViewControl.refreshData(mIndicatorsModel, true);
        chartViewControl.refreshData(mViceIndicatorsModel, false);
    }

    @Override
    public void setPaintStype() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // Redraws the candle data already held by the control, without rebuilding the JSON.
        chartViewControl.refreshCandleData();
    }

    @Override
    public void setMainIndicator(GTTIndicatorsModel indicatorsModel) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+indicatorsModel);
        this.mIndicatorsModel = indicatorsModel;
    }

    @Override
    public void refreshDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",num="+num);
        // Only the control gets the new count; mPrecision is unchanged, so the next full refresh
        // goes back to its decimal count.
        chartViewControl.refreshProductDecimalNum(num);
    }

    @Override
    public void initPrices( String cPrice,String endPrice, String mxPrice, String mnPrice) {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName()+",curPrice="+cPrice+",endPrice="+endPrice+",maxPrice="+mxPrice+",minPrice="+mnPrice);
        // Each string is converted by DoubleConverter; the results feed the range math in
        // getmMaxPrice and getmMinPrice.
        mCurPrice = DoubleConverter.toDoubleData(cPrice);
        m_endPrice = DoubleConverter.toDoubleData(endPrice);
        mMaxPrice = DoubleConverter.toDoubleData(mxPrice);
        mMinPrice = DoubleConverter.toDoubleData(mnPrice);
    }

    /**
     * Picks whichever extreme lies farther from the end price and mirrors it. With max 110, min 95
     * and end 100, the gap above (10) beats the gap below (5), so the top is 110.
     */
    private double getmMaxPrice() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        // A flat range would give zero height, so it is widened by 5 percent; 100 and 100 give 105
        // here and 95 in getmMinPrice.
        if (mMaxPrice == mMinPrice) return mMaxPrice * 1.05;
        double endPrice = m_endPrice;
        if (mMaxPrice - endPrice > endPrice - mMinPrice) {
            return mMaxPrice;
        } else {
            return endPrice * 2 - mMinPrice;
        }
    }

    /**
     * Mirrors getmMaxPrice; with max 110, min 95 and end 100, the gap below (5) is not larger, so
     * the bottom is 200 - 110 = 90.
     */
    private double getmMinPrice() {
        Logger.i("ChartLibraryLogInfo", METHOD+Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mMaxPrice == mMinPrice) return mMinPrice * 0.95;
        double endPrice = m_endPrice;
        if (endPrice - mMinPrice > mMaxPrice - endPrice) {
            return mMinPrice;
        } else {
            return endPrice * 2 - mMaxPrice;
        }
    }
}
