/*
 * Holds two amount strings, one per currency. The accessors use the shorter names USD and CNY
 * rather than the field names.
 */
package gw.com.android.net.beans;

public class TaskBounsBean {
    private String amountUSD;//美金
    private String amountCNY;//人民币

    public String getUSD() {
        return amountUSD;
    }

    public void setUSD(String USD) {
        this.amountUSD = USD;
    }

    public String getCNY() {
        return amountCNY;
    }

    public void setCNY(String CNY) {
        this.amountCNY = CNY;
    }
}
