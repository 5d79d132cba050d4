/*
 * Wraps a PopupWindow that shows an inflated layout centred over an activity, leaving subclasses
 * to fill that layout through createPopWindow. initPopWindow must run before show, hidden or
 * hasShowing do anything useful: it stores the activity, anchor and callback, inflates the layout,
 * and configures the PopupWindow. When the popup is dismissed, the activity window's alpha is
 * restored and an optional listener is notified. show refuses to open when the popup is already
 * open, the adapter has no items, or the activity is finishing.
 */
package www.com.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import www.com.library.view.RecyclerClickListener;

public class BasePopWindow {

    public Activity activity;
    protected View view = null;
    public PopupWindow popWindow = null;
    protected View dialogView;
    protected RecyclerView popListView;
    protected TextView mTitleView;

    protected RecyclerView.Adapter modeListAdapter;
    protected RecyclerClickListener callback;

    /**
     * Shared across all instances and returned by instance(); hidden() resets it to null.
     */
    protected static BasePopWindow mInstance;

    public static BasePopWindow instance(){
        return mInstance;
    }

    public void initPopWindow( Activity activity,  View targetView, int xmlID, RecyclerClickListener callback) {
        initPopWindow(activity, targetView, xmlID, callback, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void initPopWindow( final Activity activity, View targetView, int xmlID, RecyclerClickListener callback, int poWidth ,int popHeight) {
        this.activity = activity;
        this.view = targetView;
        this.callback = callback;
        // The layout is inflated with no parent, so the popup's size comes from poWidth and
        // popHeight, not from the layout's root params.
        this.dialogView = LayoutInflater.from(activity).inflate(xmlID, null);
        // The subclass hook receives the freshly inflated view before the PopupWindow for this
        // call is built around it.
        this.createPopWindow(dialogView);

        popWindow = new PopupWindow(dialogView,poWidth,popHeight);

        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        popWindow.setFocusable(true);
        // 设置允许在外点击消失
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps can only dismiss a popup that has a background, so the transparent drawable
        // above is set for that reason and changes nothing visible.
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        // Runs on every dismissal path, including outside taps and hidden(), so the activity
        // window always returns to full opacity.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
                if(mDimissedListener != null){
                    mDimissedListener.onDismissed();
                }
            }
        });


        dialogView.setOnKeyListener(new View.OnKeyListener(){

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed for any key action, both down and up. Other keys return false
                // so normal handling continues.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidden();
                    popWindow.setFocusable(false);
                    popWindow.update();

                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Returns the field as is. It stays null unless a subclass assigns it.
     */
    public RecyclerView.Adapter getAdapter() {
        if (modeListAdapter != null) {
            return modeListAdapter;
        }
        return null;
    }

    /**
     * 设置背景颜色变暗
     *
     * @param activity
     * @param bgAlpha  透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Window attribute changes take effect only through setAttributes below. For example, 0.5f
        // sets alpha 0.5 and adds the dim-behind flag, while exactly 1 clears it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    protected DialogDismissedListener mDimissedListener = null;
    public void setOnDismissedListener(DialogDismissedListener l){
        this.mDimissedListener = l;
    }

    /**
     * Empty by default. Nothing in this class assigns popListView, mTitleView or modeListAdapter,
     * so overrides are where the inflated view gets wired up.
     */
    public void createPopWindow(View view){
    }

    public boolean hasShowing(){
        // False before initPopWindow has created the popup.
        if(popWindow == null){
            return false;
        }else {
            return popWindow.isShowing();
        }
    }

    public void hidden(){
        // The static instance is cleared even when no popup was ever created.
        mInstance = null;
        if(popWindow == null) return;
        backgroundAlpha(activity,1);
        popWindow.dismiss();
    }

    public void show(){
        if(hasShowing()) return;
        // Requires modeListAdapter to be set. An empty list opens nothing.
        if(modeListAdapter.getItemCount() < 1) return;
        if(activity.isFinishing()) return;
        if(view == null){
            view = activity.getWindow().getDecorView();
        }
        // The anchor only supplies the window token; Gravity.CENTER with zero offsets centres the
        // popup in that window.
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
