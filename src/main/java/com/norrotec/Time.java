/*
 * Formats, parses and shifts dates for the package, mostly as text in the "yyyy-MM-dd HH:mm:ss"
 * form. The static formatters are shared, so date(), fulldate() and now(), which use them, are
 * synchronized on the class, while the other methods build a new SimpleDateFormat per call.
 * Parsing helpers such as getDate and toDate feed getTimestamp and the getDay/getMonth/getYear
 * family, which format back through get(pattern, Date). The week, month and year boundary methods
 * pick a day with Calendar and print it with a pattern whose time part is literal text.
 */
package com.norrotec;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Time.java 时间和转换类
 */

public class Time {

	/**
	 * Shared and overwritten by most methods that read the clock; it only holds the last moment
	 * one of them took.
	 */
	static Date currTime = new Date();

	static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	static SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-M-d", Locale.US);

	static SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	/**
	 * Computed once when the class loads and never refreshed, so it keeps the load time.
	 */
	static String time = formatter.format(currTime);

	/**
	 * Instance fields: webdate and uploadtime are formatted when an object is built, so they keep
	 * that moment.
	 */
	SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy年MM月d日HH:mm:ss", Locale.US);

	String webdate = formatter2.format(currTime);

	String uploadtime = formatter3.format(currTime);

	/**
	 * 返回当前系统时间的 "yyyy-M-d" 格式
	 * 
	 * @return
	 */
	public static synchronized String date() {
		// Prints without zero padding, e.g. "2024-3-5" where fulldate() gives "2024-03-05".
		currTime = new Date();
		return formatter2.format(currTime);
	}

