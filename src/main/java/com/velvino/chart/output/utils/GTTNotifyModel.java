/*
 * Carries a chart reply's code id, interval, param, start time, count and append flag as public
 * fields that are filled from outside this class.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * Filled by the native side for a chart reply (10001 K-line, 10002 intraday).
 */
public class GTTNotifyModel implements Serializable {
    public int uiCodeID;
    public int uiInterval;
    public int uiParam;
    public int uiStartTime;
    public int nShNum;
    public int uiAppend;

    @Override
    public String toString() {
        // Lists all six fields in declaration order.
        return "GTTNotifyModel{uiCodeID=" + uiCodeID + ", uiInterval=" + uiInterval + ", uiParam=" + uiParam + ", uiStartTime=" + uiStartTime + ", nShNum=" + nShNum + ", uiAppend=" + uiAppend + '}';
    }
}
