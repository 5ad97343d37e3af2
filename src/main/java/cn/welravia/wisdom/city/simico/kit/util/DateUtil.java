/*
 * Formats the current time with a caller-given pattern, creating a new formatter on each call so
 * no SimpleDateFormat is shared between threads.
 */
package cn.welravia.wisdom.city.simico.kit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

	/** 当前时间，按 pattern 格式化（如 yyyy-MM-dd） */
	public static String getNow(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
