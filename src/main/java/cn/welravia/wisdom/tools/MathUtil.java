package cn.welravia.wisdom.tools;

import java.text.DecimalFormat;

/**
 * 数学计算工具类
 * 
 */
public class MathUtil {

	/**
	 * Shared static DecimalFormat: the format is not thread-safe, so concurrent callers can
	 * corrupt each other's output.
	 */
	public static DecimalFormat percentFormat = new DecimalFormat("##%");

	/**
	 * 计算百分比
	 * 
	 * @param max
	 *            分母
	 * @param min
	 *            分子
	 * @return
	 */
	public static String percent(int max, int min) {
		String percent = "0%";
		double maxDouble = max * 1.0d;
		double minDouble = min * 1.0d;
		// A zero denominator keeps "0%" instead of dividing, which would give Infinity or NaN.
		if (maxDouble != 0) {
			double p = minDouble / maxDouble;
			// The pattern rounds to whole percent, e.g. 1 of 3 gives "33%".
			percent = percentFormat.format(p);
		}
		return percent;
	}

	/**
	 * 字节 转换成 KB
	 * @param byteSize
	 * @return
	 */
	public static int byte2kb(int byteSize) {
		// Values under 1024 come back unchanged, so 512 bytes returns 512, not 0.
		return (byteSize >= 1024 ? byteSize / 1024 : byteSize);
	}

	/**
	 * 字节 转换成 MB
	 * @param byteSize
	 * @return
	 */
	public static int byte2mb(int byteSize) {
		// Divides by 1024 twice; values under 1024 come back unchanged, as in byte2kb.
		return (byteSize >= 1024 ? byteSize / 1024 / 1024 : byteSize);
	}

}
