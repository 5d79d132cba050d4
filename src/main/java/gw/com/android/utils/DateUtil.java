/*
 * Static helpers that convert between date strings, epoch timestamps and Calendar fields, mostly
 * by building a new SimpleDateFormat per call that uses the device's default time zone. Timestamp
 * strings of exactly ten characters are treated as seconds and padded with three zeros before use,
 * both in stampToDate and stringToMilliseconds. Most methods catch parse failures and return a
 * fallback value (the current time, the unparsed date, an empty string or null) instead of
 * rethrowing. IsToday and ConvertToTimeMilliseconds are the exceptions and throw. getDateFormat
 * keeps one cached formatter per thread, because a SimpleDateFormat instance holds mutable state.
 */
package gw.com.android.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Used by getCurrDateAndTime, which also supplies the time stamp for GAUtil's event bundles.
     */
    public static final String pattenDateTime = "yyyy-MM-dd HH:mm:ss";
    /**
     * Mutable and public; getDateZeroTime reads it, so changing it changes how far that method
     * truncates a timestamp.
     */
    public static String pattern = "yyyy-MM-dd";
    /**
     * Filled lazily by getDateFormat; each thread gets its own formatter, and it lives as long as
     * that thread does.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Parses dateString with pattern in the default time zone and returns epoch milliseconds; on a
     * ParseException the trace is printed and the time of the call is returned instead.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // Pre-set to now so that a failed parse still has a value to return.
        Date date = new Date();
        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dateL = date.getTime();
        return dateL;
    }

    public static String stampToDate(String str) {
        String res;
        // Only the length is checked, so any 10-character string is padded and any other length is
        // taken as milliseconds already.
        if (str.length() == 10) {
            // 秒级时间戳转毫秒级
            res = str + "000";
        } else {
            res = str;
        }
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Unlike stringToMilliseconds, nothing catches the NumberFormatException thrown for
        // non-numeric input.
        Long lt = new Long(res);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将时间戳转换为日期
     *
     * @param milliSeconds 10位或13位时间戳
     * @param dateFormat   日期格式字符串
     * @return 日期字符串
     */
    public static String covertMilliSecondsToDate(String milliSeconds, String dateFormat) {
        // A minus sign or any other non-digit yields an empty string. Locale.ROOT keeps the month
        // and day names independent of the device language.
        if (TextUtils.isDigitsOnly(milliSeconds)) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ROOT);
            return format.format(stringToMilliseconds(milliSeconds));
        } else {
            return "";
        }
    }

    /**
     * 将字符串转换成长整型
     *
     * @param milliSeconds 字符串类型的10位或者13位时间戳
     * @return 13位时间戳
     */
    public static long stringToMilliseconds(String milliSeconds) {
        long res;
        String mSeconds;
        // Same seconds-to-milliseconds padding as stampToDate, so a 13-character value passes
        // through unchanged.
        if (milliSeconds.length() == 10) {
            // 秒级时间戳转毫秒级
            mSeconds = milliSeconds + "000";
        } else {
            mSeconds = milliSeconds;
        }
        // Values too long for a long, or not numeric at all, fall back to the current time rather
        // than throwing.
        try {
            res = Long.parseLong(mSeconds);
        } catch (NumberFormatException e) {
            res = System.currentTimeMillis();
        }
        return res;
    }

    public static int genRandomNum(int pMin, int pMax) {
        // pMax is exclusive; for example (3, 7) yields one of 3, 4, 5 or 6. Random.nextInt throws
        // IllegalArgumentException when pMax <= pMin.
        int s = pMin + new Random().nextInt(pMax - pMin);
        return s;
    }

    public static String getCurrDateAndTime() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattenDateTime);
        return sdf.format(dt);
    }

    public static String getCurrDate() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dt);
    }

    /**
     * <br/>
     * 方法名称 : getCurrentDate <br/>
     *
     * @param dateFormat 日期格式
     * @param date       Date类型的日期
     * @return 格式化后的日期<br/>
     */
    public static String getCurrentDate(String dateFormat, Date date) {
        // Null arguments default to a day-only pattern and to the current time.
        if (dateFormat == null) {
            dateFormat = "yyyy-MM-dd";
        }
        if (date == null) {
            date = new Date();
        }
        String strReturn = null;
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is swallowed, so the caller receives null.
        try {
            SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
            strReturn = sf.format(date);
        } catch (NullPointerException e) {
        } catch (IllegalArgumentException e) {
        }
        return strReturn;
    }

    /**
     * 月份从0开始(January is 0)
     * <br/>
     * 方法名称 : ConvertToTimeMilliseconds <br/>
     * 功能描述 :将Year Month Day Hour Minute Second字段转成milliseconds后返回<br/>
     *
     * @param dates 年、月、日、时、分、秒
     * @throws Exception <br/>
     */
    public static long ConvertToTimeMilliseconds(int... dates) throws Exception {
        // Exactly six values are required, in the order year, 0-based month, day, hour of day,
        // minute and second.
        if (dates == null || (dates != null && dates.length != 6)) {
            throw new Exception("ConvertToTimeMilliseconds() error : dates is null or dates number must be 6....");
        }
        // getInstance starts from the current instant, and set() does not touch MILLISECOND, so
        // the result keeps the millisecond fraction of the call time.
        Calendar mycal = Calendar.getInstance();
        mycal.set(dates[0], dates[1], dates[2], dates[3], dates[4], dates[5]);
        return mycal.getTimeInMillis();
    }

    /**
     * 从timeMilliseconds中取出Date的某个字段信息
     * <br/>
     * 方法名称 : getTime <br/>
     *
     * @param timeMillisecond 时间类型
     * @param field    0:年 1:月 2:日 3:时 4:分 5:秒
     * @return 对应的time字段<br/>
     */
    public static int getTime(long timeMillisecond, int field) {
        Calendar mycal = Calendar.getInstance();
        Date date = new Date(timeMillisecond);
        mycal.setTime(date);

        int the_year = mycal.get(Calendar.YEAR);    //获取年
        int the_month = mycal.get(Calendar.MONTH);    //获取月 January is 0
        int the_day = mycal.get(Calendar.DATE);   //获取天
        int the_hour = mycal.get(Calendar.HOUR_OF_DAY);    //获取时 (0-23)
        int the_minute = mycal.get(Calendar.MINUTE);    //获取分
        int the_second = mycal.get(Calendar.SECOND);    //获取秒

        // All six fields are computed whatever field asks for; any field outside 0..5 returns 0.
        switch (field) {
            case 0:
                return the_year;

            case 1:
                return the_month;

            case 2:
                return the_day;

            case 3:
                return the_hour;

            case 4:
                return the_minute;

            case 5:
                return the_second;

            default:
                return 0;
        }
    }

    /**
     * 获取时间戳对应日期零点前一小时的时间戳
     *
     * @param time 时间戳
     * @return 零点前一小时的时间戳
     */
    public static long getDateZeroTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            // Formatting with a day-only pattern and parsing back drops the time of day, leaving
            // local midnight; subtracting 3,600,000 ms then gives 23:00 of the previous day.
            date = df.parse(df.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime() - 3600 * 1000;
    }

    /**
     * 计算两个日期相差的天数
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return 相差的天数
     */
    public static int getGapCount(Date startDate, Date endDate) {
        // Both dates are moved to local midnight so that the time of day never counts. The
        // millisecond difference is then divided by 86,400,000 and truncated: a start at 23:50 and
        // an end at 00:10 the next day give 1. The result is negative when endDate is before
        // startDate.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * 获得GMT+07:00当前日期
     */
    public static String getCurrDateGMT07() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A fixed offset ID, so the result ignores daylight saving and the device's own zone.
        TimeZone gmtSeven = TimeZone.getTimeZone("GMT+07");
        sdf.setTimeZone(gmtSeven);
        return sdf.format(new Date());
    }

    /**
     * Parses day with this thread's cached formatter, so a malformed day throws ParseException,
     * and any text after a valid date is ignored. Returns true only when the year and the day of
     * year both match the current local date.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {

            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    public static SimpleDateFormat getDateFormat() {
        // Locale.CHINA is fixed here, unlike the other formatters, which use the default locale.
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * 获得GMT+08:00当前日期
     */
    public static String getCurrDateGMT08() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Fixed offset as in getCurrDateGMT07, so daylight saving never applies.
        TimeZone gmtEight = TimeZone.getTimeZone("GMT+08");
        sdf.setTimeZone(gmtEight);
        return sdf.format(new Date());
    }
}
