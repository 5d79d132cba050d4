/*
 * Builds the parameters for a data-center calendar query. Each writeParamegers call generates a
 * fresh nonce and the current timestamp, which replace the base values, and adds fixed
 * company-code and version strings. actualStatus and limit are optional.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 *  数据中心日历请求类
 */
public class CalendarRequest extends BaseRequest {

    private long time;

    private String actualStatus;

    private String limit;

    private String lang;

    /**
     * @param time: 时间戳
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("lang",lang);
        paramaters.put("companyCode","CF");
        // Generated on each call, unlike the base nonce fixed at construction, so two calls on one
        // instance send different nonces.
        paramaters.put("nonceStr", UUID.randomUUID().toString().replace("-","").toLowerCase());
        paramaters.put("timestamp",String.valueOf(System.currentTimeMillis()));

        // time defaults to 0 and is always sent, so an unset time goes out as "0".
        paramaters.put("time",String.valueOf(time));
        paramaters.put("version","v2");
        // Both optional fields are left out when null or empty.
        if (!TextUtils.isEmpty(actualStatus)) {
            paramaters.put("actualStatus",String.valueOf(actualStatus));
        }
        if (!TextUtils.isEmpty(limit)) {
            paramaters.put("limit",String.valueOf(limit));
        }
    }

    public void setActualStatus(String actualStatus) {
        this.actualStatus = actualStatus;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
