/*
 * Holds only shared constants, with no state and no methods: int reply codes for server and HTTP
 * results, string action names, JSON field keys, two language tags and int zone types. Code that
 * reads these static finals instead of retyping the literals picks up a changed value from this
 * one place. All of them are compile-time constants, so Java copies their values into each class
 * that uses them, and a class compiled separately keeps the old value until it is rebuilt.
 */
package com.velvino.chart.output.customer.editable;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but an instance
 * carries nothing because every member is static.
 */
public class GTSConst {
    //服务器返回结果
    public static final int REPLY_LOGIN_RESULT = 1000;
    /**
     * Reply codes are grouped by thousands, and the digits after the block number tell actions
     * apart, as 1100 here sits beside the login result 1000.
     */
    public static final int REPLY_DICT_LIST = 1100;
    /**
     * The chart data codes are five digits (10001 to 10003), so they cannot clash with the
     * four-digit 1000 and 1100 codes above even though they begin with the same digits.
     */
    public static final int REPLY_KLINEDATA_LIST = 10001;
    public static final int REPLY_UPTRENDDATA_LIST = 10002;
    public static final int REPLY_UPTRENDDATA_NEXTDAY = 10003;
    /**
     * The 12000 block covers indicator replies and the two tick updates, 12001 and 12002, kept
     * apart from the 10001 to 10003 list codes for the same kinds of data.
     */
    public static final int REPLY_MSG_GETINDICATOR = 12000;
    public static final int REPLY_KLINETICK_UPDATE = 12001;
    public static final int REPLY_UPTRENDTICK_UPDATE = 12002;
    /**
     * 13000 stands alone in its block among the shown codes.
     */
    public static final int REPLY_MARGIN_UPDATE = 13000;
    /**
     * Position replies use 2001 to 2005, with the last digit marking list, update, add, delete and
     * update-list in that order.
     */
    public static final int REPLY_POSTION_LIST = 2001;
    public static final int REPLY_POSTION_UPDATE = 2002;
    public static final int REPLY_POSTION_ADD = 2003;
    public static final int REPLY_POSTION_DELETE = 2004;
    public static final int REPLY_POSTION_UPDATELIST = 2005;
    /**
     * Deal and win replies share the 3000 block: deals take 3001 and 3003, and wins take 3004 and
     * 3005, so 3002 is not defined here.
     */
    public static final int REPLY_DEAL_LIST = 3001;
    public static final int REPLY_DEAL_ADD = 3003;
    public static final int REPLY_WIN_LIST = 3004;
    public static final int REPLY_WIN_ADD = 3005;
    /**
     * Order replies run 4001 to 4006, and cancel (4004) and delete (4006) are separate codes.
     */
    public static final int REPLY_ORDER_LIST = 4001;
    public static final int REPLY_ORDER_UPDATE = 4002;
    public static final int REPLY_ORDER_ADD = 4003;
    public static final int REPLY_ORDER_CANCEL = 4004;
    public static final int REPLY_ORDER_UPDATELIST = 4005;
    public static final int REPLY_ORDER_DELETE = 4006;
    /**
     * Symbol replies run 5001 to 5006, and 5005 is the all-symbols list, distinct from the plain
     * list at 5001.
     */
    public static final int REPLY_SYMBOL_LIST = 5001;
    public static final int REPLY_SYMBOL_UPDATE = 5002;
    public static final int REPLY_SYMBOL_ADD = 5003;
    public static final int REPLY_SYMBOL_DELETE = 5004;
    public static final int REPLY_SYMBOL_ALLLIST = 5005;
    public static final int REPLY_SYMBOL_TICK_UPDATE = 5006;
    /**
     * Account replies start at 6002, so 6001 is not defined among these constants.
     */
    public static final int REPLY_ACCOUNT_UPDATE = 6002;
    public static final int REPLY_ACCOUNT_ADD = 6003;
    /**
     * Order success and failure take 7000 and 7001, outside the 4000 block that carries order list
     * and change replies.
     */
    public static final int REPLY_ORDER_SUCCESS = 7000;
    public static final int REPLY_ORDER_FAILED = 7001;
    /**
     * Login states use 8000 and 8001, and the network state uses 8005 in the same block.
     */
    public static final int REPLY_QLOGIN_STATE = 8000;
    public static final int REPLY_TLOGIN_STATE = 8001;
    public static final int REPLY_NETWORK_STATE = 8005;
    /**
     * The notify message is the only code shown in the 9000 block.
     */
    public static final int REPLY_NOTIFY_MSG = 9001;

