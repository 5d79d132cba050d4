package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Line data set with the fork's own modes: besides straight and smoothed lines, a set can be drawn
 * as circles on its points or as sticks from zero to each value.
 */
public class CustomLineDataSet extends LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER, CIRCLE, STICK }

    private Mode mCustomMode = Mode.LINEAR;

    public CustomLineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCustomMode(Mode mode) {
        mCustomMode = mode;
    }

    public Mode getCustomMode() {
        return mCustomMode;
    }

    @Override
    public LineDataSet.Mode getMode() {
        return mCustomMode == Mode.CUBIC_BEZIER ? LineDataSet.Mode.CUBIC_BEZIER : super.getMode();
    }
}
