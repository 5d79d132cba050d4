/*
 * Builds the query parameters for fetching activity-list entries for an account. Callers set the
 * account and paging fields. BaseRequest.getParamegers then adds the shared device fields and
 * calls writeParamegers last, so the keys written here replace the base values of accountNo,
 * nonceStr, timestamp and md5.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.HashMap;
import java.util.UUID;

import www.com.library.util.EncryptionUtils;

/**
 * <p>
 * Title : ActivityListRequest<br>
 * Description : 活动列表请求<br>
 */
public class ActivityListRequest extends BaseRequest {

    /**
     * Step used by addLength; two calls starting from zero give a length of 20.
     */
    public static final int ITEM_COUNT = 10;

    private static final String ADPosition = "50";

    private String account;

    /**
     * Evaluates to "TT", the upper-cased form, unless setChannel replaces it.
     */
    private String channel = "tt".toUpperCase();

    /**
     * A random UUID without dashes, 32 lowercase characters, created once per object, so reusing
     * one instance sends the same nonce.
     */
    private String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    private String validity = "0";

    private int length = 0;

    private int start = 0;

    /**
     * 设置账户号
     *
     * @param account 账户号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Grows length by ITEM_COUNT and leaves start unchanged, e.g. 0 to 10 to 20 while start stays
     * 0.
     */
    public void addLength() {
        length += ITEM_COUNT;
    }

    public void resetLength() {
        length = 0;
    }

    public int getLength() {
        return length;
    }


    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("account", account);
        paramaters.put("adPosition", ADPosition);
        paramaters.put("channel", channel);
        paramaters.put("language", GTConfig.instance().getLanguage());
        // Taken when the parameters are written, so it replaces the construction-time timestamp
        // from the base class.
        paramaters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramaters.put("length", length + "");
        paramaters.put("start", start + "");
        // Overwrites the base accountNo entry with an empty value, whatever GTConfig supplied.
        paramaters.put("accountNo", "");
        paramaters.put("validity", validity);
        paramaters.put("nonceStr", nonceStr);
        // Computed on every call as the EncryptionUtils MD5 of the API key that ConfigUtil returns
        // for this ConfigType.
        paramaters.put("md5", EncryptionUtils.encodeByMD5(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
    }
}