    /**
     * HTTP replies use the 20001 to 20013 range, which lies above every socket reply code in this
     * class, so a single greater-than test on 20000 separates the two groups.
     */
    public static final int REPLY_HTTP_UPDATE = 20001;
    public static final int REPLY_HTTP_RGS = 20002;
    public static final int REPLY_HTTP_UPDATE_PASS = 20003;
    public static final int REPLY_HTTP_RESET_PASS = 20004;
    public static final int REPLY_HTTP_NEWS_LIST = 20005;
    public static final int REPLY_HTTP_NOTIFY_LIST = 20006;
    public static final int REPLY_HTTP_NOTIFY_DETAIL = 20007;
    /**
     * 20008 is not defined, so the normal request reply jumps from 20007 to 20009.
     */
    public static final int REPLY_HTTP_NORMALREQ = 20009;
    /**
     * The mobile info code is 20011 and the area code info is 20013, which leaves 20010 and 20012
     * unused here.
     */
    public static final int REPLY_MOBILE_INFO= 20011;
    public static final int REPLY_PHONE_AREACODE_INFO = 20013;

    //FullResult接受用到的ACTION
    public static final String REPLY_FULL_RESULT = "REPLY_FULL_RESULT";
    /**
     * From here down, the action names are strings, and the value of this one is its own constant
     * name, so printing the value shows which constant was used.
     */
    public static final String REPLY_QUOTE_SELF_TAB_POSITION = "REPLY_QUOTE_SELF_TAB_POSITION";
    public static final String REPLY_QUOTE_SELF_TAB_POSITION_TASK = "REPLY_QUOTE_SELF_TAB_POSITION_TASK";
    public static final String REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK = "REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK";
    public static final String REPLY_QUOTE_HOT = "REPLY_QUOTE_HOT";
    public static final String REPLY_QUOTE_SELF = "REPLY_QUOTE_SELF";
    /**
     * These are compile-time constant strings, so Java interns them and equal literals share one
     * instance, but a string built or received at run time has to be compared with equals rather
     * than ==.
     */
    public static final String REPLY_TYPE_GET_TOKEN = "REPLY_TYPE_GET_TOKEN";
    public static final String REPLY_TYPE_GET_CUSTOMER = "REPLY_TYPE_GET_CUSTOMER";
    public static final String REPLY_TYPE_BINDCUSTOMER = "REPLY_TYPE_BINDCUSTOMER";
    public static final String REPLY_HOME_RED_PAPER = "REPLY_HOME_RED_PAPER";
    public static final String REPLY_SWITCH_ACCOUNT = "REPLY_SWITCH_ACCOUNT";
    public static final String REPLY_FULL_SETTING_PRICE_OPEN = "REPLY_FULL_SETTING_PRICE_OPEN";
    public static final String REPLY_FULL_SETTING_PRICE_NOW = "REPLY_FULL_SETTING_PRICE_NOW";
    public static final String REPLY_FULL_SETTING_GREEN_RED = "REPLY_FULL_SETTING_NIGHT";
    public static final String REPLY_FULL_SETTING_NIGHT = "REPLY_FULL_SETTING_NIGHT";
    /**
     * The status actions for forced login and progress follow the same name-as-value pattern as
     * the actions above.
     */
    public static final String REPLY_STATUS_FORCELOGIN = "REPLY_STATUS_FORCELOGIN";
    public static final String REPLY_STATUS_PROGRESS = "REPLY_STATUS_PROGRESS";
    /**
     * The four chart actions for color, dotted style, text and action each have their own string,
     * and the init action below is separate from the plain chart action.
     */
    public static final String REPLY_CHART_COLOR = "REPLY_CHART_COLOR";
    public static final String REPLY_CHART_DOTTED = "REPLY_CHART_DOTTED";
    public static final String REPLY_CHART_TEXT = "REPLY_CHART_TEXT";
    public static final String REPLY_CHART_ACTION = "REPLY_CHART_ACTION";
    public static final String REPLY_CHART_INIT_ACTION = "REPLY_CHART_INIT_ACTION";
    public static final String REPLY_REFRESH_PRODUCT = "REPLY_REFRESH_PRODUCT";
    public static final String REPLY_REFRESH_PRODUCT_INDEX = "REPLY_REFRESH_PRODUCT_INDEX";
    public static final String REPLY_TRADE_TYPE = "REPLY_TRADE_TYPE";
    public static final String REPLY_TRADE_MODE = "REPLY_TRADE_MODE";
    /**
     * The spelling RFRESH is part of both the name and the value, so a receiver matching on the
     * value must use exactly this text.
     */
    public static final String REPLY_RFRESH_ADS = "REPLY_RFRESH_ADS";
    public static final String REPLY_RFRESH_MESSAGE = "REPLY_RFRESH_MESSAGE";
    public static final String REPLY_RFRESH_MESSAGE_LIST = "REPLY_RFRESH_MESSAGE_LIST";
    public static final String REPLY_PRICEWARNING_LISTENER_MESSAGE = "REPLY_PRICEWARNING_LISTENER_MESSAGE";
    public static final String REPLY_CALENDAR_ZONE_UPDATE= "REPLY_CALENDAR_ZONE_UPDATE";
    public static final String REPLY_MOBILE_PREFIX= "REPLY_MOBILE_PREFIX";

