/*
 * Writes the single customerNo key into the map. If setCustomerNo is never called, the value put
 * is null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 任务中心请求，只带客户号
 */
public class TaskListRequest extends BaseRequest {

    private String customerNo;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNo", customerNo);
    }
}
