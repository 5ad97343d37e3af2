/*
 * RSA helpers. getRsaPublicKey parses an X.509 certificate from a stream and closes that stream
 * even when parsing throws; the cast fails if the key is not RSA. encryptByPublicKey encrypts
 * UTF-8 text and returns it as unwrapped Base64.
 */
package cn.welravia.wisdom.tools;

import android.util.Base64;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA 工具：从 X.509 证书读取公钥，用公钥加密文本(Base64 输出)。
 */
public class RsaTool {

	public static RSAPublicKey getRsaPublicKey(InputStream in) throws CertificateException {
		try {
			return (RSAPublicKey) CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				// closing a read stream
			}
		}
	}

	public static String encryptByPublicKey(String text, RSAPublicKey key) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS#1 padding limits one call to the key size in bytes minus 11, for example 245 bytes
		// of UTF-8 text with a 2048-bit key; longer text throws.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
