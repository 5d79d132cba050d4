/*
 * Shows a text message in a popup centred on the activity's decor view and dismisses it after two
 * seconds. show() also listens for the decor view leaving its window, so the popup closes with the
 * activity. The delayed runnable removes that listener again, and whichever path fires first
 * dismisses the popup.
 */
package www.com.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import www.com.common.library.R;

/**
 * A short message shown in the middle of the activity's window; it closes itself after
 * SHOW_TIME ms.
 */
public class ToastPopWindow {

    private static final long SHOW_TIME = 2000;

    private final Activity mActivity;
    private final PopupWindow mPopWindow;

    public ToastPopWindow(Activity activity, String msg) {
        mActivity = activity;
        // Inflated with no parent, so the layout root's own size is ignored and the popup sizes
        // itself by wrap content.
        View view = LayoutInflater.from(activity).inflate(R.layout.toast_pop_window, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(msg);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showToast(Context context, String msg) {
        // The context must be an Activity, otherwise this throws ClassCastException.
        new ToastPopWindow((Activity) context, msg).show();
    }

    public void show() {
        // Nothing is shown for an activity that is already finishing.
        if (mActivity.isFinishing()) return;
        final View parent = mActivity.getWindow().getDecorView();
        mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        final View.OnAttachStateChangeListener closer = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself so it is not left attached to the decor view.
                v.removeOnAttachStateChangeListener(this);
                // The isShowing check stops a second dismiss when both the timer and the detach
                // path run.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        };
        parent.addOnAttachStateChangeListener(closer);
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the detach listener once the timer has done its job, so it no longer holds
                // this popup.
                parent.removeOnAttachStateChangeListener(closer);
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
