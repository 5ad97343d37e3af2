/*
 * Validates and converts strings. It checks for emptiness, digits, mobile numbers, passwords and
 * CJK characters, and converts between half-width and full-width characters.
 */
package cn.welravia.tools;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 密码：6到16位字母或数字 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	/**
	 * Matches one character in the basic CJK Unified Ideographs block. containCn uses find, so a
	 * single such character anywhere is enough.
	 */
	private static final Pattern CN = Pattern.compile("[\\u4e00-\\u9fa5]");

	public static boolean isEmpty(String str) {
		// Blank strings and the literal text null count as empty, so isDigitsOnly rejects them
		// before matching.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static boolean isDigitsOnly(String str) {
		return !isEmpty(str) && str.matches("\\d+");
	}

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	public static boolean isPwdValid(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}

	public static boolean containCn(String str) {
		return str != null && CN.matcher(str).find();
	}

	/** 半角转全角 */
	public static String toSBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				// Printable ASCII 33–126 sits 65248 below its full-width form: 'A' (65) becomes
				// 65313, which is U+FF21.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/** 全角转半角 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				// The reverse shift: full-width '１' (65297) minus 65248 gives 49, the digit 1.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
