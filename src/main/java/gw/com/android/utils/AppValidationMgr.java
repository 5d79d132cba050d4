/*
 * Masks a phone number for display by keeping its first three and last four characters and
 * starring the rest.
 */
package gw.com.android.utils;

/**
 * 用户资料显示校验
 */
public class AppValidationMgr {
    /** 手机号中间部分用*号隐藏，只留前3位和后4位 */
    public static String phoneNoHide(String phone) {
        // Example: 13812345678 becomes 138****5678. Input shorter than four characters throws.
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }
}
