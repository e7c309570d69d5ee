/*
 * Holds shared SimpleDateFormat instances for the date and time patterns the app uses, from
 * compact yyyyMMdd to 12-hour forms with an AM/PM marker.
 */
package app.util2;

import java.text.SimpleDateFormat;

public class DateFormats {
	public static final SimpleDateFormat compactDate = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static final SimpleDateFormat dayMonthYear = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat isoDateMinutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public static final SimpleDateFormat time = new SimpleDateFormat("HH:mm");
	/**
	 * These are built with the default locale, so the AM/PM marker here and the weekday name below
	 * follow the device language. The hh field runs from 01 to 12.
	 */
	public static final SimpleDateFormat timeAmPm = new SimpleDateFormat("a hh:mm");
	public static final SimpleDateFormat weekdayTimeAmPm = new SimpleDateFormat("EEE a hh:mm");
	public static final SimpleDateFormat dayMonthYearTimeAmPm = new SimpleDateFormat("dd/MM/yyyy a hh:mm");
}
