/*
 * Shows a centered popup listing the full account figures from DataManager's shared account
 * record, with a deposit shortcut and a shortcut to the trade tab's position list. The constructor
 * sets the layout, reads the deposit config, finds the seven value views, wires both shortcuts and
 * fills in the values, so the dialog is ready before show. onCreate only sets cancel behaviour and
 * sizes the window. updateData can be called again to refresh the values, and each shortcut
 * dismisses the dialog after acting.
 */
package gw.com.android.ui.quote.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;

public class NewUserInfoDialog extends Dialog {
    private DataItemDetail mAccountInfo;

    private TextView tvEquity;
    private TextView tvPL;
    private TextView tvBalance;
    private TextView tvFreeMargin;
    private TextView tvUsedMargin;
    private TextView tvMinMargin;
    private TextView tvMarginLevel;
    //入金
    private DataItemDetail mDepositDetail;

    public NewUserInfoDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);

        setContentView(R.layout.dialog_new_user_info);

        ConfigSettingDeal deal = new ConfigSettingDeal();
        mDepositDetail = deal.getItemValue(ConfigType.DEPOSIT_TAG);

        tvEquity = findViewById(R.id.tv_equity);
        tvPL = findViewById(R.id.tv_pl);
        tvBalance = findViewById(R.id.tv_balance);
        tvFreeMargin = findViewById(R.id.tv_free_margin);
        tvUsedMargin = findViewById(R.id.tv_used_margin);
        tvMinMargin = findViewById(R.id.tv_min_margin);
        tvMarginLevel = findViewById(R.id.tv_margin_level);

        //入金
        findViewById(R.id.tv_deposit).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    ActivityManager.showWebPageActivity(context, mDepositDetail, AppMain.getAppString(R.string.btn_back));
                } else {
                    GTConfig.instance().getAccountType();
                }
                NewUserInfoDialog.this.dismiss();
            }
        });

        findViewById(R.id.tv_position).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The running MainActivity is fetched from the session store under its simple
                // class name plus GTSDataListener.mainNum. If none is stored, the tab switch is
                // skipped but the dialog still closes.
                MainActivity mainActivity = (MainActivity) ObjectSessionStore
                        .getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                if (mainActivity != null) {
                    mainActivity.setTabFragment(ConfigType.TAB_TRADE_TAG
                            , ConfigType.TAB_POSITION_TYPE);
                }
                NewUserInfoDialog.this.dismiss();
            }
        });

        updateData();
    }

    public void updateData() {
        mAccountInfo = DataManager.instance().mAccount;

        // Without an account record, all seven values show ---.
        if (mAccountInfo == null) {
            tvEquity.setText("---");
            tvPL.setText("---");
            tvBalance.setText("---");
            tvFreeMargin.setText("---");
            tvUsedMargin.setText("---");
            tvMinMargin.setText("---");
            tvMarginLevel.setText("---");
            return;
        }

        // Balance, used margin (the Occupy entry) and minimum margin (the ForceLevel entry) need
        // only a valid record.
        if (mAccountInfo.isValidDetailData()) {
            tvBalance.setText(mAccountInfo.getString("Balance"));
            tvUsedMargin.setText(mAccountInfo.getString("Occupy"));
            tvMinMargin.setText(mAccountInfo.getString("ForceLevel"));
        } else {
            tvBalance.setText("---");
            tvUsedMargin.setText("---");
            tvMinMargin.setText("---");
        }

        // Equity, profit, free margin and margin level also require the position data load state,
        // and they show --- until it is set.
        if (mAccountInfo.isValidDetailData() && DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
            tvEquity.setText(mAccountInfo.getString("Networth"));
            tvPL.setText(mAccountInfo.getString("Profit"));
            tvFreeMargin.setText(mAccountInfo.getString("Available"));
            tvMarginLevel.setText(mAccountInfo.getString("MarginLevel"));
        } else {
            tvEquity.setText("---");
            tvPL.setText("---");
            tvFreeMargin.setText("---");
            tvMarginLevel.setText("---");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A back press or a touch outside the window closes the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is four fifths of the screen, with the division done first in integers. For
        // example, 1080 px gives 1080 / 5 = 216, times 4 = 864, and 1082 px also gives 864.
        layoutParams.width = DeviceUtil.instance().getScreenPixelsWidth(this.getContext()) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Calls made while the dialog is visible return without calling super.show.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
