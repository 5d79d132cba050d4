/*
 * Holds app-wide constants: tag keys for one-time and per-session checks, a password pattern, the
 * list page size, the platform name and advertising type codes. It also holds two mutable static
 * fields that are shared across the app.
 */
package gw.com.android.app;

import gw.com.android.net.gsonbean.MT5BalanceResult;

public class CFCon {
	/**
	 * Tag keys for checks run once per install or session; AppMain.onCreate uses
	 * ONCE_FIRST_START_APP to gate language auto-configuration.
	 */
	public final static String ONCE_APP_INSTALL = "ONCE_APP_INSTALL";//请求是否开通托管后台账户
	public final static String ONCE_FIRST_START_APP = "ONCE_FIRST_START_APP";//判断是不是第一次打开app
	public final static String ONCE_IS_NEED_RESTART = "ONCE_IS_NEED_RESTART";//是否需要重启App
	public final static String ONCE_EVERYDAY_START_APP = "ONCE_EVERYDAY_START_APP";//每天第一次打开app
	public final static String ONCE_ME_GUIDE = "ONCE_ME_GUIDE";
	public final static String ONCE_SESSION_HOME_GUIDE_TAG = "ONCE_SESSION_HOME_GUIDE_TAG";//引导页出现Tag
	public final static String ONCE_REFRESH_TIMECHART = "refresh_timechart_to_fit_position";//是否标记分时界面刷新
	public final static String ONCE_REFRESH_FULLSCREEN_TIMECHART = "refresh_fullscreen_timechart_to_fit_position";//是否标记分时全屏界面刷新
	public final static String D_NEED_LOGIN_TAG = "NEEDLOGIN";//进入持仓界面，是否第一未登录状态
	public final static String D_TASK_CENTER_TAG = "TASKCENTER";
	public final static String D_BONUS_CENTER_TAG = "BONUSCENTER";
	public final static String ONCE_SESSION_POSITION_TAG = "ONCE_SESSION_POSITION_TAG";//持仓界面 次交的去提示存在Tag
	public final static String ONCE_SESSION_DEP_TIP_TAG = "ONCE_SESSION_DEP_TIP_TAG";//跟单 次交的去提示存在Tag
	public final static String ONCE_SESSION_NOTICEVIEW_HOME_TAG = "ONCE_SESSION_NOTICEVIEW_HOME_TAG";//首页noticeView广告 次交的去提示存在Tag
	public final static String ONCE_SESSION_NOTICEVIEW_QUOTE_TAG = "ONCE_SESSION_NOTICEVIEW_QUOTE_TAG";//行情 推广条幅 次交的去提示存在Tag
	public final static String ONCE_SESSION_NOTICEVIEW_ME_TAG = "ONCE_SESSION_NOTICEVIEW_ME_TAG";//在我的 推广条幅 次交的去提示存在Tag
	public final static String ONCE_SESSION_NOTICEVIEW_TRADE_TAG = "ONCE_SESSION_NOTICEVIEW_TRADE_TAG";//在交易页 推广条幅 次交的去提示存在Tag
	public final static String ONCE_ADSPOP_TAG = "AdsPopTwoHoursShow";//广告弹框

	/**
	 * Lookaheads require at least one lowercase letter, one uppercase letter, one digit and one
	 * listed ASCII or full-width symbol. The whole string must be 8 to 15 characters from those
	 * classes. "Abc123!x" matches; "abc12345!" fails for lack of an uppercase letter.
	 */
	public final static String PASSWORD_REGEX = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；\\‘，。])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；‘，。]{8,15}$";
	/**
	 * 文章列表存放条数
	 */
	public final static int ONE_PAGE_DATA_SIZE = 10;
	public final static String PLATFORM = "Android";
	/**
	 * Both fields are static and non-final, so they are null until assigned and are shared by
	 * every reader.
	 */
	public static String SHARE_COPY_URL;
	public static MT5BalanceResult.DataDTO PLATFORMDATADTO;
	
	/*
	 * 广告(请求)类别   
	1：首页弹框 
	2：Top广告图 
	3：首页通知 
	4：首页中视频 
	5：首页智浦聪明砸 
	6：行情通知 
	7：下单框 
	8：持仓单 
	9：我的Notices 
	10：全屏广告
	 */
	public static String ADS_REQ_TYPE1 = "1|2|3|4|5|6|7|8|9|15|16|19|20|21|25|26|30";
	/**
	 * Advertising type codes. Most of them appear in the pipe-separated ADS_REQ_TYPE1 request
	 * list; 10, the fullscreen type, is not among them.
	 */
	public static int ADS_HOME_POP_WINDOW_TYPE = 1;
	public static int ADS_HOME_TOP_BANNER_TYPE = 2;
	public static int ADS_HOME_NOTICE_TYPE = 3;
	public static int ADS_HOME_MID_VIDEO_TYPE = 4;
	public static int ADS_HOME_CLEVER_NEED_TYPE = 5;//首页智谱聪明钱
	public static int ADS_QUOTE_NOTICE_TYPE = 6;
	public static int ADS_CREATE_ORDER_TYPE = 7;
	public static int ADS_POSITION_TYPE = 8;
	public static int ADS_ME_NOTICE_TYPE = 9;
	public static int ADS_FULLSCREEN_TYPE = 10;
	public static int ADS_HOME_BOTTOM_TYPE = 15;//首页底导航
	public static int ADS_ME_IMG_TYPE = 16;//我的头部图片广告
	public static int ADS_QUOTE_IMAGES_TYPE = 25;//行情四张图广告
	public static int ADS_TRADE_NO_LOGIN_IMAGES_TYPE = 26;//交易页四张图广告
	public static int ADS_HOME_RECOMMEND_BIG_TYPE = 19;//首页推荐列表
	public static int ADS_HOME_RECOMMEND_SMALL_TYPE = 20;//首页推荐列表
	public static int ADS_HOME_MENU_TYPE = 30;//底导航窗口的宣传窗口
	public static int ADS_HOME_OPEN_ACCOUNT_TYPE = 21;//开户和登录窗口
}
