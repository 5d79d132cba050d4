/*
 * Copies the caller-set token, customer number and locale into the request parameters, and adds a
 * fixed page type.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class IdCardStatusRequest extends BaseRequest {
    private String token;
    private String customerNumber;
    private String locale;

    public void setToken(String token){
        this.token = token;
    }

    public void setCustomerNumber(String customerNumber){
        this.customerNumber = customerNumber;
    }

    public void setLocale(String locale){this.locale = locale;}

    /**
     * Every key is written even if its setter was never called, so unset values go in as null; the
     * token is sent under the "Authorization" key.
     */
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("Authorization", token);
        paramaters.put("customerNumber", customerNumber);
        paramaters.put("locale", locale);
        paramaters.put("pageType", "app");
    }
}
