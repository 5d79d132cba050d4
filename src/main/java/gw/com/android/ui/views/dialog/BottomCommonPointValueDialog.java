/*
 * Bottom-sheet dialog presenting the dialog_order_point_value layout with a caller-supplied title,
 * content line and description. The constructor inflates the layout into a detached view, records
 * the two cancel flags and wires the close image. setCommonTitleLot writes the texts straight into
 * that view, so it may be called before or after show. onCreate attaches the view and applies the
 * flags and the bottom, full-width window layout on the first show.
 */
package gw.com.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.utils.OnNoDoubleClickListener;

/**
 * 点值
 */
public class BottomCommonPointValueDialog extends Dialog {

    private View view;
    private Context context;
    private boolean isCancelable;
    private boolean isBackCancelable;

    public BottomCommonPointValueDialog(Context context, boolean isCancelable, boolean isBackCancelable) {
        super(context,R.style.BottomAnimDialogStyle);
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_order_point_value, null);
        initDialog(isCancelable, isBackCancelable);
    }

    /**
     * The flags are only stored here and applied in onCreate. Since only the constructor calls
     * this, they cannot change for an instance after construction.
     */
    private void initDialog(boolean isCancelable, boolean isBackCancelable) {
        this.isCancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;

        if (view != null) {
            ImageView imgCancel = view.findViewById(R.id.order_deposit_close);
            if (imgCancel != null) {
                //点击取消按钮
                imgCancel.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * 加载相关layout
     * 设置弹窗的显示和取消
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * 设置标题,内容和说明
     *
     * @param title title
     */
    public void setCommonTitleLot(CharSequence title, CharSequence content, CharSequence desc) {

        // Accepts CharSequence so styled text passes through to the TextViews. Null or empty input
        // clears the matching field, and ids missing from the layout are skipped.
        if (view != null) {
            TextView tvTitle = view.findViewById(R.id.order_deposit_title);
            TextView tvContent = view.findViewById(R.id.order_deposit_content);
            TextView tvDesc = view.findViewById(R.id.order_deposit_desc);

            if (tvTitle != null) {
                tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            if (tvContent != null) {
                tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
            }
            if(tvDesc != null){
                tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
            }
        }
    }
}
