/*
 * Reuses ChartFormularActivity unchanged under a separate activity class.
 */
package gw.com.android.ui.chart;

public class ChartFormularLandscapeActivity extends ChartFormularActivity {

}
