/*
 * Gathers the terminal's shared constants: string keys for JSON fields of symbols, accounts,
 * prices, positions and deals; int codes for reply types and instrument zones; and string action
 * names for in-app messages. No state or logic lives here, so callers use these values directly.
 * Any change to a value must match what the other side of each exchange sends or expects.
 */
package gw.com.jni.library.terminal;

public class GTSConst {
	// KEY
	public static final String JSON_KEY_OPENTIME_ = "OpenTime_";// 开仓时间
	public static final String JSON_KEY_POS_UPDATETIME = "Pos_Update_Time"; // 报价会返回这个字段
	public static final String JSON_KEY_CLOSETIME_ = "CloseTime_";// 平仓时间
	public static final String JSON_KEY_DIGITS = "Digits_"; // 小数位数
	public static final String JSON_KEY_MARGINONOFF = "MarginONOFF";
	public static final String JSON_KEY_ZOOMRULE = "ZoomRule";// 放大规则（单位）
	public static final String JSON_KEY_LONGSWAP = "LongSwap_"; // 买入隔夜利息
	public static final String JSON_KEY_SHORTSWAP = "ShortSwap_"; // 卖出隔夜利息
	public static final String JSON_KEY_THREEDAYSSWAP = "ThreeDaysSwap"; // 三倍隔夜日期
	/**
	 * Margin keys come in three sets of four (initial, hedged, maintenance, stopout) for normal,
	 * holiday and special periods. Only the normal and special initial keys end in an underscore;
	 * the holiday initial key does not. One key therefore cannot be built from another by adding a
	 * prefix.
	 */
	public static final String JSON_KEY_MARGININITIAL = "MarginInitial_"; // 初始保证金
																			// (正常时间)
	public static final String JSON_KEY_MARGINHEDGED = "MarginHedged"; // 对冲保证金
																		// (正常时间)
	public static final String JSON_KEY_MARGINMAINTENANCE = "MarginMaintenance"; // 维持保证金
																					// (正常时间)
	public static final String JSON_KEY_MARGINSTOPOUT = "MarginStopout"; // 清算保证金
																			// (正常时间)
	public static final String JSON_KEY_HOLIDAYMARGININITIAL = "HolidayMarginInitial";// 初始保证金
																						// (假期时间)
	public static final String JSON_KEY_HOLIDAYMARGINHEDGED = "HolidayMarginHedged"; // 对冲保证金
																						// (假期时间)
	public static final String JSON_KEY_HOLIDAYMARGINTENANCE = "HolidayMarginMaintenance"; // 维持保证金
																							// (假期时间)
	public static final String JSON_KEY_HOLIDAYMARGINSTOPOUT = "HolidayMarginStopout"; // 清算保证金
																						// (假期时间)
	public static final String JSON_KEY_SPECIALMARGININITIAL = "SpecialMarginInitial_";// 初始保证金
																						// (特殊时间)
	public static final String JSON_KEY_SPECIALMARGINHEDGED = "SpecialMarginHedged"; // 对冲保证金
																						// (特殊时间)
	public static final String JSON_KEY_SPECIALMARGINTENANCE = "SpecialMarginMaintenance"; // 维持保证金
																							// (特殊时间)
	public static final String JSON_KEY_SPECIALMARGINSTOPOUT = "SpecialMarginStopout"; // 清算保证金
																						// (特殊时间)
	public static final String JSON_KEY_VOLUMESMIN = "VolumesMin_"; // 最小交易量(手)
																	// (正常)
	public static final String JSON_KEY_VOLUMESMAX = "VolumesMax_"; // 最大交易量(手)
																	// (正常)
	public static final String JSON_KEY_VOLUMESSTEP = "VolumesStep_"; // 递增交易量(手)
																					// (正常)
	public static final String JSON_KEY_VolumesList = "VolumesList"; // 交易量列表
	public static final String JSON_KEY_VOLUME = "Volume"; // 交易量
	/**
	 * Here the underscore comes before the suffix rather than at the end, so "Volumes_max" and
	 * "VolumesMax_" above are two distinct fields.
	 */
	public static final String JSON_KEY_MAX_ORDER = "Order_max"; // 最大挂单(笔)
																	// (正常)
	public static final String JSON_KEY_MAX_VOLUMES = "Volumes_max"; // 最大交易量(手)
																		// (正常)
	public static final String JSON_KEY_MINPIP = "MinPIP"; // 点差(最小)(正常)
	public static final String JSON_KEY_MAXPIP = "MaxPIP"; // 点差(最大)(正常)
	public static final String JSON_KEY_CF_1_STANDARD = "CF_1_standard";// 金融工具标准合约大小
	public static final String JSON_KEY_MAX_STOP_LEVEL = "MaxStopLevel"; // 持仓订单止损档位(正常)
	public static final String JSON_KEY_SYMBOLNAMEGB = "SymbolNameGB"; // 简体中文
	public static final String JSON_KEY_SYMBOLNAMEBIG = "SymbolNameBIG"; // 繁体中文
	public static final String JSON_KEY_PRODUCT_NAME = "Product_wp";// 工具产品名称提示
	public static final String JSON_KEY_EXPIRETYPE = "ExpireType";// 挂单类型
	public static final String JSON_KEY_EXPIRETIME = "ExpireTime";// 挂单到期时间
	public static final String JSON_KEY_CODEMIDDLE = "CodeMiddle"; // 交易品种
	/**
	 * These two are locale tags, not JSON keys, written with an underscore between language and
	 * region.
	 */
	public static final String LANG_ZH_TW = "zh_TW"; // 本地语言
	public static final String LANG_ZH_CN = "zh_CN"; // 本地语言
	public static final String JSON_KEY_CONTRACTSIZE = "ContractSize"; // 合约大小
	public static final String JSON_KEY_FORCELEVEL = "ForceLevel"; // 强平比例

