/*
 * Single-method callback that receives the BaseUpdateDialog after it has been dismissed.
 */
package gw.com.android.ui.dialog;

/**
 * Dialog消失后的回调
 */
public interface UpdateDialogDismissedListener {

    void onDismissed(BaseUpdateDialog dialog);
}
