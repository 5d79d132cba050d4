/*
 * Shows the bindable customer numbers from a DataItemResult as tappable rows under a title, with
 * only the cancel button. Tapping a row dismisses this dialog and opens BindEnterPasswordDialog
 * for that entry, passing along the phone flag and the confirm callback. The new dialog's title is
 * the original title plus the chosen customer number.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 多个可绑定账号时先选择账号，再弹出输入密码框（BindEnterPasswordDialog）完成绑定
 */
public class BindCustomerDialog extends BaseDialog {

    private final boolean isPhone;
    private final String mTitle;
    private final DataItemResult mResult;
    private final BindEnterPasswordDialog.BtnConfirmListener callback;

    public BindCustomerDialog(Context context, boolean isPhone, String title, DataItemResult result,
                              BindEnterPasswordDialog.BtnConfirmListener btnConfirmListener) {
        super(context);
        this.isPhone = isPhone;
        mTitle = title;
        mResult = result;
        callback = btnConfirmListener;
    }

    /**
     * @param type 账号列表的类型（调用方传 2）
     */
    public static void showBindCustomerDialog(Activity act, boolean isPhone, String title, int type,
                                              DataItemResult result, BindEnterPasswordDialog.BtnConfirmListener btnConfirmListener) {
        // The dialog is stored in the static field shared by all BaseDialog subclasses before it
        // is shown.
        mInstance = new BindCustomerDialog(act, isPhone, title, result, btnConfirmListener);
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_bind_customer_layout;
        // Only the cancel button remains, because choosing an account happens by tapping a row.
        mHasPosButton = false;
    }

    @Override
    public void inflaterCustomView(View view) {
        ((TextView) view.findViewById(R.id.dialog_title_text)).setText(mTitle);
        LinearLayout list = view.findViewById(R.id.dialog_list);
        // Each entry becomes one row, so mResult must be non-null. An empty result leaves just the
        // title and the cancel button.
        for (int i = 0; i < mResult.getDataCount(); i++) {
            final DataItemDetail item = mResult.getItem(i);
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.list_item_change_account, list, false);
            row.setText(item.getString("customerNumber"));
            row.setOnClickListener(v -> {
                // This dialog is dismissed first, which clears mInstance, and then the password
                // dialog is shown.
                dismiss();
                BindEnterPasswordDialog.showBindEnterPasswordDialog(mOwnerAct, isPhone,
                        mTitle + " " + item.getString("customerNumber"), item, callback);
            });
            list.addView(row);
        }
    }
}
