/*
 * Shows a caller-supplied layout or view as a full-width dialog anchored to the bottom of the
 * screen, using the BottomAnimDialogStyle theme. Both constructors store the content view and pass
 * the two cancel flags to initDialog, which also wires the close image if the view has one.
 * onCreate later attaches the view and applies the flags and window layout, so they take effect
 * only when the dialog is first shown.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import fx.com.android.R;

import gw.com.android.utils.OnNoDoubleClickListener;

public class BottomCommonDialog extends Dialog {

    private View view;
    private Context mContext;
    private boolean isCancelable;
    private boolean isBackCancelable;

    public BottomCommonDialog(Context context, int layoutResID, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.BottomAnimDialogStyle);
        this.view = LayoutInflater.from(context).inflate(layoutResID, null);
        this.mContext = context;
        initDialog(isCancelable, isBackCancelable);
    }

    public BottomCommonDialog(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.BottomAnimDialogStyle);
        this.view = view;
        this.mContext = context;
        initDialog(isCancelable, isBackCancelable);
    }

    /**
     * The flags are only recorded here because Dialog.onCreate, where they are applied, runs on
     * the first show. A view without an order_deposit_close image gets no close handler.
     */
    private void initDialog(boolean isCancelable, boolean isBackCancelable) {
        this.isCancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;

        if (view != null) {
            ImageView imgCancel = view.findViewById(R.id.order_deposit_close);
            if (imgCancel != null) {
                imgCancel.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(isCancelable);
        // Android's setCanceledOnTouchOutside(true) also turns cancelling back on, so an
        // isBackCancelable of true overrides an isCancelable of false.
        setCanceledOnTouchOutside(isBackCancelable);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

}