    /**
     * This key starts with RECEIVE_ rather than REPLY_, so it does not follow the REPLY_ prefix
     * pattern of the action names above.
     */
    public static final String RECEIVE_PRICEWARNING_MESSAGE = "RECEIVE_PRICEWARNING_MESSAGE";

    /**
     * From here on, JSON field keys are matched case-sensitively by JSON parsers, so "Zone" and
     * "zone" would be two different fields.
     */
    public static final String JSON_KEY_ZONE = "Zone";
    public static final String JSON_KEY_SYMBOLNAMEGB = "SymbolNameGB";
    public static final String JSON_KEY_OPENID = "OpenId";
    public static final String JSON_KEY_USEDIP = "UseDip";
    public static final String JSON_KEY_SYMBOLNAMEBIG = "SymbolNameBIG";
    public static final String JSON_KEY_CURPRICESTATE = "CurPriceState";
    public static final String JSON_KEY_NETWORTHSTATE = "NetworthState";
    public static final String JSON_KEY_BUYPRICESTATE = "BuyPriceState";
    public static final String JSON_KEY_SELLPRICESTATE = "SellPriceState";
    public static final String JSON_KEY_OPENPRICESTATE = "OpenPriceState";
    public static final String JSON_KEY_HIGHPRICESTATE = "HighPriceState";
    public static final String JSON_KEY_LOWPRICESTATE = "LowPriceState";
    public static final String JSON_KEY_STOPLOSSSTATE = "StopLossState";
    public static final String JSON_KEY_PROFITSTATE = "ProfitState";
    public static final String JSON_KEY_STOPPROFITSTATE = "StopProfitState";
    public static final String JSON_KEY_ORDERPRICESTATE = "OrderPriceState";
    public static final String JSON_KEY_DEALTYPE = "DealType";
    public static final String JSON_KEY_DEALPRICE = "DealPrice";
    public static final String JSON_KEY_CLOSESTATE = "CloseState";
    public static final String JSON_KEY_BUYPRICE = "BuyPrice";
    public static final String JSON_KEY_SELLPRICE = "SellPrice";
    public static final String JSON_KEY_RANGE = "Range";
    public static final String JSON_KEY_CURPRICE = "CurPrice";
    public static final String JSON_KEY_NETWORTH = "Networth";
    /**
     * The field text is "Defaultlot", and code reading this field has to use that exact spelling.
     */
    public static final String JSON_KEY_DEFAULTOT = "Defaultlot";
    public static final String JSON_KEY_PROFIT = "Profit";
    public static final String JSON_KEY_HIGHPRICE = "HighPrice";
    public static final String JSON_KEY_LOWPRICE = "LowPrice";
    public static final String JSON_KEY_STOPLOSS = "StopLoss";
    public static final String JSON_KEY_STOPPROFIT = "StopProfit";
    public static final String JSON_KEY_ORDERPRICE = "OrderPrice";
    public static final String JSON_KEY_CONTRACTSIZE = "ContractSize";
    public static final String JSON_KEY_ZOOMRULE = "ZoomRule";
    /**
     * The key text is "IsSelf", so the JSON field read or written through this constant is IsSelf.
     */
    public static final String JSON_KEY_ISSELECTED = "IsSelf";
    public static final String JSON_KEY_CODEMIDDLE = "CodeMiddle";
    public static final String JSON_KEY_VolumesList = "VolumesList";
    /**
     * The trailing underscore belongs to the field name, so a document holding "Digits" without
     * the underscore would not match this key.
     */
    public static final String JSON_KEY_DIGITS = "Digits_";
    public static final String JSON_KEY_VALID = "Valid";
    /**
     * Underscores are not uniform across related keys: MarginInitial_ has one, while
     * MarginMaintenance, MarginStopout and MarginHedged do not.
     */
    public static final String JSON_KEY_MARGININITIAL = "MarginInitial_";
    public static final String JSON_KEY_MARGINMAINTENANCE = "MarginMaintenance";
    public static final String JSON_KEY_MARGINSTOPOUT = "MarginStopout";
    public static final String JSON_KEY_MARGINHEDGED = "MarginHedged";
    public static final String JSON_KEY_VOLUMESMIN = "VolumesMin_";
    public static final String JSON_KEY_THREEDAYSSWAP = "ThreeDaysSwap";
    public static final String JSON_KEY_LONGSWAP = "LongSwap_";
    public static final String JSON_KEY_SHORTSWAP = "ShortSwap_";
    public static final String JSON_KEY_VOLUMESSTEP = "VolumesStep_";
    public static final String JSON_KEY_TRADESTATE = "TradeState";
    public static final String JSON_KEY_PIPS_RATIO = "PipsRatio";
    /**
     * These two request keys start with a lowercase letter, unlike most keys in this class.
     */
    public static final String JSON_KEY_REQUEST_WIN_POINT = "requestWinPoint";
    public static final String JSON_KEY_REQUEST_LOSS_POINT = "requestLossPoint";
    public static final String JSON_KEY_STOP_LEVEL = "StopLevel";
    public static final String JSON_KEY_FORCELEVEL = "ForceLevel";

