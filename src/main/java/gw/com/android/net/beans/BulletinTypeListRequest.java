/*
 * Builds the parameters for a bulletin type list: customer, type, start offset, push key sent as
 * appKey, and language. Every key is written even when null. No length, nonce or timestamp is
 * added here, so the base class values for those stand.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * <p>
 * Title : BulletinTypeListRequest<br>
 * Description : 公告类型列表请求<br>
 *
 */
public class BulletinTypeListRequest extends BaseRequest {

    private String customer;
    private String type;
    private int start;
    private String jPushKey;
    private String lang;

    /**
     * 设置交易账户号
     *
     * @param customer 交易账户号
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setjPushKey(String jPushKey) {
        this.jPushKey = jPushKey;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customer", customer);
        paramaters.put("type", type);
        // Always sent; an unset start goes out as "0".
        paramaters.put("start", String.valueOf(start));
        paramaters.put("appKey", jPushKey);
        paramaters.put("lang", lang);
    }
}
