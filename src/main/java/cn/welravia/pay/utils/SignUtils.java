/*
 * Builds request signatures by joining the values with | in argument order and hashing the UTF-8
 * bytes with MD5, giving 32 lowercase hex characters.
 */
package cn.welravia.pay.utils;

import java.security.MessageDigest;

/**
 * 充值接口的请求签名：各参数按顺序以“|”连接后取 MD5（十六进制小写）。
 */
public class SignUtils {

	public static String sign(String cityCodeOrPhone, String timestamp) {
		return md5(cityCodeOrPhone, timestamp);
	}

	public static String sign(String loginPhone, String buyerPhone, String goodsPrice,
			String orderPrice, int goodsCount, String timestamp) {
		return md5(loginPhone, buyerPhone, goodsPrice, orderPrice, String.valueOf(goodsCount), timestamp);
	}

	public static String signPersonProduct(String mobile, String timestamp) {
		return md5(mobile, timestamp);
	}

	private static String md5(String... values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			// The separator goes before every value except while the builder is still empty; for
			// example, sign("a", "b") hashes "a|b". A null value is appended as the text null.
			sb.append(sb.length() == 0 ? "" : "|").append(v);
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				// %02x keeps leading zeros and prints negative bytes as two hex digits, so each
				// byte adds exactly two characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// On any failure the signature is an empty string rather than an exception.
			return "";
		}
	}
}
