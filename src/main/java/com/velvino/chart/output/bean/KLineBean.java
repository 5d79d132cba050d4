package com.velvino.chart.output.bean;

/**
 * One K-line bar: its time label and prices.
 */
public class KLineBean {
    public String date;
    public float open;
    public float close;
    public float high;
    public float low;
    public double changePrice;
    public double range;
}
