/*
 * Extends OnChartDataListenner with chart interface callbacks for the cursor, indicators, the
 * paging arrow, responses, result text, raw touch events and highlights.
 */
package com.velvino.chart.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.highlight.Highlight;
import com.velvino.chart.output.utils.GTTKDataModel;

public interface onChartStateListenner extends OnChartDataListenner{
	void onShowCursor(boolean isEmpty);
	void onHideCursor();
	void onDrawCursor(double minOffset, GTTKDataModel data);
	void onUpdateIndictor(int size);
	void onNextIndictor();
	void onShowRightArrow(boolean isPaging);
	void onRespon(int count, int status);
	void onResultData(String content, String date);
	void onTouch(MotionEvent me);
	void onHighlightValue(Highlight[] hs);
}
