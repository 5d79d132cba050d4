/*
 * Supplies only a nonce made once per instance and an optional timestamp; no other parameters are
 * added.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class UploadImgRequest extends BaseRequest {

    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }

        // Omitted while the timestamp is still the default 0, so the caller must call setTimestamp
        // for it to be sent.
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }
    }
}
