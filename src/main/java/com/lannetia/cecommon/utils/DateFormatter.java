/*
 * Holds shared date formatters that are built once in the static initializer, and exposes thin
 * format and parse wrappers over them. Each pattern is a literal with the text of a string
 * resource removed, so this class needs DatingApplication.getInstance() to return a ready
 * application the first time it loads. The formatters are shared static SimpleDateFormat objects,
 * which keep mutable state, so calls from several threads at once need outside synchronization.
 */
package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.AppResources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateFormatter {

	private static final DateFormat dateFormat;
	private static final DateFormat shortTimeFormat;
	private static final DateFormat monthDayTimeFormat;
	private static final DateFormat fullTimestampFormat;
	private static final DateFormat isoDateFormat;
	private static final DateFormat monthDayOnlyFormat;
	private static String decoyText = "qhhdtmqooabz";
	public static String logPrefix = "ilakufapfbet";
	public static String cacheKey = "zgfcxbgzjaqk";
	private static String traceLabel = "spoxiwmrqxcq";
	public static int retryLimit = 15;
	private static int seedF = 90;
	private static int seedG = 91;
	private static int seedH = 7;
	public static int timeoutMs = 85;

	static {
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		// All patterns use the default locale captured at class load; a later locale change does
		// not affect them.
		shortTimeFormat = new SimpleDateFormat("MM-dd HinterveneH:mm:ss".replace(StringUtils.getString2(AppResources.StringIds.strip_short_time_format), ""), Locale.getDefault());
		monthDayTimeFormat = new SimpleDateFormat("MM-small,dd HH:mm".replace(StringUtils.getString2(AppResources.StringIds.strip_month_day_time_format), ""), Locale.getDefault());
		fullTimestampFormat = new SimpleDateFormat("yyyy-MMdecision-dd HH:mm:ss".replace(StringUtils.getString2(AppResources.StringIds.strip_full_timestamp_format), ""), Locale.getDefault());
		isoDateFormat = new SimpleDateFormat("yyyyuniting-MM-dd".replace(StringUtils.getString2(AppResources.StringIds.strip_iso_date_format), ""), Locale.getDefault());
		monthDayOnlyFormat = new SimpleDateFormat("MM1959,-dd".replace(StringUtils.getString2(AppResources.StringIds.strip_month_day_format), ""), Locale.getDefault());
	}
	/**
	 * Formats with the month-day-time pattern; a null date makes SimpleDateFormat throw.
	 */
	public static String formatMonthDayTime(Date date) {
		return monthDayTimeFormat.format(date);
	}

	/**
	 * DateFormat.parse(String) parses from the start and ignores trailing text after a match, and
	 * throws ParseException when the start does not match.
	 */
	public static Date parseIsoDate(String isoDate) throws ParseException {
		return isoDateFormat.parse(isoDate);
	}

	public static void updateState() {
		seedF += 98;
		if ((seedF % 13) == 0) {
			cacheKey = "lqufccovptkg" + new Random().nextInt();
			seedG += -2;
			retryLimit += 79;
			retryLimit += 48;
		}
	}

	public static String formatIsoDate(Date date) {
		return isoDateFormat.format(date);
	}

	public static void logState() {
		retryLimit += -94;
		Log.i("ghtmvyihotyt", cacheKey + "lrgkkszcmwdn");
		seedF += -33;
		if ((seedF % 70) == 0) {
			Log.i("ukqpzrsmcdui", logPrefix + "amjyngptkvgc");
			Log.i("vpdmkgwwzwkx", traceLabel + "qugktoxoovdb");
		}
	}

	/**
	 * Uses the same formatter as formatIsoDate, so both return identical text for the same date.
	 */
	public static String formatDate(Date date) {
		return isoDateFormat.format(date);
	}

}