    public static final String JSON_KEY_STOPLOSS_AMOUNT = "StopLossAmount";
    public static final String JSON_KEY_STOPPROFIT_AMOUNT = "StopProfitAmount";
    public static final String JSON_KEY_AVAILABLE = "Available";
    /**
     * SpecialMarginInitial_ keeps the trailing underscore, while HolidayMarginInitial further down
     * does not, so each family needs its own exact text.
     */
    public static final String JSON_KEY_SPECIALMARGININITIAL = "SpecialMarginInitial_";
    public static final String JSON_KEY_SPECIALMARGINTENANCE = "SpecialMarginMaintenance";
    public static final String JSON_KEY_SPECIALMARGINSTOPOUT = "SpecialMarginStopout";
    public static final String JSON_KEY_SPECIALMARGINHEDGED = "SpecialMarginHedged";
    /**
     * "VolumesMax_" and the later "Volumes_max" are different strings and so name two different
     * JSON fields.
     */
    public static final String JSON_KEY_VOLUMESMAX = "VolumesMax_";
    public static final String JSON_KEY_MINPIP = "MinPIP";
    public static final String JSON_KEY_MAXPIP = "MaxPIP";
    public static final String JSON_KEY_MINPRICE = "MinPrice";
    public static final String JSON_KEY_MAXPRICE = "MaxPrice";
    public static final String JSON_KEY_MARGINLEVEL = "MarginLevel";
    public static final String JSON_KEY_SYMBOLNAME_VN = "SymbolNameVN";
    /**
     * The field text for the product name key is "Product_wp".
     */
    public static final String JSON_KEY_PRODUCT_NAME = "Product_wp";
    public static final String JSON_KEY_NAME = "Name";
    public static final String JSON_KEY_PHONE = "PhoneNO";

