/*
 * Landscape variant that inherits all result-screen behaviour and overrides nothing.
 */
package gw.com.android.ui.chart.mapping;

public class MappingOrderResultLandscapeActivity extends MappingOrderResultActivity {
}
