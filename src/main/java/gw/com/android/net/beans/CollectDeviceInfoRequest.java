/*
 * Gathers device and install details into the request parameters. type and source are always
 * written, with defaults 0 and "app". Every other field is added only when non-empty, so callers
 * can set just the values they have, and a missing value is left out of the map instead of being
 * sent blank.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * <p>
 * Title : CollectDeviceInfoRequest<br>
 * Description : 采集设备信息<br>
 */
public class CollectDeviceInfoRequest extends BaseRequest {

    /**
     * Always sent as its decimal string, "0" unless setType changes it.
     */
    private int type = 0;
    private String android_id;
    private String os_version;
    private String network_type;
    private String pkg;
    /**
     * Its own key; it is separate from the base class's flavor entry.
     */
    private String channel;
    private String source = "app";
    private String utm_campaign;

    public void setType(int type) {
        this.type = type;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // Written first and unconditionally, so the map has a type entry even when every optional
        // field is empty.
        paramaters.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(android_id)) {
            paramaters.put("android_id", android_id);
        }
        if (!TextUtils.isEmpty(os_version)) {
            paramaters.put("os_version", os_version);
        }
        if (!TextUtils.isEmpty(network_type)) {
            paramaters.put("network_type", network_type);
        }
        if (!TextUtils.isEmpty(pkg)) {
            paramaters.put("pkg", pkg);
        }
        if (!TextUtils.isEmpty(channel)) {
            paramaters.put("channel", channel);
        }
        // source has no setter, so this is always "app".
        paramaters.put("source", source);

        // Checked after source, so utm_campaign, when present, follows source in the map order.
        if (!TextUtils.isEmpty(utm_campaign)) {
            paramaters.put("utm_campaign", utm_campaign);
        }
    }
}
