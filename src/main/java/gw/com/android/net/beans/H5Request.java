/*
 * Adds the device id, language and time zone to the base parameters for an H5 page. Each is
 * written only when non-empty, so an unset value drops its key.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *  h5页面请求参数
 */
public class H5Request extends BaseRequest{

    private String deviceId;

    private String lang;

    private String timeZone;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        if (!TextUtils.isEmpty(deviceId)) {
            paramaters.put("deviceId", deviceId);
        }
        if (!TextUtils.isEmpty(lang)) {
            paramaters.put("lang", lang);
        }

        if (!TextUtils.isEmpty(timeZone)) {
            paramaters.put("timeZone",timeZone);
        }
    }

    /**
     * Stored as given; nothing here checks the time-zone format.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
