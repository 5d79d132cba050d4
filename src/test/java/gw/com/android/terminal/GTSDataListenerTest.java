/*
 * Checks under Robolectric that terminal data reaches DataManager and RxBus subscribers, and that
 * replies with an unknown number post nothing.
 */
package gw.com.android.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.velvino.android.rxbus.RxBus;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.utils.ServerConnnectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.com.library.model.DataItemDetail;

@RunWith(RobolectricTestRunner.class)
public class GTSDataListenerTest {

    @Test
    public void standInFeedFillsDataManagerAndReachesSubscribers() {
        ServerConnnectUtil.instance(); // made on the main thread by the activity callbacks in the app
        AppMain.getApp().initParam();
        // Blocks up to 5 s for a 5005 Bundle, or throws on timeout; the sticky registration also
        // receives a post made before this subscription.
        RxBus.getInstance().registertoObservableSticky("5005", Bundle.class).timeout(5, TimeUnit.SECONDS).blockingFirst();
        assertEquals("EURUSD", DataManager.instance().getTickModel(101).getString("SubSymbolName"));

        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes("15"));
        // The subscriber is registered after the subscribe request, so only ticks posted after
        // that call are seen.
        DataItemDetail tick = RxBus.getInstance().register("5006", DataItemDetail.class).timeout(5, TimeUnit.SECONDS).blockingFirst();
        // The model must already hold the tick's sell price when the tick is posted.
        assertEquals(tick.getString("SellPrice"), DataManager.instance().getTickModel(tick.getInt("CodeId")).getString("SellPrice"));
    }

    @Test
    public void replyWithUnknownSeqIsDropped() {
        List<Object> posted = new ArrayList<>();
        RxBus.getInstance().register("7000", Bundle.class).subscribe(posted::add);
        // No request used 99999, so neither reply should reach the 7000 subscriber.
        GTSDataListener.instance().onServerResponse(7000, 99999, 1, "");
        GTSDataListener.instance().onServerResponse(20009, 99999, 0, "{}");
        assertTrue(posted.isEmpty());
    }
}
