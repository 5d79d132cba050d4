/*
 * Wraps a plain Dialog as a bottom action sheet with take photo, pick image and cancel entries.
 * init inflates the layout, routes all three entries to onClick and places the window at the
 * bottom at full screen width. dismiss drops the Dialog and show rebuilds it when needed. onClick
 * passes a camera or album choice to the OnSelectListener and then always dismisses.
 */
package gw.com.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.util.DeviceUtil;

public class SelectPhotoDialog implements View.OnClickListener {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private OnSelectListener listener;

    public SelectPhotoDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_select_photo, null);
        initView(view);

        // MATCH_PARENT here, together with lp.width set to the screen's pixel width below, makes
        // the sheet span the whole screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = DeviceUtil.instance().getScreenPixelsWidth(context);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_select_img).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public SelectPhotoDialog hideTitle() {
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    public void show() {
        // After dismiss has nulled the dialog, init inflates a fresh view, so a previous hideTitle
        // no longer applies and must be called again.
        if(dialog == null) {
            init();
        }
        dialog.show();
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public SelectPhotoDialog selectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cancel entry matches no case and only dismisses, as does any tap made while no
            // listener is set.
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    listener.onCamera(this, v);
                    break;
                case R.id.tv_select_img:
                    listener.onAlbum(this, v);
                    break;
            }
        }
        dismiss();
    }

    public interface OnSelectListener {
        void onCamera(SelectPhotoDialog dialog, View view);
        void onAlbum(SelectPhotoDialog dialog, View view);
    }
}
