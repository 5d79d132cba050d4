/*
 * Sends a record of direction type, profit and symbol, plus a nonce made at construction and a
 * timestamp supplied by the caller.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class SaveRecordRequest extends BaseRequest {

    private String directType;
    private String profit;
    private String symbol;
    /**
     * A fresh 32-character lower-case hex nonce per instance, so each new request object carries a
     * different one.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    private long timestamp;

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // These three are written unconditionally, and are null if never set.
        paramaters.put("directType", directType);
        paramaters.put("profit", profit);
        paramaters.put("symbol", symbol);

        if (!TextUtils.isEmpty(nonceStr)) {
            paramaters.put("nonceStr", String.valueOf(nonceStr));
        }

        // The timestamp is omitted until setTimestamp supplies a non-zero value; it is not filled
        // in automatically.
        if (timestamp != 0) {
            paramaters.put("timestamp", String.valueOf(timestamp));
        }
    }
}
