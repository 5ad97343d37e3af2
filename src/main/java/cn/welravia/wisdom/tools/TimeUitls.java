/*
 * Formats and compares time strings in the fourteen-digit PATTERN form. Each call creates its own
 * SimpleDateFormat, so no formatter state is shared between threads.
 */
package cn.welravia.wisdom.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具，时间串格式为yyyyMMddHHmmss
 */
public class TimeUitls {

	public static final String PATTERN = "yyyyMMddHHmmss";

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getCurrentTime() {
		return formatDate(new Date(), PATTERN);
	}

	/** 两个时间串相差的分钟数（cur - pre），无法解析时返回Long.MAX_VALUE */
	public static long compareTime(String cur, String pre) {
		try {
			SimpleDateFormat f = new SimpleDateFormat(PATTERN);
			// Integer division truncates toward zero: a gap of 90 seconds yields 1, and minus 90
			// seconds yields -1.
			return (f.parse(cur).getTime() - f.parse(pre).getTime()) / 60000;
		} catch (ParseException e) {
			Log.e(e.getMessage(), e);
			return Long.MAX_VALUE;
		}
	}
}
