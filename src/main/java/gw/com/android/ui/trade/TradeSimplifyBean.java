/*
 * A serializable holder for expected loss and win values as strings defaulting to "0.0", plus pip,
 * point-value and min/max limits.
 */
package gw.com.android.ui.trade;

import java.io.Serializable;

public class TradeSimplifyBean implements Serializable {
    public String expectLossValue = "0.0";
    public String expectWinValue = "0.0";
    public int maxPips;
    public double		pointValueLot;
    public double minPips;
    public double minValue;
    public double maxValue;

    public TradeSimplifyBean(){

    }
}
