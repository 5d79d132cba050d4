/*
 * Draggable stop-loss and take-profit lines are turned into a widened chart price range, and the
 * fragment's open positions and pending orders are supplied to the chart as order-line paths.
 * doProfitParamsChanged and doLossParamsChanged convert a drag distance in pixels into a price
 * gap. They then move one bound (minExtendPrice or maxExtendPrice), keep it inside limits set by
 * the original and calculated fields, and call the subclass's refreshChartMinMaxPrice to apply it.
 * The extend fields are shared state, and a bound of 0 counts as not yet extended.
 * getCreateOrderPathList builds the order paths that both the replace and add methods hand to the
 * chart.
 */
package gw.com.android.ui.chart;

import com.github.mikephil.charting.charts.BarLineChartMappingBase;
import com.velvino.chart.output.customer.editable.DrawType;
import com.velvino.chart.output.customer.editable.PathBaseOrderGenerator;
import com.velvino.chart.output.customer.editable.PathCalculateUtils;
import com.velvino.chart.output.customer.editable.PathGeneratorBase;
import com.velvino.chart.output.customer.editable.PathGeneratorUtils;
import com.velvino.chart.output.customer.editable.PathOrderLineGenerator;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.ui.chart.editable.ChartSettingConfig;

import java.util.ArrayList;
import java.util.Iterator;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

public abstract class ChartMappingBaseChartFragment extends PushMsgTabFragment {

    /**
     * Used as the key for the position and pending-order lookups in getCreateOrderPathList.
     */
    protected int mUiCode;
    protected BarLineChartMappingBase mBarLineChartMappingBase;
    protected float maxExtendPrice; //手动扩展后的最大值
    protected float minExtendPrice; //手动扩展后的最小值
    protected float originalMaxExtendPrice; //可拖动线条的初始值
    protected float originalMinExtendPrice; //可拖动线条的初始值
    protected float calculateMaxExtendPrice; //可扩展的最大值
    protected float calculateMinExtendPrice; //可扩展的最小值
    //单位扩展距离
    protected float extendPriceUnit;
    /**
     * Holds two x/y pairs for the transformer. Only the y slots, 1 and 3, are written here: slot 1
     * is the dragged line's price and slot 3 is the price after the drag.
     */
    protected float[] mLineBuffer = new float[4];
    protected boolean needExtend;
    protected boolean needSetViewInit;

