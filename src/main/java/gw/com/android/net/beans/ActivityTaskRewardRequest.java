/*
 * Holds the customer number and aes value and writes both into the parameter map under keys of the
 * same names. A field that was never set is put as a null value.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 活动任务奖励请求
 */
public class ActivityTaskRewardRequest extends BaseRequest {

    private String customerNo;
    private String aes;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNo", customerNo);
        paramaters.put("aes", aes);
    }
}
