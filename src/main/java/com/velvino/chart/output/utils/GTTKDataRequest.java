package com.velvino.chart.output.utils;

/**
 * A K-line request, read field by field by AppTerminal.requestKData.
 */
public class GTTKDataRequest {
    public int uBourseID;
    public int uCodeID;
    public int uStartTime;
    public int uKLineType;
    public int uParam;
    public int nNum;
    public int uSeq;
}
