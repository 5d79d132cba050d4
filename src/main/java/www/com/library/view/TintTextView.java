/*
 * Sets the text colour from a ColorStateList that stateColors builds from two colours: selected or
 * pressed gives the select colour, and every other state gives the normal one.
 */
package www.com.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text takes normalColor, or selectColor when selected or pressed.
 */
public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorValue(int normalColor, int selectColor) {
        setTextColor(stateColors(normalColor, selectColor));
    }

    /**
     * ColorStateList uses the first spec that matches, so the empty spec must come last as the
     * fallback. If it came first it would match every state, and the select colour would never
     * show.
     */
    static ColorStateList stateColors(int normalColor, int selectColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selectColor, selectColor, normalColor});
    }
}
