/*
 * Checks how ConfigUtil reads its config: first the bundled asset, then a downloaded copy written
 * through CacheUtils. On reload the copy's keys win, while keys it leaves out keep their bundled
 * values. The test writes "{}" as the copy and reloads at its end, which puts the bundled values
 * back in force.
 */
package gw.com.android.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gw.com.android.app.AppMain;
import gw.com.android.utils.CacheUtils;
import www.com.library.util.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Test
    public void bundledConfigThenDownloadedCopyWins() {
        // reloadConfigData builds the instance afresh from what is on disk, so instance() is read
        // again after each reload.
        ConfigUtil.reloadConfigData();
        ConfigUtil config = ConfigUtil.instance();
        assertEquals("http://127.0.0.1:18080/ads/list", config.getUrlPath(ConfigType.AD_URL_TAG));
        assertEquals("http://127.0.0.1:18080/config/version?appVersionCode={appVersionCode}",
                config.getConfigUrlPath(ConfigType.CONFIG_VERSION_TAG, ConfigType.CONFIG_URL_TAG2));
        // No texts for the default language (vi_VN) in the asset: the English ones are used.
        assertEquals("Please log in first.", config.getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));

        // The copy's file name is mFileName followed by the app's version code, so a copy applies
        // only to that version.
        CacheUtils.writeFile(config.mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()),
                "{\"homeFucType\":0,\"urls\":{\"adUrl\":\"http://127.0.0.1:18080/ads/v2\"}}");
        ConfigUtil.reloadConfigData();
        config = ConfigUtil.instance();
        assertEquals("http://127.0.0.1:18080/ads/v2", config.getUrlPath(ConfigType.AD_URL_TAG));
        assertEquals(0, config.homeFucType());
        // companyId is not in the copy yet still reads 16: keys left out come from the bundled
        // asset.
        assertEquals(16, config.mConfigObject.optInt(ConfigType.COMPANY_ID_TAG));
        CacheUtils.writeFile(config.mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), "{}");
        ConfigUtil.reloadConfigData();
    }
}
