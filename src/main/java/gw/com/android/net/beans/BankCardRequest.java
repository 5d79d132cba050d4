/*
 * Adds the customer number, a fixed alias of "36" and the app language to the shared BaseRequest
 * parameters; a customer number that was never set is written as null.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;

import java.util.HashMap;

/**
 *  获取银行列表请求参数
 */
public class BankCardRequest extends BaseRequest {

    private String customerNumber;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNumber", customerNumber);
        paramaters.put("alias", "36");
        paramaters.put("language", GTConfig.instance().getLanguage());
    }
}
