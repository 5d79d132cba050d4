/*
 * Constants shared by the senders and receivers of chart order messages: string keys for the loss,
 * profit and pending price values, and numeric message IDs for pending and market order parameter
 * changes.
 */
package gw.com.android.ui.chart.ChartUtils;

/**
 * Description: 图表消息通知用到的 Key 和消息 ID
 */
public class ChartUtils {

    public static final String MSG_KEY_LOSS_PRICE = "lossPrice";
    public static final String MSG_KEY_PROFIT_PRICE = "profitPriceSS";
    public static final String MSG_KEY_PENDING_PRICE = "pendingPrice";

    public static final int MSG_ID_PENDING_ORDER_PARAMS_CHANGED = 17;
    public static final int MSG_ID_PENDING_ORDER_LOSS_PARAMS_CHANGED = 18;
    public static final int MSG_ID_PENDING_ORDER_PROFIT_PARAMS_CHANGED = 19;

    public static final int MSG_ID_MARKET_ORDER_LOSS_PARAMS_CHANGED = 20;
    public static final int MSG_ID_MARKET_ORDER_PROFIT_PARAMS_CHANGED = 21;


}
