package gw.com.android.ui.views.dialog;

/**
 * Counterpart to BottomDialogDismissedListener, fired before the dialog closes rather than after.
 */
public interface BottomDialogPreDismissListener {

   /**
     * pre dismiss listener
     *
     * @param dialog dialog
     */
    void onPreDismiss(BottomBaseDialog dialog);
}
