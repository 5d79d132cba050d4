/*
 * Sends only a target platform parameter, fixed to "MT5" since the field has no setter.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * MT5开户
 */

public class OpenMT5Request extends BaseRequest {

    private String toPlatform = "MT5";

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("toPlatform", toPlatform);
    }
}
