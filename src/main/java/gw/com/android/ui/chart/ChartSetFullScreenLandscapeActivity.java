/*
 * Reuses the full-screen chart settings screen unchanged as a separately declared activity.
 */
package gw.com.android.ui.chart;

public class ChartSetFullScreenLandscapeActivity extends ChartSetFullScreenActivity {
}
