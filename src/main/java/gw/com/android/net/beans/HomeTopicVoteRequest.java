/*
 * Holds the four vote parameters as strings and writes each into the map under a key equal to its
 * field name. It extends BaseRequest directly rather than HomeStrategyRequest, so language is
 * written from its own field. Any unset field is put as null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 首页话题投票请求
 */
public class HomeTopicVoteRequest extends BaseRequest {

    private String customerNo;
    private String language;
    private String opType;
    private String topicId;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNo", customerNo);
        paramaters.put("language", language);
        // opType is sent exactly as given, and no value is checked here.
        paramaters.put("opType", opType);
        paramaters.put("topicId", topicId);
    }
}
