/*
 * Checks the gradient's colour lookup at both clamped ends and at one point between its stops.
 */
package gw.com.android.ui.chart.ChartUtils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickGradientTest {
    @Test
    public void colourIsBlendedBetweenNeighboursAndClampedAtTheEnds() {
        ColorPickGradient g = new ColorPickGradient();
        assertEquals(Color.WHITE, g.getColor(-1f));
        assertEquals(Color.BLACK, g.getColor(2f));
        // The test expects 0.5/7 to fall between stops, so the colour here is a blend of two
        // neighbours.
        assertEquals(Color.rgb(255, 128, 128), g.getColor(0.5f / 7));
    }
}
