/*
 * Starts StubServer and sends an asynchronous GET through RequestManager, then pumps the main
 * looper until one of the callbacks fills a one-slot array. The non-success reply is expected to
 * take the failure path with the message "request failed".
 */
package www.com.library.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import www.com.library.interfaces.ReqCallBack;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void nonSuccessReplyReachesOnReqFailed() throws Exception {
        StubServer.start();
        // A one-element array lets the anonymous callback store a result that the test method can
        // read.
        final String[] got = new String[1];
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).requestGetByAsyn(StubServer.BASE + "/config/content?version=999",
                new HashMap<String, String>(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        got[0] = result;
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // The "failed: " prefix lets the assertion tell the failure path apart
                        // from a success body.
                        got[0] = "failed: " + errorMsg;
                    }
                });
        // Waits at most 250 rounds of 20 ms, about 5 s. Each round idles the main looper in case
        // the callback is posted there.
        for (int i = 0; i < 250 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failed: request failed", got[0]);
    }
}
