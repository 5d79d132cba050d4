/*
 * An immutable record of a dialling code and its country names in several languages, all fixed in
 * the constructor.
 */
package gw.com.android.net.beans;

/**
 * 国家区号：区号与各语言的国家名（phone_code.json 的一项）
 */
public class ItemNationalPhoneCodeBean {

    private final String code;
    private final String tw;
    private final String en;
    private final String rvn;
    private final String zh;

    /**
     * Arguments go in the order code, tw, en, rvn, zh. Swapping two names still compiles but
     * mislabels a country.
     */
    public ItemNationalPhoneCodeBean(String code, String tw, String en, String rvn, String zh) {
        this.code = code;
        this.tw = tw;
        this.en = en;
        this.rvn = rvn;
        this.zh = zh;
    }

    public String getCode() {
        return code;
    }

    public String getEn() {
        return en;
    }

    public String getRvn() {
        return rvn;
    }

    public String getZh() {
        return zh;
    }
}
