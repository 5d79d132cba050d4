/*
 * Keeps at most one spinner dialog in the static mInstance. showLoading closes any other one
 * before opening a new dialog on the given context, and hideLoading dismisses it and clears the
 * field.
 */
package www.com.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A modal spinner. One is shown at a time: showLoading opens it, hideLoading closes it.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog mInstance;

    public LoadingDialog(Context context) {
        super(context);
        // showLoading compares the owner activity with its context; other contexts leave the owner
        // null.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new LoadingProgress(context));
        setCancelable(false);
    }

    public static LoadingDialog instance() {
        return mInstance;
    }

    public static void showLoading(Context context) {
        // The same activity already showing it needs nothing; a non-activity context never
        // matches, so it always gets a fresh dialog.
        if (mInstance != null && mInstance.isShowing() && mInstance.getOwnerActivity() == context) return;
        hideLoading();
        // The old dialog is closed even when the new one is skipped because the activity is
        // finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        mInstance = new LoadingDialog(context);
        mInstance.show();
    }

    public static void hideLoading() {
        if (mInstance != null) {
            if (mInstance.isShowing()) mInstance.dismiss();
            mInstance = null;
        }
    }
}