    /**
     * The direction value 2 moves the lower bound and any other value moves the upper bound. A
     * zero distance changes nothing and skips the refresh.
     */
    protected void doProfitParamsChanged(float yPrice, int direction, float distance, PathBaseOrderGenerator mTargetPath)
    {
        if (distance == 0) {
            return;
        }
        // 拖动后计算出的扩展值
        float newExtendPrice = 0;
        mLineBuffer[1] = yPrice;
        // The conversion turns slot 1 into a pixel y. The distance is added in pixel space, and
        // converting back turns slot 3 into the price at the new position.
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer); // 值转像素
        mLineBuffer[3] = mLineBuffer[1] + distance; // 移动后的y像素位置
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer); // 像素转值
        // For example, a line at 1.20 that converts back to 1.17 gives a gap of 0.03, and the gap
        // is 0.03 whichever way it moved.
        float gap = Math.abs(mLineBuffer[3] - yPrice);
        if (2 == direction) {
            if (distance > 0) {
                // A positive distance lowers the bound by gap. The first drag starts from
                // originalMinExtendPrice because 0 means unset: with originalMin 1.10 and a gap of
                // 0.03 this gives 1.07.
                newExtendPrice = (minExtendPrice == 0 ? originalMinExtendPrice : minExtendPrice) - gap;
            } else if (distance < 0) {
                // A lower bound that was never extended cannot be pulled back, so the method
                // returns without a refresh.
                if (minExtendPrice == 0) {
                    return;
                }
                newExtendPrice = minExtendPrice + gap;
            }
            // Exact float equality picks which profit line was dragged. On the max line with no
            // reset, the bound stays as it was and newExtendPrice is discarded.
            if (yPrice == mTargetPath.getProfitMinPrice()) {
                // 如果拖动到最小值的线, 则可以扩展到最大
                minExtendPrice = calculateMinExtendPrice;
            } else if (yPrice == mTargetPath.getProfitMaxPrice()) {
                // 如果拖动的线的原始范围比较小, 已经覆盖了全部, 那么只能扩展到原始范围, 不能往下扩展
                if (originalMinExtendPrice <= mTargetPath.getProfitMaxPrice() && distance < 0) {
                    minExtendPrice = originalMinExtendPrice;
                }
            } else {
                // Clamps the bound between calculateMinExtendPrice and originalMinExtendPrice.
                // With calculateMin 1.00 and originalMin 1.10, a value of 1.07 is kept and 0.95
                // becomes 1.00.
                if (newExtendPrice > originalMinExtendPrice) {
                    minExtendPrice = originalMinExtendPrice;
                } else if (newExtendPrice < calculateMinExtendPrice) {
                    minExtendPrice = calculateMinExtendPrice;
                } else {
                    minExtendPrice = newExtendPrice;
                }
            }
            // Keeps the lower bound strictly below the dragged price. For example, a bound of 1.25
            // with yPrice 1.20 and a gap of 0.03 becomes 1.17.
            if (minExtendPrice >= yPrice) {
                minExtendPrice = yPrice - gap;
            }

        } else {
            if (distance > 0) {
                if (maxExtendPrice == 0) {
                    return;
                }
                // This mirrors the lower-bound case: a positive distance shrinks an extended upper
                // bound, and an unset bound (0) returns at once.
                newExtendPrice = maxExtendPrice - gap;
            } else if (distance < 0) {
                newExtendPrice = (maxExtendPrice == 0 ? originalMaxExtendPrice : maxExtendPrice) + gap;
            }
            if (yPrice == mTargetPath.getProfitMaxPrice()) {
                // 如果拖动到最大值的线, 则可以扩展到最大
                maxExtendPrice = calculateMaxExtendPrice;
            } else if (yPrice == mTargetPath.getProfitMinPrice()) {
                // 如果拖动的线的原始范围比较小, 已经覆盖了全部, 那么只能扩展到原始范围, 不能往上扩展
                if (originalMaxExtendPrice >= mTargetPath.getProfitMinPrice() && distance > 0) {
                    maxExtendPrice = originalMaxExtendPrice;
                }
            } else {
                // Clamps the bound between originalMaxExtendPrice and calculateMaxExtendPrice.
                if (newExtendPrice < originalMaxExtendPrice) {
                    maxExtendPrice = originalMaxExtendPrice;
                } else if (newExtendPrice > calculateMaxExtendPrice) {
                    maxExtendPrice = calculateMaxExtendPrice;
                } else {
                    maxExtendPrice = newExtendPrice;
                }
            }
            // Keeps the upper bound strictly above the dragged price, using the same gap as the
            // margin.
            if (maxExtendPrice <= yPrice) {
                maxExtendPrice = yPrice + gap;
            }
        }

        // Subclasses apply the new minExtendPrice and maxExtendPrice to the chart here.
        refreshChartMinMaxPrice();
    }

    /**
     * Same steps as doProfitParamsChanged, except that direction 1, not 2, moves the lower bound
     * and the loss line prices are compared. The direction arrives as a float and is compared with
     * 1 exactly.
     */
    protected void doLossParamsChanged(float yPrice, float direction, float distance, PathBaseOrderGenerator mTargetPath) {
        if (distance == 0) {
            return;
        }
        // 拖动后计算出的扩展值
        float newExtendPrice = 0;
        mLineBuffer[1] = yPrice;
        PathCalculateUtils.getTransformer().pointValuesToPixel(mLineBuffer); // 值转像素
        mLineBuffer[3] = mLineBuffer[1] + distance; // 移动后的y像素位置
        PathCalculateUtils.getTransformer().pixelsToValue(mLineBuffer); // 像素转值
        float gap = Math.abs(mLineBuffer[3] - yPrice);
        if (1 == direction) {
            if (distance > 0) {
                newExtendPrice = (minExtendPrice == 0 ? originalMinExtendPrice : minExtendPrice) - gap;
            } else if (distance < 0) {
                if (minExtendPrice == 0) {
                    return;
                }
                newExtendPrice = minExtendPrice + gap;
            }
            if (yPrice == mTargetPath.getLossMinPrice()) {
                // 如果拖动到最小值的线, 则可以扩展到最大
                minExtendPrice = calculateMinExtendPrice;
            } else if (yPrice == mTargetPath.getLossMaxPrice()) {
                // 如果拖动的线的原始范围比较小, 已经覆盖了全部, 那么只能扩展到原始范围, 不能往下扩展
                if (originalMinExtendPrice <= mTargetPath.getLossMaxPrice() && distance < 0) {
                    minExtendPrice = originalMinExtendPrice;
                }
            } else {
                if (newExtendPrice > originalMinExtendPrice) {
                    minExtendPrice = originalMinExtendPrice;
                } else if (newExtendPrice < calculateMinExtendPrice) {
                    minExtendPrice = calculateMinExtendPrice;
                } else {
                    minExtendPrice = newExtendPrice;
                }
            }
            if (minExtendPrice >= yPrice) {
                minExtendPrice = yPrice - gap;
            }

        } else {
            if (distance > 0) {
                if (maxExtendPrice == 0) {
                    return;
                }
                newExtendPrice = maxExtendPrice - gap;
            } else if (distance < 0) {
                newExtendPrice = (maxExtendPrice == 0 ? originalMaxExtendPrice : maxExtendPrice) + gap;
            }
            if (yPrice == mTargetPath.getLossMaxPrice()) {
                // 如果拖动到最大值的线, 则可以扩展到最大
                maxExtendPrice = calculateMaxExtendPrice;
            } else if (yPrice == mTargetPath.getLossMinPrice()) {
                // 如果拖动的线的原始范围比较小, 已经覆盖了全部, 那么只能扩展到原始范围, 不能往上扩展
                if (originalMaxExtendPrice >= mTargetPath.getLossMinPrice() && distance > 0) {
                    maxExtendPrice = originalMaxExtendPrice;
                }
            } else {
                if (newExtendPrice < originalMaxExtendPrice) {
                    maxExtendPrice = originalMaxExtendPrice;
                } else if (newExtendPrice > calculateMaxExtendPrice) {
                    maxExtendPrice = calculateMaxExtendPrice;
                } else {
                    maxExtendPrice = newExtendPrice;
                }
            }
            if (maxExtendPrice <= yPrice) {
                maxExtendPrice = yPrice + gap;
            }
        }

        refreshChartMinMaxPrice();
    }

    /**
     * Only stores the flag in needSetViewInit.
     */
    public void setInitPointData(boolean setInitPointData) {
        needSetViewInit = setInitPointData;
    }

    public abstract void refreshChartMinMaxPrice();

    /**
     * 设置画线的初始状态与绘制类型
     */
    public static void initChartDrawType(ChartSettingConfig mChartSettingConfig, BarLineChartMappingBase mBarLineChartMappingBase) {
        switch (mChartSettingConfig) {
            case LINE_VERTICAL:
            case LINE_HORIZONTAL:
            case LINE_STRAIGHT:
            case LINE_TREND:
            case LINE_PARALLEL:
            case LINE_FIBONACCI:
            case LINE_FIBONACCI_EXPAND:
            case SHAPE_RECTANGLE:
            case SHAPE_CIRCULAR:
            case SHAPE_ARROW:
                mBarLineChartMappingBase.setInitPointData(true);
                mBarLineChartMappingBase.setDrawType(DrawType.MAPPING);
                break;
        }
        // Runs for every config, including values not listed in the switch, so the chart always
        // ends with initial point data on and the MAPPING draw type.
        mBarLineChartMappingBase.setInitPointData(true);
        mBarLineChartMappingBase.setDrawType(DrawType.MAPPING);
    }

    public void updateOpenPriceDataList() {
        if (this.mBarLineChartMappingBase != null) {
            // Replaces the chart's order paths with a freshly built list. Without an attached
            // chart this does nothing.
            this.mBarLineChartMappingBase.replaceCreateOrderList(getCreateOrderPathList());
        }
    }

    public void addOpenPriceDataList(ArrayList<PathGeneratorBase> mPathList) {
        if (this.mBarLineChartMappingBase != null) {
            // Appends order paths to the caller's list, but only while a chart is attached.
            mPathList.addAll(getCreateOrderPathList());
        }
    }

    private ArrayList<PathGeneratorBase> getCreateOrderPathList() {
        ArrayList<PathGeneratorBase> mPathList = new ArrayList<>();
        // Builds paths unless the host is a ChartMappingActivity that answers false to
        // isNeedAddOrderData. A null or other context still gets the paths.
        if (mContext == null || !(mContext instanceof ChartMappingActivity) || ((ChartMappingActivity) mContext).isNeedAddOrderData()) {
            try {
                PathOrderLineGenerator mCreateOrderGenerator;
                DataItemDetail detail;
                // Positions come first, then pending orders. Each item gets its own generator with
                // the localized loss, profit and suffix titles.
                Iterator<DataItemDetail> itPosition = DataManager.instance().getPositionByCodeId(mUiCode).getDataList().iterator();
                while (itPosition.hasNext()) {
                    detail = itPosition.next();
                    mCreateOrderGenerator = PathGeneratorUtils.getPathCreateOrderLineGenerator(AppMain.getAppString(R.string.order_title_loss), AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                    // A position's line is anchored at OpenPrice, while pending orders below use
                    // OrderPrice. Stop loss, take profit, direction and the full detail go to the
                    // generator with it.
                    mCreateOrderGenerator.initData(detail.getString("OpenPrice"), detail.getString("StopLoss"), detail.getString("StopProfit"), detail.getInt("Direction"), detail);
                    mCreateOrderGenerator.initPathInfo();
                    // Each path starts unselected, so no line shows as picked when it is handed to
                    // the chart.
                    mCreateOrderGenerator.resetSelectedState();
                    mPathList.add(mCreateOrderGenerator);
                }
                Iterator<DataItemDetail> itPending = DataManager.instance().getPendingListByCodeId(mUiCode).getDataList().iterator();
                while (itPending.hasNext()) {
                    detail = itPending.next();
                    mCreateOrderGenerator = PathGeneratorUtils.getPathCreateOrderLineGenerator(AppMain.getAppString(R.string.order_title_loss), AppMain.getAppString(R.string.order_title_profit), AppMain.getAppString(R.string.order_title_suff));
                    mCreateOrderGenerator.initData(detail.getString("OrderPrice"), detail.getString("StopLoss"), detail.getString("StopProfit"), detail.getInt("Direction"), detail);
                    mCreateOrderGenerator.initPathInfo();
                    mCreateOrderGenerator.resetSelectedState();
                    mPathList.add(mCreateOrderGenerator);
                }
            } catch (Exception e) {
                // A failure part way through is only logged, and the paths built before it are
                // still returned.
                e.printStackTrace();
            }
        }
        return mPathList;
    }

    /**
     * Forwards the order result to the chart. Without a chart the notice is dropped.
     */
    public void onOrderPathSuccessNotify(DataItemDetail mOrderData) {
        if (this.mBarLineChartMappingBase != null) {
            this.mBarLineChartMappingBase.onOrderPathSuccessNotify(mOrderData);
        }
    }
}
