package gw.com.android.ui.chart.manager;

import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;

import www.com.library.util.ProductPrecision;

/**
 * Facade the chart screens use to feed intraday points, prices and precision to the line chart.
 */
public interface ChartTimeViewInterface {
    void isScreenPort(boolean type);

    void setProductPrecision(ProductPrecision prdPrecision);

    void initPrices(String cPrice, String endPrice, String mxPrice, String mnPrice);

    boolean hasData();

    void postInvalidate();

    void setStartTime(int startTime);

    void refreshData(int uiCode);

    void invalidate();

    void setTimeDataList(ArrayList<GTTTimeDataModel> timeDataList);

    void refreshDecimalNum(int num);
}