    public static final String JSON_KEY_ASPOSITION = "asPosition";
    public static final String JSON_KEY_SOURCE= "Source";
    public static final String JSON_KEY_LASTLOGINACTID = "LastLoginAccountId";
    /**
     * Identifier keys differ in case: "Id" here, "SymbolID" and "DealId" below, and "CodeId"
     * later.
     */
    public static final String JSON_KEY_ID = "Id";
    public static final String JSON_KEY_OPENPRICE = "OpenPrice";
    /**
     * OpenTime_ and CloseTime_ carry a trailing underscore, but StartTime, EndTime and CreateTime
     * do not.
     */
    public static final String JSON_KEY_OPENTIME_ = "OpenTime_";
    public static final String JSON_KEY_DIRECTION = "Direction";
    public static final String JSON_KEY_VOLUME = "Volume";
    public static final String JSON_KEY_DEALID = "DealId";
    public static final String JSON_KEY_CLOSEID = "CloseId";
    public static final String JSON_KEY_SYMOLID = "SymbolID";
    public static final String JSON_KEY_CLOSEPRICE = "ClosePrice";
    public static final String JSON_KEY_CLOSETIME_ = "CloseTime_";
    public static final String JSON_KEY_PROFITCURRENCY = "ProfitCurrency";
    public static final String JSON_KEY_HOLIDAYMARGINHEDGED = "HolidayMarginHedged";
    public static final String JSON_KEY_HOLIDAYMARGINSTOPOUT = "HolidayMarginStopout";
    public static final String JSON_KEY_HOLIDAYMARGINTENANCE = "HolidayMarginMaintenance";
    public static final String JSON_KEY_HOLIDAYMARGININITIAL = "HolidayMarginInitial";
    public static final String JSON_KEY_POSMAX = "PositionMax";
    public static final String JSON_KEY_MAX_STOP_LEVEL = "MaxStopLevel";
    /**
     * "Volumes_max" and "Order_max" put the underscore before a lowercase suffix, unlike
     * "VolumesMax_".
     */
    public static final String JSON_KEY_MAX_VOLUMES = "Volumes_max";
    public static final String JSON_KEY_MAX_ORDER = "Order_max";
    public static final String JSON_KEY_PRICESTEP = "PriceStep";
    public static final String JSON_KEY_COMMISSION = "Commission";
    public static final String JSON_KEY_INTEREST = "Interest";
    public static final String JSON_KEY_MODITIME = "ModiTime";
    public static final String JSON_KEY_MODIUSERID = "ModiUserID";
    public static final String JSON_KEY_CREATETIME = "CreateTime";
    public static final String JSON_KEY_CREATEUSERID = "CreateUserID";
    //交易记录
    public static final String JSON_KEY_CF_1_STANDARD = "CF_1_standard";
    public static final String JSON_KEY_STARTTIME = "StartTime";
    public static final String JSON_KEY_ENDTIME = "EndTime";
    public static final String JSON_KEY_SETTLENTIME = "SettlenTime";
    public static final String JSON_KEY_TIME = "Time";//原值 时间
    public static final String JSON_KEY_TRADE_SEQ = "Seq";//原值 流水单号
    public static final String JSON_KEY_TYPE= "Type";
    public static final String JSON_KEY_ORDERTYPE = "OrderType";
    /**
     * The field text is "Reserve1", including the digit.
     */
    public static final String JSON_KEY_RESERVE= "Reserve1";
    public static final String JSON_KEY_BALANCE= "Balance";
    //行情仓位信息，市价交易
    public static final String JSON_KEY_OPENMARGINRATE = "OpenMarginRate";
    public static final String JSON_KEY_MARGINONOFF = "MarginONOFF";
    public static final String JSON_KEY_OCCUPY = "Occupy";
    public static final String JSON_KEY_EXPIRETIME = "ExpireTime";
    public static final String JSON_KEY_SUBSYMBOLNAME= "SubSymbolName";

