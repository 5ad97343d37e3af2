/*
 * Holds fixed strings for the login flow. These are the probe and gateway URLs, the WISP gateway
 * form field names, the locate service base URL and path, the reply codes, and the JSON keys for
 * requests and replies. Each value is a private static field read through a getter, and no setters
 * exist, so values never change after the class loads. Only the server base URL can be chosen from
 * outside, through a system property.
 */
package cn.welravia.logincn;

public final class LoginConfig {

	// google地址
	private static String googlePingUrl = "http://www.google.com/ppp.png";

	// 百度url
	private static String baiduUrl = "http://www.baidu.com";

	// 认证网关地址
	private static String gatewayUrl = "https://wlan.ct10000.com";

	// wispAccessGateway参数根
	private static String wispParamRoot = "WISPAccessGatewayParam";

	// 用户名
	private static String userNameKey = "UserName";

	// 密码
	private static String passwordKey = "Password";

	// 按钮
	private static String buttonKey = "button";

	// fname
	private static String fnameKey = "FNAME";

	// originatingServer
	private static String originatingServerKey = "OriginatingServer";

	// url地址：由设置（系统属性logincn.server）给出，未设置时为原地址
	private static String serverBaseUrl = System.getProperty("logincn.server", "http://203.0.113.21:8081/");

	// 查询接口
	private static String locatePath = "locate/locate/login.do";

	// 成功码
	private static String successCode = "00";

	// 过期码
	private static String expiredCode = "01";

	// 请求与应答JSON字段
	private static String projectIdKey = "projectid";
	/**
	 * Field names for the request and reply JSON, looked up exactly as written, case included.
	 */
	private static String loginRequestKey = "loginRequest";
	private static String replyCodeKey = "replycode";
	private static String replyMsgKey = "replymsg";
	private static String limitDateKey = "limitdate";

	public static String getGooglePingUrl() {
		return googlePingUrl;
	}

	public static String getBaiduUrl() {
		return baiduUrl;
	}

	public static String getGatewayUrl() {
		return gatewayUrl;
	}

	public static String getWispParamRoot() {
		return wispParamRoot;
	}

	public static String getUserNameKey() {
		return userNameKey;
	}

	public static String getPasswordKey() {
		return passwordKey;
	}

	public static String getButtonKey() {
		return buttonKey;
	}

	public static String getFnameKey() {
		return fnameKey;
	}

	public static String getOriginatingServerKey() {
		return originatingServerKey;
	}

	/**
	 * Read from system property logincn.server once when the class loads, so setting the property
	 * later has no effect. The default ends in '/' and getLocatePath has no leading slash, so
	 * joining the two needs no extra separator.
	 */
	public static String getServerBaseUrl() {
		return serverBaseUrl;
	}

	public static String getLocatePath() {
		return locatePath;
	}

	/**
	 * "00" and "01" are two-character strings, not numbers.
	 */
	public static String getSuccessCode() {
		return successCode;
	}

	public static String getExpiredCode() {
		return expiredCode;
	}

	public static String getProjectIdKey() {
		return projectIdKey;
	}

	public static String getLoginRequestKey() {
		return loginRequestKey;
	}

	public static String getReplyCodeKey() {
		return replyCodeKey;
	}

	public static String getReplyMsgKey() {
		return replyMsgKey;
	}

	public static String getLimitDateKey() {
		return limitDateKey;
	}


}
