/*
 * Bottom-sheet dialog reporting a failed order. setData supplies a record carrying the symbol, a
 * current tag and a failure code, and onStart turns the code into a message from the app's error
 * configuration. The constructor loads the deposit config entry and wires both buttons. The first
 * button dismisses, and for code 39 it first starts the deposit flow through goDeposit. The dialog
 * can always be cancelled by the back key or by an outside touch.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.dialog.LoginDialog;
import gw.com.android.utils.OnNoDoubleClickListener;

import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

/**
 * @desc:下单失败弹窗
 */
public class OrderFailDialog extends Dialog {
    private TextView tvProductName;
    private TextView tvContent;

    private TextView dlgBtnOne;
    private TextView dlgBtnTwo;

    private DataItemDetail contractData;

    private String mCurTag = "create_order";
    /**
     * Read by the first button's listener, so it holds the code from the most recent onStart; it
     * is 0 until then.
     */
    private int failCode = 0;
    private FragmentActivity mActivity = null;

    public OrderFailDialog(FragmentActivity mActivity) {
        super(mActivity, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.dialog_order_fail);
        this.mActivity = mActivity;
        // Loaded once here so that onStart and goDeposit use the same deposit entry.
        depositDetail = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
        tvProductName = findViewById(R.id.dlg_product_name);
        tvContent = findViewById(R.id.dlg_content);
        dlgBtnOne = findViewById(R.id.dlg_btn_one);
        dlgBtnTwo = findViewById(R.id.dlg_btn_two);
        dlgBtnOne.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(failCode == 39){
                    goDeposit();
                }
                dismiss();
            }
        });

        dlgBtnTwo.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a record the layout's default texts stay, and failCode keeps its previous value.
        if (contractData == null) {
            return;
        }
        mCurTag = contractData.getString("mCurrentTag");
        failCode = contractData.getInt("failCode");
        // The message is looked up with the code as a string key; for example, failCode 89 reads
        // key "89".
        String textContent = ConfigUtil.instance().getErrorConfigObject().optString(failCode + "");

        if (failCode == 89) {
            // For code 89, the %s placeholder in that message is replaced by 0.01.
            textContent = ConfigUtil.instance().getErrorConfigObject().optString(failCode + "").replace("%s", "0.01");
        } else if(failCode == 39){
            // Code 39 relabels the first button with the deposit entry's title and reveals the
            // second button with a continue label.
            dlgBtnOne.setText(depositDetail.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            dlgBtnTwo.setVisibility(View.VISIBLE);
            dlgBtnTwo.setText(R.string.order_result_order_continue);
        }

        if (contractData != null) {
            tvProductName.setText(contractData.getString("mSymbol"));
            tvContent.setText(textContent);
        }

    }


    public OrderFailDialog setData(DataItemDetail mFailData) {
        contractData = mFailData;
        return this;
    }

    @Override
    public void show() {
        if(isShowing()) {
            return;
        }
        super.show();
    }

    private DataItemDetail depositDetail;
    /**
     * 入金
     */
    private void goDeposit() {
        // Returns early on a fast repeated tap. Accounts that are not of the real type get the
        // login dialog with a configured message instead of the deposit page.
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        if(GTConfig.instance().getAccountType()!=GTConfig.ACC_TYPE_REAL){
            LoginDialog.showLoginDialog(mActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            return;
        }
        ActivityManager.showWebPageActivity(mActivity,depositDetail,mActivity.getString(R.string.btn_back));
    }
}
