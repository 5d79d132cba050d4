/*
 * Carries the customer number and password and writes them under the keys customerNumber and
 * password. Either value is put as null if it was never set.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 获取用户中心Token请求参数
 */
public class TokenRequest extends BaseRequest {
    private String customerNumber;
    private String password;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNumber", customerNumber);
        paramaters.put("password", password);
    }
}
