package www.com.library.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.RemoteConfig;
import stubserver.StubServer;
import www.com.library.interfaces.ReqCallBack;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /** Fetches url and returns what reached the callback: the reply, or "failed: " and the error. */
    static String get(String url) throws Exception {
        StubServer.start();
        final String[] got = new String[1];
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).requestGetByAsyn(url, new HashMap<String, String>(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onReqFailed(String errorMsg) {
                got[0] = "failed: " + errorMsg;
            }
        });
        for (int i = 0; i < 250 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void remoteConfigVersionThenItsContent() throws Exception {
        RemoteConfig.publish("{\"companyId\":16,\"hotQuoteNum\":2}");
        int version = RemoteConfig.publish("{\"companyId\":16,\"hotQuoteNum\":4}");
        String latest = get(StubServer.BASE + "/config/version?appVersionCode=1");
        assertEquals(String.valueOf(version), latest);
        assertEquals("{\"companyId\":16,\"hotQuoteNum\":4}", get(StubServer.BASE + "/config/content?version=" + latest));
    }

    @Test
    public void unknownVersionFails() throws Exception {
        assertEquals("failed: request failed", get(StubServer.BASE + "/config/content?version=999"));
    }
}
