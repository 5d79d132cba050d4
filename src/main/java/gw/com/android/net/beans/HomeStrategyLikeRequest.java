/*
 * Extends the strategy request with id and count. writeParamegers first adds the parent's language
 * and companyId, then adds id and count.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 首页策略点赞请求
 */
public class HomeStrategyLikeRequest extends HomeStrategyRequest {

    private String id;
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // Without this call, the language and companyId keys would be missing from the map.
        super.writeParamegers(paramaters);
        paramaters.put("id", id);
        paramaters.put("count", count);
    }
}
