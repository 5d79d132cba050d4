/*
 * Turns a touch point in pixels into a Highlight. getHighlight converts the x pixel to a rounded x
 * value through the left-axis transformer and the y pixel to a value through the right-axis
 * transformer, then clamps both. The y value is limited to the axis range of the chart, and the x
 * index is limited to the entry range or the visible range. getSelectionDetail collects the points
 * at that x value and picks one, but its result only chooses which branch runs. Every returned
 * Highlight uses dataset index 0 and data index 0.
 */
package com.velvino.chart.highlight;

import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.utils.SelectionDetail;
import com.velvino.chart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> extends ChartHighlighter {
    /**
     * The chart cast to the provider type T, kept beside the library's own reference so subclasses
     * get a typed view of it.
     */
    protected T mChart;

    public CustomChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
        // Unchecked cast: the constructor accepts any provider, so a chart that is not a T fails
        // only when a T-specific member is used.
        mChart = (T) chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        int index = getXIndex(x);
        // Passing -1 as the axis argument gathers details from every dataset, not one chosen
        // dataset.
        SelectionDetail sd = getSelectionDetail(index, y, -1);
        // The clamp range stays 0..0 unless the chart is a MyLineChart, which uses its right axis,
        // or a MyCombinedChart, which uses its left axis.
        float minY = 0;
        float maxY = 0;
        int dataIndex = 0;
        if (mChart instanceof MyLineChart) {
            minY = ((MyLineChart) mChart).getAxisRight().getAxisMinimum();
            maxY = ((MyLineChart) mChart).getAxisRight().getAxisMaximum();
        } else if (mChart instanceof MyCombinedChart) {
            minY = ((MyCombinedChart) mChart).getAxisLeft().getAxisMinimum();
            maxY = ((MyCombinedChart) mChart).getAxisLeft().getAxisMaximum();
        }
        // sd is null when no highlight-enabled dataset has a drawable y value at this x.
        if (sd == null) {
            if (mChart instanceof MyLineChart)
            {
                // A line chart clamps index to the first dataset's entries. With 10 entries, -3
                // becomes 0 and 12 becomes 9. This assumes the data and dataset 0 exist.
                if (index < 0) {
                    index = 0;
                } else if (index >= (mChart.getData().getDataSetByIndex(0).getEntryCount() - 1)) {
                    index = mChart.getData().getDataSetByIndex(0).getEntryCount() - 1;
                }

                //超过最大值
                if (getYIndex(y)>=maxY){
                    // With an axis range of 0..100, a touch at y value 120 gives a highlight at
                    // 100, and -5 gives 0. Values in between are kept.
                    Highlight h = new Highlight(index, maxY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }
                //不足最小值
                if (getYIndex(y)<=minY){
                    Highlight h = new Highlight(index, minY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }

                Highlight h = new Highlight(index, getYIndex(y), 0);
                h.setDataIndex(dataIndex);
                return h;
            }
            else if (mChart instanceof MyCombinedChart){
                // A combined chart clamps index to the visible x window, truncated to int. With a
                // visible range of 3.7..12.2, it uses 3..12, so 1 becomes 3 and 15 becomes 12.
                int maxIndex = (int) mChart.getHighestVisibleX();
                int minIndex = (int) mChart.getLowestVisibleX();

                Log.e("spenceAndroid", "max:" + maxIndex);
                Log.e("spenceAndroid", "min:" + minIndex);
                Log.e("spenceAndroid", "Index:" + index);

                if (index < minIndex) {
                    index = minIndex;
                } else if (index >= maxIndex) {
                    index = maxIndex;
                }

                //超过最大值
                if (getYIndex(y)>=maxY){
                    Highlight h = new Highlight(index, maxY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }
                //不足最小值
                if (getYIndex(y)<=minY){
                    Highlight h = new Highlight(index, minY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }

                Highlight h = new Highlight(index, getYIndex(y), 0);
                h.setDataIndex(dataIndex);
                return h;

            }
            else {
                //超过最大值
                if (getYIndex(y)>=maxY){
                    // For any other chart, minY and maxY are both 0. Every y at or above 0 returns
                    // 0, and every y below 0 also returns 0, so y is always 0 here.
                    Highlight h = new Highlight(index, maxY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }
                //不足最小值
                if (getYIndex(y)<=minY){
                    Highlight h = new Highlight(index, minY, 0);
                    h.setDataIndex(dataIndex);
                    return h;
                }
            }
        }
        // When sd is not null, control reaches this point and the same clamping is repeated
        // without using sd's values.
        if (mChart instanceof MyCombinedChart){
            int maxIndex = (int) mChart.getHighestVisibleX();
            int minIndex = (int) mChart.getLowestVisibleX();

            Log.e("spenceAndroid", "max:" + maxIndex);
            Log.e("spenceAndroid", "min:" + minIndex);
            Log.e("spenceAndroid", "Index:" + index);

            if (index < minIndex) {
                index = minIndex;
            } else if (index >= maxIndex) {
                index = maxIndex;
            }
            //超过最大值
            if (getYIndex(y)>=maxY){
                Highlight h = new Highlight(index, maxY, 0);
                h.setDataIndex(dataIndex);
                return h;
            }
            //不足最小值
            if (getYIndex(y)<=minY){
                Highlight h = new Highlight(index, minY, 0);
                h.setDataIndex(dataIndex);
                return h;
            }

            Highlight h = new Highlight(index, getYIndex(y), 0);
            h.setDataIndex(dataIndex);
            return h;
        }else {
            //超过最大值
            if (getYIndex(y)>=maxY){
                Highlight h = new Highlight(index, maxY, 0);
                h.setDataIndex(dataIndex);
                return h;
            }
            //不足最小值
            if (getYIndex(y)<=minY){
                Highlight h = new Highlight(index, minY, 0);
                h.setDataIndex(dataIndex);
                return h;
            }
        }
        Highlight h = new Highlight(index, getYIndex(y), 0);
        h.setDataIndex(dataIndex);
        return h;
    }

    /**
     * Only the x slot of pts matters. The left-axis transform converts it, and rounding maps pixel
     * 137.6 → value 4.4 to index 4.
     */
    protected int getXIndex(float x) {
        // create an array of the touch-point
        float[] pts = new float[2];
        pts[0] = x;
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return Math.round(pts[0]);

    }

    /**
     * Uses the right axis. This matches the clamp for MyLineChart, but MyCombinedChart clamps
     * against left-axis limits.
     */
    protected float getYIndex(float y) {
        // create an array of the touch-point
        float[] pts = new float[2];
        pts[1] = y;
        mChart.getTransformer(YAxis.AxisDependency.RIGHT).pixelsToValue(pts);
        return pts[1];

    }


    /**
     * The axis whose Utils.getMinimumDistance to y is smaller is chosen, and a tie goes to RIGHT.
     * Utils then picks the closest detail among vals for that axis.
     */
    protected SelectionDetail getSelectionDetail(int xValue, float y, int axis) {
        List<SelectionDetail> vals = getSelectionDetailsAtIndex(xValue, axis);
        float leftDist = Utils.getMinimumDistance(vals, y, YAxis.AxisDependency.LEFT);
        float rightDist = Utils.getMinimumDistance(vals, y, YAxis.AxisDependency.RIGHT);
        YAxis.AxisDependency axisDependency = leftDist < rightDist ? YAxis.AxisDependency.LEFT
                : YAxis.AxisDependency.RIGHT;
        return Utils.getClosestSelectionDetailByPixelY(vals, y, axisDependency);

    }


    /**
     * Each SelectionDetail holds the pixel y, the value y, the dataset index and the dataset.
     * Without data, the list is empty.
     */
    protected List<SelectionDetail> getSelectionDetailsAtIndex(int xValue, int axis) {
        List<SelectionDetail> vals = new ArrayList<SelectionDetail>();
        if (mChart.getData() == null)
            return vals;

        float[] pts = new float[2];

        for (int i = 0, dataSetCount = mChart.getData().getDataSetCount(); i < dataSetCount; i++) {

            // only the requested DataSet, unless all are requested
            if (axis > -1) {
                if (axis != i)
                    continue;
            }

            IDataSet<? extends Entry> dataSet = mChart.getData().getDataSetByIndex(i);

            // don't include DataSets that cannot be highlighted
            if (!dataSet.isHighlightEnabled())
                continue;

            //here y 是多个y的值，有可能大于1，属于多个dataset，这时候他们在dataset里面的index 就不准确

            float [] YValuesByX = getYValuesByXValue(dataSet, xValue);

            // One dataset can hold several entries at the same x, so each one produces its own
            // detail.
            for (float yValue:YValuesByX){
                // extract all y-values from all DataSets at the given x-index
                if (!Float.isNaN(yValue)) {
                    // pts is reused across loop passes. Only pts[1] is written, so pts[0] keeps
                    // its earlier value.
                    pts[1] = yValue;
                    mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
                    if (!Float.isNaN(pts[1]))
                        vals.add(new SelectionDetail(pts[1], yValue, i, dataSet));
                }
            }
        }

        return vals;
    }



    /**
     * Returns an empty array when the dataset has no entry at this x, so the caller's loop just
     * skips it.
     */
    private float[] getYValuesByXValue(IDataSet set, int xValue) {
        List<Entry> entries = set.getEntriesForXValue(xValue);
        if (entries == null || entries.size() <= 0) {
            return new float[]{};
        }

        float[] yItems = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            yItems[i] = entries.get(i).getY();
        }
        return yItems;
    }
}
