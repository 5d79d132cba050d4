/*
 * Wraps a NumberInput inflated from a layout into a composite trade field, and passes value,
 * range, step, digit and listener calls straight through to that input. The constructors that
 * receive XML attributes read the adjustable type before inflating, so init can reapply it. The
 * plain-context constructor keeps the default type. Enabling and disabling the view is mirrored
 * onto the input, and callers reach the title texts and the input container through getters.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.view.NumberInput;

public class TradeNumericEdit extends RelativeLayout {

    /**
     * These are the values for mType, which is set from the XML attribute or from
     * setAdjustableType and reapplied by init and setEnabled(true).
     */
    public static final int TYPE_FINE_AND_FAST_STEPS = 0;// 注意，如果属性修改，请相应修改原来与其他属性相关的代码
    public static final int TYPE_FINE_STEP_ONLY = 1;// 注意，如果属性修改，请相应修改原来与其他属性相关的代码

    private int mType = TYPE_FINE_AND_FAST_STEPS;
    private boolean mRepeatBtnFired = true;
    private NumberInput mInputEdit = null;
    private TextView mInputTitleText = null;
    private TextView mInputLeftTitleText;
    private View mTradeInputParent;


    public TradeNumericEdit(Context context) {
        super(context);
        init(context);
    }

    public TradeNumericEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributeSet(context, attrs);
        init(context);
    }

    public TradeNumericEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributeSet(context, attrs);
        init(context);
    }

    private void obtainAttributeSet(Context context, AttributeSet attrs) {
        // Only the styled attribute whose index equals TYPE_FINE_AND_FAST_STEPS (0) is read into
        // mType, with that same constant as the default; recycle must come after all reads because
        // it hands the TypedArray back for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdjustableNumericEdit);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attrIndex = typedArray.getIndex(i);
            if (attrIndex == TradeNumericEdit.TYPE_FINE_AND_FAST_STEPS) {
                mType = typedArray.getInt(attrIndex, TYPE_FINE_AND_FAST_STEPS);
            }
        }
        typedArray.recycle();
    }

    private void init(Context context) {
        // Attaching to this layout makes the returned view the wrapper itself, so the lookups
        // below search the inflated children; every later delegating method assumes mInputEdit was
        // found here.
        View contentView = LayoutInflater.from(context).inflate(R.layout.order_numeric_edit_trade, this, true);
        mInputEdit = contentView.findViewById(R.id.number_input);
        mInputLeftTitleText = contentView.findViewById(R.id.input_left_title_text);
        mInputTitleText = contentView.findViewById(R.id.input_title_text);
        // The top title starts hidden, and callers can show it again through getInputTitleText.
        mInputTitleText.setVisibility(GONE);
        mTradeInputParent = contentView.findViewById(R.id.trade_input_parent);
        // Applies the type read from the attributes, or the default when the plain-context
        // constructor ran.
        setAdjustableType(mType);
    }

    public void setErrorColor(boolean isError) {
    }

    public void setButtonRepeatFired(boolean repeatBtnFired) {
        mRepeatBtnFired = repeatBtnFired;
    }

    public NumberInput getNumericInput() {
        return mInputEdit;
    }

    public TextView getInputTitleText() {
        return mInputTitleText;
    }

    public TextView getInputLeftTitleText() {
        return mInputLeftTitleText;
    }

    public boolean isEmptyOrZero(int decimalDigits) {
        return mInputEdit.isEmptyOrZero(decimalDigits);
    }

    public boolean isEmpty() {
        // Only an exactly empty string counts as empty, so a value such as "0" returns false;
        // isEmptyOrZero covers the zero case.
        if (getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }

    }

    public void setSuffixStr(String suffixStr) {
        mInputEdit.setSuffixStr(suffixStr);
    }

    public void setDefalutValue(String value) {
        mInputEdit.setDefaultValue(value);
    }

    public double getValue() {
        return mInputEdit.getValue();
    }

    public float getFloatValue() {
        return mInputEdit.getFloatValue();
    }

    public int getIntValue() {
        return mInputEdit.getIntValue();
    }

    public String getValueString() {
        return mInputEdit.getValueString();
    }

    public String getText() {
        return mInputEdit.getStrValue();
    }

    public void setText(final String value) {
        mInputEdit.setTextValue(value);
    }

    public void disabledWithText(String value) {
        // Disabling first also forwards the disabled state to the input through setEnabled, before
        // the input shows the given text.
        setEnabled(false);
        mInputEdit.disabledWithText(value);
    }

    public void setDigits(int maxLength, int digits, int decimals) {
        mInputEdit.setDigits(maxLength, digits, decimals);
    }

    public void setDigits(String value) {
        // Derives the limits from a sample value: "123.45" gives a total length of 6, 3 integer
        // digits (the index of the dot) and 6-3-1=2 decimals, while "100" gives 3, 3 and 0; a null
        // value throws NullPointerException.
        if (value.contains(".")) {
            setDigits(value.length(), value.indexOf("."), value.length() - value.indexOf(".") - 1);
        } else {
            setDigits(value.length(), value.length(), 0);
        }
    }

    public void setDecimalDigits(int decimans) {
        mInputEdit.setDecimalDigits(decimans);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mInputEdit.addTextChangedListener(watcher);
    }

    public void setAfterTextChangedListener(NumberInput.OnTextChangedListener afterTextChangedListener) {
        mInputEdit.setAfterTextChangedListener(afterTextChangedListener);
    }

    public void setMin(double min) {
        mInputEdit.setMin(min);
    }

    public void setMax(double max) {
        mInputEdit.setMax(max);
    }

    public void setMultipleSteps(int step) {
        mInputEdit.setMultipleSteps(step);
    }

    public void setMinSteps(double steps) {
        mInputEdit.setMinSteps(steps);
    }


    /**
     * Enabling also reapplies the stored type through setAdjustableType. Both states are
     * forwarded to the number input.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAdjustableType(mType);
            mInputEdit.setEnabled(enabled);
        } else {
            mInputEdit.setEnabled(enabled);
        }
    }

    /**
     * Only stores the type; init and setEnabled(true) call this to reapply it.
     */
    public void setAdjustableType(int type) {
        mType = type;
    }

    public View getTradeInputParent() {
        return mTradeInputParent;
    }

}
