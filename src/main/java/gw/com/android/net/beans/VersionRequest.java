/*
 * Sends a channel, an integer version and, when available, a nonce.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 *  版本信息获取请求实体类
 */

public class VersionRequest extends BaseRequest {

    private String channel;
    private int version;



    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("channel", channel);
        // An unset version goes out as "0"; channel is written even when null.
        paramaters.put("version", String.valueOf(version));
        // nonceStr is not declared in this class, so it comes from the base class; it is sent only
        // when non-empty.
        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }
    }
}
