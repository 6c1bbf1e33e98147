/*
 * Checks Time's date helpers. It covers parsing parts from "yyyy-MM-dd HH:mm:ss" text, formatting
 * and reformatting with patterns, and seconds-based date lines. It also covers the bounds of the
 * current week, month and year. Those bound checks read the clock, so the expected strings are
 * built from the current year.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class TimeTest {

	@Test
	public void partsOfADateGoThroughConn() {
		assertEquals(5, Time.getDay("2024-03-05 10:20:30"));
		assertEquals(3, Time.getMonth("2024-03-05 10:20:30"));
		assertEquals(2024, Time.getYear("2024-03-05 10:20:30"));
		// Year and month combine as year * 100 + month: 2024 * 100 + 3 = 202403.
		assertEquals(202403, Time.getYearmonth("2024-03-05 10:20:30"));
	}

	@Test
	public void formatsAndParsing() throws Exception {
		Date d = Time.getDate("yyyy-MM-dd", "2024-02-29");
		assertEquals("2024/02/29", Time.get("yyyy/MM/dd", d));
		assertEquals("02-29", Time.getMd(d));
		// Reformats the text: it is parsed with the first pattern and written with the third.
		assertEquals("29.02.2024", Time.get("yyyy-MM-dd HH:mm:ss", "2024-02-29 08:00:00", "dd.MM.yyyy"));
		assertEquals("2024", Time.get("yyyy", "2024-02-29 08:00:00.0"));
		assertEquals("09:30:05", Time.get("HH:mm:ss", "2029-02-14 09:30:05.0"));
		// The fraction after the seconds is dropped, not rounded.
		assertEquals("09:30:30", Time.get("HH:mm:ss", "2029-02-14 09:30:30.123"));
		// Blank text parses to null rather than throwing.
		assertNull(Time.getDate("yyyy-MM-dd", " "));
		assertEquals("2024-02-29 08:00:00.0", Time.getTimestamp("2024-02-29 08:00:00").toString());
		// 2024 is a leap year, so the day after February 29 is March 1.
		assertEquals("2024-03-01", Time.get("yyyy-MM-dd", Time.getNextDay(d)));
		// February 29 to March 3 counts as three days.
		assertEquals(3, Time.daysBetween(d, Time.getDate("yyyy-MM-dd", "2024-03-03")));
	}

	@Test
	public void dateLinesAreSeconds() {
		Date d = Time.toDate("2024-02-29 08:00:00");
		int line = Time.getDateLine(d);
		// The line counts whole seconds, so a date with no milliseconds survives the round trip
		// exactly.
		assertEquals(d, Time.DateLineToDate(line));
		// Adding 61 seconds gives 61000 milliseconds.
		assertEquals(61000, Time.generateBySecond(d, 61).getTime() - d.getTime());
	}

	@Test
	public void boundsOfWeekMonthAndYear() {
		String year = Time.get("yyyy");
		assertEquals(year + "-01-01 00:00:00", Time.getYearFirstTime());
		assertEquals(year + "-12-31 23:59:59", Time.getYearLastTime());
		assertEquals("2023-12-31", Time.get("yyyy-MM-dd", Time.getCurrYearLast(2023)));
		assertEquals("2023-01-01", Time.get("yyyy-MM-dd", Time.getCurrYearFirst(2023)));
		assertTrue(Time.getMonthFirstTime().endsWith("-01 00:00:00"));
		Date monday = Time.getDate("yyyy-MM-dd HH:mm:ss", Time.getWeekFirstTime());
		Date sunday = Time.getDate("yyyy-MM-dd HH:mm:ss", Time.getWeekLastTime());
		// The day names are compared in English, so the default locale must produce them; the week
		// runs Monday to Sunday.
		assertEquals("Mon", Time.get("EEE", monday));
		assertEquals("Sun", Time.get("EEE", sunday));
		// The current moment lies inside the reported week.
		assertTrue(!new Date().before(monday) && !new Date().after(sunday));
	}
}
