/*
 * Builds request signatures. md5 joins its arguments, treating null parts as empty, and hashes the
 * result with MD5.getMD5Str. encode runs Triple DES in CBC mode and returns the ciphertext as
 * Base64 on a single line.
 */
package cn.welravia.wisdom.tools;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名：md5把各段连起来取摘要，encode以密钥和时间戳做3DES加密（Base64输出）
 */
public class CrytoUtils {

	public static String md5(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(p == null ? "" : p);
		}
		return MD5.getMD5Str(sb.toString());
	}

	/** 以key（补足或截为24字节）为密钥、timestamp的前8字节为向量加密data，失败返回null */
	public static String encode(String key, String timestamp, String data) {
		try {
			// Arrays.copyOf pads with zero bytes or truncates, so the UTF-8 key always becomes
			// exactly 24 bytes and the timestamp exactly 8.
			byte[] k = Arrays.copyOf(key.getBytes("UTF-8"), 24);
			byte[] iv = Arrays.copyOf(timestamp.getBytes("UTF-8"), 8);
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(iv));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			return null;
		}
	}
}
