/*
 * Callback that BaseDialog.dismiss runs after the window has been dismissed.
 */
package gw.com.android.ui.dialog;

public interface DialogDismissedListener {

    void onDismissed(BaseDialog dialog);
}
