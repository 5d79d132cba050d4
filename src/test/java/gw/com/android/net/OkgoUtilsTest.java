/*
 * Calls OkgoUtils against StubServer and checks what reaches a JsonCallback. Before each test the
 * downloaded config copy is overwritten with "{}" and reloaded, so request URLs come from the
 * bundled config, and then the server is started. Got keeps the response body, or the error's
 * exception text, and await idles the main looper until one of them arrives.
 */
package gw.com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lzy.okgo.model.Response;

import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.net.callback.JsonCallback;
import gw.com.android.utils.AppJsonUtil;
import gw.com.android.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Ads;
import stubserver.PushStatus;
import stubserver.StubServer;
import www.com.library.util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class OkgoUtilsTest {

    /** Only the bundled config: no downloaded copy left by an earlier test. */
    @Before
    public void bundledConfig() throws Exception {
        CacheUtils.writeFile(ConfigUtil.instance().mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), "{}");
        ConfigUtil.reloadConfigData();
        StubServer.start();
    }

    /** Collects what a call hands its JsonCallback: the body, or the error's exception text. */
    static class Got<T> extends JsonCallback<T> {
        /**
         * Null until a callback runs; onSuccess and onError both set it, so a failed call also
         * ends await.
         */
        Object value;

        Got(java.lang.reflect.Type type) {
            super(type);
        }

        @Override
        public void onSuccess(Response<T> response) {
            value = response.body();
        }

        @Override
        public void onError(Response<T> response) {
            // String.valueOf gives "null" for a missing exception, a non-null value that still
            // ends await.
            value = String.valueOf(response.getException());
        }

        /**
         * Up to 250 rounds of a 20 ms sleep and a looper idle, about 5 s; it returns null if
         * nothing came, and the test's cast or assert then fails.
         */
        Object await() throws Exception {
            for (int i = 0; i < 250 && value == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return value;
        }
    }

    @Test
    public void adsComeBackByAskedPosition() throws Exception {
        Ads.add(CFCon.ADS_HOME_TOP_BANNER_TYPE, "Top", "t", "img-top", "link-top");
        Ads.add(CFCon.ADS_ME_NOTICE_TYPE, "Me", "m", "img-me", "link-me");
        Got<String> got = new Got<>(String.class);
        // Only ads whose position is in the asked list come back: the home top banner does, and
        // the me-notice ad, though added, does not.
        OkgoUtils.getInstance().getAdList(Robolectric.setupActivity(Activity.class), "2|3", got);
        String body = (String) got.await();
        assertEquals("Top", AppJsonUtil.getConfigAdsList(body, CFCon.ADS_HOME_TOP_BANNER_TYPE).getItem(0).getString("title"));
        assertEquals(0, AppJsonUtil.getConfigAdsList(body, CFCon.ADS_ME_NOTICE_TYPE).getDataCount());
    }

    @Test
    public void signedUnreadStatusParsesIntoBaseResponse() throws Exception {
        PushStatus.push("");
        // The empty braces make an anonymous subclass whose generic superclass,
        // Got<BaseResponse<Boolean>>, stays readable by reflection; the Type passed in is null.
        Got<BaseResponse<Boolean>> got = new Got<BaseResponse<Boolean>>(null) {
        };
        OkgoUtils.getInstance().getPushMsgInfoStatusForApp(Robolectric.setupActivity(Activity.class), got);
        // The unread status the server sends must parse into BaseResponse with result true.
        assertTrue(((BaseResponse<Boolean>) got.await()).result);
    }
}
