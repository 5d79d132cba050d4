package com.velvino.chart.utils;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Picks among the values found at a touched x by their pixel distance to the touched y.
 */
public class Utils {

    /** The smallest pixel distance to y among the values on the given axis, or Float.MAX_VALUE. */
    public static float getMinimumDistance(List<SelectionDetail> vals, float y, YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (SelectionDetail sd : vals) {
            if (sd.dataSet.getAxisDependency() == axis) {
                min = Math.min(min, Math.abs(sd.y - y));
            }
        }
        return min;
    }

    /** The value on the given axis whose pixel is closest to y, or null if there is none. */
    public static SelectionDetail getClosestSelectionDetailByPixelY(List<SelectionDetail> vals, float y, YAxis.AxisDependency axis) {
        SelectionDetail closest = null;
        float distance = Float.MAX_VALUE;
        for (SelectionDetail sd : vals) {
            if (axis == null || sd.dataSet.getAxisDependency() == axis) {
                float d = Math.abs(sd.y - y);
                if (d < distance) {
                    closest = sd;
                    distance = d;
                }
            }
        }
        return closest;
    }
}
