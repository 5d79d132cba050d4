/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Bubble sets are only read for their x range here; this stand-in draws no bubbles. */
public interface IBubbleDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
}
