/*
 * Single-method callback that receives the BaseUpdateDialog just before it is dismissed.
 */
package gw.com.android.ui.dialog;

/**
 * Dialog消失前的回调
 */
public interface UpdateDialogPreDismissListener {

    void onPreDismiss(BaseUpdateDialog dialog);
}
