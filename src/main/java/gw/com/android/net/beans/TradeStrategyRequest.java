/*
 * Holds the page number and page size as ints and turns them into decimal strings only when
 * writing the map.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 交易策略文章分页请求，页码从 1 开始
 */
public class TradeStrategyRequest extends BaseRequest {

    private int pageNo;

    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // Unset values are sent as "0" rather than left out. For example, a pageNo of 3 is sent as
        // "3".
        paramaters.put("pageNo", String.valueOf(pageNo));
        paramaters.put("pageSize", String.valueOf(pageSize));
    }
}
