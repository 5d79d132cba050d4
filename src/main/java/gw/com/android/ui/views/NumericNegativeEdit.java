/*
 * Combines a numeric input with a decrement button and an increment button, all inflated from one
 * layout, into a single widget. The two constructors that take attributes read the styled
 * attributes first. init then finds the child views, attaches one shared click listener to both
 * buttons and applies the stored type, text size, colour, style and hint colour. A button click
 * steps the input by either the multiple step or the minimum step, depending on mType. Most public
 * setters and getters pass straight through to the NumberNegativeInput, and a text watcher keeps
 * the button tints in the hint colour while the input is empty.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fx.com.android.R;

import www.com.library.util.DeviceUtil;
import www.com.library.view.NumberNegativeInput;

/**
 * 输入框，附带增减号
 */
public class NumericNegativeEdit extends RelativeLayout {

    public static final int BTN_ID_UNKNOWN = -1;
    public static final int BTN_ID_FAST_DECREMENT = 0;
    public static final int BTN_ID_FAST_INCREMENT = 1;
    public static final int BTN_ID_FINE_DECREMENT = 2;
    public static final int BTN_ID_FINE_INCREMENT = 3;

    /**
     * Values for mType. With TYPE_FINE_AND_FAST_STEPS the buttons step by the multiple step; any
     * other value, TYPE_FINE_STEP_ONLY included, steps by the minimum step.
     */
    public static final int TYPE_FINE_AND_FAST_STEPS = 0;
    public static final int TYPE_FINE_STEP_ONLY = 1;

    private int mType = 0;//单双步长标识

    private ImageView mBtnDec;//增减按扭
    private ImageView mBtnInc;
    /**
     * Tints read from the layout's buttons in init, before anything changes them, so the normal
     * look can be restored once the input is no longer empty.
     */
    private ColorStateList mBtnDecTint, mBtnIncTint;
    private NumberNegativeInput mInputEdit;//输入框对象
    /**
     * Set only from attributes. While it is null, the buttons keep their original tints even when
     * the input is empty.
     */
    private ColorStateList mHintTextColor;//预定值颜色

    private int mTextSize;//输入框内字体大小
    private ColorStateList mTextColor;//输入框内字体颜色
    private Typeface mTextStyle;//输入框内字体样式

    private boolean mRepeatBtnFired = true;//是否允许长点击事件,默认允许

    /**
     * With only a Context no attributes are read, so type, text size, colours and style keep their
     * field defaults when init applies them.
     */
    public NumericNegativeEdit(Context context) {
        super(context);
        init(context);
    }

