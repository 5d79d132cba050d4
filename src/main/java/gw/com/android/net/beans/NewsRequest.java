/*
 * Collects filter parameters (language, product code and first and second level type ids) with a
 * fixed company code and channel, a random nonce and a creation timestamp. Setters fill the
 * optional fields, and writeParamegers copies across only the non-empty ones, so one instance can
 * be configured and then written out.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class NewsRequest extends BaseRequest {
    private String lang;
    private String apiKey;

    /**
     * Defaults to "CF", and no setter changes it, so it is always sent.
     */
    private String companyCode = "CF";
    private String productCode;
    private String secondTypeId;
    private String secondTypeIds;
    private String firstTypeId;
    private String firstTypeIds;

    /**
     * Computed once when the object is created: a random UUID with hyphens removed and
     * lower-cased, giving 32 hex characters. Reusing one instance resends the same nonce.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    /**
     * Creation time in milliseconds. Like the nonce it is fixed per instance, so a request built
     * long before sending carries an old value.
     */
    Long timestamp = System.currentTimeMillis();
    /**
     * Zero means unset: ctime is sent only after setCtime gives it a non-zero value.
     */
    long ctime = 0;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Optional strings are skipped when null or empty, since TextUtils.isEmpty covers both. For
     * example, with only lang "en" set, the map gets nonceStr, timestamp, companyCode, lang and
     * channel.
     */
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        if (ctime != 0) {
            paramaters.put("ctime", String.valueOf(ctime));
        }

        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }

        // Unboxes the Long; it is assigned at construction, so it is not null here.
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }

        if (!TextUtils.isEmpty(companyCode)) {
            paramaters.put("companyCode", String.valueOf(companyCode));
        }

        if (!TextUtils.isEmpty(productCode)) {
            paramaters.put("productCode", String.valueOf(productCode));
        }

        if (!TextUtils.isEmpty(secondTypeId)) {
            paramaters.put("secondTypeId", String.valueOf(secondTypeId));
        }

        if (!TextUtils.isEmpty(secondTypeIds)) {
            paramaters.put("secondTypeIds", String.valueOf(secondTypeIds));
        }

        if (!TextUtils.isEmpty(firstTypeIds)) {
            paramaters.put("firstTypeIds", String.valueOf(firstTypeIds));
        }

        if (!TextUtils.isEmpty(firstTypeId)) {
            paramaters.put("firstTypeId", String.valueOf(firstTypeId));
        }

        if (!TextUtils.isEmpty(lang)) {
            paramaters.put("lang", String.valueOf(lang));
        }

        paramaters.put("channel", "tt");
    }

    public void setFirstTypeIds(String firstTypeIds) {
        this.firstTypeIds = firstTypeIds;
    }

    public String getFirstTypeIds() {
        return firstTypeIds;
    }

    public void setSecondTypeIds(String secondTypeIds) {
        this.secondTypeIds = secondTypeIds;
    }

    public String getSecondTypeIds() {
        return secondTypeIds;
    }

    public void setSecondTypeId(String secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public String getSecondTypeId() {
        return secondTypeId;
    }

    public void setFirstTypeId(String firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public String getFirstTypeId() {
        return firstTypeId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCtime() {
        return ctime;
    }
}
