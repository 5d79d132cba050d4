/*
 * Sends only the customer value, under the key "customer" rather than customerNo. An unset value
 * is put as null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 价格提醒列表请求
 */
public class PriceWaringRequest extends BaseRequest {

    private String customer;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customer", customer);
    }
}