    /**
     * This group uses lowercase snake_case keys, unlike the capitalized keys above, so the two
     * styles cannot share matching logic that changes case.
     */
    public static final String JSON_KEY_POSITION_TOTAL_BUY_LOTS = "position_total_buy_lots";
    public static final String JSON_KEY_POSITION_TOTAL_SELL_LOTS = "position_total_sell_lots";
    //仓位列表的属性信息
    public static final String JSON_KEY_PROPERTY_LOTS = "property_lots";
    public static final String JSON_KEY_PROPERTY_MARGIN = "property_margin";
    public static final String JSON_KEY_PROPERTY_HOLIDAYMARGIN = "property_holidaymargin";
    public static final String JSON_KEY_PROPERTY_UP_MARGIN = "property_up_margin";
    public static final String JSON_KEY_PROPERTY_UP_HOLIDAYMARGIN = "property_up_holidaymargin";
    public static final String JSON_KEY_POSITION_TOTAL_BUY_PROFITS = "position_total_buy_profits";
    public static final String JSON_KEY_POSITION_TOTAL_SELL_PROFITS = "position_total_sell_profits";
    /**
     * The overall profit total has its own key, separate from the buy and sell totals above, and
     * nothing here computes it from them.
     */
    public static final String JSON_KEY_POSITION_TOTAL_PROFITS = "position_total_profits";

    public static final String JSON_KEY_DIFF = "Diff";
    public static final String JSON_KEY_EXPIRETYPE = "ExpireType";
    public static final String JSON_KEY_CURPRICEBGSTATE = "CurPriceBgState";
    /**
     * "Arraw" is spelled the same way in the three arrow keys, and readers must use that exact
     * text.
     */
    public static final String JSON_KEY_CURPRICEARRAW = "CurPriceArraw";
    public static final String JSON_KEY_SELLPRICEARRAW = "SellPriceArraw";
    public static final String JSON_KEY_BUYPRICEARRAW = "BuyPriceArraw";
    public static final String JSON_KEY_RISE = "Rise";
    public static final String JSON_KEY_PERCENT= "Percent";


    public static final String JSON_KEY_CODEID = "CodeId";//品种ID
    /**
     * This string form of the identifier is a separate key from CodeId, so both fields can sit in
     * one object.
     */
    public static final String JSON_KEY_CODEID_STR = "CodeId_str";//品种ID转换String
    public static final String JSON_KEY_BASECURRENCY = "BaseCurrency";//用户使用的货币单位
    /**
     * Unlike the keys around it, this is an int and is compared as a number, not used as a field
     * name.
     */
    public static final int CNY_CODE = 3224113;
    public static final String JSON_KEY_POS_UPDATETIME = "Pos_Update_Time";

    /**
     * The three order keys are in lowerCamelCase, which differs from TradeTime and CurPrice_Map
     * below.
     */
    public static final String JSON_KEY_ORDER_MODE = "orderMode";
    public static final String JSON_KEY_ORDER_POINT_TYPE = "orderPointType";
    public static final String JSON_KEY_ORDER_POINT_VALUE = "orderPointValue";
    public static final String JSON_KEY_TRADETIME= "TradeTime"; //交易时间
    public static final String JSON_KEY_CURPRICEMAP= "CurPrice_Map";

    //api成交状态返回
    public static final String JSON_KEY_STATUS= "Status";

    /**
     * These tags use an underscore, as java.util.Locale.toString gives, so they will not equal a
     * hyphenated tag such as the output of Locale.toLanguageTag.
     */
    public static final String LANG_ZH_CN = "zh_CN";
    public static final String LANG_ZH_TW = "zh_TW";

    //区域
    public static final int ZONE_TYPE_PM= 1;
    /**
     * Zone types 1 to 7 are consecutive, and the self and all zones jump to 14 and 15, so 8 to 13
     * are not defined here.
     */
    public static final int ZONE_TYPE_FX= 2;
    public static final int ZONE_TYPE_REF= 3; //参考
    public static final int ZONE_TYPE_OIL= 4; //原油
    public static final int ZONE_TYPE_INDEX= 5; //指数
    public static final int ZONE_TYPE_IDEAL= 6; //理想
    public static final int ZONE_TYPE_STOCK= 7; //股票
    /**
     * The two stock sub-zones use two-digit codes that start with 7, the plain stock zone, and US
     * takes 72 while HK takes 71.
     */
    public static final int ZONE_TYPE_STOCK_US= 72; //美股
    public static final int ZONE_TYPE_STOCK_HK= 71; //港股(假区域 同股票)
    /**
     * The all zone (15) comes right after the self zone (14), and both lie above every market zone
     * up to 7 but below the 71 and 72 stock sub-zones.
     */
    public static final int ZONE_TYPE_SELF= 14;//自选
    public static final int ZONE_TYPE_ALL= 15;//全部

}
