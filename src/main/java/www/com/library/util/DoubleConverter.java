package www.com.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text parsing, rounding (half up, on the decimal text of the value) and comparison at a
 * number of decimals, for prices, lots and amounts.
 */
public class DoubleConverter {

    private static BigDecimal round(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(Math.max(digits, 0), RoundingMode.HALF_UP);
    }

    /** Text of value at digits decimals, e.g. (1.005, 2) gives "1.01". */
    public static String toStringData(double value, int digits) {
        return round(value, digits).toPlainString();
    }

    /** Number text at digits decimals; text that is no number counts as 0. */
    public static String toStringData(CharSequence value, int digits) {
        return toStringData(toDoubleData(value == null ? null : value.toString()), digits);
    }

    /** Plain text of the value with no trailing zeros, e.g. 0.5 gives "0.5", 100.0 gives "100". */
    public static String toStringData(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static double toDoubleData(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float toFloatData(String value) {
        return (float) toDoubleData(value);
    }

    public static int toIntData(String value) {
        return (int) toDoubleData(value);
    }

    public static long toLongData(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return (long) toDoubleData(value);
        }
    }

    public static double toDouble(int digits, double value) {
        return round(value, digits).doubleValue();
    }

    /** Rounds the float on its own decimal text, so 28.999998f at 2 gives 29.0f. */
    public static float toFloat(int digits, float value) {
        return new BigDecimal(Float.toString(value)).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).floatValue();
    }

    public static String to2Decimal(double value) {
        return toStringData(value, 2);
    }

    public static double to2Decimal(String value) {
        return toDouble(2, toDoubleData(value));
    }

    /** "5" for a whole number, else two decimals, e.g. "0.25". */
    public static String toZeroOr2Decimal(double value) {
        return toStringData(value, value == Math.rint(value) ? 0 : 2);
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static boolean isZero(double value) {
        return BigDecimal.valueOf(value).signum() == 0;
    }

    public static boolean isEqual(double a, double b, int digits) {
        return round(a, digits).compareTo(round(b, digits)) == 0;
    }

    public static boolean isGT(double a, double b, int digits) {
        return round(a, digits).compareTo(round(b, digits)) > 0;
    }

    public static boolean isLT(double a, double b, int digits) {
        return round(a, digits).compareTo(round(b, digits)) < 0;
    }
}
