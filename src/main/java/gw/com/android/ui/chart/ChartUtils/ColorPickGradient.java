package gw.com.android.ui.chart.ChartUtils;

import android.graphics.Color;

/**
 * The colour bar of the drawing tools: colours at fixed positions, and the colour at any
 * fraction of the bar blended between its two neighbours.
 */
public class ColorPickGradient {

    public static final int[] PICK_COLOR_BAR_COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};
    public static final float[] PICK_COLOR_BAR_POSITIONS = {0f, 1f / 7, 2f / 7, 3f / 7, 4f / 7, 5f / 7, 6f / 7, 1f};

    /** Colour at {@code fraction} (0..1, clamped) of the bar. */
    public int getColor(float fraction) {
        if (!(fraction > 0)) {
            return PICK_COLOR_BAR_COLORS[0];
        }
        for (int i = 1; i < PICK_COLOR_BAR_POSITIONS.length; i++) {
            if (fraction <= PICK_COLOR_BAR_POSITIONS[i]) {
                float t = (fraction - PICK_COLOR_BAR_POSITIONS[i - 1]) / (PICK_COLOR_BAR_POSITIONS[i] - PICK_COLOR_BAR_POSITIONS[i - 1]);
                int a = PICK_COLOR_BAR_COLORS[i - 1], b = PICK_COLOR_BAR_COLORS[i];
                return Color.argb(255, mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t), mix(Color.blue(a), Color.blue(b), t));
            }
        }
        return PICK_COLOR_BAR_COLORS[PICK_COLOR_BAR_COLORS.length - 1];
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }
}
