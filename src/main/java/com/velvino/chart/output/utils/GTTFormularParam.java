/*
 * Holds one named formula parameter and its default value, serializable, with a log line and a
 * text form that both show the two fields.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

import www.com.library.app.Logger;

/**
 * One parameter of an indicator formula, with its default value.
 */
public class GTTFormularParam implements Serializable {
    public String mName;
    public double mDefaultVal;

    public void print() {
        Logger.e("GTTFormularParam mName = " + mName + ", mDefaultVal = " + mDefaultVal);
    }

    @Override
    public String toString() {
        return "GTTFormularParam{mName='" + mName + "', mDefaultVal=" + mDefaultVal + '}';
    }
}
