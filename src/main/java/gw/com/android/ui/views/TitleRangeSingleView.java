package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fx.com.android.R;

/**
 * One line naming an input and its allowed range; turns to the error colour while the input is out of range.
 */
public class TitleRangeSingleView extends AppCompatTextView {

    public TitleRangeSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeViewText(CharSequence text) {
        setText(text);
    }

    /** Shows "title min~max", without brackets round the range. */
    public void setRangeViewNoBracket(String title, String min, String max) {
        setText(title + " " + min + "~" + max);
    }

    public void setErrorColor() {
        setTextColor(getContext().getColor(R.color.color_range_error));
    }

    public void setDefaultColor() {
        setTextColor(getContext().getColor(R.color.color_666666));
    }
}