	/**
	 * 计算两个日期之间相差的天数
	 * 
	 * @param smdate
	 * @param bdate
	 * @return
	 */
	public static int daysBetween(Date smdate, Date bdate) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		// Truncates the millisecond gap toward zero, so moments 36 hours apart give 1, and a bdate
		// before smdate gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		// Going through text makes a count outside the int range fail with NumberFormatException
		// instead of wrapping.
		return Integer.parseInt(String.valueOf(between_days));
	}

	public static synchronized String fulldate() {
		currTime = new Date();
		return formatter4.format(currTime);
	}

	/**
	 * 返回当前系统时间的partten格式
	 * 
	 * @param partten
	 * @return
	 */
	public static String get(String partten) {
		currTime = new Date();
		return new SimpleDateFormat(partten, Locale.US).format(currTime);
	}

	/**
	 * 返回Date的partten格式
	 * 
	 * @param partten
	 * @param date
	 * @return
	 */
	public static String get(String partten, Date date) {
		currTime = new Date();
		return new SimpleDateFormat(partten, Locale.US).format(date);
	}

	/**
	 * 返回"yyyy-MM-dd HH:mm:ss"格式的partten格式
	 * 
	 * @param partten
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String get(String partten, String date) throws ParseException {
		SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Strips a dot and the digits after it, so text such as "2024-03-05 10:20:30.0" from
		// Timestamp.toString parses; other mismatches throw ParseException to the caller.
		String s = date.replaceAll("\\.\\d*", "");
		Date d = smt.parse(s);
		return new SimpleDateFormat(partten, Locale.US).format(d);
	}

	/**
	 * 返回Date的partten格式
	 * 
	 * @param Fpartten
	 * @param date
	 * @param partten
	 * @return
	 */
	public static String get(String Fpartten, String date, String partten) {
		SimpleDateFormat smt = new SimpleDateFormat(Fpartten);
		// Every dot is removed, not only a fraction, so Fpartten must describe the text without
		// dots; e.g. "2024.03.05" becomes "20240305" and needs "yyyyMMdd".
		String s = date.replaceAll("\\.", "");
		Date d = null;
		try {
			d = smt.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat(partten, Locale.US).format(d);
	}

	/**
	 * 返回时间GET(String Fpartten, String date)
	 * 
	 * @param partten
	 * @param date
	 * @return Date
	 */
	public static Date getDate(String partten, String date) {
		Date d = null;
		if (org.apache.commons.lang3.StringUtils.isBlank(date)) {
			return null;
		}
		SimpleDateFormat smt = new SimpleDateFormat(partten);
		String s = date.replaceAll("\\.", "");
		try {
			// On a ParseException the trace is printed and null is returned, the same result as
			// blank input.
			d = smt.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Timestamp getTimestamp(String partten, String d) {
		// Blank or unparsable text falls back to the current time instead of null.
		Date dt = getDate(partten, d);
		if (dt == null) {
			return Timestamp.valueOf(now());
		}
		// Timestamp.valueOf only accepts the "yyyy-MM-dd HH:mm:ss[.f...]" form, so the Date is
		// printed that way first, which also drops milliseconds.
		return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dt));
	}

	/**
	 * 按照"yyyy-MM-dd HH:mm:ss"格式，返回时间戳
	 * 
	 * @param date
	 * @return
	 */
	public static Timestamp getTimestamp(String date) {
		String partten = "yyyy-MM-dd HH:mm:ss";
		return getTimestamp(partten, date);
	}

	/**
	 * 按照"yyyy-MM-dd HH:mm:ss"格式，返回当前时间戳
	 * 
	 * @return
	 */
	public static Timestamp getTimestamp() {
		String partten = "yyyy-MM-dd HH:mm:ss";
		return getTimestamp(partten, now());
	}

	/**
	 * 返回当前date中的日期
	 * 
	 * @param date
	 * @return
	 */
	public static int getDay(String date) {
		// toDate falls back to the current time on null or unparsable text, so such input yields
		// today's day number.
		return Conn.toInt(Time.get("d", Time.toDate(date)));
	}

	/**
	 * 返回date的"MM-dd"格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getMd(Date date) {
		return new SimpleDateFormat("MM-dd", Locale.US).format(date);
	}

	/**
	 * 返回当前date中的月份
	 * 
	 * @param date
	 * @return
	 */
	public static int getMonth(String date) {
		return Conn.toInt(Time.get("M", Time.toDate(date)));
	}

	/**
	 * 返回当前date中的年份
	 * 
	 * @param date
	 * @return
	 */
	public static int getYear(String date) {
		return Conn.toInt(Time.get("yyyy", Time.toDate(date)));
	}

	/**
	 * 返回当前date中的年月，按"yyyyMM"格式的整数，如 202403
	 * 
	 * @param date
	 * @return
	 */
	public static int getYearmonth(String date) {
		return Conn.toInt(Time.get("yyyyMM", Time.toDate(date)));
	}

	/**
	 * 按照"yyyy-MM-dd HH:mm:ss"格式生成当前时间
	 * 
	 * @return
	 */
	public static synchronized String now() {
		// Synchronized with date() and fulldate() because SimpleDateFormat keeps internal state
		// between calls.
		currTime = new Date();
		return formatter.format(currTime);
	}

	/**
	 * 把时间转换为"yyyy-MM-dd HH:mm:ss"格式的Date
	 * 
	 * @param datestr
	 * @return Date datestr
	 */
	public static Date toDate(String datestr) {

		// Only the full "yyyy-MM-dd HH:mm:ss" form parses; a date-only string such as "2024-03-05"
		// fails inside and the current time is returned, as for null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		if (datestr == null)
			return date;
		try {
			date = sdf.parse(datestr);
		} catch (ParseException e) {
			return date;
		}
		return date;
	}

	/**
	 * Returns the time captured when this instance was created, not the current time.
	 */
	public String now1() {

		return uploadtime;
	}

	public static int getDateLine(Date datestr) {
		// Whole seconds since the epoch; the milliseconds are discarded by integer division before
		// the cast.
		return (int) (datestr.getTime() / 1000);
	}

	public static int getDateLine() {
		Date dt = new Date();
		return Time.getDateLine(dt);
	}

	public static Date DateLineToDate(long dt1) {
		Date dt = new Date();
		long tm = dt1 * 1000;
		dt.setTime(tm);
		return dt;
	}

	// 获取本周第一天
	public static String getWeekFirstTime() {

		int mondayPlus;
		Calendar cd = Calendar.getInstance();
		// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
		// Sunday (0 after the shift) goes back six days, any other day to 1 - dayOfWeek; e.g.
		// Wednesday is DAY_OF_WEEK 4, so 3 and an offset of -2.
		if (dayOfWeek == 0)
			mondayPlus = -6;
		else {
			mondayPlus = 1 - dayOfWeek;
		}
		GregorianCalendar currentDate = new GregorianCalendar();
		// Only the date moves; the time of day is replaced by the literal "00:00:00" in the
		// pattern below.
		currentDate.add(GregorianCalendar.DATE, mondayPlus);
		Date monday = currentDate.getTime();
		return Time.get("yyyy-MM-dd 00:00:00", monday);

	}

	// 获取本周最后一天
	public static String getWeekLastTime() {
		int mondayPlus;
		Calendar cd = Calendar.getInstance();
		// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
		if (dayOfWeek == 0)
			mondayPlus = -6;
		else {
			mondayPlus = 1 - dayOfWeek;
		}
		GregorianCalendar currentDate = new GregorianCalendar();
		// Monday's offset plus six lands on Sunday, e.g. Wednesday gives -2 + 6 = 4 days ahead.
		currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
		Date monday = currentDate.getTime();
		return Time.get("yyyy-MM-dd 23:59:59", monday);
	}

	// 获得本月第一天
	public static String getMonthFirstTime() {
		Calendar calendar = Calendar.getInstance();
		// The actual minimum day of month is 1, so this keeps today's time and moves to the 1st.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return Time.get("yyyy-MM-dd 00:00:00", calendar.getTime());
	}

	// 获取某年某月一个月最后一天
	private int getLastDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// 年
		cal.set(Calendar.YEAR, year);
		// 月，Calendar里的月是从0开始
		cal.set(Calendar.MONTH, month);
		// 日
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// 获得本月最后一天
	public static String getMonthLastTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return Time.get("yyyy-MM-dd 23:59:59", calendar.getTime());
	}

	// 获得指定年份的第一天
	public static Date getCurrYearFirst(int year) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field, so after setting the year the Date is midnight on January 1
		// of that year.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		Date currYearFirst = calendar.getTime();
		return currYearFirst;
	}

	// 获得指定年份的最后一天
	public static Date getCurrYearLast(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// roll wraps within the year instead of carrying into the previous one, so day 1 becomes
		// day 365 or 366, i.e. December 31 at midnight.
		calendar.roll(Calendar.DAY_OF_YEAR, -1);
		Date currYearLast = calendar.getTime();
		return currYearLast;
	}

	// 获得当前年份的第一天
	public static String getYearFirstTime() {
		int year = Integer.parseInt(Time.get("yyyy", new Date()));
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		Date currYearFirst = calendar.getTime();
		return Time.get("yyyy-MM-dd 00:00:00", currYearFirst);
	}

	// 获得当前年份的最后一天
	public static String getYearLastTime() {
		int year = Integer.parseInt(Time.get("yyyy", new Date()));
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.roll(Calendar.DAY_OF_YEAR, -1);
		Date currYearLast = calendar.getTime();
		return Time.get("yyyy-MM-dd 23:59:59", currYearLast);
	}

	public static Date getNextDay(Date dt) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		ca.add(Calendar.DATE, 1);
		return ca.getTime();
	}

	public static Date generateBySecond(Date dt, int second) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		ca.add(Calendar.SECOND, second);
		return ca.getTime();
	}

	public static Date generateBySecond(int second) {
		return generateBySecond(new Date(), second);
	}

	/**
	 * Traces the week-end calculation for a fixed day: 2015-03-06 is a Friday, so dayOfWeek is 5,
	 * the offset -4 + 6 = 2, and the printed day is Sunday 2015-03-08.
	 */
	public static void main(String[] arg) throws ParseException {
		Date d = Time.getDate("yyyy-MM-dd", "2015-03-06");
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		int mondayPlus;
		// 获得这一天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
		System.out.println(d);
		System.out.println(cd.getTime());
		System.out.println(dayOfWeek);
		if (dayOfWeek == 0)
			mondayPlus = -6;
		else {
			mondayPlus = 1 - dayOfWeek;
		}

		GregorianCalendar currentDate = new GregorianCalendar();
		currentDate.setTime(d);
		currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
		Date monday = currentDate.getTime();
		System.out.println(Time.get("yyyy-MM-dd 00:00:00", monday));
	}
}
