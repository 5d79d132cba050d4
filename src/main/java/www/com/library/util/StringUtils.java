/*
 * Static string helpers for list conversion, number parsing, emptiness and digit checks, a
 * mobile-number pattern, zero padding and a descending character comparison; none of them holds
 * state.
 */
package www.com.library.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static final String NA_MSG = "---";

    public static List<String> convertStringArrToList(String[] sourceArr) {
        List<String> stringList = new ArrayList<>();
        if (sourceArr != null && sourceArr.length > 0) {
            for (String str : sourceArr) {
                stringList.add(str);
            }
        }
        return stringList;
    }

    public static double toDouble(String value) {
        double doubleV = 0;

        // Commas are removed first, so "1,234.5" parses as 1234.5; null, empty or unparseable
        // input gives 0.
        String newValue = value == null ? null : value.replace(",", "");

        if (newValue == null || newValue.compareTo("") == 0) {
            return 0;
        }

        try {
            doubleV = Double.parseDouble(newValue);
        } catch (Exception e) {
        }

        return doubleV;
    }

    public static boolean isHasStrInArray(String substitutions, ArrayList<String> queryStrings) {
        if (queryStrings == null || queryStrings.size() == 0) {
            return false;
        }

        return queryStrings.contains(substitutions);
    }

    public static boolean isEmpty(Object obj) {
        // Any object counts as empty when its toString is only whitespace, so "  " is empty.
        if (obj == null || obj.equals("")) {
            return true;
        } else if (obj.toString().trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isMobileNum(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // Accepts exactly 11 digits, or "86" followed by up to three hyphens and then 11 digits.
        return mobiles.matches("(^[0-9]{11})$|(^86(-){0,3}[0-9]{11})$");
    }

    public static ArrayList<String> removeNullStrInStrArr(String[] sourceArr) {
        ArrayList<String> resultList = new ArrayList<String>();

        if (sourceArr != null && sourceArr.length > 0) {
            for (String str : sourceArr) {
                if (str != null && (!"".equals(str))) {
                    resultList.add(str);
                }
            }
        }

        return resultList;
    }

    private static int compareDescending(char c1, char c2) {
        // Reversed order: a higher c2 gives 1, so larger characters sort first.
        return c2 > c1 ? 1 : (c2 == c1 ? 0 : -1);
    }

    public static int sortPro(String o1, String o2) {
        int result = 0;
        char[] arrayOne = o1.toCharArray();
        char[] arrayTwo = o2.toCharArray();
        // Only the shared prefix is compared; if it has no difference, including for equal
        // strings, the result is -1 whatever the order of the arguments.
        int count = arrayOne.length < arrayTwo.length ? arrayOne.length : arrayTwo.length;
        for (int i = 0; i < count; i++) {
            result = compareDescending(arrayOne[i], arrayTwo[i]);
            if (result != 0) {
                return result;
            }
        }
        return -1;
    }

    public static boolean isDigit(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }

        // Only ASCII 0-9 match; the empty string is rejected above because "*" would accept it.
        return str.matches("[0-9]*");
    }

    public static boolean isSpecifiedLenDigit(String str, int specifiedLen) {
        if (isDigit(str) == false) {
            return false;
        }

        if (str.length() != specifiedLen) {
            return false;
        }

        return true;
    }

    /**
     * case 63 to 63 ; case 9 to 09
     */
    public static String addZero(int num) {
        // Negative numbers are not padded, so -3 stays "-3".
        if (num >= 0 && num <= 9) {
            return "0" + String.valueOf(num);
        } else {
            return String.valueOf(num);
        }
    }

    public static boolean isValueNotSet(String target) {
        if (TextUtils.isEmpty(target)) return true;
        // BigDecimal compareTo ignores scale, so "0" and "0.00" both count as not set; a
        // non-numeric string makes the constructor throw NumberFormatException.
        BigDecimal score = new BigDecimal(target);
        BigDecimal unSet = new BigDecimal(0);
        return score.compareTo(unSet) == 0;
    }

}
