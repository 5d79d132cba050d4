package gw.com.android.utils;

/**
 * Env Util
 * <p>
 * Use debug & version type to separate
 */
public class ENV {
//是否正式网
    private static final boolean isPrd = false;
//是否正式版本
    private static final boolean isRelease = true;
//是否正式网但是测试的机器
    private static final boolean isUat = false;


    /**
     * The flags are fixed at build time. Switching environment means editing these constants and
     * rebuilding.
     */
    public static boolean isUat() {
        return isUat;
    }

    public static boolean isPrd() {
        return isPrd;
    }


    public static boolean isRelease() {
        return isRelease;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelConfig() {
        // Returned verbatim as one string.
        return "tt&utm_medium=gw";
    }
//获取COMPANYID

    public static int getCompanyId() {
        return 16;
    }

    /**
     * 获取配置
     */
    public static boolean getUpdateConfigSwitch() {
        return true;
    }

}
