/*
 * Inflates its layout into itself, finds both tabs and starts with the left tab selected. Tab
 * state is only each view's selected flag. checkedButton sets it for both tabs at once, so exactly
 * one tab ends selected when given either tab id and none when given another id. Taps go through
 * onClick, which selects the tapped tab before passing its id to the listener.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;
import www.com.library.view.BtnClickListener;

/**
 * Two tabs in the title bar (left {@code main_top_left_tab}, right {@code main_top_right_tab});
 * a tap checks one and tells the listener its id.
 */
public class ToggleSwitchView extends LinearLayout implements View.OnClickListener {
    private TextView mLeftTab;
    private TextView mRightTab;
    private BtnClickListener mListener;

    public ToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain views with both tab ids, or the lookups below return null.
        LayoutInflater.from(context).inflate(R.layout.toggle_switch_view, this, true);
        mLeftTab = (TextView) findViewById(R.id.main_top_left_tab);
        mRightTab = (TextView) findViewById(R.id.main_top_right_tab);
        mLeftTab.setOnClickListener(this);
        mRightTab.setOnClickListener(this);
        // This initial selection happens before any listener can be set, so it is never reported.
        checkedButton(R.id.main_top_left_tab);
    }

    public void setLeftResource(int resourceID) {
        mLeftTab.setText(resourceID);
    }

    public void setRightResource(int resourceID) {
        mRightTab.setText(resourceID);
    }

    public void setLeftResource(String str) {
        mLeftTab.setText(str);
    }

    public void setRightResource(String str) {
        mRightTab.setText(str);
    }

    public void setBtnClickListener(BtnClickListener listener) {
        mListener = listener;
    }

    /** Checks the tab with this id without telling the listener. */
    public void checkedButton(int viewID) {
        mLeftTab.setSelected(viewID == R.id.main_top_left_tab);
        mRightTab.setSelected(viewID == R.id.main_top_right_tab);
    }

    @Override
    public void onClick(View v) {
        // Selection changes before the listener runs, so the listener sees the new state. A tap on
        // the already selected tab is still reported.
        checkedButton(v.getId());
        if (mListener != null) {
            mListener.onBtnClick(v.getId());
        }
    }
}
