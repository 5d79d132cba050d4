/*
 * Forwards an account and a token to the request map.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class SaveGoogleTokenRequest extends BaseRequest {

    private String token;
    private String account;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // Each value is added only when non-null and non-empty; with both unset, nothing is
        // written.
        if (!TextUtils.isEmpty(account)) {
            paramaters.put("account", account);
        }
        if (!TextUtils.isEmpty(token)) {
            paramaters.put("token", token);
        }
    }
}
