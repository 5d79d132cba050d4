/*
 * Reuses ChartSetActivity unchanged as a separately declared activity class.
 */
package gw.com.android.ui.chart;

public class ChartSetLandscapeActivity extends ChartSetActivity {
}
