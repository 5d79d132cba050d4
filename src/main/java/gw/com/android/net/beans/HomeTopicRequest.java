/*
 * Builds the parameters for the home headline topic query, asking for page 1 with a page size of 1
 * and topic status "0". It overrides getMd5 and setMd5 with its own field. The base md5 therefore
 * stays null and getParamegers skips it, and the value set here is written by writeParamegers
 * instead, as null if never set.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

/**
 * 首页头条话题接口请求
 */
public class HomeTopicRequest extends BaseRequest{

    private String customerNo;//用户号

    private String language;

    /**
     * Hides the base class's private md5; the overrides below read and write only this field.
     */
    private String md5;

    /**
     * Has no accessor; the value actually sent is the literal "0".
     */
    private String topicStatus;



    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }



    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // A fresh nonce and timestamp on each call, replacing the base values fixed at
        // construction.
        paramaters.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        paramaters.put("pageNum", "1");
        paramaters.put("pageSize", "1");
        paramaters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramaters.put("type", "0");
        paramaters.put("customerNo", customerNo);
        paramaters.put("language", language);
        paramaters.put("md5", md5);
        paramaters.put("topicStatus", "0");
    }
}
