/*
 * Verifies a Base64 SHA1withRSA signature over the UTF-8 bytes of content, using a Base64
 * X.509-encoded RSA public key.
 */
package com.welravia.paypassage.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class Rsa {

	/**
	 * 用Base64编码的RSA公钥校验SHA1withRSA签名
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("utf-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as bad Base64 or a malformed key, also ends here, so false does not
		// tell a mismatch apart from an error.
		return false;
	}
}
