/*
 * Carries stop-loss and take-profit amounts as plain strings, without validation.
 */
package gw.com.android.ui.trade;

public class TradeLossProfitBean {
    /**
     * 止损
     */
    public String lossAmount;
    /**
     * 止盈
     */
    public String winAmount;
}
