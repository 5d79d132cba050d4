/*
 * Fits a string into a given width by adjusting a TextPaint. It first tries the maximum text size;
 * if that is too wide, it searches for a smaller size using a step that shrinks each round. It
 * then clamps the size to the minimum and, if the text is still too wide, narrows the horizontal
 * scale. Callers set the size limits and scale first, then call rescaleText, and the paint is left
 * holding the returned size and scale.
 */
package com.velvino.chart.output.utils;

import android.text.TextPaint;

public class AutoScaleTextUtil {
    private static final float MIN_ACCEPTABLE_TEXT_SIZE = 12.0f;
    /**
     * Tolerance in the paint's measuring units: a fitting width within 2 of the target ends the
     * search.
     */
    private static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2.0f;
    private float mMaxTextSize;
    private float mMinTextSize = MIN_ACCEPTABLE_TEXT_SIZE;
    /**
     * A single result object is reused by every rescaleText call, so a returned value is
     * overwritten by the next call.
     */
    private AutoScaledSize mScaledSize;
    /**
     * The starting horizontal scale applied before measuring; it stays 0 until setTextScaleX is
     * called.
     */
    private float mTextScaleX;

    public static class AutoScaledSize {
        public float mMeasuredWidth;
        public float mTextScaleX;
        public float mTextSize;
    }

    public AutoScaleTextUtil() {
        this.mScaledSize = new AutoScaledSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.mMinTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.mMaxTextSize = maxTextSize;
    }

    public void setTextScaleX(float scaleX) {
        this.mTextScaleX = scaleX;
    }

    public AutoScaledSize rescaleText(CharSequence charSequence, TextPaint textPaint, float drawableWidth) {
        if (charSequence == null || textPaint == null || this.mMaxTextSize <= 0.0f) {
            return null;
        }
        if (drawableWidth <= 0.0f) {
            return null;
        }
        int length = charSequence.length();
        float textSize = this.mMaxTextSize;
        float textScaleX = this.mTextScaleX;
        textPaint.setTextSize(textSize);
        textPaint.setTextScaleX(textScaleX);
        float measureText = textPaint.measureText(charSequence, 0, length);
        if (measureText <= drawableWidth) {
            AutoScaledSize autoScaledSize = this.mScaledSize;
            autoScaledSize.mTextSize = this.mMaxTextSize;
            autoScaledSize.mTextScaleX = this.mTextScaleX;
            autoScaledSize.mMeasuredWidth = measureText;
            return autoScaledSize;
        }
        // Worked example, if width grew in proportion to size: max 40, width 100, measured 160.
        // Step 20 gives size 20 (80 wide), then +10 gives 30 (120), then -5 gives 25 (100), which
        // is within tolerance and fits.
        float step = textSize / 2.0f;
        float abs = Math.abs(drawableWidth - measureText);
        // Halve the step each round to search for a text size whose width fits the drawable width
        while (true) {
            if (abs <= MIN_ACCEPTABLE_TEXT_WIDTH_DIFF && measureText <= drawableWidth) {
                break;
            } else if (measureText < drawableWidth && step < 1.0f) {
                break;
            } else {
                if (measureText > drawableWidth) {
                    textSize -= step;
                } else if (measureText < drawableWidth) {
                    textSize += step;
                } else {
                    break;
                }
                // Once the step drops below 1 it stops halving, so the search then moves by that
                // fixed sub-pixel step until the text fits.
                if (step >= 1.0f) {
                    step /= 2.0f;
                }
                textPaint.setTextSize(textSize);
                measureText = textPaint.measureText(charSequence, 0, length);
                abs = Math.abs(drawableWidth - measureText);
            }
        }
        float minTextSize = this.mMinTextSize;
        if (textSize < minTextSize) {
            textSize = minTextSize;
            textPaint.setTextSize(textSize);
            measureText = textPaint.measureText(charSequence, 0, length);
        }
        // Narrows the glyphs in 0.05 steps while the text is still too wide, never going below a
        // scale of 0.5; text can remain wider than drawableWidth when that floor is reached.
        while (measureText > drawableWidth) {
            if (textScaleX - 0.05f < 0.5f) {
                break;
            }
            textScaleX -= 0.05f;
            textPaint.setTextScaleX(textScaleX);
            measureText = textPaint.measureText(charSequence, 0, length);
        }
        AutoScaledSize autoScaledSize2 = this.mScaledSize;
        autoScaledSize2.mTextSize = textSize;
        autoScaledSize2.mTextScaleX = textScaleX;
        autoScaledSize2.mMeasuredWidth = measureText;
        return autoScaledSize2;
    }
}
