/*
 * Base of the home strategy requests: it holds the language and company id and writes them into
 * the map. The like and new-list subclasses call this first, then add their own keys.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 首页策略请求
 */
public class HomeStrategyRequest extends BaseRequest {

    private String language;
    private String companyId;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("language", language);
        paramaters.put("companyId", companyId);
    }
}
