/*
 * Tints the image with one of two colours chosen from the view's drawable state: selected or
 * pressed picks the select colour, any other state picks the normal one. setColorValue stores the
 * pair and tints at once, and drawableStateChanged tints again on every state change.
 * setImageDrawable resets both colours to zero, so setColorValue must follow each new image for it
 * to be tinted. The static tint helper puts a SRC_IN colour filter on the mutated drawable, or
 * clears the filter when the chosen colour has zero alpha.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image takes one colour when normal and another when selected or pressed.
 * A colour with zero alpha (0, 1 ...) leaves the image in its own colours, as a new image does
 * until its colours are given.
 */
public class TintImageView extends AppCompatImageView {

    /**
     * Both start at zero, which tint treats as no tint.
     */
    private int mNormalColor, mSelectColor;

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorValue(int normalColor, int selectColor) {
        mNormalColor = normalColor;
        mSelectColor = selectColor;
        tint(getDrawable(), getDrawableState(), normalColor, selectColor);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The reset runs after the new drawable is set, so the previous image's colours never
        // carry over to it.
        mNormalColor = mSelectColor = 0;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        tint(getDrawable(), getDrawableState(), mNormalColor, mSelectColor);
    }

    /**
     * Either selected or pressed in the state set wins. For example, {state_enabled,
     * state_pressed} gives selectColor, and an empty array gives normalColor.
     */
    static int colorFor(int[] state, int normalColor, int selectColor) {
        for (int s : state) {
            if (s == android.R.attr.state_selected || s == android.R.attr.state_pressed) {
                return selectColor;
            }
        }
        return normalColor;
    }

    static void tint(Drawable d, int[] state, int normalColor, int selectColor) {
        if (d == null) return;
        int color = colorFor(state, normalColor, selectColor);
        // The unsigned shift takes the alpha byte as 0..255 even for negative ARGB ints:
        // 0xFF000000 gives 255 and is applied, while 0x00FF0000 gives 0 and clears the filter.
        if ((color >>> 24) == 0) {
            d.mutate().clearColorFilter();
        } else {
            d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
