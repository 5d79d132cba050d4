/* Stand-in for MPAndroidChart (not served by Maven Central), written from this project's callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/** Maps values to pixels: the value range onto the content size, then the touch matrix, then the content offset. */
public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float mXMin, mDeltaX = 1f, mYMin, mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        // A delta of zero or less becomes 1 here. MPAndroidChart divides by the delta as given and
        // sets a scale that comes out infinite to zero.
        mDeltaX = deltaX > 0 ? deltaX : 1f;
        mDeltaY = deltaY > 0 ? deltaY : 1f;
    }

    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler h = mViewPortHandler;
        float[] t = h.touchValues();
        float kx = h.contentWidth() / mDeltaX, ky = h.contentHeight() / mDeltaY;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = (pts[i] - mXMin) * kx * t[Matrix.MSCALE_X] + t[Matrix.MTRANS_X] + h.contentLeft();
            pts[i + 1] = -(pts[i + 1] - mYMin) * ky * t[Matrix.MSCALE_Y] + t[Matrix.MTRANS_Y] + h.contentBottom();
        }
    }

    public void pixelsToValue(float[] pts) {
        ViewPortHandler h = mViewPortHandler;
        float[] t = h.touchValues();
        float kx = h.contentWidth() / mDeltaX, ky = h.contentHeight() / mDeltaY;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = kx == 0 ? mXMin : (pts[i] - h.contentLeft() - t[Matrix.MTRANS_X]) / t[Matrix.MSCALE_X] / kx + mXMin;
            pts[i + 1] = ky == 0 ? mYMin : -(pts[i + 1] - h.contentBottom() - t[Matrix.MTRANS_Y]) / t[Matrix.MSCALE_Y] / ky + mYMin;
        }
    }
}
