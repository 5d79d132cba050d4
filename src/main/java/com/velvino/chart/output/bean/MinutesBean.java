package com.velvino.chart.output.bean;

/**
 * One intraday point: time (HHMM), price and average price.
 */
public class MinutesBean {
    public String time;
    public float cjprice;
    public float avprice;
}
