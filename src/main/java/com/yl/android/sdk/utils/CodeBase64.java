/*
 * Encodes bytes as a single Base64 string.
 */
package com.yl.android.sdk.utils;

import android.util.Base64;

/**
 * Base64编码
 */
public class CodeBase64 {

	public static String encryptBASE64(byte[] key) throws Exception {
		// NO_WRAP leaves out line breaks, so the result is one unbroken line.
		return Base64.encodeToString(key, Base64.NO_WRAP);
	}
}
