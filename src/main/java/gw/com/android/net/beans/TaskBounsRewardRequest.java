/*
 * A paged bonus-list request whose customer number, limit and page are kept as strings and written
 * into the map under the same names.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 奖金列表请求
 */
public class TaskBounsRewardRequest extends BaseRequest {

    private String customerNo;
    private String limit;
    private String page;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("customerNo", customerNo);
        // limit and page are sent as the given text with no number check or default, so an unset
        // one is put as null.
        paramaters.put("limit", limit);
        paramaters.put("page", page);
    }
}
