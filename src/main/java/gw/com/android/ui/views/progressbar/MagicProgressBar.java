/*
 * Draws a rounded background across the whole view, then a fill of the same shape whose width is
 * the current fraction of the view width. setSmoothPercent clamps the target and animates the
 * fraction there over 300 ms, redrawing at each frame.
 */
package gw.com.android.ui.views.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fx.com.android.R;

/**
 * Horizontal bar filled to a fraction (0 to 1) from the left, moving smoothly to each new value;
 * the unfilled part shows the background colour.
 */
public class MagicProgressBar extends View {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0 and changes only through the animator.
     */
    private float mPercent;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.magic_progress_fill));
        mBackPaint.setColor(ContextCompat.getColor(context, R.color.magic_progress_background));
    }

    public void setSmoothPercent(float percent) {
        // Animates from the current fraction; for example, from 0.4 toward a target of 1.5, which
        // is clamped to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(mPercent, Math.max(0f, Math.min(1f, percent)));
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            mPercent = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mBackPaint);
        canvas.drawRoundRect(0, 0, getWidth() * mPercent, getHeight(), radius, radius, mFillPaint);
    }
}
