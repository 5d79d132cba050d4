/*
 * Sends a type fixed at 1 and, when set, a language.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class OptiGetRequest extends BaseRequest {
    private int type = 1;
    private String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }
    @Override
    public void writeParamegers(HashMap<String, String> paramaters) {
        paramaters.put("type", String.valueOf(type));
        // A null or empty lang is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(lang)) {
            paramaters.put("lang", lang);
        }
    }
}
