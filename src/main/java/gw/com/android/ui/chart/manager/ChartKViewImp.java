/*
 * Sits between the caller and the chart controller built by CandleControl. The caller first stores
 * the precision, a copy of the candle list and the three indicator models through setters. A full
 * refresh then converts every candle into a JSON row and wraps the rows in a fixed envelope.
 * DataParse parses that envelope, receives the indicators, the raw list and the K-line type, and
 * the result is handed to the controller. Single-bar updates skip this conversion and pass one
 * KLineBean plus the current indicators. setProductPrecision and setDataList must be called before
 * any full refresh, because it reads both without null checks.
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
import www.com.library.util.ProductPrecision;

public class ChartKViewImp implements ChartKViewInterface {
    private static String TAG = "ChartKViewImp";
    /**
     * Prefix for every log line, naming this class before the method name taken from the stack
     * trace.
     */
    private static String METHOD = "class=" + TAG + " method=";


    private ProductPrecision mPrecision;

    private MyCombinedChart mMyCombinedchart;
    /**
     * Set only by refreshData, together with zoneType.
     */
    public int uiCode = 0;

    public int zoneType;

    private GTTIndicatorsModel mIndicatorsModel;
    private GTTIndicatorsModel mViceIndicatorsModel;
    private GTTIndicatorsModel mViceIndicatorsModel2;

    private MyCombinedChart mViceChartchart;
    private MyCombinedChart mViceChartchart2;

    /**
     * Shallow copy of the list given to setDataList. Later adds or removes on the caller's list do
     * not reach it, but the candle objects are shared.
     */
    private ArrayList<GTTKDataModel> kDataList;
    private Context mContext;

    private ChartInterface chartViewControl;


    public ChartKViewImp(MyCombinedChart mChartchart, MyCombinedChart mViceChartchart, MyCombinedChart mViceChartchart2, Context context) {
        this.mMyCombinedchart = mChartchart;
        this.mViceChartchart = mViceChartchart;
        this.mViceChartchart2 = mViceChartchart2;
        mContext = context;


        // The controller is given the same three charts this class holds, so visibility changes
        // made here act on the charts it draws.
        chartViewControl=CandleControl.Build(mContext,mChartchart,mViceChartchart,mViceChartchart2);
        init();
    }

    @Override
    public void setProductPrecision(ProductPrecision precision){
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",precision="+precision);
        this.mPrecision = precision;

    }

    @Override
    public void refreshData(int uiCode, int zoneType, int nativeKLineType) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",uiCode="+uiCode+",zoneType="+zoneType+",nativeKLineType="+nativeKLineType);
        // The K-line type must be stored before invalidate runs, because changeType reads it while
        // formatting every candle's time.
        this.uiCode = uiCode;
        this.zoneType = zoneType;

        this.nativeKLineType = nativeKLineType;
        invalidate();
    }

    @Override
    public void invalidate() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        refreshDataToViewControl();
    }

    /**
     * Full rebuild: candles become JSON, DataParse parses them and is given the indicators, the
     * list and the type, and the controller redraws. If a JSONException occurs, the chart stays as
     * it was and nothing is logged.
     */
    private void refreshDataToViewControl() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        try {
            DataParse dataParse = new DataParse();
            dataParse.parseKLine(changeData());
            dataParse.setmSuperIndicators(mIndicatorsModel);
            dataParse.setmViceIndicators(mViceIndicatorsModel);
            dataParse.setmViceIndicators2(getmViceIndicatorsModel2());
            dataParse.setkModel(kDataList);
            dataParse.setNativeKLineType(nativeKLineType);

            // The digit count is passed before the redraw, so the controller has the current
            // precision when it draws. A null precision throws a NullPointerException here, which
            // is not caught.
            chartViewControl.setProductDecimalNum(mPrecision.mNumOfDecimalsPoint);

            chartViewControl.refreshData(dataParse);
        } catch (JSONException e) {

        }

    }

    @Override
    public void addNewData(KLineBean kLineBean) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);
        // The new bar is appended with the current indicator models, so the indicators extend
        // along with the candles.
        chartViewControl.addDataToFoot(kLineBean, mIndicatorsModel, mViceIndicatorsModel,getmViceIndicatorsModel2());
    }
    @Override
    public void refreshNewData(KLineBean kLineBean) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);
        // Updates the newest bar in place, for example when ticks arrive within the same period,
        // instead of appending a new one.
        chartViewControl.refreshFootData(kLineBean, mIndicatorsModel, mViceIndicatorsModel,getmViceIndicatorsModel2());
    }
    @Override
    public boolean getNowPriceState() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        return mMyCombinedchart.getNowPrice();
    }

    @Override
    public void setDataList(ArrayList<GTTKDataModel> list) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // A null list throws a NullPointerException.
        this.kDataList = (ArrayList<GTTKDataModel>) list.clone();

    }

    /**
     * Each candle becomes [time text, open, last, high, low, change]. Every price is turned into a
     * float by way of its string form, so the chart sees float precision of about 7 significant
     * digits. For a type that changeType does not list, the time slot is null.
     */
    public JSONObject changeData() throws JSONException {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        JSONArray list = new JSONArray();
        for (GTTKDataModel gttkDataModel : kDataList) {
            JSONArray item = new JSONArray();
            item.put(changeType(gttkDataModel.priceTime));
            item.put(Float.parseFloat("" + gttkDataModel.openPrice));
            item.put(Float.parseFloat("" + gttkDataModel.lastPrice));
            item.put(Float.parseFloat("" + gttkDataModel.highPrice));
            item.put(Float.parseFloat("" + gttkDataModel.lowPrice));
            item.put(Float.parseFloat("" + gttkDataModel.changePrice));
            list.put(item);
        }

        JSONObject jsonObject2 = new JSONObject();
        // The envelope uses fixed keys whatever the product is; this is the structure parseKLine
        // receives.
        jsonObject2.put("day", list);


        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("sz002081", jsonObject2);
        // org.json accepts the single-quoted key, so this yields {"code":0}.
        JSONObject jsonObject = new JSONObject("{'code':" + 0 + "}");
        jsonObject.put("data", jsonObject1);

        return jsonObject;
    }

    // 类型 7、6、5 只显示日期，其余类型显示日期和时间
    private String changeType(long cal) {
        if (nativeKLineType == 7) {
            return changeTimeToYYYYMMDD(cal);
        } else if (nativeKLineType == 6) {
            return changeTimeToYYYYMMDD(cal);

        } else if (nativeKLineType == 5) {
            return changeTimeToYYYYMMDD(cal);

        } else if (nativeKLineType == 38) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 37) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 4) {
            return changeTimeToMMDDhhmm(cal);
        } else if (nativeKLineType == 3) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 2) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 1) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 35) {
            return changeTimeToMMDDhhmm(cal);

        } else if (nativeKLineType == 36) {
            return changeTimeToMMDDhhmm(cal);

        }
        return null;
    }

    private String changeTimeToYYYYMMDD(long calendar) {
        // 转换为时间数值
        Date date = new Date(calendar * 1000);//秒转毫秒
        // Formats in the device's default time zone and locale, so the same timestamp can show a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    private String changeTimeToMMDDhhmm(long cal) {
        // 转换为时间数值
        Date date = new Date(cal * 1000);//秒转毫秒
        // The pattern includes the year and uses a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }
    private void init() {

    }


    // 设置主图默认指标
    public void setMainIndicator(GTTIndicatorsModel mIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+mIndicatorsModel);
        this.mIndicatorsModel = mIndicatorsModel;
    }

    public void setViceIndicator(GTTIndicatorsModel mViceIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+mViceIndicatorsModel);
        this.mViceIndicatorsModel = mViceIndicatorsModel;
    }
    public void setViceIndicator2(GTTIndicatorsModel mViceIndicatorsModel2) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+mViceIndicatorsModel2);
        this.mViceIndicatorsModel2 = mViceIndicatorsModel2;
    }

    public boolean isScreenChange() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Returns true only in landscape; portrait and undefined orientations give false.
        Configuration configuration = mContext.getResources().getConfiguration(); //获取设置的配置信息
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setVisibility(int numOfSubChart) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",numOfSubChart="+numOfSubChart);

        // numOfSubChart is the number of sub charts shown, 0 to 2, not a View constant. Other
        // values leave both sub charts unchanged.
        switch (numOfSubChart) {
            case 0:
                mViceChartchart.setVisibility(View.GONE);
                mViceChartchart2.setVisibility(View.GONE);
                break;
            case 1:
                mViceChartchart.setVisibility(View.VISIBLE);
                mViceChartchart2.setVisibility(View.GONE);
                break;
            case 2:
                mViceChartchart.setVisibility(View.VISIBLE);
                mViceChartchart2.setVisibility(View.VISIBLE);
                break;
        }
        // The main chart shows its own x-axis only when no sub chart is below it. Any value other
        // than 0, including out-of-range values such as 3, hides that axis.
        mMyCombinedchart.showXAxis(numOfSubChart == 0?true:false);

    }



    /**
     * Redraws the three indicators in their slots: the main chart as 0 with the super flag set,
     * then sub charts 1 and 2.
     */
    public  void refreshIndicator(){
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        chartViewControl.refreshData( mIndicatorsModel,true,0);
        chartViewControl.refreshData(mViceIndicatorsModel,false,1);
        chartViewControl.refreshData(getmViceIndicatorsModel2(),false,2);

    }

    public void setPaintStype() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Only the candle data is redrawn; the JSON rebuild is not repeated.
        chartViewControl.refreshCandleData();

    }

    public void refreshDecimalNum(int num) {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName()+",num="+num);
        chartViewControl.refreshProductDecimalNum(num);
    }

    private GTTIndicatorsModel getmViceIndicatorsModel2() {
        return mViceIndicatorsModel2;
    }

    /**
     * Read by changeType and copied into each DataParse. Set through refreshData.
     */
    public int nativeKLineType;

    @Override
    public void initPrices(String nowPrice, String yesterDayPrice, String highestPrice, String lowestPrice) {
    }


    @Override
    public void highlightIfNeeded() {
        chartViewControl.highlightIfNeeded();
    }

    @Override
    public void setHideMainIndicator(boolean hide) {
        chartViewControl.setHideMainIndicator(hide);
    }

    /**
     * Builds the same DataParse as refreshDataToViewControl but calls the controller's toggle
     * redraw, so changes to one build should be made in the other too.
     */
    @Override
    public void refreshForToggleMainIndicator() {
        Logger.i("ChartLibraryLogInfo", METHOD + Thread.currentThread().getStackTrace()[2].getMethodName());
        try {
            DataParse dataParse = new DataParse();
            dataParse.parseKLine(changeData());
            dataParse.setmSuperIndicators(mIndicatorsModel);
            dataParse.setmViceIndicators(mViceIndicatorsModel);
            dataParse.setmViceIndicators2(getmViceIndicatorsModel2());
            dataParse.setkModel(kDataList);
            dataParse.setNativeKLineType(nativeKLineType);

            chartViewControl.setProductDecimalNum(mPrecision.mNumOfDecimalsPoint);
            chartViewControl.refreshDataForToggleMainIndicator(dataParse);
        } catch (JSONException e) {

        }

    }
}
