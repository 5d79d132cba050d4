/*
 * Adapts CustomChartHighlighter to a combined chart. Instead of reading one data object, it
 * gathers candidate points from every child data object of the CombinedData at the touched x. Each
 * candidate records both its child data index and its dataset index, so same-numbered datasets in
 * different children stay apart. The inherited getHighlight and getSelectionDetail consume these
 * candidates.
 */
package com.velvino.chart.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.velvino.chart.utils.SelectionDetail;

import java.util.ArrayList;
import java.util.List;

public class CustomCombinedHighlighter extends CustomChartHighlighter<CombinedDataProvider> {


    protected BarHighlighter barHighlighter;

    public CustomCombinedHighlighter(CombinedDataProvider chart,BarDataProvider barChart) {
        super(chart);
        // Built only if the bar chart has bar data at construction time, otherwise null. Later
        // data changes do not update it.
        barHighlighter=barChart.getBarData() == null ? null
          : new BarHighlighter(barChart);
    }


    @Override
    protected List<SelectionDetail> getSelectionDetailsAtIndex(int xIdx, int axis) {
        List<SelectionDetail> vals = new ArrayList<SelectionDetail>();

        float[] pts = new float[2];

        // Assumes data is present and is CombinedData. Unlike the parent, this method has no early
        // return for missing data.
        List<BarLineScatterCandleBubbleData> allData = ((CombinedData) mChart.getData()).getAllData();
        for (int dataIndex=0;dataIndex<allData.size();dataIndex++){

            for (int i = 0, dataSetCount = allData.get(dataIndex).getDataSetCount(); i < dataSetCount; i++) {

                IDataSet<? extends Entry> dataSet = allData.get(dataIndex).getDataSetByIndex(i);

                // don't include DataSets that cannot be highlighted
                if (!dataSet.isHighlightEnabled())
                    continue;

                //here y 是多个y的值，有可能大于1，属于多个dataset，这时候他们在dataset里面的index 就不准确
                float [] YValuesByX = getYValuesByXValue(dataSet, xIdx);

                for (float yValue:YValuesByX){
                    // extract all y-values from all DataSets at the given x-index
                    pts[1] = yValue;
                    // Values are not filtered for NaN before the transform. A candidate is dropped
                    // only if its pixel y comes out NaN.
                    mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
                    // The detail stores dataIndex as well as i, because i restarts at 0 within
                    // each child data object.
                    if (!Float.isNaN(pts[1]))
                        vals.add(new SelectionDetail(pts[1], yValue, dataIndex,i, dataSet));
                }
            }
        }

        return vals;
    }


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
