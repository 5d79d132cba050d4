/*
 * Callback that BaseDialog.dismiss runs before the window is dismissed.
 */
package gw.com.android.ui.dialog;

public interface DialogPreDismissListener {

    void onPreDismiss(BaseDialog dialog);
}
