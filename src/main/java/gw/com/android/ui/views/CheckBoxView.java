/*
 * Two-option toggle built from a left and a right TintTextView, where setChecked leaves exactly
 * one of them selected. A tap on the unselected button selects it and reports R.id.btn_left or
 * R.id.btn_right to the BtnClickListener. A tap on the already-selected one does nothing. Either
 * button can be relabelled or hidden through the setLeftResource and setRightResource overloads.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.view.BtnClickListener;
import www.com.library.view.TintTextView;

public class CheckBoxView extends LinearLayout {
    /**
     * Package-visible so the ViewBinder in this package can assign them. They are null until
     * ButterKnife.bind runs in init.
     */
    TintTextView mLeftBtn;
    TintTextView mRightBtn;
    private Context cxt;

    private BtnClickListener mListener;

    public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckBoxView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {

        setOrientation(LinearLayout.HORIZONTAL);
        cxt = ctx;
        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        View view = mLayoutInflater.inflate(R.layout.commom_check_view, this, true);
        // Fills mLeftBtn and mRightBtn and wires their clicks to onLeftClick and onRightClick.
        // Every method below relies on this having run.
        ButterKnife.bind(this, view);
        mListener = null;
    }


    public void setRightResource(int titleID){
        // 0 is never a valid resource id, so it hides the button instead of looking up text.
        if (titleID == 0) {
            mRightBtn.setVisibility(View.GONE);
        }else{
            mRightBtn.setText(AppMain.getAppString(titleID));
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftResource(int titleID){
        if (titleID == 0) {
            mLeftBtn.setVisibility(View.GONE);
        }else{
            mLeftBtn.setText(AppMain.getAppString(titleID));
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setRightResource(String title){
        // A null or empty title hides the button, and any other text shows it.
        if (title == null || title.equals("")) {
            mRightBtn.setVisibility(View.GONE);
        }else{
            mRightBtn.setText(title);
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftResource(String title){
        if (title == null || title.equals("")) {
            mLeftBtn.setVisibility(View.GONE);
        }else{
            mLeftBtn.setText(title);
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }



    public void setBtnClickListener(BtnClickListener l) {
        mListener = l;
    }

    @Override
    public void setFocusable(boolean focusable) {
        mLeftBtn.setFocusable(focusable);
        mRightBtn.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    public void setChecked(boolean isRight) {

        if (isRight) {
            mRightBtn.setSelected(true);
            mLeftBtn.setSelected(false);
        } else {
            mLeftBtn.setSelected(true);
            mRightBtn.setSelected(false);
        }
    }

    /**
     * The isSelected guard means a tap on the current choice neither reselects it nor fires the
     * listener. The listener is optional and may be null.
     */
    void onLeftClick(View view) {

        if (!mLeftBtn.isSelected()) {
            setChecked(false);
            if (mListener != null) {
                mListener.onBtnClick(R.id.btn_left);
            }
        }
    }

    void onRightClick(View view) {

        if (!mRightBtn.isSelected()) {
            setChecked(true);
            if (mListener != null) {
                mListener.onBtnClick(R.id.btn_right);
            }
        }
    }

}
