/*
 * Builds the parameters for a paged bulletin list of one type. Customer, type, start and appKey
 * are always written, even when null. Length and lang are written only when set. Its own nonce
 * replaces the base one, and the base timestamp stays unless setTimestamp gives a non-zero value.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class BulletinNewTypeListRequest extends BaseRequest {

    /**
     * Hides BaseRequest.nonceStr with a separate random value for each instance.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    private long timestamp;
    private String customer;
    private String appKey;
    private String type;
    private int start;
    private int length;
    private String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * The push key is stored here and sent as appKey.
     */
    public void setAppKey(String jPushKey) {
        appKey = jPushKey;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customer", customer);
        paramaters.put("type", type);
        // start defaults to 0 and is always sent, e.g. "0" on a first page.
        paramaters.put("start", String.valueOf(start));
        // Sent only when positive; the default 0 or a negative value leaves the length key out
        // entirely.
        if (length > 0) {
            paramaters.put("length", String.valueOf(length));
        }
        paramaters.put("appKey", appKey);
        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }
        // Omitted when null or empty, unlike customer and type, which are sent even as null.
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
