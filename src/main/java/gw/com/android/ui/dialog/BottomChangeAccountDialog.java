/*
 * Bottom sheet listing the login names saved in GTConfig, leaving out the current one. Each row
 * carries the name and its saved password in a DataItemDetail. A tap dismisses the sheet and then
 * passes the row's index among the listed rows, with that item, to the RecyclerClickListener.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.views.dialog.BottomBaseDialog;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 底部切换账号弹窗：列出本机保存过的其他登录名，点选一项后以 name/password 回调
 */
public class BottomChangeAccountDialog extends BottomBaseDialog {

    private final String mCurName;
    private final RecyclerClickListener mListener;

    public BottomChangeAccountDialog(Activity act, String curName, RecyclerClickListener listener) {
        super(act, AppMain.getAppString(R.string.btn_change_account));
        mCurName = curName;
        mListener = listener;
    }

    public static void showBottomChangeAccountDialog(Activity act, String curName, RecyclerClickListener listener) {
        mInstance = new BottomChangeAccountDialog(act, curName, listener);
        mInstance.show();
    }

    @Override
    public void initParam() {
        mCustomViewResId = R.layout.dialog_change_account_layout;
    }

    @Override
    public void inflaterCustomView(View view) {
        // The inflated layout's root must itself be a LinearLayout, because rows are appended
        // directly to it.
        LinearLayout list = (LinearLayout) view;
        int position = 0;
        for (String name : GTConfig.instance().getLoginList()) {
            // Skipping the current name means indices count only the shown rows. For example,
            // names [a, b, c] with current b give a→0 and c→1.
            if (name.equals(mCurName)) continue;
            final DataItemDetail item = new DataItemDetail();
            item.setStringValue("name", name);
            // The password is read once, when the rows are built, not at the time of the click.
            item.setStringValue("password", GTConfig.instance().getLoginPass(name));
            // Copying to a final local gives each click lambda its own index.
            final int index = position++;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.list_item_change_account, list, false);
            row.setText(name);
            row.setOnClickListener(v -> {
                dismiss();
                mListener.onClick(index, item);
            });
            list.addView(row);
        }
    }
}
