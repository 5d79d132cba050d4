/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

/** Bubble data is only read for its x range; no caller builds it. */
public class BubbleData extends BarLineScatterCandleBubbleData<IBubbleDataSet> {
}
