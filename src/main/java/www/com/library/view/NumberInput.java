/*
 * Decimal text field for numeric entry that restricts what can be typed and offers stepping
 * helpers. setDigits installs a length cap and a pattern filter that limit the digits before and
 * after the dot, and any edit whose resulting text doesn't fit is refused. The inc/dec methods
 * read the text as a number through getValueString. They add or subtract mMinStep (or mMinStep
 * times mMultipleSteps), clamp to mMin..mMax, format to mMaxDecimalDigit places and write the
 * result back with suffixStr appended. Text changes reach one OnTextChangedListener through a
 * TextWatcher added in init.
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

public class NumberInput extends AppCompatEditText {
    public static final int MAX_NUM_OF_INTEGERS = 9;
    public interface OnTextChangedListener {
        void onTextChanged(EditText edit, Editable text);

        /**
         * Optional hook called before each edit with the same arguments as
         * TextWatcher.beforeTextChanged, plus the field itself.
         */
        default void beforeTextChanged(EditText edit, CharSequence text, int start, int count, int after) {}
    }

    protected OnTextChangedListener mOnTextChangedListener = null;

    private int mMaxDigitBeforeDot = MAX_NUM_OF_INTEGERS;
    private int mMaxDecimalDigit = 1;
    private float mMultipleSteps = 8;
    private double mMinStep = 0.01f;
    private double mMax = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE serves as a marker: incMinSteps and decMinSteps compare mMin against it to
     * tell that no minimum was set and then fall back to mDefaultValue.
     */
    private double mMin = Double.MIN_VALUE;
    private String suffixStr = "";
    private String mDefaultValue = "";

    public NumberInput(Context context) {
        super(context);
        init();
    }

    public NumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Derives the limits from a sample: the whole length is the cap, characters before the dot are
     * integer digits and those after it are decimals. For "123.45" that is setDigits(6, 3, 2); for
     * "1234" it is setDigits(4, 4, 0).
     */
    public void setDigits(String value) {
        if (value.contains(".")) {
            setDigits(value.length(), value.indexOf("."), value.length() - value.indexOf(".") - 1);
        } else {
            setDigits(value.length(), value.length(), 0);
        }
    }

    /**
     * Replaces any filters already on the field, so the latest call wins. The digit counts are
     * stored so setEnabled(true) can reinstall them.
     */
    public void setDigits(int maxlength, int beforeDot, int afterDot) {
        mMaxDigitBeforeDot = beforeDot;
        mMaxDecimalDigit = afterDot;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength),
                new DecimalDigitsInputFilter(beforeDot, afterDot)});
    }

    public void setSuffixStr(String suffix) {
        suffixStr = suffix;
    }

    public void setDefaultValue(String value) { mDefaultValue = value; }

    /**
     * Length and integer limits both stay at 9, and the dot and decimals count toward the length.
     * With 2 decimals, "123456.78" already fills all 9 characters.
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

    public double getmMax() { return mMax; }

    public void setMinSteps(double step) {
        mMinStep = step;
    }

    public void setMultipleSteps(int multiple) {
        mMultipleSteps = multiple;
    }

    /**
     * Uses the current decimal limit, so values the step methods write back match what the filter
     * accepts.
     */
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
     * Float.valueOf throws NumberFormatException when the stripped text does not parse.
     */
    public Float getFloatValue() {
        return Float.valueOf(getValueString());
    }

    public String getStrValue() {
        return getText().toString();
    }

    /**
     * Empty text or a lone "." reads as "0". If the text contains the order_title_suff string
     * anywhere, exactly one trailing character is dropped.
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

    /**
     * Same stripping as getValueString, but empty text or "." is returned as it is instead of as
     * "0".
     */
    public String getTextValue() {
        String t = getText().toString();
        if (t.contains(getContext().getResources().getString(R.string.order_title_suff))) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /**
     * Every value the step methods write passes through here, so suffixStr always follows the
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
     * Empty text or "." counts as empty. Otherwise the stripped value is compared with 0 at
     * numdecimal decimal places.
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
     * Clamps to mMin..mMax. For example, 1.6 with mMax 1.55 gives 1.55.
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

    public void setAfterTextChangedListener(OnTextChangedListener l) {
        mOnTextChangedListener = l;
    }

    /**
     * At zero, including empty text, the field jumps instead of stepping. It goes to mDefaultValue
     * when no minimum was set, to mMin when mMin isn't zero at 2 decimals, and otherwise to 0 +
     * mMinStep. Away from zero it adds mMinStep and clamps: value 1.5 with step 0.1 gives 1.6.
     */
    public void incMinSteps() {
        if (checkzero()) {
            if (mMin == Double.MIN_VALUE) {
                setTextValue(mDefaultValue);
                Logger.e("mDefaultValue = " + mDefaultValue);
            } else if (!DoubleConverter.isEqual(mMin, 0, 2)) {
                setTextValue(valueToString(mMin));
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
     * At zero it writes mDefaultValue when no minimum was set, and mMin otherwise; elsewhere it
     * subtracts mMinStep and clamps.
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
     * Has no zero check. With the defaults the step is 0.01 * 8 = 0.08, so 1.00 becomes 1.08 if
     * mMax allows.
     */
    public void incMultipleSteps() {
        setTextValue(
                valueToString(checkRange(getValue() + (mMinStep * mMultipleSteps))));
    }

    /**
     * At zero it writes mMin instead of stepping below it.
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
     * Runs after the field initialisers, so the first filters allow 9 integer digits, 1 decimal
     * and 9 characters in total.
     */
    void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setTextValue("");
        setDigits(MAX_NUM_OF_INTEGERS, mMaxDigitBeforeDot, mMaxDecimalDigit);
        setGravity(Gravity.LEFT);
        setCursorVisible(true);
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE);

        // Only the before and after callbacks are forwarded; the listener's onTextChanged receives
        // the final Editable from afterTextChanged.
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.beforeTextChanged(NumberInput.this, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(NumberInput.this, s);
                }
            }

        });
    }

    public void disabledWithText(String text) {
        setEnabled(false);
        setTextValue(text);
    }

    // 增加一个方式来决定是否触发setEnabled默认行为
    public void setEnabled(boolean enabled, boolean hasFunction) {
        // Enabling reinstalls the filters with a 9-character cap. A shorter cap from
        // setDigits(String) is therefore replaced, while the stored digit counts stay.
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

    // inputType="numberDecimal"
    public final class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        /**
         * With no decimals, up to digitsBeforeZero digits are allowed. Otherwise the text may be
         * those digits plus an optional dot and up to digitsAfterZero decimals, or empty, or a
         * lone dot. Under (9, 1), "12.3" and "." pass but "12.34" fails.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            if (digitsAfterZero == 0) {
                mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}");
            } else {
                mPattern =  Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?");
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // the whole text as it would read after this edit
            String s = dest.subSequence(0, dstart).toString() + source.toString() + dest.subSequence(dend, dest.length());
            // Returning "" replaces the incoming characters with nothing; returning null keeps the
            // edit as typed.
            if (!mPattern.matcher(s).matches()) {
                return "";
            }

            return null;
        }
    }
}
