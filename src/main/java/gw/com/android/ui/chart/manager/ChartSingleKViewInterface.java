/*
 * Contract for a single candlestick chart view: setters load candles, indicators, prices and
 * precision; refreshData or invalidate redraws everything; addNewData and refreshNewData handle
 * the latest bar; the rest adjust indicators, visibility, drawing style and decimals.
 */
package gw.com.android.ui.chart.manager;

import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

import www.com.library.util.ProductPrecision;

public interface ChartSingleKViewInterface {

    void refreshData(int uiCode,int zoneType,int nativeKLineType);

    void invalidate();

    void addNewData(KLineBean kLineBean);
    
    void refreshNewData(KLineBean kLineBean);

    void setViceIndicator(GTTIndicatorsModel sub);

    void setVisibility(boolean select);

    boolean getNowPriceState();

    void setDataList(ArrayList<GTTKDataModel> kLineList);

    void refreshIndicator();

    void setPaintStype();

    void setMainIndicator(GTTIndicatorsModel targetInd);

    void refreshDecimalNum(int num);
    
    void initPrices(String curPrice, String endPrice, String maxPrice,String minPrice);
    
    void setProductPrecision(ProductPrecision prdPrecision);

}
