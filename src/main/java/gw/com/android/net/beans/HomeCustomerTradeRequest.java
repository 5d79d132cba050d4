/*
 * Sends one short language code, mapped from a locale string by setLanguage, on top of the base
 * parameters.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class HomeCustomerTradeRequest extends BaseRequest {

    private String language;

    public void setLanguage(String language) {
        // Maps locale codes to short codes: for example "en_US" becomes "en", and any unlisted
        // value such as "ja_JP" falls back to "cn". A null argument throws NullPointerException
        // from the string switch.
        switch (language){
            case "zh_CN":
                this.language = "cn";
                break;
            case "en_US":
                this.language = "en";
                break;
            case "vi_VN":
                this.language = "vi";
                break;
            default:
               this.language = "cn";
               break;
        }

    }

    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        // Null if setLanguage was never called.
        paramaters.put("language",language);
    }
}
