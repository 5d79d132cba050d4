package www.com.library.view;

import android.graphics.Canvas;
import android.text.TextPaint;

/**
 * TextPaint that draws a string at a point, or shrinks it first to fit a given width.
 */
public class UITextPaint extends TextPaint {

    private final UIAutoScaleTextUtil mScaleUtil = new UIAutoScaleTextUtil();

    public void draw(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, this);
    }

    /**
     * Draws text shrunk (size, then width scale) to fit destWidth and returns the width it
     * took. The paint's own size and scale are kept.
     */
    public float autoScaleDraw(Canvas canvas, String text, float x, float y, float destWidth) {
        float size = getTextSize(), scaleX = getTextScaleX();
        mScaleUtil.setMaxTextSize(size);
        mScaleUtil.setTextScaleX(scaleX);
        UIAutoScaleTextUtil.AutoScaledSize scaled = mScaleUtil.rescaleText(text, this, destWidth);
        if (scaled == null) {
            setTextSize(size);
            setTextScaleX(scaleX);
            return 0;
        }
        setTextSize(scaled.mTextSize);
        setTextScaleX(scaled.mTextScaleX);
        canvas.drawText(text, x, y, this);
        setTextSize(size);
        setTextScaleX(scaleX);
        return scaled.mMeasuredWidth;
    }
}
