/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line, bar, candle and bubble data drawn together; its data sets are those of all its parts. */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }
    public BubbleData getBubbleData() { return mBubbleData; }

    /** The parts that are set, in drawing order of their kinds: line, bar, candle, bubble. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        for (BarLineScatterCandleBubbleData d : new BarLineScatterCandleBubbleData[]{mLineData, mBarData, mCandleData, mBubbleData}) {
            if (d != null) all.add(d);
        }
        return all;
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData<?> d : getAllData()) {
            d.calcMinMax();
            mDataSets.addAll(d.getDataSets());
        }
        super.calcMinMax();
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        super.calcMinMaxY(fromX, toX);
        for (BarLineScatterCandleBubbleData<?> d : getAllData()) d.calcMinMaxY(fromX, toX);
    }

    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByHighlight(Highlight h) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        int i = Math.max(0, h.getDataIndex());
        return i < all.size() ? (IBarLineScatterCandleBubbleDataSet<? extends Entry>) all.get(i).getDataSetByIndex(h.getDataSetIndex()) : null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        IBarLineScatterCandleBubbleDataSet<? extends Entry> set = getDataSetByHighlight(h);
        return set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
    }
}
