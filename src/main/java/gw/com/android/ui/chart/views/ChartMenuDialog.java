/*
 * A bottom dialog with three menu entries (spec, trade settings and a day/night switch), whose
 * taps all go to one listener supplied by the caller. changeUIMode swaps the switch entry's icon,
 * label and text color, onCreate stretches the window across the bottom of the screen, and show
 * ignores calls while the dialog is already visible.
 */
package gw.com.android.ui.chart.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

public class ChartMenuDialog extends Dialog {
    private TextView tvBtnSpec;
    private TextView tvBtnTradeSet;
    private View viewBtnNight;
    private ImageView ivDlgIcon;
    private TextView tvNight;
    private FragmentActivity mActivity = null;

    /**
     * All three entries share one listener, which must tell them apart by view id. The views are
     * looked up right after setContentView, so changeUIMode works even before show.
     */
    public ChartMenuDialog(final FragmentActivity activity, View.OnClickListener onClickListener) {
        super(activity, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.dialog_chart_menu_one);
        mActivity = activity;
        tvBtnSpec = (TextView) findViewById(R.id.dlg_btn_spec);
        tvBtnTradeSet = (TextView) findViewById(R.id.dlg_btn_trade_set);
        viewBtnNight = findViewById(R.id.dlg_btn_night);
        ivDlgIcon = (ImageView) findViewById(R.id.iv_dlg_icon);
        tvNight = (TextView) findViewById(R.id.tv_night);


        tvBtnSpec.setOnClickListener(onClickListener);
        tvBtnTradeSet.setOnClickListener(onClickListener);
        viewBtnNight.setOnClickListener(onClickListener);
    }

    /**
     * true shows the night icon, label and color, and false shows the day ones. Only the switch
     * entry changes.
     */
    public void changeUIMode(boolean isNightMode) {
        if (isNightMode) {
            ivDlgIcon.setImageResource(R.mipmap.app_night);
            tvNight.setText(R.string.chart_set_night);
            tvNight.setTextColor(getContext().getColor(R.color.color_b));
        } else {
            ivDlgIcon.setImageResource(R.mipmap.app_day);
            tvNight.setText(R.string.chart_set_day);
            tvNight.setTextColor(getContext().getColor(R.color.color_e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and taps outside the dialog both dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Bottom gravity, full width and content height together lay the dialog out as a sheet
        // along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }


    @Override
    public void show() {
        // Repeated show calls while the dialog is visible are ignored.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
