/*
 * Serializable holder for the fields of an indicator data request: three indicator names with
 * their GTTIndicatorsModel objects, plus integer request fields, all public with no setters.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public class GTTIndexDataRequest implements Serializable {
    public int nNum;
    public GTTIndicatorsModel secondIndic;
    public String secondName;
    public GTTIndicatorsModel superIndic;
    public String superName;
    public GTTIndicatorsModel thirdIndic;
    public String thirdName;
    public int uCodeID;
    public int uFromHead;
    public int uKLineType;
    public int uParam;
    public int uStartTime;

    /**
     * Lists every field; the three indicator models appear through their own toString.
     */
    @Override
    public String toString() {
        return "GTTIndexDataRequest{uCodeID=" + this.uCodeID + ", uStartTime=" + this.uStartTime + ", uKLineType=" + this.uKLineType + ", uParam=" + this.uParam + ", nNum=" + this.nNum + ", uFromHead=" + this.uFromHead + ", superName='" + this.superName + '\'' + ", secondName='" + this.secondName + '\'' + ", thirdName='" + this.thirdName + '\'' + ", superIndic=" + this.superIndic + ", secondIndic=" + this.secondIndic + ", thirdIndic=" + this.thirdIndic + '}';
    }
}
