/*
 * Shows a bottom sheet that asks the user to confirm a delete, built on a plain Dialog that the
 * wrapper creates and discards. init inflates the layout, hooks both buttons to onClick and
 * anchors the window to the bottom at full screen width. dismiss drops the Dialog, so the next
 * show rebuilds it with fresh views.
 */
package gw.com.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import fx.com.android.R;

import www.com.library.util.DeviceUtil;

/**
 * 删除确认弹窗，从底部弹出，内部采用Dialog实现
 */

public class DeleteConfirmDialog implements View.OnClickListener {
    private final Context context;
    private OnDeleteListener listener;
    private Dialog dialog;

    public DeleteConfirmDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View contentView = View.inflate(context, R.layout.dialog_delete_confirm, null);
        initView(contentView);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);//true表示点击返回按钮可以关闭
        dialog.setCanceledOnTouchOutside(true);//设置false点击对话框区域外，对话框不会消失。
        dialog.setContentView(contentView, param);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Full screen width in pixels, so the sheet spans edge to edge.
            params.width = DeviceUtil.instance().getScreenPixelsWidth(context);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_delete).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        // Closing by the back key or an outside touch does not clear this field, so such a dialog
        // is shown again as it was.
        if (dialog == null) {
            init();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns this for chaining, e.g. new DeleteConfirmDialog(ctx).listener(l).show().
     */
    public DeleteConfirmDialog listener(OnDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only delete reaches the listener, and it runs before dismiss, so the dialog is still
        // showing during the call. Every button click then closes it.
        if (listener != null) {
            if (v.getId() == R.id.tv_delete) {
                listener.onDelete(this, v);
            }
        }
        dismiss();
    }

    public interface OnDeleteListener {
        void onDelete(DeleteConfirmDialog dialog, View v);
    }

}
