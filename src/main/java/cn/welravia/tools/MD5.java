/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, or null if
 * hashing fails.
 */
package cn.welravia.tools;

import java.security.MessageDigest;

/**
 * MD5摘要，返回32位小写十六进制串
 */
public class MD5 {

	public static String getMD5Str(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null input is hashed as the text null.
			byte[] b = md.digest(String.valueOf(str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// Masking with 0xff stops negative bytes from sign-extending, so each of the 16
				// bytes gives exactly two digits, 32 in all.
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			return null;
		}
	}
}
