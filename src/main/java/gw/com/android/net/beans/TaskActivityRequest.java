/*
 * Sends a customer number, if set, with a flavor fixed to "tt".
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 任务中心行为检查
 */

public class TaskActivityRequest extends BaseRequest {
    private String customerNo;
    private String flavor;

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // A null or empty customer number is dropped, which leaves only flavor in the map.
        if (!TextUtils.isEmpty(customerNo)) {
            paramaters.put("customerNo", customerNo);
        }
        paramaters.put("flavor", "tt");
    }
}
