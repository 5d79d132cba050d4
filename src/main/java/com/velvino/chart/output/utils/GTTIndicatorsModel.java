package com.velvino.chart.output.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An indicator's lines, as the native side fills them into a GTTIndexDataRequest.
 */
public class GTTIndicatorsModel implements Serializable {
    public String mName;
    public int mNumOfLines;
    public ArrayList<GTTLineModel> mLineList = new ArrayList<>();

    /** Replaces this indicator with a deep copy of src. */
    public void copyIndicator(GTTIndicatorsModel src) {
        mName = src.mName;
        mNumOfLines = src.mNumOfLines;
        mLineList.clear();
        for (GTTLineModel line : src.mLineList) {
            mLineList.add(line.copy());
        }
    }

    /**
     * Takes the newest value of each line of src: appended as a new bar when isAdd, otherwise it
     * replaces this line's newest value. Another indicator's lines (asked for after a new pick, before
     * its 12000 redraw) leave these as they are: only copyIndicator changes the indicator shown.
     */
    public void copyLastIndicator(boolean isAdd, GTTIndicatorsModel src) {
        if (src == null || mLineList.size() != src.mLineList.size() || mName == null || !mName.equals(src.mName)) {
            return;
        }
        for (int i = 0; i < mLineList.size(); i++) {
            ArrayList<Double> from = src.mLineList.get(i).mLineData.mLines;
            ArrayList<Double> to = mLineList.get(i).mLineData.mLines;
            if (from.isEmpty()) {
                continue;
            }
            Double last = from.get(from.size() - 1);
            if (isAdd || to.isEmpty()) {
                to.add(last);
            } else {
                to.set(to.size() - 1, last);
            }
        }
    }
}
