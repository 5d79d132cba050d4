/*
 * Number input with a decrement and an increment button, inflated from a layout. Almost every
 * public method forwards to the inner NumberInput, which holds the value, limits, digits and step
 * sizes. Styled attributes are read before init, so init can apply the text size, colour, style
 * and hint colour. A button tap steps the value by the multiple or the minimum step, depending on
 * the adjustable type. It then focuses the input with the cursor at the end. While the input is
 * empty the buttons are tinted with the hint colour, otherwise with their tint from the layout.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fx.com.android.R;

import www.com.library.util.DeviceUtil;
import www.com.library.view.NumberInput;

public class NumericEdit extends RelativeLayout {

    //加减按钮
    private ImageView                mBtnDec;
    private ImageView                mBtnInc;
    //输入widget
    private NumberInput               mInputEdit;
    /**
     * Chooses what the buttons do. TYPE_FINE_AND_FAST_STEPS steps by the multiple step size; any
     * other value steps by the minimum step.
     */
    private int                     mType                    = TYPE_FINE_AND_FAST_STEPS;
    //是否连续点击
    private boolean                 mRepeatBtnFired          = true;

    /**
     * Tints the buttons had in the layout, kept so they can be restored once text is entered.
     */
    private ColorStateList mBtnDecTint;
    private ColorStateList mBtnIncTint;
    private ColorStateList mHintTextColor;
    private ColorStateList mTextColor;
    private int mTextSize;
    private Typeface mTextStyle;

    public static final int TYPE_FINE_AND_FAST_STEPS     = 0;
    public static final int TYPE_FINE_STEP_ONLY          = 1;


    public static final int BTN_ID_FAST_DECREMENT        = 0;
    public static final int BTN_ID_FAST_INCREMENT        = 1;
    public static final int BTN_ID_FINE_DECREMENT        = 2;
    public static final int BTN_ID_FINE_INCREMENT        = 3;
    public static final int BTN_ID_UNKNOWN               = -1;

    public NumericEdit(Context ctx) {
        super(ctx);
        // This constructor reads no attributes, so mTextSize stays 0 and the colours stay null.
        // The colour setters skip null values.
        init(ctx);
    }

    public NumericEdit(Context ctx,AttributeSet attr){
        super(ctx,attr);
        obtainAttributeSet(ctx,attr);
        init(ctx);
    }

    public NumericEdit(Context ctx,AttributeSet attr,int defStyle){
        super(ctx,attr,defStyle);
        obtainAttributeSet(ctx,attr);
        init(ctx);
    }

    private void obtainAttributeSet(Context c,AttributeSet attr) {
        // Attributes are read by position in the AdjustableNumericEdit styleable array: 0 type, 1
        // hint colour, 2 text colour, 3 size, 4 style. These indices must follow the order of that
        // array.
        TypedArray ta = c.obtainStyledAttributes(attr, R.styleable.AdjustableNumericEdit);
        mType = ta.getInt(0,TYPE_FINE_AND_FAST_STEPS);

        // Defaults to 14sp converted to pixels, which init later passes to setTextSizePixel.
        mTextSize = ta.getDimensionPixelSize(3
                , DeviceUtil.instance().getPixelFromSP(c.getResources()
                        ,14f));
        mTextColor = ta.getColorStateList(2);
        // A null family gives the default typeface with the style flag from the attribute, or
        // NORMAL when the attribute is absent.
        mTextStyle = Typeface.create((Typeface)null,ta.getInt(4,Typeface.NORMAL));
        mHintTextColor = ta.getColorStateList(1);
        // Recycled after the last read; the TypedArray must not be used after this.
        ta.recycle();
    }

    private void init(final Context ctx) {
        setGravity(Gravity.CENTER);
        inflate(ctx, R.layout.order_numeric_edit, this);
        this.mBtnDec = (ImageView) this.findViewById(R.id.input_left_btn);
        this.mBtnInc = (ImageView) this.findViewById(R.id.input_right_btn);
        this.mInputEdit = (NumberInput) this.findViewById(R.id.number_input);
        // Captured right after inflation, before any hint tint is applied, so these are the
        // layout's own tints.
        mBtnDecTint = mBtnDec.getImageTintList();
        mBtnIncTint = mBtnInc.getImageTintList();

        mBtnDec.setOnClickListener(mBtnClickListenerInternal);
        mBtnInc.setOnClickListener(mBtnClickListenerInternal);

        if (mRepeatBtnFired) {
            // The hold listener receives the same click listener the buttons use.
            mBtnDec.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
            mBtnInc.setOnTouchListener(new OnTouchHoldListener(mBtnClickListenerInternal));
        }
        // Registered on the inner input, because addTextChangedListener forwards there.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text switches both buttons to the hint colour, and any text restores their
                // own tints. With no hint colour, the own tints are kept.
                if(mHintTextColor != null && (s == null || s.length() == 0)) {
                    mBtnDec.setImageTintList(mHintTextColor);
                    mBtnInc.setImageTintList(mHintTextColor);
                } else {
                    mBtnDec.setImageTintList(mBtnDecTint);
                    mBtnInc.setImageTintList(mBtnIncTint);
                }
            }
        });

        // Applies the values from obtainAttributeSet now that the child views exist.
        setAdjustableType(mType);
        this.setTextSizePixel(mTextSize);
        this.setTextColor(mTextColor);
        this.setTextStyle(mTextStyle);
        this.setHintTextColor(mHintTextColor);
    }

    public void setButtonRepeatFired(boolean repeated) {
        this.mRepeatBtnFired = repeated;
    }

    public View getIncButton() {
        return mBtnInc;
    }

    public View getDecButton() {
        return mBtnDec;
    }

    public NumberInput getNumericInput() {
        return this.mInputEdit;
    }

    public boolean isEmptyOrZero(int digits) {
        return mInputEdit.isEmptyOrZero(digits);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getText());
    }

    public void setSuffixStr(String suffixStr) {
        mInputEdit.setSuffixStr(suffixStr);
    }

    public void setDefaultValue(String defaultValue) {
        mInputEdit.setDefaultValue(defaultValue);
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

    public void setText(String text) {
        mInputEdit.setTextValue(text);
    }

    public void disabledWithText(String text) {
        setEnabled(false);
        mInputEdit.disabledWithText(text);
    }

    public void setDigits(int totalDigits, int digitsStart, int digitsEnd) {
        mInputEdit.setDigits(totalDigits, digitsStart, digitsEnd);
    }

    public void setDigits(String digits) {
        // Derives the digit counts from a sample pattern. For "0.01" the length is 4, the point is
        // at index 1 and there are 2 decimals, giving setDigits(4, 1, 2). "100" gives setDigits(3,
        // 3, 0). A null pattern throws.
        if (digits.contains(".")) {
            setDigits(digits.length(), digits.indexOf("."), digits.length() - digits.indexOf(".") - 1);
        } else {
            setDigits(digits.length(), digits.length(), 0);
        }
    }

    public void setDecimalDigits(int decimalDigits) {
        mInputEdit.setDecimalDigits(decimalDigits);
    }

    public void setAfterTextChangedListener(NumberInput.OnTextChangedListener listener) {
        mInputEdit.setAfterTextChangedListener(listener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mInputEdit.addTextChangedListener(textWatcher);
    }

    public void setMin(double min) {
        mInputEdit.setMin(min);
    }

    public void setMax(double max) {
        mInputEdit.setMax(max);
    }

    public void setMultipleSteps(int size) {
        mInputEdit.setMultipleSteps(size);
    }

    public void setMinSteps(double baseSteps) {
        mInputEdit.setMinSteps(baseSteps);
    }


    public void setLocked(boolean locked) {
        // Unlike setEnabled, this leaves the outer view's enabled state alone and uses the input's
        // two-argument setEnabled. A resource of 0 removes the locked background.
        boolean enabled = !locked;
        setAdjustableType(mType);
        mBtnDec.setEnabled(enabled);
        mInputEdit.setEnabled(enabled,false);
        mBtnInc.setEnabled(enabled);
        setBackgroundResource(locked ? R.drawable.trade_input_locked_bg : 0);
        setImageLocked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mBtnDec.setEnabled(enabled);
        mInputEdit.setEnabled(enabled);
        mBtnInc.setEnabled(enabled);
    }

    public void setImageLocked() {
    }

    public void setAdjustableType(int adjustableType) {
        mType = adjustableType;
    }

    public void setTextSize(float size) {
        this.mInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setTextSizePixel(float size) {
        this.mInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    public void setTextColor(int color) {
        this.mInputEdit.setTextColor(color);
    }

    public void setTextColor(ColorStateList color) {
        // Null comes from a missing attribute, and the input keeps its current colour.
        if (color == null) return;
        this.mInputEdit.setTextColor(color);
    }

    public void setTextStyle(Typeface textStyle) {
        this.mInputEdit.setTypeface(textStyle);
    }

    public void setHIntTextColor(int color) {
        this.mInputEdit.setHintTextColor(color);
    }

    public void setHintTextColor(ColorStateList color) {
        if (color == null) return;
        this.mInputEdit.setHintTextColor(color);
        // Applies the same tint rule as the text watcher right away, since the watcher only runs
        // on the next text change.
        if(mInputEdit.isEmpty()) {
            mBtnDec.setImageTintList(color);
            mBtnInc.setImageTintList(color);
        } else {
            mBtnDec.setImageTintList(mBtnDecTint);
            mBtnInc.setImageTintList(mBtnIncTint);
        }
    }

    public void setErrorColor(boolean isError) {
    }

    private final OnClickListener mBtnClickListenerInternal = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares by identity, so only this view's two buttons step the value. Any other view
            // only moves the focus.
            if (v == mBtnDec) {
                if (mType == TYPE_FINE_AND_FAST_STEPS) {
                    mInputEdit.decMultipleSteps();
                } else {
                    mInputEdit.decMinSteps();
                }
            } else if(v == mBtnInc){
                if (mType == TYPE_FINE_AND_FAST_STEPS) {
                    mInputEdit.incMultipleSteps();
                } else {
                    mInputEdit.incMinSteps();
                }
            }
            // After stepping, the input takes focus and the cursor goes to the end of the new
            // text.
            mInputEdit.requestFocus();
            mInputEdit.setFocusable(true);
            mInputEdit.setSelection(mInputEdit.getText().length());
        }
    };
}
