/*
 * Tops up a demo account once and checks that the balance rises and that the day's count becomes
 * one. A second renew call, given 4, must leave the count at one.
 */
package gw.com.android.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gw.com.android.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceRenewTest {
    @Test
    public void aDemoTopUpRaisesTheBalanceAndCountsUpToThreeADay() throws Exception {
        TradeKit.login(2, "80000001");
        double before = Double.parseDouble(DataManager.instance().mAccount.getString("Balance"));
        BalanceRenew.renew(1);
        // Balance is parsed again on each poll, because the top-up reaches the account
        // asynchronously.
        assertTrue(TradeKit.waitFor(() -> Double.parseDouble(DataManager.instance().mAccount.getString("Balance")) > before));
        assertEquals(1, BalanceRenew.getCount());
        BalanceRenew.renew(4);
        assertEquals(1, BalanceRenew.getCount());
    }
}
