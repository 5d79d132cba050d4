/*
 * Receives the start and end points of a mapped drawing as Points.
 */
package com.velvino.chart.listener;

import android.graphics.Point;

public interface OnMappingInitPointDataListener {
    void onMappingInitPointData(final Point startPoint, final Point endPoint);
}
