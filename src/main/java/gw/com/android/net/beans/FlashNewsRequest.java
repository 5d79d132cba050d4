/*
 * Adds the ctime start point in milliseconds to the base parameters; a ctime that was never set is
 * sent as "0".
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * Title : FlashNewsRequest<br>
 * Description : 快讯请求<br>
 *
 */
public class FlashNewsRequest extends BaseRequest {

    private long ctime;

    /**
     * 设置起始时间戳
     *
     * @param ctime 时间戳（毫秒）
     */
    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("ctime", String.valueOf(ctime));
    }
}
