/*
 * Builds the parameters for a bulletin group list: customer, push app key and language, written
 * after the base fields. Its own nonceStr replaces the base nonce in the map. Its timestamp
 * replaces the base one only after setTimestamp gives it a non-zero value.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * <p>
 * Title : BulletinGroupListRequest<br>
 * Description : 公告分组列表请求<br>
 *
 */
public class BulletinGroupListRequest extends BaseRequest {

    private String customer;
    private String jPushKey;
    private String lang;
    /**
     * Hides BaseRequest.nonceStr; this is a second random value generated for each instance.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    private long timestamp;

    /**
     * 设置交易账户号
     *
     * @param customer 交易账户号
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * 设置client端appkey
     *
     * @param jPushKey
     */
    public void setjPushKey(String jPushKey) {
        this.jPushKey = jPushKey;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customer", customer);
        // The value from setjPushKey goes out under the key appKey.
        paramaters.put("appKey", jPushKey);
        paramaters.put("lang", lang);
        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }
        // The default 0 keeps the base constructor timestamp; setTimestamp(0) has the same effect.
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
