/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.animation;

/** Animation phases; this stand-in does not animate, so both stay at 1. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
}
