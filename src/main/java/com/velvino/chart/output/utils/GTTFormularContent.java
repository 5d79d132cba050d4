/*
 * Serializable holder for a formula's name, a parameter count and its parameter list, all of which
 * print logs.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;
import java.util.ArrayList;

import www.com.library.app.Logger;

public class GTTFormularContent implements Serializable {
    public String mName;
    public int mParamNum;
    public ArrayList<GTTFormularParam> mParamList = new ArrayList<>();

    public void print() {
        // mParamNum is logged beside the list size; the two are stored separately, and nothing
        // here keeps them in agreement.
        Logger.e("GTTFormularContent mName = " + this.mName + ", " + this.mParamNum + ", " + this.mParamList.size());
        for (int i = 0; i < this.mParamList.size(); i++) {
            this.mParamList.get(i).print();
        }
    }

    public void setParamNum() {
    }

    @Override
    public String toString() {
        return "GTTFormularContent{mName='" + this.mName + '\'' + ", mParamNum=" + this.mParamNum + ", mParamList=" + this.mParamList + '}';
    }
}
