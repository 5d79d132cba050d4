/*
 * Signed variant of the numeric entry field, with the same stepping, clamping, suffix and listener
 * flow. Its keyboard allows a minus sign, and its filter accepts text that starts with "-". Limits
 * start at 7 integer digits, 2 decimals and a 7-character cap, and the multiple step defaults to 5
 * times mMinStep. Stepping up from zero with both bounds negative jumps to mMax, the bound nearest
 * zero. Its OnTextChangedListener must implement beforeTextChanged, since that method has no
 * default body.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

import www.com.common.library.R;
import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

public class NumberNegativeInput extends AppCompatEditText {
    public static final int MAX_NUM_OF_INTEGERS = 7;

    public interface OnTextChangedListener {
        void onTextChanged(EditText edit, Editable text);

        void beforeTextChanged(EditText edit, CharSequence text, int start, int count, int after);
    }

    protected OnTextChangedListener mOnTextChangedListener = null;
    private int mMaxDigitBeforeDot = MAX_NUM_OF_INTEGERS;   // 最大整数位数
    private int mMaxDecimalDigit = 2;  // 最大小数位数
    private float mMultipleSteps = 5;
    private double mMinStep = 0.01f;
    private double mMax = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE marks "no minimum set" for incMinSteps and decMinSteps, which then write
     * mDefaultValue.
     */
    private double mMin = Double.MIN_VALUE;
    private String suffixStr = "";
    private String mDefaultValue = "";

    public NumberNegativeInput(Context context) {
        super(context);
        init();
    }

    public NumberNegativeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberNegativeInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Replaces any earlier filters. The stored digit counts let setEnabled(true) reinstall them.
     */
    public void setDigits(int maxlength, int beforeDot, int afterDot) {
        mMaxDigitBeforeDot = beforeDot;
        mMaxDecimalDigit = afterDot;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength),
                new DecimalDigitsInputFilter(beforeDot, afterDot)});
    }

    /**
     * The minus sign counts toward the length and the integer part. "-12.50" gives setDigits(6, 3,
     * 2), so the filter then allows "-" followed by up to 3 digits.
     */
    public void setDigits(String value) {
        if (value.contains(".")) {
            setDigits(value.length(), value.indexOf("."), value.length() - value.indexOf(".") - 1);
        } else {
            setDigits(value.length(), value.length(), 0);
        }
    }

    public void setSuffixStr(String suffix) {
        suffixStr = suffix;
    }

    public void setDefaultValue(String value) { mDefaultValue = value; }

    /**
     * The cap is 7 characters in total, sign and dot included. With 2 decimals, "-12.34" fits but
     * "-1234.56" does not.
     */
    public void setDecimalDigits(int decimalPoint) {
        setDigits(MAX_NUM_OF_INTEGERS, MAX_NUM_OF_INTEGERS, decimalPoint);
    }

    public void setMin(double min) {
        mMin = min;
    }

    public void setMax(double max) {
        mMax = max;
    }

    public void setMinSteps(double step) {
        mMinStep = step;
    }

    public void setMultipleSteps(int multiple) {
        mMultipleSteps = multiple;
    }

    public String valueToString(double value) {
        ProductPrecision p = new ProductPrecision(mMaxDecimalDigit);
        return p.format(value);
    }

    public double getValue() {
        return DoubleConverter.toDoubleData(getValueString());
    }

    public int getIntValue() {
        return DoubleConverter.toIntData(getValueString());
    }

    /**
     * A lone "-" passes the filter but makes Float.valueOf throw NumberFormatException.
     */
    public Float getFloatValue() {
        return Float.valueOf(getValueString());
    }

    public String getStrValue() {
        return getText().toString();
    }

    /**
     * Empty text or a lone "." reads as "0". When the text contains the order_title_suff string,
     * exactly one trailing character is dropped.
     */
    public String getValueString() {
        String v = getText().toString();
        if (v.length() > 0 && !v.equals(".")) {
            if (v.contains(getContext().getResources().getString(R.string.order_title_suff))) {
                v = v.substring(0, v.length() - 1);
            }
        } else {
            v = "0";
        }
        return v;
    }

    public String getTextValue() {
        String t = getText().toString();
        if (t.contains(getContext().getResources().getString(R.string.order_title_suff))) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /**
     * Every value the step methods write passes through here, so suffixStr always trails the
     * number.
     */
    public void setTextValue(String text) {
        text += suffixStr;
        Logger.d("setTextValue="+text);
        setText(text);
    }

    public boolean isEmpty() {
        String v = getText().toString();
        if (v.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Empty text or "." counts as empty. Otherwise the value is compared with 0 at numdecimal
     * places.
     */
    public boolean isEmptyOrZero(int numdecimal) {
        String v = getText().toString();
        if (v.length() > 0 && !v.equals(".")) {
            if (DoubleConverter.isEqual(DoubleConverter.toFloatData(getTextValue()), 0, numdecimal)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean checkzero() {
        if (getValue() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With mMin -10 and mMax -1, -0.5 becomes -1 and -12 becomes -10.
     */
    private double checkRange(double value) {
        if (value > mMax) {
            return mMax;
        } else if (value < mMin) {
            return mMin;
        } else {
            return value;
        }
    }

    public void setAfterTextChangedListener(NumberNegativeInput.OnTextChangedListener l) {
        mOnTextChangedListener = l;
    }

    /**
     * At zero: mDefaultValue when no minimum was set. If mMin isn't zero at 2 decimals, it writes
     * mMax when both bounds are negative and mMin otherwise. When mMin is zero it steps to 0 +
     * mMinStep. Away from zero it adds mMinStep and clamps.
     */
    public void incMinSteps() {
        if (checkzero()) {
            if (mMin == Double.MIN_VALUE) {
                setTextValue(mDefaultValue);
                Logger.e("mDefaultValue = " + mDefaultValue);
            } else if (!DoubleConverter.isEqual(mMin, 0, 2)) {
                if (mMin < 0 && mMax < 0){
                    setTextValue(valueToString(mMax));
                }else {
                    setTextValue(valueToString(mMin));
                }
            } else {
                setTextValue(
                        valueToString(checkRange(getValue() + mMinStep)));
            }
        } else {
            setTextValue(
                    valueToString(checkRange(getValue() + mMinStep)));
        }
    }

    /**
     * At zero it writes mDefaultValue or mMin; elsewhere it subtracts mMinStep and clamps.
     */
    public void decMinSteps() {
        if (checkzero()) {
            if (mMin == Double.MIN_VALUE) {
                setTextValue(mDefaultValue);
            } else {
                setTextValue(valueToString(mMin));
            }
        } else {
            setTextValue(
                    valueToString(checkRange(getValue() - mMinStep)));
        }
    }

    /**
     * Has no zero check. The default step is 0.01 * 5 = 0.05, so -0.10 becomes -0.05 within range.
     */
    public void incMultipleSteps() {
        setTextValue(
                valueToString(checkRange(getValue() + (mMinStep * mMultipleSteps))));
    }

    /**
     * At zero it writes mMin rather than stepping down.
     */
    public void decMultipleSteps() {
        if (checkzero()) {
            setTextValue(valueToString(mMin));
        } else {
            setTextValue(
                    valueToString(checkRange(getValue() - (mMinStep * mMultipleSteps))));
        }
    }

    /**
     * Field initialisers have already run, so the first filters allow 7 integer digits, 2 decimals
     * and 7 characters.
     */
    void init() {
        // 输入类型设为 数字|有符号（包括“-”）|小数
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setTextValue("");
        setDigits(MAX_NUM_OF_INTEGERS, mMaxDigitBeforeDot, mMaxDecimalDigit);
        setGravity(Gravity.LEFT);
        setCursorVisible(true);
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE);

        // Both callbacks go to the listener, so a listener set here receives every before and
        // after event.
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.beforeTextChanged(NumberNegativeInput.this, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(NumberNegativeInput.this, s);
                }
            }

        });

    }

    /**
     * The hasFunction path of setEnabled runs first, so the field turns transparent before the
     * text is written.
     */
    public void disabledWithText(String text) {
        setEnabled(false);
        setTextValue(text);

    }

    // 增加一个方式来决定是否触发setEnabled默认行为
    public void setEnabled(boolean enabled, boolean hasFunction) {
        // Enabling reinstalls a 7-character cap, which replaces any other cap from
        // setDigits(String).
        if (enabled) {
            setDigits(MAX_NUM_OF_INTEGERS, mMaxDigitBeforeDot, mMaxDecimalDigit);
        } else {
            if (hasFunction) {
                setBackgroundColor(Color.TRANSPARENT);
                setGravity(Gravity.LEFT);
            }
        }
        super.setEnabled(enabled);
    }

    // 如果使用继承的方法，将会触发setEnabled默认行为
    @Override
    public void setEnabled(boolean enabled) {
        // Always passes hasFunction true, so plain disabling also clears the background and
        // left-aligns the text.
        setEnabled(enabled, true);
    }


    // accepts an optional leading "-" before the digits
    public final class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        /**
         * Each branch allows the unsigned form or the same form after a single leading "-". Under
         * (7, 2), "-12.34", "-.5", "-", "." and "" pass, while "--1" and "1-" fail.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            if (digitsAfterZero == 0) {
                mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}|-[0-9]{0," + (digitsBeforeZero) + "}");
            } else {
                mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}"
                        + "+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?|-[0-9]{0,"
                        + (digitsBeforeZero) + "}+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?");
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // the whole text as it would read after this edit
            String s = dest.subSequence(0, dstart).toString()
                    + source.toString()
                    + dest.subSequence(dend, dest.length());

            // Returning "" drops the incoming characters; returning null accepts them unchanged.
            if (!mPattern.matcher(s).matches()) {
                return "";
            }

            return null;
        }
    }
}
