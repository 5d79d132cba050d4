/*
 * Checks HttpPresenter.getFuncVersion against configs that RemoteConfig publishes on StubServer. A
 * config with companyId 16 is fetched and its version saved in GTConfig. One naming company 99
 * leaves the saved version as it was, yet its needRestartFunc entry still sets the restart flag
 * read through Once. Each test starts from the bundled config and polls the main looper until the
 * outcome shows.
 */
package gw.com.android.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.utils.CacheUtils;

import jonathanfinerty.once.Once;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.RemoteConfig;
import stubserver.StubServer;
import www.com.library.util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class HttpPresenterTest {

    /** Only the bundled config: no downloaded copy left by an earlier test. */
    @Before
    public void bundledConfig() throws Exception {
        CacheUtils.writeFile(ConfigUtil.instance().mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), "{}");
        ConfigUtil.reloadConfigData();
        StubServer.start();
    }

    private static void fetch() throws Exception {
        // Each fetch gets a new set-up Activity and asks with CONFIG_URL_TAG1.
        new HttpPresenter().getFuncVersion(Robolectric.setupActivity(Activity.class), ConfigType.CONFIG_URL_TAG1);
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 250 rounds of a 20 ms sleep and an idle, about 5 s; it returns without failing,
        // so the assert after it is what catches a timeout.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerRemoteConfigIsFetchedAndItsVersionKept() throws Exception {
        // publish returns the new version, kept as a string to compare with GTConfig's saved one.
        final String version = String.valueOf(RemoteConfig.publish("{\"companyId\":16,\"hotQuoteNum\":4}"));
        fetch();
        idleUntil(() -> version.equals(GTConfig.instance().getConfigVersion()));
        assertEquals(version, GTConfig.instance().getConfigVersion());
    }

    @Test
    public void otherCompanysConfigIsNotKeptButCanAskForRestart() throws Exception {
        // Company 99 differs from the 16 that the bundled config and the first test use.
        String version = String.valueOf(RemoteConfig.publish("{\"companyId\":99,\"functionChoose\":{\"needRestartFunc\":{\"title\":1}}}"));
        fetch();
        // The restart flag is awaited; the version check then shows the config itself was not
        // kept.
        idleUntil(() -> Once.needToDo("ONCE_IS_NEED_RESTART"));
        assertNotEquals(version, GTConfig.instance().getConfigVersion());
        assertEquals(true, Once.needToDo("ONCE_IS_NEED_RESTART"));
    }
}
