package com.velvino.chart.utils;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A value found at a touched x: its pixel y, its value, and the data and data set it is in.
 */
public class SelectionDetail {
    public float y;
    public float value;
    public int dataIndex;
    public int dataSetIndex;
    public IDataSet dataSet;

    public SelectionDetail(float y, float value, int dataIndex, int dataSetIndex, IDataSet set) {
        this.y = y;
        this.value = value;
        this.dataIndex = dataIndex;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = set;
    }

    public SelectionDetail(float y, float value, int dataSetIndex, IDataSet set) {
        this(y, value, 0, dataSetIndex, set);
    }
}
