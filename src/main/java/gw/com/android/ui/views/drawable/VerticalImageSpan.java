/*
 * Centres an image on the text line. getSize reports the image width and, when asked for metrics,
 * sets the line extent around the font's centre. draw then moves the canvas so the image sits on
 * that same centre.
 */
package gw.com.android.ui.views.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 span
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int h = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // This is twice the font centre relative to the baseline, since ascent is negative.
            // For example, ascent -30 and descent 10 give -20, a centre at -10, and an image 40
            // high then spans -30 to 10.
            int center = pfm.descent + pfm.ascent;
            fm.ascent = fm.top = (center - h) / 2;
            fm.descent = fm.bottom = (center + h) / 2;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The image top goes at baseline y plus (descent+ascent-height)/2, the same offset getSize
        // used, so the drawing matches the reserved space.
        canvas.translate(x, y + (fm.descent + fm.ascent - d.getBounds().height()) / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
