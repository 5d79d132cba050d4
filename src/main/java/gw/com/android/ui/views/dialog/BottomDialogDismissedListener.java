package gw.com.android.ui.views.dialog;

/**
 * Callback fired after a BottomBaseDialog has closed.
 */
public interface BottomDialogDismissedListener {
    /**
     * Action show after dialog dismissed
     *
     * @param dialog dialog
     */
    void onDismissed(BottomBaseDialog dialog);
}
