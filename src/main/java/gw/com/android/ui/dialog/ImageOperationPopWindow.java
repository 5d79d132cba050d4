/*
 * A popup anchored to the bottom of the screen that offers a save-image button and a cancel
 * button. Both buttons hide the window and drop its focus. Only the save button then reports to
 * the RecyclerClickListener passed to the constructor, with position 0 and a null item. show
 * attaches the window to the activity's decor view and dims the screen behind it.
 */
package gw.com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.dialog.BasePopWindow;
import www.com.library.view.RecyclerClickListener;

/**
 * 保存图片弹出框
 */
public class ImageOperationPopWindow extends BasePopWindow{
    private TextView mBtnView;

    public ImageOperationPopWindow(Activity activity, View view, RecyclerClickListener callBack) {
        initPopWindow(activity, view, R.layout.dialog_image_operation,callBack);

        // The interceptor returns false, so every touch still reaches the PopupWindow's own
        // handling, including dismissal on an outside tap.
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
    }

    @Override
    public void createPopWindow(View view) {
         view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();

                // Focus is cleared and update() is called so that the change applies to the window
                // that already exists.
                popWindow.setFocusable(false);
                popWindow.update();
            }
        });

        mBtnView = view.findViewById(R.id.save_image_btn);
        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();

                popWindow.setFocusable(false);
                popWindow.update();
                if (callback != null) {
                    // The save action always reports position 0 and a null item, so a listener
                    // cannot tell anything apart from the fact that save was pressed.
                    callback.onClick(0, null);
                }
            }
        });

        mBtnView.setVisibility(View.VISIBLE);
    }

    public void show(){
        // Returning early here keeps a second tap from showing the same window twice.
        if (hasShowing()) {
            return;
        }

        if(!activity.isFinishing()) {
            view = activity.getWindow().getDecorView();
            //弹出至屏幕底部
            popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // The activity behind the popup is dimmed to 70% alpha while the popup is shown.
            backgroundAlpha(activity, 0.7f);
        }
    }

}
