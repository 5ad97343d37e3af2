/*
 * Builds a map holding the stored phone and client id from RoadTool. It returns the map either as
 * plain JSON or as JSON encrypted with the public key from the icity_public_key.der asset.
 */
package cn.welravia.road.tools;

import android.content.Context;

import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.RsaTool;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

public class RoadWebViewHelper {

	/**
	 * icity的公钥证书文件名
	 */
	private static String publicKeyFile = "icity_public_key.der";

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @return json 格式的信息串 {"phone":...,"icity_ver":...} 经过rsa加密
	 */
	public static String getUserInformation(Context context) {
		// This overload always asks for the encrypted form.
		return getUserInformation(context, true);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @param isRsa
	 *            是否加密
	 * @return json 格式的信息串 {"phone":...,"icity_ver":...} 或经过rsa加密
	 */
	public static String getUserInformation(Context context, boolean isRsa) {
		String result = "";
		// The keys phone and icity_ver form the JSON field names that the receiving side reads.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", RoadTool.getIcityPhone(context));
		map.put("icity_ver", RoadTool.getIcityClient(context));
		if (isRsa) {
			result = rsaEncrypt(context, map, publicKeyFile);
		} else {
			result = JsonUtil.toJson(map);
		}
		return result;
	}

	/**
	 * Opens the key file from the app's assets and parses it on each call, then encrypts the map's
	 * JSON. Any exception is logged and turns into an empty string, so callers cannot tell a
	 * failure from an empty result.
	 */
	private static String rsaEncrypt(Context context,
			Map<String, Object> map, String publicKeyFile) {
		try {
			InputStream in = context.getAssets().open(publicKeyFile);
			RSAPublicKey publicKey = RsaTool.getRsaPublicKey(in);
			return RsaTool.encryptByPublicKey(JsonUtil.toJson(map), publicKey);
		} catch (CertificateException e) {
			Log.e(e.toString(), e);
		} catch (FileNotFoundException e) {
			Log.e(e.toString(), e);
		} catch (Exception e) {
			Log.e(e.toString(), e);
		}
		return "";
	}
}
