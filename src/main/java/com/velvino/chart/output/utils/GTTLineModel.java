package com.velvino.chart.output.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of an indicator: its values (oldest first), colour and draw type (0 line, 3 circle, 6 stick).
 */
public class GTTLineModel implements Serializable {
    public String mName;
    public int mColor;
    public int mType;
    public LineData mLineData = new LineData();

    public static class LineData implements Serializable {
        public ArrayList<Double> mLines = new ArrayList<>();
    }

    GTTLineModel copy() {
        GTTLineModel line = new GTTLineModel();
        line.mName = mName;
        line.mColor = mColor;
        line.mType = mType;
        line.mLineData.mLines.addAll(mLineData.mLines);
        return line;
    }
}