	/**
	 * Its value equals its own name, which is the same pattern most action strings at the end of
	 * the class follow.
	 */
	public static final String RECEIVE_PRICEWARNING_MESSAGE = "RECEIVE_PRICEWARNING_MESSAGE";
	// 止盈止损请求点数
	public static final String JSON_KEY_REQUEST_WIN_POINT = "requestWinPoint";
	public static final String JSON_KEY_REQUEST_LOSS_POINT = "requestLossPoint";
	public static final String JSON_KEY_PROPERTY_LOTS = "property_lots"; // 共用资产
	public static final String JSON_KEY_PROPERTY_MARGIN = "property_margin"; // 正常单占用
	public static final String JSON_KEY_PROPERTY_UP_MARGIN = "property_up_margin"; // 正常单升水
	public static final String JSON_KEY_PROPERTY_HOLIDAYMARGIN = "property_holidaymargin"; // 假期单占用
	public static final String JSON_KEY_PROPERTY_UP_HOLIDAYMARGIN = "property_up_holidaymargin"; // 假期单升水

	public static final String JSON_KEY_CODEID = "CodeId";
	public static final String JSON_KEY_CODEID_STR = "CodeId_str";
	public static final String JSON_KEY_PHONE = "PhoneNO"; // 手机号码

	public static final String JSON_KEY_COMMISSION = "Commission"; // 手续费
	public static final String JSON_KEY_INTEREST = "Interest"; // 利息

