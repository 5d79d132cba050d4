/*
 * Drives the trade settings screen by taps and reads the outcome back from GTConfig. Tapping
 * rl_trande_amount must leave lot mode off, and tapping rl_trande_lot must turn it on. Tapping
 * order_create_immediately_rl must flip the fast market order flag, with TradeKit.settle(1) called
 * after each tap before anything is read.
 */
package gw.com.android.ui.trade;

import static gw.com.android.AppRun.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TradeSettingActivityTest {
    @Test
    public void tradeModeAndOneTapOpenAreSetOnlyOneTapAfterConfirming() throws Exception {
        TradeSettingActivity act = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        tap(act.findViewById(R.id.rl_trande_amount));
        TradeKit.settle(1);
        assertFalse(GTConfig.isLotTradeMode());
        tap(act.findViewById(R.id.rl_trande_lot));
        TradeKit.settle(1);
        assertTrue(GTConfig.isLotTradeMode());
        boolean was = GTConfig.instance().isFastCreateMarketOrder();
        tap(act.findViewById(R.id.order_create_immediately_rl));
        TradeKit.settle(1);
        // When the flag starts off, the tap alone must not turn it on: the change is expected only
        // after the positive button of the latest dialog is pressed. When it starts on, the single
        // tap is expected to turn it off.
        if (!was) {
            assertFalse(GTConfig.instance().isFastCreateMarketOrder());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        TradeKit.settle(1);
        }
        // Both paths must end with the flag opposite to its starting value.
        assertTrue(GTConfig.instance().isFastCreateMarketOrder() != was);
    }
}
