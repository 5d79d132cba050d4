/*
 * Extends the strategy request with paging. The parent's language and companyId go into the map
 * first, then pageSize and pageNum.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 首页新策略列表请求
 */
public class HomeStrategyNewRequest extends HomeStrategyRequest {

    private String pageSize;
    private String pageNum;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // The page values are strings, so callers convert the numbers before setting them.
        super.writeParamegers(paramaters);
        paramaters.put("pageSize", pageSize);
        paramaters.put("pageNum", pageNum);
    }
}
