/*
 * Adds one oldRouting value, null if never set, to the shared BaseRequest parameters.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class CacheNewRepRequest extends BaseRequest {
    private String oldRouting;

    public void setOldRouting(String oldRouting) {
        this.oldRouting = oldRouting;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("oldRouting",oldRouting);
    }
}
