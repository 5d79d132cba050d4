/*
 * Two-option toggle built from an inflated layout holding a left and a right TintTextView, where
 * one of the pair carries the selected state at a time. Constructors that receive an AttributeSet
 * read the styled attributes first. Then init inflates the layout, applies only the attributes
 * that were actually set, and selects the left option. Clicks go through onClick, which moves the
 * selection with setChecked and tells the registered BtnClickListener only when the selection
 * really changes.
 */
package www.com.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import www.com.common.library.R;

public class CheckBoxView extends LinearLayout implements View.OnClickListener {

    /**
     * Bound in init from the inflated layout; both are non-null once any constructor has returned.
     */
    TintTextView mLeftBtn, mRightBtn;
    private BtnClickListener mListener;

    /**
     * Resource ids and colors read from XML, where 0 means unset; a null title also means unset.
     */
    private int bg, itemBg;
    private String leftTitle, rightTitle;
    private int normalColor, selectColor;

    public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributeSet(context,attrs);
        init(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributeSet(context,attrs);
        init(context);
    }

    /**
     * Code-only construction skips obtainAttributeSet, so every styled field keeps its default of
     * 0 or null and init applies none of them.
     */
    public CheckBoxView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Must run before init, which reads these fields. Missing resources and colors come back as 0
     * and missing titles as null. The TypedArray is recycled once read.
     */
    private void obtainAttributeSet(Context c, AttributeSet attrs) {
        TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        bg = array.getResourceId(R.styleable.CheckBoxView_bg, 0);
        itemBg = array.getResourceId(R.styleable.CheckBoxView_item_bg, 0);
        leftTitle = array.getString(R.styleable.CheckBoxView_left_title);
        rightTitle = array.getString(R.styleable.CheckBoxView_right_title);
        normalColor = array.getColor(R.styleable.CheckBoxView_title_normal_color, 0);
        selectColor = array.getColor(R.styleable.CheckBoxView_title_select_color, 0);
        array.recycle();
    }

    private void init(Context ctx) {
        setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns the root, so v is this view itself and the bg
        // background below lands on the whole control.
        View v = LayoutInflater.from(ctx).inflate(R.layout.commom_check_view, this, true);
        mLeftBtn = (TintTextView) v.findViewById(R.id.btn_left);
        mRightBtn = (TintTextView) v.findViewById(R.id.btn_right);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mListener = null;

        if (bg != 0) {
            v.setBackgroundResource(bg);
        }
        if (itemBg != 0) {
            mLeftBtn.setBackgroundResource(itemBg);
            mRightBtn.setBackgroundResource(itemBg);
        }
        if (leftTitle != null && leftTitle.length() > 0) {
            mLeftBtn.setText(leftTitle);
        }
        if (rightTitle != null && rightTitle.length() > 0) {
            mRightBtn.setText(rightTitle);
        }
        // Colors are applied only as a pair, and 0 marks unset, so a fully transparent color can't
        // be given from XML for either one.
        if (normalColor != 0 && selectColor !=0){
            mLeftBtn.setColorValue(normalColor, selectColor);
            mRightBtn.setColorValue(normalColor, selectColor );
        }
        // Starts with the left option selected and does not notify any listener.
        setChecked(false);
    }

    /**
     * A title id of 0 hides the right option with GONE, so it takes no space; any other id sets
     * its text and shows it again.
     */
    public void setRightResource(int titleID) {
        if (titleID == 0) {
            mRightBtn.setVisibility(GONE);
        } else {
            mRightBtn.setText(getContext().getString(titleID));
            mRightBtn.setVisibility(VISIBLE);
        }
    }

    public void setLeftResource(int titleID) {
        if (titleID == 0) {
            mLeftBtn.setVisibility(GONE);
        } else {
            mLeftBtn.setText(getContext().getString(titleID));
            mLeftBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty title hides the option; any other string sets the text and makes it visible.
     */
    public void setRightResource(String title) {
        if (title == null || title.equals("")) {
            mRightBtn.setVisibility(GONE);
        } else {
            mRightBtn.setText(title);
            mRightBtn.setVisibility(VISIBLE);
        }
    }

    public void setLeftResource(String title) {
        if (title == null || title.equals("")) {
            mLeftBtn.setVisibility(GONE);
        } else {
            mLeftBtn.setText(title);
            mLeftBtn.setVisibility(VISIBLE);
        }
    }

    public void setBtnClickListener(BtnClickListener l) {
        mListener = l;
    }

    /**
     * Passes the flag to both options before the container, so all three agree on focusability.
     */
    @Override
    public void setFocusable(boolean focusable) {
        mLeftBtn.setFocusable(focusable);
        mRightBtn.setFocusable(focusable);

        super.setFocusable(focusable);
    }

    /**
     * Selects right when isRight is true and left otherwise, and always clears the other one, so
     * both are never selected together. Callers get no listener callback from here.
     */
    public void setChecked(boolean isRight) {
        if (isRight) {
            mRightBtn.setSelected(true);
            mLeftBtn.setSelected(false);
        } else {
            mLeftBtn.setSelected(true);
            mRightBtn.setSelected(false);
        }
    }

    public boolean isLeftSelect() {
        if (mLeftBtn.isSelected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clicking the option that is already selected does nothing. Otherwise the selection moves,
     * and the listener, if set, receives R.id.btn_left or R.id.btn_right.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            if (!mLeftBtn.isSelected()) {
                setChecked(false);
                if (mListener != null) {
                    mListener.onBtnClick(R.id.btn_left);
                }
            }
        } else if (v.getId() == R.id.btn_right) {
            if (!mRightBtn.isSelected()) {
                setChecked(true);
                if (mListener != null) {
                    mListener.onBtnClick(R.id.btn_right);
                }
            }
        }
    }

}
