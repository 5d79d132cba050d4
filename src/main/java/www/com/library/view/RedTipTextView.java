/*
 * A TextView that draws a small red dot over its top right corner, after its own text, whenever
 * mShowTip is set.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import www.com.common.library.R;

/**
 * TextView with a red dot at its top right corner, shown while setRedTipVisibility is given a
 * nonzero value.
 */
public class RedTipTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowTip;

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRedTipVisibility(int visibility) {
        // Zero hides the dot and any other value shows it; invalidate asks for a redraw.
        mShowTip = visibility != 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowTip) return;
        // Radius 4dp, e.g. 12px at density 3; the centre sits one radius in from the right and top
        // padding, so the dot touches the inner edges of both.
        float r = 4 * getResources().getDisplayMetrics().density;
        // The colour is read on each draw, so it follows the current resources.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.lib_red_tip));
        canvas.drawCircle(getWidth() - getPaddingRight() - r, getPaddingTop() + r, r, mPaint);
    }
}