	public static final String JSON_KEY_USEDIP = "UseDip";
	public static final String JSON_KEY_PRICESTEP = "PriceStep";
	// 交易账户
	public static final String JSON_KEY_ID = "Id"; // 账户ID
	public static final String JSON_KEY_NAME = "Name"; // 账户名称
	public static final String JSON_KEY_TYPE = "Type"; // 账户类型
	public static final String JSON_KEY_STATUS = "Status"; // 账户状态
	public static final String JSON_KEY_BALANCE = "Balance"; // 账户余额
	public static final String JSON_KEY_NETWORTH = "Networth"; // 账户净值
	public static final String JSON_KEY_OCCUPY = "Occupy"; // 占用保证金
	public static final String JSON_KEY_AVAILABLE = "Available"; // 可用保证金
	/**
	 * The constant name and the field it stands for differ: this one holds "IsSelf".
	 */
	public static final String JSON_KEY_ISSELECTED = "IsSelf";
	public static final String JSON_KEY_PROFITCURRENCY = "ProfitCurrency"; // 盈利货币
	public static final String JSON_KEY_ZONE = "Zone";
	public static final String JSON_KEY_LASTLOGINACTID = "LastLoginAccountId"; // 上次登录账户
	public static final String JSON_KEY_SYMBOLNAME_VN = "SymbolNameVN"; // 越南语品种名称
	public static final String JSON_KEY_CREATETIME = "CreateTime"; // 创建时间
	public static final String JSON_KEY_CREATEUSERID = "CreateUserID"; // 创建人
	public static final String JSON_KEY_MODITIME = "ModiTime"; // 修改时间
	public static final String JSON_KEY_MODIUSERID = "ModiUserID"; // 修改人
	public static final String JSON_KEY_VALID = "Valid";
	public static final String JSON_KEY_RESERVE = "Reserve1";
	// 交易价格
	public static final String JSON_KEY_CURPRICE = "CurPrice"; // 当前价
	public static final String JSON_KEY_CURPRICEMAP = "CurPrice_Map"; // 盈亏、最新价
	public static final String JSON_KEY_BUYPRICE = "BuyPrice"; // 买价
	public static final String JSON_KEY_SELLPRICE = "SellPrice"; // 卖价
	// 货币号
	public static final int CNY_CODE = 3224113;
	// 价格状态
	public static final String JSON_KEY_CURPRICESTATE = "CurPriceState"; // 当前价状态
	public static final String JSON_KEY_CURPRICEBGSTATE = "CurPriceBgState"; // 当前价容器背景状态
	public static final String JSON_KEY_CURPRICEARRAW = "CurPriceArraw"; // 当前价箭头状态
	public static final String JSON_KEY_BUYPRICESTATE = "BuyPriceState"; // 买价状态
	public static final String JSON_KEY_BUYPRICEARRAW = "BuyPriceArraw"; // 买价箭头状态
	public static final String JSON_KEY_SELLPRICESTATE = "SellPriceState"; // 卖价状态
	public static final String JSON_KEY_SELLPRICEARRAW = "SellPriceArraw"; // 卖价箭头状态
	public static final String JSON_KEY_PROFITSTATE = "ProfitState"; // 浮动盈利状态
	public static final String JSON_KEY_OPENPRICESTATE = "OpenPriceState"; // 开仓价背景框状态
	public static final String JSON_KEY_CLOSEPRICE = "ClosePrice"; // 平仓价
	public static final String JSON_KEY_CLOSESTATE = "CloseState"; // 平仓价背景框状态
	public static final String JSON_KEY_STOPLOSSSTATE = "StopLossState"; // 止损价背景框状态
	public static final String JSON_KEY_STOPPROFITSTATE = "StopProfitState"; // 止盈价背景框状态
	public static final String JSON_KEY_HIGHPRICESTATE = "HighPriceState"; // 最高价背景框状态
	public static final String JSON_KEY_LOWPRICESTATE = "LowPriceState"; // 最低价背景框状态
	public static final String JSON_KEY_ORDERPRICESTATE = "OrderPriceState"; // 订单价背景框状态
	public static final String JSON_KEY_NETWORTHSTATE = "NetworthState"; // 净值状态
	public static final String JSON_KEY_BASECURRENCY = "BaseCurrency";
	public static final String JSON_KEY_OPENPRICE = "OpenPrice";
	public static final String JSON_KEY_STOPLOSS = "StopLoss";
	public static final String JSON_KEY_PROFIT = "Profit";
	public static final String JSON_KEY_STOPPROFIT = "StopProfit";
	public static final String JSON_KEY_HIGHPRICE = "HighPrice"; // 最高价
	public static final String JSON_KEY_LOWPRICE = "LowPrice"; // 最低价
	public static final String JSON_KEY_ORDERPRICE = "OrderPrice"; // 订单价
	public static final String JSON_KEY_ORDERTYPE = "OrderType"; // 订单类型
	public static final String JSON_KEY_DEFAULTOT = "Defaultlot";
	public static final String JSON_KEY_MAXPRICE = "MaxPrice"; // 持仓的最高价
	public static final String JSON_KEY_MINPRICE = "MinPrice"; // 持仓的最低价
	public static final String JSON_KEY_RANGE = "Range";
	// 保证金比例
	public static final String JSON_KEY_OPENMARGINRATE = "OpenMarginRate"; // 开仓保证金比例
	public static final String JSON_KEY_OPENID = "OpenId"; // 开仓单号=订单号
	public static final String JSON_KEY_CLOSEID = "CloseId"; // 平仓单号
	public static final String JSON_KEY_DEALID = "DealId"; // 成交单号
	public static final String JSON_KEY_DEALTYPE = "DealType"; // 成交类型
	public static final String JSON_KEY_ASPOSITION = "asPosition";
	// 盈利
	public static final String JSON_KEY_DIFF = "Diff"; // 159-258
	public static final String JSON_KEY_RISE = "Rise"; // 13.58
	public static final String JSON_KEY_PERCENT = "Percent"; // 12%
	public static final String JSON_KEY_DIRECTION = "Direction"; // 方向
																	// BUY/SELL
	public static final String JSON_KEY_POSMAX = "PositionMax"; // 持码量
	// 品种
	public static final String JSON_KEY_SYMOLID = "SymbolID";
	public static final String JSON_KEY_SUBSYMBOLNAME = "SubSymbolName";
	// 日历
	public static final String JSON_KEY_TIME = "Time"; // 时间
	public static final String JSON_KEY_ORDER_POINT_TYPE = "orderPointType"; // 备注中类型
																				// 整数0
																				// 小数1
	public static final String JSON_KEY_ORDER_POINT_VALUE = "orderPointValue";
	// KLINE 图的返回key
	public static final String JSON_KEY_TIME_CHART_DATA = "Data"; //分时数据的key

