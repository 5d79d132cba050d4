/*
 * Enum naming three line kinds: straight, segment and radial.
 */
package com.velvino.chart.output.customer.editable;

/**
 * 线段类型
 */

public enum LineSegmentType {
    STRAIGHT, SEGMENT, RADIAL
}
