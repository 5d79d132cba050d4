package www.com.library.dialog;

/**
 * Called after a pop window has closed.
 */
public interface DialogDismissedListener {
    void onDismissed();
}
