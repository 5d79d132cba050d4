/*
 * A serializable pair of requested stop-loss and take-profit prices as strings, each defaulting to
 * "0.0".
 */
package gw.com.android.ui.trade;

import java.io.Serializable;

public class TradeSimplifyRequestBean implements Serializable {
    public String requestLossPrice = "0.0";
    public String requestWinPrice = "0.0";

    public TradeSimplifyRequestBean(){

    }
}
