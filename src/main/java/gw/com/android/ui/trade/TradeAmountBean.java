/*
 * Holds BigDecimal minimum and maximum bounds for stop-loss and take-profit amounts.
 */
package gw.com.android.ui.trade;

import java.math.BigDecimal;

public class TradeAmountBean {

    public BigDecimal lossMinAmount;

    public BigDecimal lossMaxAmount;

    public BigDecimal winMaxAmount;

    public BigDecimal winMinAmount;
}
