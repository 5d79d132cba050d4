/*
 * Adds a crosshair mode to the stock chart touch handling. In the new style a long press starts
 * highlighting. While it is on, one-finger moves drive the highlight instead of reaching the base
 * pan and zoom code, and a tap clears it. Each change is reported to the optional
 * OnChartHighLightListener, and every touch updates the stored last touch time.
 */
package com.velvino.chart.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Touch handling of the project's charts. Single-tap highlighting can be switched off. In the new
 * gesture style a long press shows the crosshair, moving the finger then moves it instead of
 * panning, and a tap hides it; the listener is told each position and each start and stop.
 */
public class CustomBarLineChartTouchListener extends BarLineChartTouchListener {
    private boolean mCanSingleTapHighLight = true;
    private boolean mUseNewGestureStyle;
    private boolean mIsHighLighting;
    private float mLastHighlightedX = Float.NaN;
    private float mLastHighlightedY;
    private long mLastTouchTime = -1;
    private OnChartHighLightListener mOnHighLightListener;

    public CustomBarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        // 3f is the base listener's drag trigger distance.
        super(chart, touchMatrix, 3f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mLastTouchTime = System.currentTimeMillis();
        // Only one-finger events are taken over, so a second finger still reaches the base class
        // for pinch zoom. The gesture detector still gets these events, so the tap that ends the
        // crosshair is detected.
        if (mUseNewGestureStyle && mIsHighLighting && event.getPointerCount() == 1) {
            mGestureDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                highlightAt(event.getX(), event.getY());
            }
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        if (mUseNewGestureStyle) {
            setHighLighting(true);
            highlightAt(e.getX(), e.getY());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mUseNewGestureStyle && mIsHighLighting) {
            setHighLighting(false);
            // The base class's last highlight is dropped too, so the base class does not treat its
            // next tap as a repeat of the crosshair's highlight.
            mLastHighlighted = null;
            mChart.highlightValue(null, true);
            return true;
        }
        // With single-tap highlighting off, a tap neither calls the base handler nor is consumed.
        return mCanSingleTapHighLight && super.onSingleTapUp(e);
    }

    private void highlightAt(float x, float y) {
        mLastHighlightedX = x;
        mLastHighlightedY = y;
        // The position is stored and reported even when no entry lies under the point; only the
        // chart's highlight is then left as it was.
        Highlight h = mChart.getHighlightByTouchPoint(x, y);
        if (h != null) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
        if (mOnHighLightListener != null) {
            mOnHighLightListener.onHighLightPosition(x, y);
        }
    }

    private void setHighLighting(boolean highLighting) {
        mIsHighLighting = highLighting;
        if (mOnHighLightListener != null) {
            mOnHighLightListener.onHighLighting(highLighting);
        }
    }

    /** Highlights again at the last crosshair position while the crosshair is shown. */
    public void highlightIfNeeded() {
        if (mIsHighLighting && !Float.isNaN(mLastHighlightedX)) {
            highlightAt(mLastHighlightedX, mLastHighlightedY);
        }
    }

    public void setCanSingleTapHighLight(boolean canSingleTapHighLight) {
        mCanSingleTapHighLight = canSingleTapHighLight;
    }

    public void setUseNewGestureStyle(boolean useNewGestureStyle) {
        mUseNewGestureStyle = useNewGestureStyle;
    }

    public void setOnHighLightListener(OnChartHighLightListener listener) {
        mOnHighLightListener = listener;
    }

    /**
     * These two setters change state without notifying the listener, unlike setHighLighting.
     */
    public void setLastHighlightedX(float xPos) {
        mLastHighlightedX = xPos;
    }

    public void setIsHighLighting(boolean isHighLighting) {
        mIsHighLighting = isHighLighting;
    }

    public long getLastTouchTime() {
        return mLastTouchTime;
    }
}
