package gw.com.android.ui.chart;

/**
 * The detail tab of the trade-from-chart screen; it is the chart screen's detail tab.
 */
public class ChartMappingDetailFragment extends ChartDetailFragment {
}
