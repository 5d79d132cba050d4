/*
 * Shared constants: trade-direction codes, the JSON key for reading a direction, and network-state
 * codes numbered 0 to 2.
 */
package www.com.library.app;

/**
 * 说明:全局常量定义
 *
 */
public class AppContances {
    /**
     * 服务标识常量
     */
    public static final int TRADE_TYPE_BUY = 1;  //买入(做多)标识
    public static final int TRADE_TYPE_SALE = 2; //卖出(做空)标识
    /**
     * 通用标识常量
     */
    public static final String JSON_KEY_DIRECTION = "Direction";// 用于获取买卖方向的键
    /**
     * 网络状态标识常量
     */
    public static final int NET_WORK_NO_TYPE = 0;
    public static final int NET_WORK_MOBILE_TYPE = 1;
    public static final int NET_WORK_WIFI_TYPE = 2;
}
