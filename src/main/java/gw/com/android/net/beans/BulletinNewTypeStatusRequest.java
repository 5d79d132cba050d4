/*
 * Builds the parameters for a bulletin status check since a given time. Customer, time and appKey
 * are always written, and lang only when non-empty. Its own nonce replaces the base one, and its
 * timestamp replaces the base value only when non-zero.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class BulletinNewTypeStatusRequest extends BaseRequest {

    /**
     * Hides BaseRequest.nonceStr; this value replaces the base nonce in the map.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    private String customer;
    private long timestamp;
    private String appKey;
    private String time;
    private String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setAppKey(String jPushKey) {
        appKey = jPushKey;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customer", customer);
        // Sent exactly as the caller's string; null if setTime was never called.
        paramaters.put("time", time);
        paramaters.put("appKey", appKey);
        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }
        // With the default 0 the base class's construction-time timestamp is kept.
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }
        if (!TextUtils.isEmpty(lang)) {
            paramaters.put("lang", String.valueOf(lang));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