    public NumericNegativeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributeSet(context, attrs);
        init(context);
    }

    public NumericNegativeEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributeSet(context, attrs);
        init(context);
    }

    /**
     * Reads the AdjustableNumericEdit styleable by index: 0 is the type, 1 the hint colour, 2 the
     * text colour, 3 the text size in pixels (default 14sp converted by DeviceUtil), and 4 the
     * typeface style (default NORMAL). Colours come back null when the attribute is absent. This
     * must run before init, which applies these fields.
     */
    private void obtainAttributeSet(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdjustableNumericEdit);

        mType = ta.getInt(0, TYPE_FINE_AND_FAST_STEPS);

        mTextSize = ta.getDimensionPixelSize(3, DeviceUtil.instance().getPixelFromSP(context.getResources(), 14));

        mTextColor = ta.getColorStateList(2);

        // Creating from a null family gives the default typeface with the requested style.
        mTextStyle = Typeface.create((Typeface) null, ta.getInt(4, Typeface.NORMAL));

        mHintTextColor = ta.getColorStateList(1);

        ta.recycle();
    }

    private void init(Context ctx) {
        // Inflates the child layout into this view itself, so the findViewById calls below find
        // the buttons and the input inside it.
        inflate(ctx, R.layout.order_numeric_negative_edit, NumericNegativeEdit.this);

        mBtnDec = (ImageView) findViewById(R.id.input_left_btn);
        mBtnInc = (ImageView) findViewById(R.id.input_right_btn);
        mInputEdit = (NumberNegativeInput) findViewById(R.id.number_input);

        // These are captured before the text watcher or setHintTextColor can change any tint, so
        // they hold the layout's own tints that both of those restore.
        mBtnDecTint = mBtnDec.getImageTintList();
        mBtnIncTint = mBtnInc.getImageTintList();

        mBtnDec.setOnClickListener(mBtnClickListenerInternal);
        mBtnInc.setOnClickListener(mBtnClickListenerInternal);

        //给增减按钮加长按监听事件
        if (mRepeatBtnFired) {
            // Both touch listeners are built around the shared click listener rather than a
            // separate handler.
            mBtnInc.setOnTouchListener(new OnTouchHoldListener(
                    mBtnClickListenerInternal));
            mBtnDec.setOnTouchListener(new OnTouchHoldListener(
                    mBtnClickListenerInternal));
        }

        // Goes through this class's addTextChangedListener, so the watcher is registered on the
        // inner input.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty and a hint colour is set, both buttons take the hint
                // colour; otherwise they return to the tints captured above.
                if (mHintTextColor != null && (s == null || s.length() == 0)) {
                    mBtnDec.setImageTintList(mHintTextColor);
                    mBtnInc.setImageTintList(mHintTextColor);
                } else {
                    mBtnDec.setImageTintList(mBtnDecTint);
                    mBtnInc.setImageTintList(mBtnIncTint);
                }
            }
        });

        // Applies the values read by obtainAttributeSet. The colour setters ignore null, which
        // leaves the input's own colours in place.
        setAdjustableType(mType);
        setTextSizePixel(mTextSize);
        setTextColor(mTextColor);
        setTextStyle(mTextStyle);
        setHintTextColor(mHintTextColor);
    }


    /**
     * 设置是否允许长点击事件
     */
    public void setButtonRepeatFired(boolean fired) {
        mRepeatBtnFired = fired;
    }

    /**
     * 响应增减按钮的统一监听事件，自动实现增减操作
     */
    private final OnClickListener mBtnClickListenerInternal = new OnClickListener() {
        @Override
        public void onClick(View v) {

            //增减
            if (v == mBtnDec) {
                if (mType == TYPE_FINE_AND_FAST_STEPS) {
                    mInputEdit.decMultipleSteps();
                } else {
                    mInputEdit.decMinSteps();
                }
            } else if (v == mBtnInc) {
                if (mType == TYPE_FINE_AND_FAST_STEPS) {
                    mInputEdit.incMultipleSteps();
                } else {
                    mInputEdit.incMinSteps();
                }
            }

            // After a step the input takes focus and the cursor moves to the end of the new text;
            // for example, text "1.25" puts the cursor at index 4.
            mInputEdit.requestFocus();
            mInputEdit.setFocusable(true);
            mInputEdit.setSelection(mInputEdit.getText().length());
        }
    };

    /**
     * 获取加号按钮View
     */
    public View getIncButton() {
        return mBtnInc;
    }

    /**
     * 获取减号按钮View
     */
    public View getDecButton() {
        return mBtnDec;
    }

    /**
     * 获取输入框的EditText
     */
    public NumberNegativeInput getNumericInput() {
        return mInputEdit;
    }

    /**
     * 输入框为空或者输入0返回true
     */
    public boolean isEmptyOrZero(int decimalDigits) {
        return mInputEdit.isEmptyOrZero(decimalDigits);
    }

    /**
     * 输入框内容为空返回true
     */
    public boolean isEmpty() {
        // Checks the raw text from getText, so a value of 0 is not empty; isEmptyOrZero covers
        // that case.
        CharSequence edText = getText();
        return TextUtils.isEmpty(edText);
    }

    /**
     * 设置后缀字符显示
     */
    public void setSuffixStr(String str) {
        mInputEdit.setSuffixStr(str);
    }

    /**
     * 设置输入框默认值
     *
     * @param defaultValue - 默认值
     */
    public void setDefaultValue(String defaultValue) {
        mInputEdit.setDefaultValue(defaultValue);
    }

    /**
     * 获取输入框输入Number值
     *
     * @return - 输入的Number值
     */
    public double getValue() {
        return mInputEdit.getValue();
    }

    public float getFloatValue() {
        return mInputEdit.getFloatValue();
    }

    public int getIntValue() {
        return mInputEdit.getIntValue();
    }

    /**
     * 获取输入值的String格式
     *
     * @return String类型的输入值
     */
    public String getValueString() {
        return mInputEdit.getValueString();
    }

    /**
     * 获取输入框中的文本内容
     */
    public String getText() {
        return mInputEdit.getStrValue();
    }

    /**
     * 设置text文本显示
     */
    public void setText(String text) {
        this.mInputEdit.setTextValue(text);
    }

    /**
     * 设置禁用状态的显示文本
     *
     * @param text 文本值
     */
    public void disabledWithText(String text) {
        // The whole widget, both buttons included, is disabled before the input shows the text.
        setEnabled(false);
        this.mInputEdit.disabledWithText(text);
    }

    /**
     * 设置数字输入的可输入设置，类似Android本身EditText的digits属性
     */
    public void setDigits(int maxLenght, int integerDigits, int decimalDigits) {
        this.mInputEdit.setDigits(maxLenght, integerDigits, decimalDigits);
    }

    /**
     * 设置数字输入的可输入设置，类似Android本身EditText的digits属性
     *
     * @param value - 较大范围的value值，如：5.000
     */
    public void setDigits(String value) {
        // value must not be null. The digit counts come from the sample value and the max length
        // includes the dot. For example, "5.000" has length 5 with the dot at index 1, giving
        // setDigits(5, 1, 3), and "100" gives setDigits(3, 3, 0).
        if (value.contains(".")) {
            setDigits(value.length(), value.indexOf("."), value.length() - value.indexOf(".") - 1);
        } else {
            setDigits(value.length(), value.length(), 0);
        }
    }

    /**
     * 设置输入框小数点位数
     *
     * @param decimalDigits 小数点位数
     */
    public void setDecimalDigits(int decimalDigits) {
        this.mInputEdit.setDecimalDigits(decimalDigits);
    }

    /**
     * 设置输入框输入监听
     */
    public void addTextChangedListener(TextWatcher watcher) {
        this.mInputEdit.addTextChangedListener(watcher);
    }

    /**
     * 设置输入框输入完成后的监听回调
     *
     * @param listener 监听回调
     */
    public void setAfterTextChangedListener(NumberNegativeInput.OnTextChangedListener listener) {
        mInputEdit.setAfterTextChangedListener(listener);
    }

    /**
     * 设置输入值范围最小值
     *
     * @param min - 最小值
     */
    public void setMin(double min) {
        this.mInputEdit.setMin(min);
    }

    /**
     * 设置输入值范围最大值
     *
     * @param max - 最大值
     */
    public void setMax(double max) {
        this.mInputEdit.setMax(max);
    }

    /**
     * 设置大步长调节整数倍步长
     *
     * @param steps - 大步长倍数
     */
    public void setMultipleSteps(int steps) {
        mInputEdit.setMultipleSteps(steps);
    }

    /**
     * 设置小步长调节一次最小步长
     *
     * @param step - 调节一次最小步长
     */
    public void setMinSteps(double step) {
        this.mInputEdit.setMinSteps(step);
    }

    /**
     * 设置锁定属性
     *
     * @param locked - isLocked == true 表示文本框内容不能修改
     */
    public void setLocked(boolean locked) {
        // Locking disables both buttons and the input (through its two-argument setEnabled) and
        // sets the locked background. Unlocking clears the background with resource 0.
        boolean enable = !locked;
        setAdjustableType(mType);
        mBtnDec.setEnabled(enable);
        mInputEdit.setEnabled(enable, false);
        mBtnInc.setEnabled(enable);
        setBackgroundResource(locked ? R.drawable.trade_input_locked_bg : 0);

        setImageLocked();
    }

    /**
     * Unlike setLocked, this also changes this layout's own enabled state and uses the input's
     * one-argument setEnabled.
     */
    public void setEnabled(boolean isEnable) {
        super.setEnabled(isEnable);
        mBtnDec.setEnabled(isEnable);
        mInputEdit.setEnabled(isEnable);
        mBtnInc.setEnabled(isEnable);
    }

    public void setImageLocked() {

    }

    /**
     * 设置type
     */
    public void setAdjustableType(int adjustableType) {
        // Only stores the type; the click listener reads it on each button click.
        mType = adjustableType;
    }

    /**
     * 设置字体大小（单位：sp）
     *
     * @param size - 字体大小值
     */
    public void setTextSize(float size) {
        // The size is in sp, so it scales with the user's font setting. setTextSizePixel takes raw
        // pixels and is the one init uses for the attribute value.
        this.mInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置字体大小（单位：px）
     */
    public void setTextSizePixel(float sizePix) {
        this.mInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePix);
    }

    /**
     * 设置字体颜色
     *
     * @param color - 字体颜色- 如：Color.RED
     */
    public void setTextColor(int color) {
        this.mInputEdit.setTextColor(color);
    }

    /**
     * 设置字体颜色状态机
     *
     * @param stateList - 字体颜色状态机,如：mResources.getColorStateList(R.color.tvColorSelector)
     */
    public void setTextColor(ColorStateList stateList) {
        // Null is ignored, leaving the input's current colour.
        if (stateList == null) return;
        this.mInputEdit.setTextColor(stateList);
    }

    /**
     * 设置字体样式
     *
     * @param style - 字体样式
     */
    public void setTextStyle(Typeface style) {
        this.mInputEdit.setTypeface(style);
    }

    /**
     * 设置预定值文字颜色
     */
    public void setHIntTextColor(int color) {
        // Changes only the input's hint colour; mHintTextColor and the button tints stay as they
        // are.
        mInputEdit.setHintTextColor(color);
    }

    /**
     * 设置预定值文字颜色
     */
    public void setHintTextColor(ColorStateList stateList) {
        if (stateList == null) return;
        mInputEdit.setHintTextColor(stateList);

        //输入框为空时，img的颜色为hintColor
        if (mInputEdit.isEmpty()) {
            mBtnDec.setImageTintList(stateList);
            mBtnInc.setImageTintList(stateList);
        } else {
            mBtnDec.setImageTintList(mBtnDecTint);
            mBtnInc.setImageTintList(mBtnIncTint);
        }
    }

    /**
     * 输入错误状态，当前不做处理
     */
    public void setErrorColor(boolean isError) {
    }

}
