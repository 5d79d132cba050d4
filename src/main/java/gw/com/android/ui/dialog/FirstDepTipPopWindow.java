/*
 * Shows a full-screen, frameless tip dialog over a translucent dark backdrop. A tap on the
 * backdrop, the cancel button or the image closes it. The constructor inflates the layout and adds
 * it as content. onStart then sets the backdrop colour and stretches the window over the whole
 * screen.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

/** 全屏提示弹窗，点击任意区域关闭
 */
public class FirstDepTipPopWindow extends Dialog {

    protected FragmentActivity mOwnerAct;//holder activity
    
    public FirstDepTipPopWindow(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);  // 设置无边框样式

         // The activity must be a FragmentActivity, or this cast throws.
         this.mOwnerAct = (FragmentActivity) activity;
        initParam();
    }

    @Override
    protected void onStart()
    {
        Window w = getWindow();
        // ARGB with alpha 0x4D, which is 77 of 255, about 30% black.
        w.setBackgroundDrawable(new ColorDrawable(0x4D000000));
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initParam() {
        LayoutInflater inflater = getLayoutInflater();
        // If no inflater is returned, no content is added and the dialog stays empty.
        if (inflater != null)
        {
            View customView = inflater.inflate(R.layout.dialog_first_dep_image, null, false);
            inflaterCustomView(customView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The layout fills the window both ways, so taps anywhere land on the views that
            // dismiss.
            addContentView(customView, params);
        }
    }

    private void inflaterCustomView(View mCustomView) {
        mCustomView.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCustomView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCustomView.findViewById(R.id.ads_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
