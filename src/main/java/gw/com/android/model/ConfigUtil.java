package gw.com.android.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.utils.CacheUtils;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;

/**
 * 说明:应用配置。先读内置配置文件 assets/config.json，再用 HttpPresenter 下载并经 CacheUtils
 * 保存的远程配置（文件名 mFileName + 应用版本号）覆盖同名的顶层键。
 * 服务地址（urls）、接口密钥（apiKeys）、菜单与开关、按语言的错误文案（errors）、交易服务器列表（tradeServers）都在其中。
 */
public class ConfigUtil {
    private static final String ASSET_NAME = "config.json";
    private static final String DEFAULT_LANGUAGE = "en_US";
    private static ConfigUtil mInstance;

    /** Prefix of the downloaded config's cache file; the app version code is appended. */
    public String mFileName = "config_";
    public JSONObject mConfigObject;
    /** Error texts by code, in the current language. */
    public JSONObject mErrorConfigObject = new JSONObject();
    /** Trading-server list handed to the native terminal. */
    public String urlJsonStr;

    public static synchronized ConfigUtil instance() {
        if (mInstance == null) {
            mInstance = new ConfigUtil();
        }
        return mInstance;
    }

    /** Reads the bundled and downloaded config again, e.g. before a restart. */
    public static synchronized void reloadConfigData() {
        mInstance = new ConfigUtil();
    }

    private ConfigUtil() {
        mConfigObject = parse(readAsset());
        JSONObject downloaded = parse(CacheUtils.readFile(mFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp())));
        Iterator<String> keys = downloaded.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                mConfigObject.put(key, downloaded.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray servers = mConfigObject.optJSONArray("tradeServers");
        urlJsonStr = servers == null ? "[]" : servers.toString();
        getErrorConfigObjectByLanguage();
    }

    private static String readAsset() {
        try (InputStream in = AppMain.getApp().getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static JSONObject parse(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    private JSONObject section(String name) {
        JSONObject object = mConfigObject.optJSONObject(name);
        return object == null ? new JSONObject() : object;
    }

    /** Loads the error texts of the current language, or the English ones when it has none. */
    public void getErrorConfigObjectByLanguage() {
        JSONObject errors = section("errors");
        JSONObject texts = errors.optJSONObject(GTConfig.instance().getLanguage());
        mErrorConfigObject = texts != null ? texts : section("errors").optJSONObject(DEFAULT_LANGUAGE);
        if (mErrorConfigObject == null) {
            mErrorConfigObject = new JSONObject();
        }
    }

    public JSONObject getErrorConfigObject() {
        return mErrorConfigObject;
    }

    /** Full URL of a server key, "" when the config has none. */
    public String getUrlPath(String key) {
        return section("urls").optString(key);
    }

    public String getUrlApiKey(String key) {
        return section("apiKeys").optString(key);
    }

    /** Host of a server key, without a path. */
    public String getHttpUrlIp(String key) {
        return getUrlPath(key);
    }

    /** Base URL of one of the remote-config servers (CONFIG_URL_TAG1..3). */
    public String getPreUrlPath(String urlKey) {
        return getUrlPath(urlKey);
    }

    /** The path named by tag on the remote-config server urlKey. */
    public String getConfigUrlPath(String tag, String urlKey) {
        return getUrlPathByPreUrl(getPreUrlPath(urlKey), tag);
    }

    public String getUrlPathByPreUrl(String preUrl, String tag) {
        return preUrl + getUrlPath(tag);
    }

    /** Detail page of a news item: the page URL of tag followed by the item's id. */
    public String getNewsUrl(String tag, DataItemDetail item) {
        return getUrlPath(tag) + item.getInt("id");
    }

    /** A link from the server: a path starting with "/" is put on the web host, others kept. */
    public String getDealStrUrl(String url) {
        return url.startsWith("/") ? getUrlPath("webHost") + url : url;
    }

    private boolean hasFunction(String name) {
        return section(ConfigType.FUNCTION_CHOOSE_TAG).optBoolean(name);
    }

    public boolean hasUserGuideFunction() {
        return hasFunction("userGuide");
    }

    public boolean hasShareFunction() {
        return hasFunction("share");
    }

    public boolean hasSpreadFixFunction() {
        return hasFunction("spreadFix");
    }

    public boolean hasAmountTradeFunction() {
        return hasFunction("amountTrade");
    }

    public boolean hasShowNewYearIcon() {
        return hasFunction("newYearIcon");
    }

    /** 0: the app opens on the quotes tab instead of the home tab. */
    public int homeFucType() {
        return mConfigObject.optInt("homeFucType");
    }

    /** Refresh period of the hot-quotes list, in milliseconds. */
    public long getHotQuoteTime() {
        return mConfigObject.optLong("hotQuoteTime", 5000);
    }

    /** Vietnamese name of a product by its code, "" when the config has none. */
    public String getPdNameVN(String codeId) {
        return section("pdNameVN").optString(codeId);
    }
}
