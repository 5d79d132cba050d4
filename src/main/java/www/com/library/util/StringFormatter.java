/*
 * Formats and parses dates for a configurable GMT offset held in a lazily created singleton.
 * setZoneTime turns an hour offset into a zone ID, and initTime or updateZone store that ID, make
 * it the JVM default zone and apply it to every SimpleDateFormat in the inner holder, which the
 * instance conversion methods then use. The static parse and format look the zone up through
 * instance().getZoneTime() on each call, while DateParse and the parsed side of the day checks
 * rely on the default zone. Zone setup therefore has to happen before any formatting that depends
 * on the offset.
 */
package www.com.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import www.com.library.app.Logger;

public class StringFormatter {

	public static Date parse(String strDate, String pattern) {
		if (StringUtils.isEmpty(strDate)) {
			return null;
		}
		try {
			SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
			// Until setZoneTime runs the zone ID is empty, and TimeZone.getTimeZone falls back to
			// GMT for an ID it cannot read.
			sFormat.setTimeZone(TimeZone.getTimeZone(instance().getZoneTime()));
			return sFormat.parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static String format(Date date, String pattern) {
		return date != null ? new SimpleDateFormat(pattern) {
			{
				setTimeZone(TimeZone.getTimeZone(instance().getZoneTime()));
			}
		}.format(date) : "";
	}

	public static String formatTo0(Date date, String pattern) {
		return date != null ? new SimpleDateFormat(pattern) {
			{
				// Always GMT+0, independent of the configured offset.
				setTimeZone(TimeZone.getTimeZone("GMT+0"));
			}
		}.format(date) : "";
	}

	/**
	 * No zone is set, so the string is read in the JVM default zone, which initTime changes;
	 * errors are printed and yield null.
	 */
	public static Date DateParse(String strDate, String pattern) {
		if (StringUtils.isEmpty(strDate)) {
			return null;
		}
		try {
			SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
			return sFormat.parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static boolean IsToday(String day) {
		if (StringUtils.isEmpty(day)) {
			return false;
		}

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTimeZone(TimeZone.getTimeZone(instance().getZoneTime()));
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		Date date = DateParse(day, "yyyy-MM-dd");
		// cal keeps the default zone while pre uses the configured one; an unparseable day makes
		// DateParse return null, which setTime rejects with an exception.
		cal.setTime(date);

		// Matching both the year and the day of year means the same calendar date.
		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

			if (diffDay == 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean IsYesterday(String day) {
		if (StringUtils.isEmpty(day)) {
			return false;
		}

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTimeZone(TimeZone.getTimeZone(instance().getZoneTime()));
		pre.setTime(predate);
		// add rolls over larger fields, so on January 1 pre becomes December 31 of the previous
		// year and the year check still matches.
		pre.add(Calendar.DAY_OF_YEAR, -1);

		Calendar cal = Calendar.getInstance();
		Date date = DateParse(day, "yyyy-MM-dd");
		cal.setTime(date);

		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			// pre holds yesterday, so yesterday's date gives the same day-of-year and a difference
			// of 0.
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

			if (diffDay == 0) {
				return true;
			}
		}
		return false;
	}

	public static boolean IsTheDayBeforeYesterday(String day) {
		if (StringUtils.isEmpty(day)) {
			return false;
		}

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTimeZone(TimeZone.getTimeZone(instance().getZoneTime()));
		pre.setTime(predate);
		pre.add(Calendar.DAY_OF_YEAR, -2);

		Calendar cal = Calendar.getInstance();
		Date date = DateParse(day, "yyyy-MM-dd");
		cal.setTime(date);

		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			// pre holds the day before yesterday, so that date gives a difference of 0.
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

			if (diffDay == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * mZoneTime starts empty and mZoneCode at 0 until setZoneTime is called.
	 */
	private static StringFormatter mInstance;
	private TimeZoneDateFormat mDF;
	private String mZoneTime;
	private int mZoneCode;

	private StringFormatter() {
		this.mZoneTime = "";
		this.mDF = new TimeZoneDateFormat();
	}

	/**
	 * Created on first use; every caller shares the same zone state and formatters.
	 */
	public static StringFormatter instance() {
		if (mInstance == null) {
			mInstance = new StringFormatter();
		}
		return mInstance;
	}

	/**
	 * Delegates to the holder, which also calls setZoneTime, so mZoneTime, mZoneCode, the default
	 * zone and all formatters change together.
	 */
	public void initTime(int zone) {
		mDF.initTime(zone);
	}

	public void updateZone(int zone) {
		Logger.e("stringformatter updateZone = " + zone);
		mDF.initTime(zone);
	}

	public String getZoneTime() {
		Logger.e("stringformatter getZoneTime = " + mZoneTime);
		return mZoneTime;
	}

	public int getZoneCode() {
		return mZoneCode;
	}

	public void setZoneTime(int zone) {
		// 8 gives "GMT+8", 0 gives "GMT+0", and -5 gives "GMT-5" because the minus sign comes from
		// the number itself.
		mZoneTime = zone >= 0 ? "GMT+" + zone : "GMT" + zone;
		mZoneCode = zone;
		Logger.e("stringformatter setZoneTime = " + mZoneTime);
	}

	public String toTime(Date dt) {
		return mDF.mDF_Time.format(dt);
	}
	public String secToTime(long mils) {
		// Seconds are scaled to milliseconds; the long parameter keeps the product from
		// overflowing.
		Date date = new Date(mils * 1000);
		return toTime(date);
	}
	public String milToTime(long mils) {
		Date date = new Date(mils);
		return toTime(date);
	}
	public String toTimeSimple(Date dt) {
		return mDF.mDF_TimeSimple.format(dt);
	}
	public String secToTimeSimple(long mils) {
		Date date = new Date(mils * 1000);
		return toTimeSimple(date);
	}
	public String milToTimeSimple(long mils) {
		Date date = new Date(mils);
		return toTimeSimple(date);
	}

	public String toDateTime(Date dt) {
		return mDF.mDF_DateTime.format(dt);
	}

	/**
	 * The pattern prints day-month-year, and "SS" prints the milliseconds with at least two
	 * digits, so 5 ms shows as "05" and 123 ms as "123".
	 */
	public String toDateTimeWithMini(Date dt) {
		return mDF.mDF_Date5.format(dt);
	}

	public String toDateTimeHM(Date dt) {
		return mDF.mDF_DateTimeHHMM.format(dt);
	}

	public String secToDateTime(long mils) {
		Date date = new Date(mils * 1000);
		return toDateTime(date);
	}

	public String secToDateTimeHM(long mils) {
		Date date = new Date(mils * 1000);
		return toDateTimeHM(date);
	}

	public String milToDateTime(long mils) {
		Date date = new Date(mils);
		return toDateTime(date);
	}

	public String milToDateTimeMil(long mils) {
		Date date = new Date(mils);
		return toDateTimeWithMini(date);
	}

	public String toDate(Date date) {
		return mDF.mDF_Date.format(date);
	}

	public String toDayMonth(Date date) {
		return mDF.mDF_Date6.format(date);
	}

	public String secToDate(long mils) {
		Date date = new Date(mils * 1000);
		return toDate(date);
	}

	public String milToDate(long mils) {
		Date date = new Date(mils);
		return toDate(date);
	}

	public String toSimpleDateTime(Date date) {
		return mDF.mDF_SimpleDateTime.format(date);
	}

	public String secSimpleDateTime(int mils) {
		// The int argument is multiplied by 1000L so the product is computed as a long;
		// 2,000,000,000 seconds would overflow an int.
		Date date = new Date(mils * 1000L);
		return toSimpleDateTime(date);
	}

	public String toSimpleDate(Date date) {
		return mDF.mDF_SimpleDate.format(date);
	}

	public String secSimpleDate(int mils) {
		Date date = new Date(mils * 1000L);
		return toSimpleDate(date);
	}

	public String secondToDate2(int mils) {
		Date date = new Date(mils * 1000L);
		return mDF.mDF_Date2.format(date);
	}
	public String secondToDate3(int mils) {
		Date date = new Date(mils * 1000L);
		return mDF.mDF_Date3.format(date);
	}
	public String secondToDate3(long mils) {
		Date date = new Date(mils * 1000L);
		return mDF.mDF_Date3.format(date);
	}
	public String secondToDate4(long mils) {
		Date date = new Date(mils * 1000L);
		return mDF.mDF_Date4.format(date);
	}

	/**
	 * Being an inner class, it calls the outer setZoneTime and reads the outer mZoneTime. Each
	 * formatter starts in the default zone current at construction until initTime sets it.
	 */
	private class TimeZoneDateFormat{
		public SimpleDateFormat mDF_Time = new SimpleDateFormat("HH:mm:ss");
		public SimpleDateFormat mDF_TimeSimple = new SimpleDateFormat("HH:mm");
		public SimpleDateFormat mDF_Date = new SimpleDateFormat("yyyy-MM-dd");
		public SimpleDateFormat mDF_DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		public SimpleDateFormat mDF_DateTimeHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		public SimpleDateFormat mDF_SimpleDateTime = new SimpleDateFormat("MM/dd HH:mm");
		public SimpleDateFormat mDF_SimpleDate = new SimpleDateFormat("MM-dd HH:mm");
		public SimpleDateFormat mDF_Date2 = new SimpleDateFormat("yyyy/MM/dd");
		public SimpleDateFormat mDF_Date3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		public SimpleDateFormat mDF_Date4 = new SimpleDateFormat("MM-dd");
		public SimpleDateFormat mDF_Date5 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SS");
		public SimpleDateFormat mDF_Date6 = new SimpleDateFormat("dd-MM");

		public void initTime(int zone){
			// Setting the zone ID first means getTimeZone below reads the new value rather than
			// the previous one.
			setZoneTime(zone);
			Logger.e("stringformatter zone = " + mZoneTime);
			TimeZone timeZone = TimeZone.getTimeZone(mZoneTime);
			// Changing the default zone affects DateParse and every Calendar.getInstance in the
			// process, not just these formatters.
			TimeZone.setDefault(timeZone);
			mDF_Time.setTimeZone(timeZone);
			mDF_TimeSimple.setTimeZone(timeZone);
			mDF_Date.setTimeZone(timeZone);
			mDF_DateTime.setTimeZone(timeZone);
			mDF_DateTimeHHMM.setTimeZone(timeZone);
			mDF_SimpleDateTime.setTimeZone(timeZone);
			mDF_SimpleDate.setTimeZone(timeZone);
			mDF_Date2.setTimeZone(timeZone);
			mDF_Date3.setTimeZone(timeZone);
			mDF_Date4.setTimeZone(timeZone);
			mDF_Date5.setTimeZone(timeZone);
			mDF_Date6.setTimeZone(timeZone);
		}

	};
}
