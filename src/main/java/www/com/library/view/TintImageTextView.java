/*
 * Tints the left compound image from two colours, picked by the view's drawable state, and sets
 * the text to a colour list from setTextColorValue. tintImage runs after each change of image,
 * colours, night mode or drawable state, so the image follows the current state. onNightMode
 * switches both image and text to lib_night_tint and restores the text colours on leaving night
 * mode.
 */
package www.com.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import www.com.common.library.R;

/**
 * A text with an image on its left. The image and the text each take a normal colour and a
 * selected/pressed colour; in night mode both take the night colour.
 */
public class TintImageTextView extends AppCompatTextView {

    private int mNormalColor, mSelectColor;
    private int mTextNormalColor, mTextSelectColor;
    private boolean mNight;
    private ColorStateList mDayTextColors;

    public TintImageTextView(Context context) {
        super(context);
    }

    public TintImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A zero id removes the image. */
    public void setImageResource(int resId) {
        Drawable d = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws nothing without bounds, so they are set to the image's own
        // size.
        if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        setCompoundDrawables(d, null, null, null);
        tintImage();
    }

    public void setColorValue(int normalColor, int selectColor) {
        mNormalColor = normalColor;
        mSelectColor = selectColor;
        tintImage();
    }

    public void setTextColorValue(int normalColor, int selectColor) {
        mTextNormalColor = normalColor;
        mTextSelectColor = selectColor;
        setTextColor(TintTextView.stateColors(normalColor, selectColor));
    }

    public void onNightMode(boolean isNight) {
        // Day text colours are saved only on the switch into night mode, so repeated night calls
        // don't overwrite them with the night colour.
        if (isNight && !mNight) mDayTextColors = getTextColors();
        mNight = isNight;
        if (isNight) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.lib_night_tint));
        } else if (mTextNormalColor != 0 || mTextSelectColor != 0) {
            setTextColorValue(mTextNormalColor, mTextSelectColor);
        } else if (mDayTextColors != null) {
            setTextColor(mDayTextColors);
        }
        tintImage();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        tintImage();
    }

    private void tintImage() {
        // In night mode the normal and selected tints are both the night colour; otherwise colours
        // never set stay 0.
        int night = mNight ? ContextCompat.getColor(getContext(), R.color.lib_night_tint) : 0;
        TintImageView.tint(getCompoundDrawables()[0], getDrawableState(),
                mNight ? night : mNormalColor, mNight ? night : mSelectColor);
    }
}
