/*
 * Opens the price-trigger explanation sheet through its static entry point on a bare
 * FragmentActivity. It then reaches the sheet through BottomBaseDialog.instance() to read the
 * explanation text before and after the fall button is tapped.
 */
package gw.com.android.ui.views.dialog;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
public class TriggerConditionsBottomDialogTest {

    /** The trigger sheet opens on the side it was given and explains the other one when it is tapped. */
    @Test
    public void switchingToFallExplainsTheFallTrigger() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the last argument true, the test expects the sheet to open on the rise side, so the
        // first check looks for the rise text.
        TriggerConditionsBottomDialog.showLoginDialog(act, act.getString(R.string.price_triggering), true);
        BottomBaseDialog dialog = BottomBaseDialog.instance();
        TextView explain = dialog.findViewById(R.id.tv_price_trigger_explain);
        assertEquals(act.getString(R.string.price_wrining_rise_trigger), explain.getText().toString());
        // The same TextView reference is read again, so the tap is expected to rewrite its text in
        // place rather than replace the view.
        tap(dialog.findViewById(R.id.btn_price_fall));
        assertEquals(act.getString(R.string.price_wrining_fall_trigger), explain.getText().toString());
    }
}
