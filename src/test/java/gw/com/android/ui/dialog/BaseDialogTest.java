/*
 * Checks the shared dialog base through two concrete dialogs shown on a bare activity: a
 * one-button tip dialog and the app-exit dialog. BaseDialog.instance() is expected to hold the
 * dialog while it shows and to be cleared once a click closes it.
 */
package gw.com.android.ui.dialog;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void buttonsFollowTheirFlagsAndAClickClosesThenReports() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicked = {0};
        // With only a positive label given, the tip dialog hides its negative button and the
        // divider line. The listener stores the id of the clicked button.
        PriceWarningTipDialog dialog = PriceWarningTipDialog.newInstance(act, "EURUSD", "", "", "OK", "", id -> clicked[0] = id);
        dialog.show();
        assertSame(dialog, BaseDialog.instance());
        assertEquals(View.GONE, dialog.findViewById(R.id.action_btn_neg).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.action_btn_line).getVisibility());
        TextView pos = dialog.findViewById(R.id.action_btn_pos);
        assertEquals("OK", pos.getText().toString());

        tap(pos);
        assertEquals(R.id.action_btn_pos, clicked[0]);
        // A click both closes the dialog and reports to the listener.
        assertFalse(dialog.isShowing());
        assertNull(BaseDialog.instance());
    }

    @Test
    public void exitDialogClosesTheTaskOnlyOnConfirm() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDoubleBtnDialog.getAppExit(act).show();
        // Cancelling leaves the activity running, and only the positive button finishes it.
        tap(BaseDialog.instance().findViewById(R.id.action_btn_neg));
        assertFalse(act.isFinishing());
        PopupDoubleBtnDialog.getAppExit(act).show();
        tap(BaseDialog.instance().findViewById(R.id.action_btn_pos));
        assertTrue(act.isFinishing());
    }
}
