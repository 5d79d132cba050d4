/*
 * Operations a screen uses to drive a K-line chart with up to two sub charts: storing precision,
 * candles and indicators, full and single-bar refreshes, sub chart visibility, and digit count
 * changes. ChartKViewImp implements it by forwarding to the chart controller.
 */
package gw.com.android.ui.chart.manager;

import com.velvino.chart.output.bean.KLineBean;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

import www.com.library.util.ProductPrecision;

public interface ChartKViewInterface {
    void setProductPrecision(ProductPrecision precision);

    /**
     * Stores the codes and triggers a full redraw. The K-line type decides whether candle times
     * show only the date or the date and time.
     */
    void refreshData(int uiCode, int zoneType, int nativeKLineType);

    void invalidate();

    void addNewData(KLineBean kLineBean);
    void refreshNewData(KLineBean kLineBean);

    boolean getNowPriceState();

    void setDataList(ArrayList<GTTKDataModel> kLineList);

    /**
     * The argument is the number of sub charts to show, from 0 to 2.
     */
    void setVisibility(int numOfSubChart);

    void refreshIndicator();

    void setPaintStype();

    void refreshDecimalNum(int num);

    void setMainIndicator(GTTIndicatorsModel mIndicatorsModel);

    void setViceIndicator(GTTIndicatorsModel mIndicatorsModel);

    void setViceIndicator2(GTTIndicatorsModel mIndicatorsModel);


    void initPrices(String curPrice, String endPrice, String maxPrice, String minPrice);

    void highlightIfNeeded();

    /**
     * 是否不显示主图主图指标 （直接显示k线，数据转换成收益率的时候）
     *
     * @param hide
     */
    void setHideMainIndicator(boolean hide);
    void refreshForToggleMainIndicator();
}
