/*
 * Shows two text buttons side by side as a two-way choice, marked through setChecked, which
 * selects one and clears the other. ButterKnife binds the buttons from the inflated layout; its
 * binder fills the package-private fields and calls onLeftClick and onRightClick. A click on the
 * unselected button selects it and reports its view id to the optional BtnClickListener, while a
 * click on the already selected one does nothing.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.view.BtnClickListener;

public class OrderBottomCheckBoxView extends LinearLayout {

    /**
     * Package-private so the binder can assign them during ButterKnife.bind.
     */
    TextView mRightBtn;//右边
    TextView mLeftBtn;//左边

    private BtnClickListener mListener;


    public OrderBottomCheckBoxView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderBottomCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderBottomCheckBoxView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Attaches the layout to this view. Binding must follow so the button fields are non-null
        // before any setter runs.
        View v = inflater.inflate(R.layout.commom_order_bottom_check_view, this, true);
        ButterKnife.bind(this,v);

        mListener = null;
    }

    /**
     * A resource id of 0 hides the button; any other id sets its text and shows it.
     */
    public void setRightResource(int title) {
        if (title == 0) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setText(AppMain.getAppString(title));
            mRightBtn.setVisibility(View.VISIBLE);

        }
    }

    public void setLeftResource(int title) {
        if (title == 0) {
            mLeftBtn.setVisibility(View.GONE);
        } else {
            mLeftBtn.setText(AppMain.getAppString(title));
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty string hides the button, matching the id-0 case of the int overload.
     */
    public void setRightResource(String title) {
        if (title == null || title.equals("")) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setText(title);
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftResource(String title) {
        if (title == null || title.equals("")) {
            mLeftBtn.setVisibility(View.GONE);
        } else {
            mLeftBtn.setText(title);
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setFocusable(boolean focusable) {
        mLeftBtn.setFocusable(focusable);
        mRightBtn.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    /**
     * Only updates the selection and never calls the listener, so it can set an initial state
     * without firing a callback.
     */
    public void setChecked(boolean right) {
        if (right) {
            mRightBtn.setSelected(true);
            mLeftBtn.setSelected(false);

        } else {
            mLeftBtn.setSelected(true);
            mRightBtn.setSelected(false);

        }
    }

    /**
     * Guarded by the selected state, so repeat clicks on the chosen side neither reselect nor
     * notify. The listener receives R.id.btn_left, not the view.
     */
    void onLeftClick(View view) {
        if (!mLeftBtn.isSelected()) {
            setChecked(false);
            if (mListener != null) {
                mListener.onBtnClick(R.id.btn_left);
            }
        }
    }

    void onRightClick(View v) {
        if (!mRightBtn.isSelected()) {
            setChecked(true);
            if (mListener != null) {
                mListener.onBtnClick(R.id.btn_right);
            }
        }
    }

}
