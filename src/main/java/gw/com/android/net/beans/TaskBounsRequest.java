/*
 * Sends a single "aes" parameter holding whatever string the caller set, and writes it even when
 * null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

/**
 * 发放奖金
 */
public class TaskBounsRequest extends BaseRequest {

    private String aes;

    public String getAes() {
        return aes;
    }
    public void setAes(String aes) {
        this.aes = aes;
    }


    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("aes", aes);
    }
}
