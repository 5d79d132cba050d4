package gw.com.android.ui.trade;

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
        act.findViewById(R.id.rl_trande_amount).performClick();
        TradeKit.settle(1);
        assertFalse(GTConfig.isLotTradeMode());
        act.findViewById(R.id.rl_trande_lot).performClick();
        TradeKit.settle(1);
        assertTrue(GTConfig.isLotTradeMode());
        boolean was = GTConfig.instance().isFastCreateMarketOrder();
        act.findViewById(R.id.order_create_immediately_rl).performClick();
        TradeKit.settle(1);
        if (!was) {
            assertFalse(GTConfig.instance().isFastCreateMarketOrder());
            ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos).performClick();
        TradeKit.settle(1);
        }
        assertTrue(GTConfig.instance().isFastCreateMarketOrder() != was);
    }
}
