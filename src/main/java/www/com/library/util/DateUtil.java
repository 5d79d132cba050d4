package www.com.library.util;

/**
 * The library's name for the app's date helpers.
 */
public class DateUtil extends gw.com.android.utils.DateUtil {
}
