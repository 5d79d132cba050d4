package com.velvino.chart.output.customer.editable;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import java.io.Serializable;

/**
 * Paint is not Serializable, so Java serialization saves only the fields below and rebuilds the
 * Paint part with defaults. Call initPaint after reading one back.
 */
public class GeneratorPaintInfo extends Paint implements Serializable {

    private int color;
    private Style style;
    private float width;
    private float[] intervals;
    private float phase;

    //重写 Paint 设置颜色方法，记录颜色值 color
    @Override
    public void setColor(int color) {
        super.setColor(color);
        this.color = color;
    }

    //重写 Paint 设置画笔风格方法，记录风格值 style
    @Override
    public void setStyle(Style style) {
        super.setStyle(style);
        this.style = style;
    }

    //重写 Paint 设置线宽方法，记录线宽宽度值 width
    @Override
    public void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        this.width = width;
    }

    //重写 Paint 设置 PathEffect 方法
    @Override
    public PathEffect setPathEffect(PathEffect effect) {
        // Only delegates. An effect set here is not stored in intervals or phase, so initPaint
        // will not restore it and isDashPathEffect will not report it.
        return super.setPathEffect(effect);
    }

    /**
     * 自定义设置 DashPathEffect 方法，并记录 intervals 和 phase
     * 使用默认的 Paint 中 PathEffect 进行设置，会导致无法正确记录 intervals 和 phase 值
     *
     * @param intervals 虚线中实线段与空白段长度交替组成的数组
     * @param phase     用于设置对于直线距起点的偏移量
     */
    public void setDashPathEffect(float[] intervals, float phase) {
        this.intervals = intervals;
        this.phase = phase;

        // Null or empty intervals mean a solid line.
        if (intervals != null && intervals.length != 0) {//虚线
            setPathEffect(new DashPathEffect(intervals, phase));
        } else {//实线
            setPathEffect(null);
        }
    }

    /**
     * 设置是否为虚线
     *
     * @param isDashPathEffect true，虚线；false，实线
     */
    public void setIsDashPathEffect(boolean isDashPathEffect) {
        if (!isDashPathEffect) {
            this.intervals = null;
            this.phase = 0;
            setPathEffect(null);
        } else {
            // Draws 10 units, skips 5, and repeats every 15.
            this.intervals = new float[]{10, 5};
            this.phase = 0;
            setPathEffect(new DashPathEffect(intervals, phase));
        }
    }

    //init各项属性
    public void initPaint() {
        // Uses the super setters because the fields already hold these values.
        super.setColor(color);
        super.setStyle(style);
        super.setStrokeWidth(width);
        setDashPathEffect(intervals, phase);
    }


    //获取线（面）宽宽度
    public float getLineWidth() {
        return width;
    }

    //判断是否为虚线图形
    public boolean isDashPathEffect() {
        return intervals != null && intervals.length > 0;
    }
}
