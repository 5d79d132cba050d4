/*
 * Maps the moving-average line names ma1 to ma5 to the parameter keys l1 to l5.
 */
package gw.com.android.utils;

/**
 * 指标工具类
 */

public class IndicatorUtil {

    public static String IND_MA = "MA";

    public static String getParamNameByLineName(String lineName) {
        // Unknown names return "", and a null name throws NullPointerException.
        switch (lineName) {
            case "ma1":
                return "l1";
            case "ma2":
                return "l2";
            case "ma3":
                return "l3";
            case "ma4":
                return "l4";
            case "ma5":
                return "l5";
        }
        return "";
    }
}