	public static final String JSON_KEY_TRADESTATE = "TradeState"; // 交易状态
	// 备注中获取的字段
	public static final String JSON_KEY_ORDER_MODE = "orderMode"; // 备注中类型
																// 限价0 市价1
	public static final int ZONE_TYPE_PM = 1; // 分类PM
	public static final int ZONE_TYPE_FX = 2; // 分类FX
	public static final int ZONE_TYPE_REF = 3;
	public static final int ZONE_TYPE_OIL = 4;// 分类油
	public static final int ZONE_TYPE_INDEX = 5; // 分类指数
	public static final int ZONE_TYPE_IDEAL = 6;
	public static final int ZONE_TYPE_STOCK = 7; // 分类股票
	public static final int ZONE_TYPE_STOCK_HK = 71; // 分类港股
	public static final int ZONE_TYPE_STOCK_US = 72; // 分类美股
	/**
	 * Self-selected and all-symbols take 14 and 15; no constant here takes 8 to 13.
	 */
	public static final int ZONE_TYPE_SELF = 14; // 分类自选
	public static final int ZONE_TYPE_ALL = 15; // 分类全部品种

	public static final String JSON_KEY_SOURCE = "Source";

	
	public static final String JSON_KEY_STOP_LEVEL= "StopLevel"; //持仓订单止盈止损最小值
	
	public static final String JSON_KEY_CREATETIME_END = null;
	public static final String JSON_KEY_STARTTIME="StartTime";//开始时间
	public static final String JSON_KEY_ENDTIME="EndTime";//截止时间
	public static final String JSON_KEY_SETTLENTIME="SettlenTime";//结算时间
	public static final String JSON_KEY_TRADETIME="TradeTime";//交易时间
	
