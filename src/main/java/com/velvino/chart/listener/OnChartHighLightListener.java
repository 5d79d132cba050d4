package com.velvino.chart.listener;

/**
 * Told where a chart's crosshair is and whether it is being dragged, so coupled charts can follow.
 */
public interface OnChartHighLightListener {
    void onHighLightPosition(float xPos, float yPos);

    void onHighLighting(boolean isHighLighting);
}
