/*
 * Builds the parameters for an ad lookup. The caller sets the account and ad position, and a fixed
 * lowercase "tt" channel plus the configured language are added after the shared BaseRequest
 * fields.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;

import java.util.HashMap;

/**
 * <p>
 * Title : AdRequest<br>
 * Description : 广告请求<br>
 */
public class AdRequest extends BaseRequest {

    private String account;

    private String adPosition;


    /**
     * 设置账户
     *
     * @param account 账户
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置广告位置
     *
     * @param adPosition 广告位置
     */
    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }


    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("account", account);
        paramaters.put("adPosition", adPosition);
        // A literal with no setter, unlike the settable upper-case channel in ActivityListRequest.
        paramaters.put("channel", "tt");
        paramaters.put("language", GTConfig.instance().getLanguage());
    }
}
