package gw.com.android.app;

/**
 * App-wide constants: page and tab tags, guide-layer labels, share type and login analytics state.
 */
public class AppContances {
    public static final String TAB_NEWS_TAB_TAG = "newsTab";
    public static final String TAB_SELF_QUOTE_TAG = "selfQuote";
    public static final String TIME_PORT_PAGE = "timePort";
    public static final String TIME_LAND_PAGE = "timeLand";
    public static final String KLINE_PORT_PAGE = "klinePort";
    public static final String KLINE_LAND_PAGE = "klineLand";
    public static final String DETAIL_PORT_PAGE = "detailPort";
    public static final String GUIDE_LABEL_NIGHT_MODE = "guideNightMode";
    public static final String GUIDE_LABEL_FULL_SCREEN = "guideFullScreen";
    public static final String GUIDE_LABEL_SELL_BUY = "guideSellBuy";
    public static final String GUIDE_LABEL_LAND_SCAPE = "guideLandScape";
    public static final int GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT = 1;
    public static final String GUIDE_LABEL_PORTRAIT = "guidePortrait";
    public static final String GUIDE_LABEL_OPEN_XY = "guideOpenXY";
    public static final String GUIDE_LABEL_MAPPING = "guideMapping";
    public static final String GUIDE_LABEL_MAPPING_DELETE = "guideMappingDelete";
    public static final int SHARE_H5_TYPE = 1;
    /** Page that led to the current login, and whether that login is reported to analytics. */
    public static String ANALYTICS_LOGIN_PAGE = "";
    public static boolean ANALYTICS_LOGIN_NEED_TRACK = false;
}
