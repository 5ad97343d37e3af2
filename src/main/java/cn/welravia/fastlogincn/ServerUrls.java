/*
 * Static getters returning fixed strings; the class holds no state, and the private constructor
 * stops it from being instantiated.
 */
package cn.welravia.fastlogincn;

/**
 * 一键上网用到的服务器地址与授权查询的字段（授权查询与logincn同一套：loginRequest={projectid}，
 * 应答replycode "00"授权 / "01"过期、replymsg、limitdate）
 */
public final class ServerUrls {

	private ServerUrls() {
	}

	/** 授权服务器 */
	public static String getServerAddress() {
		return "http://licence.example:8081/";
	}

	public static String getLimitDatePath() {
		return "locate/locate/login.do";
	}

	public static String getRequestParamName() {
		return "loginRequest";
	}

	public static String getPackageNameKey() {
		return "projectid";
	}

	public static String getResultCodeKey() {
		return "replycode";
	}

	public static String getResultDescKey() {
		return "replymsg";
	}

	public static String getLimitDateKey() {
		return "limitdate";
	}

	public static String getAuthorizedCode() {
		// This and getDeniedCode are the two reply codes a caller compares the replycode value
		// against; any other code is neither granted nor expired.
		return "00";
	}

	public static String getDeniedCode() {
		return "01";
	}

	/** 在线检测地址：404表示已有账号在线 */
	public static String getCheckUrl() {
		return "http://www.google.com/ppp.png";
	}

	/** 下线地址 */
	public static String getLogoffAddress() {
		return "https://wlan.ct10000.com/logoff";
	}
}