	public static final String JSON_KEY_PIPS_RATIO="PipsRatio";//盈利点数利息比例
	public static final String JSON_KEY_MARGINLEVEL = "MarginLevel";//预付款比例
	public static final String JSON_KEY_DEALPRICE="DealPrice";//成交价
	/**
	 * The constant name says TRADE_SEQ, but the field it holds is just "Seq".
	 */
	public static final String JSON_KEY_TRADE_SEQ = "Seq";//委托单号
	public static final String JSON_KEY_STOPLOSS_AMOUNT = "StopLossAmount";
	public static final String JSON_KEY_STOPPROFIT_AMOUNT = "StopProfitAmount";
	
	/**
	 * The position_total_ keys come in buy and sell pairs for lots and profits, plus one overall
	 * profit key. Like the property_ keys, they are lowercase with underscores.
	 */
	public static final String JSON_KEY_POSITION_TOTAL_BUY_LOTS  = "position_total_buy_lots"; //买持仓手数
	public static final String JSON_KEY_POSITION_TOTAL_PROFITS  = "position_total_profits"; //左下角浮动盈亏
	public static final String JSON_KEY_POSITION_TOTAL_BUY_PROFITS  = "position_total_buy_profits"; //买方向浮动盈亏
	public static final String JSON_KEY_POSITION_TOTAL_SELL_PROFITS  = "position_total_sell_profits"; //卖方向浮动盈亏
	public static final String JSON_KEY_POSITION_TOTAL_SELL_LOTS  = "position_total_sell_lots"; //卖持仓手数
	
	/**
	 * Reply codes are ints grouped by leading digits: 1000 and 1100 for login and dictionary, 2xxx
	 * positions, 3xxx deals and wins, 4xxx orders, 5xxx symbols, 6xxx accounts, 7xxx order
	 * results, 8xxx login and network states, 9001 notices, 10xxx and 12xxx chart data and ticks,
	 * 13000 margin, and 20xxx HTTP and mobile replies. Every int code in this class is distinct,
	 * so each one names a single kind of reply. A new code must not reuse an existing value.
	 */
	public static final int REPLY_ORDER_SUCCESS = 7000;
	public static final int REPLY_ORDER_FAILED = 7001;

	public static final int REPLY_QLOGIN_STATE = 8000;
	public static final int REPLY_TLOGIN_STATE = 8001;
	public static final int REPLY_NETWORK_STATE = 8005;

	public static final int REPLY_MOBILE_INFO = 20011;
	public static final int REPLY_PHONE_AREACODE_INFO = 20013;
	
	public static final int REPLY_NOTIFY_MSG = 9001;
	/**
	 * Positions run 2001 list, 2002 update, 2003 add, 2004 delete and 2005 update-list. Orders and
	 * symbols share only the first three offsets (x001 list, x002 update, x003 add) and differ
	 * after that.
	 */
	public static final int REPLY_POSTION_LIST = 2001;
	public static final int REPLY_POSTION_UPDATE = 2002;
	public static final int REPLY_POSTION_ADD = 2003;
	public static final int REPLY_POSTION_DELETE = 2004;
	public static final int REPLY_POSTION_UPDATELIST = 2005;

	/**
	 * Deals and wins share the 3000 block: deals use 3001 and 3003, wins use 3004 and 3005, and no
	 * constant here takes 3002.
	 */
	public static final int REPLY_WIN_LIST = 3004;
	public static final int REPLY_WIN_ADD = 3005;
	public static final int REPLY_DEAL_LIST = 3001;
	public static final int REPLY_DEAL_ADD = 3003;

	/**
	 * After the shared first three offsets, orders use 4004 for cancel, 4005 for update-list and
	 * 4006 for delete. Order delete is therefore not at the same offset as position delete (2004).
	 */
	public static final int REPLY_ORDER_LIST = 4001;
	public static final int REPLY_ORDER_UPDATE = 4002;
	public static final int REPLY_ORDER_ADD = 4003;
	public static final int REPLY_ORDER_CANCEL = 4004;
	public static final int REPLY_ORDER_DELETE = 4006;
	public static final int REPLY_ORDER_UPDATELIST = 4005;

