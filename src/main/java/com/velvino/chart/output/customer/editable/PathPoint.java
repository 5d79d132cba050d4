/*
 * Holds a chart point's x and y, plus xValue and temporary reference fields.
 */
package com.velvino.chart.output.customer.editable;

import java.io.Serializable;

public class PathPoint implements Serializable {

    public float x;

    public float y;

    public String xValue;

    public int tempReferenceIndex;

    public String tempReferenceValue;

    @Override
    public String toString() {
        // Prints only x and y; the other fields are left out.
        return "PathPoint{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
