/*
 * Callbacks for selecting drawn chart paths: one path, one path with a long-order flag, or a list
 * of paths with the touch point.
 */
package com.velvino.chart.listener;

import android.graphics.Point;

import com.velvino.chart.output.customer.editable.PathGeneratorBase;

import java.util.List;

public interface OnMappingDataSelectedListener {
    void onMappingDataSelected(final PathGeneratorBase path);

    void onMappingDataDownSelected(final PathGeneratorBase path, boolean isLongOrderOpen);

    void onPathOrderLineSelected(final List<PathGeneratorBase> paths, final Point touchPoint);
}
