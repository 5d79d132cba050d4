/*
 * Passes a caller-supplied optional parameter string and a channel through to the request map.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class OptiSaveRequest extends BaseRequest {

    private String optionalParam;
    private String channel;

    public void setOptionalParam(String optionalParam) {
        this.optionalParam = optionalParam;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Each value is added only when non-empty, so if neither setter is called the map gains no
     * keys.
     */
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        if (!TextUtils.isEmpty(optionalParam)) {
            paramaters.put("optionalParam", optionalParam);
        }
        if (!TextUtils.isEmpty(channel)) {
            paramaters.put("channel", channel);
        }
    }
}
