/*
 * Interface for overlays that set up their paints and path data and then draw the path onto a
 * Canvas.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Canvas;

public interface PathDrawer {

    /**
     * 初始化画笔信息
     */
    void initPaintInfo();


    /**
     * 初始化Path信息
     */
    void initPathInfo();

    /**
     * 根据path绘制不同样式
     */
    void onDrawPath(Canvas canvas);

}
