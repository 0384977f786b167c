/*
 * Formats and parses timestamps with a fresh UTC, US-locale SimpleDateFormat on every call. format
 * and now write the stored pattern, while parse first normalises ISO-style zones and then tries
 * each entry of PATTERNS in turn.
 */
package com.MelvoTix.World_News;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps are stored as "yyyy-MM-dd HH:mm:ss.SSS" in UTC, so they sort as text. parse reads
 * that form and the feed dates (RFC 822, ISO 8601).
 */
public final class TimestampUtils {
	private static final String STORED = "yyyy-MM-dd HH:mm:ss.SSS";
	// ISO 8601 dates are first rewritten to the RFC 822 zone form, so "Z" covers both.
	private static final String[] PATTERNS = {STORED, "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z",
			"EEE, d MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd"};

	private TimestampUtils() {}

	private static SimpleDateFormat formatter(String pattern) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// Locale.US keeps day and month names in English whatever the device language.
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	public static String now() {
		return format(new Date());
	}

	static String format(Date date) {
		return formatter(STORED).format(date);
	}

	/** Returns null when the text matches none of the known forms. */
	public static Date parse(String text) {
		if (text == null) {
			return null;
		}
		// "2024-05-01T10:00:00.250+02:00" becomes "2024-05-01T10:00:00+0200"; "Z" becomes "+0000".
		String s = text.trim().replaceFirst("(T\\d\\d:\\d\\d:\\d\\d)\\.\\d+", "$1")
				.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2").replaceFirst("(\\d)Z$", "$1+0000");
		// Each pattern gets a fresh ParsePosition and counts only when it consumed the whole
		// string. So yyyy-MM-dd can't claim the start of a longer timestamp, and trailing text
		// makes every pattern fail.
		for (String pattern : PATTERNS) {
			ParsePosition pos = new ParsePosition(0);
			Date date = formatter(pattern).parse(s, pos);
			if (date != null && pos.getIndex() == s.length()) {
				return date;
			}
		}
		return null;
	}

	/** "just now" under a minute (or in the future), then minutes, hours and days ago. */
	public static String formatRelative(Date then, Date now) {
		// Integer division truncates. 90 seconds gives 1 and "1 minute ago", 7199 seconds gives
		// 7199 / 3600 = 1 and "1 hour ago", and a future date gives a negative count and "just
		// now".
		long seconds = (now.getTime() - then.getTime()) / 1000;
		if (seconds < 60) {
			return "just now";
		}
		long n = seconds < 3600 ? seconds / 60 : seconds < 86400 ? seconds / 3600 : seconds / 86400;
		String unit = seconds < 3600 ? "minute" : seconds < 86400 ? "hour" : "day";
		return n + " " + unit + (n == 1 ? "" : "s") + " ago";
	}
}