	public static final int REPLY_LOGIN_RESULT = 1000;
	public static final int REPLY_MSG_GETINDICATOR = 12000;
	public static final int REPLY_KLINETICK_UPDATE = 12001;
	public static final int REPLY_UPTRENDTICK_UPDATE = 12002;
	/**
	 * Chart list codes sit at 10001 to 10003, plus 10010 for multi-series data. The matching live
	 * tick updates sit in the 12000 block above, where 12001 pairs with K-line data and 12002 with
	 * trend data.
	 */
	public static final int REPLY_KLINEDATA_LIST = 10001;
	public static final int REPLY_UPTRENDDATA_LIST = 10002;
	public static final int REPLY_UPTRENDDATA_NEXTDAY = 10003;
	public static final int REPLY_MUTIKDATA_LIST = 10010;
	public static final int REPLY_DICT_LIST = 1100;

	public static final int REPLY_ACCOUNT_UPDATE = 6002;
	public static final int REPLY_ACCOUNT_ADD = 6003;

	/**
	 * The symbol block adds 5005 for the full list and 5006 for tick updates, beyond the list,
	 * update, add and delete codes.
	 */
	public static final int REPLY_SYMBOL_LIST = 5001;
	public static final int REPLY_SYMBOL_UPDATE = 5002;
	public static final int REPLY_SYMBOL_ADD = 5003;
	public static final int REPLY_SYMBOL_DELETE = 5004;
	public static final int REPLY_SYMBOL_ALLLIST = 5005;
	public static final int REPLY_SYMBOL_TICK_UPDATE = 5006;
	public static final int REPLY_MARGIN_UPDATE = 13000;
	/**
	 * HTTP replies run from 20001 to 20009, and no constant here takes 20008. The mobile and
	 * area-code replies (20011, 20013) share this block, so values near them are taken.
	 */
	public static final int REPLY_HTTP_UPDATE = 20001;
	public static final int REPLY_HTTP_RGS = 20002;
	public static final int REPLY_HTTP_UPDATE_PASS = 20003;
	public static final int REPLY_HTTP_RESET_PASS = 20004;
	public static final int REPLY_HTTP_NEWS_LIST = 20005;
	public static final int REPLY_HTTP_NOTIFY_LIST = 20006;
	public static final int REPLY_HTTP_NOTIFY_DETAIL = 20007;
	public static final int REPLY_HTTP_NORMALREQ = 20009;
	/**
	 * From here on the constants are string action names rather than ints. Most equal their own
	 * name, but compare against the constant instead of retyping the text, since not every value
	 * matches its name.
	 */
	public static final String REPLY_CHART_INIT_ACTION = "REPLY_CHART_INIT_ACTION"; //K线返回action
	public static final String REPLY_CHART_ACTION = "REPLY_CHART_ACTION"; //K线返回action
	public static final String REPLY_CHART_DOTTED = "REPLY_CHART_DOTTED"; //K线加点action
	public static final String REPLY_CHART_COLOR = "REPLY_CHART_COLOR"; //K线改变颜色action
	public static final String REPLY_CHART_TEXT = "REPLY_CHART_TEXT"; //K线描述action
	public static final String REPLY_CALENDAR_ZONE_UPDATE = "REPLY_CALENDAR_ZONE_UPDATE"; //日历自选更新
	public static final String REPLY_QUOTE_SELF = "REPLY_QUOTE_SELF"; //tab切换加载自选action (FullChartActivity,HomeActivity,QuoteActivity)
	public static final String REPLY_QUOTE_HOT = "REPLY_QUOTE_HOT"; //tab切换加载热门action (FullChartActivity,HomeActivity,QuoteActivity)
	public static final String REPLY_QUOTE_SELF_TAB_POSITION = "REPLY_QUOTE_SELF_TAB_POSITION"; //TAB页面更新
	/**
	 * These two tab-timer actions differ only by the HOT_ prefix, and each value must stay
	 * distinct for them to be told apart.
	 */
	public static final String REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK = "REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK"; //Tab在首页和行情加载定时器
	public static final String REPLY_QUOTE_SELF_TAB_POSITION_TASK = "REPLY_QUOTE_SELF_TAB_POSITION_TASK"; //Tab在首页和行情加载定时器
	public static final String REPLY_REFRESH_PRODUCT = "REPLY_REFRESH_PRODUCT"; //刷新产品单独定时器
	public static final String REPLY_REFRESH_PRODUCT_INDEX = "REPLY_REFRESH_PRODUCT_INDEX"; //刷新产品index
	public static final String REPLY_REFRESH_MT5_BALANCE = "REPLY_REFRESH_MT5_BALANCE";
	public static final String REPLY_RFRESH_ADS = "REPLY_RFRESH_ADS"; //刷新首页广告
	public static final String REPLY_MOBILE_PREFIX = "REPLY_MOBILE_PREFIX"; //刷新手机前缀
	public static final String REPLY_RFRESH_MESSAGE = "REPLY_RFRESH_MESSAGE"; //刷新消息
	public static final String REPLY_STATUS_FORCELOGIN = "REPLY_STATUS_FORCELOGIN"; //强平
	public static final String REPLY_STATUS_PROGRESS = "REPLY_STATUS_PROGRESS";
	public static final String REPLY_TYPE_BINDCUSTOMER = "REPLY_TYPE_BINDCUSTOMER"; //更新内部人返回
	public static final String REPLY_TYPE_GET_CUSTOMER = "REPLY_TYPE_GET_CUSTOMER"; //内部人返回
	public static final String REPLY_TYPE_GET_TOKEN = "REPLY_TYPE_GET_TOKEN"; //token返回
	public static final String REPLY_SWITCH_ACCOUNT = "REPLY_SWITCH_ACCOUNT";//选择账户
	public static final String REPLY_FULL_SETTING_NIGHT = "REPLY_FULL_SETTING_NIGHT";//选择夜间模式
	public static final String REPLY_FULL_SETTING_GREEN_RED = "REPLY_FULL_SETTING_NIGHT";//选择绿涨红跌
	/**
	 * PRICE_NOW, PRICE_OPEN and PRICE_HIGH_LOW are separate choices of one full-screen setting,
	 * each sent under its own action string.
	 */
	public static final String REPLY_FULL_SETTING_PRICE_NOW = "REPLY_FULL_SETTING_PRICE_NOW";//选择模式
	public static final String REPLY_FULL_SETTING_PRICE_OPEN = "REPLY_FULL_SETTING_PRICE_OPEN";//选择
	public static final String REPLY_FULL_SETTING_PRICE_HIGH_LOW = "REPLY_FULL_SETTING_PRICE_HIGH_LOW";//选择
	public static final String REPLY_FULL_RESULT = "REPLY_FULL_RESULT";//选择模式
	public static final String REPLY_TRADE_TYPE = "REPLY_TRADE_TYPE"; //交易账户返回
	public static final String REPLY_TRADE_MODE = "REPLY_TRADE_MODE"; //获取账户
	public static final String REPLY_RFRESH_MESSAGE_LIST = "REPLY_RFRESH_MESSAGE_LIST"; //消息列表刷新
	public static final String REPLY_HOME_RED_PAPER = "REPLY_HOME_RED_PAPER"; //首页红包
	/**
	 * The listener action and the list-refresh action for price warnings are separate strings.
	 * RECEIVE_PRICEWARNING_MESSAGE near the top of the class is a third, different one.
	 */
	public static final String REPLY_PRICEWARNING_LISTENER_MESSAGE = "REPLY_PRICEWARNING_LISTENER_MESSAGE"; //到价提醒监听
	public static final String REPLY_REFRESH_PRICEWARNING_LIST = "REPLY_REFRESH_PRICEWARNING_LIST"; //到价提醒列表刷新
}
