/*
 * Constant endpoint URLs, each built from the one host in baseIP over plain HTTP, so changing that
 * host moves every endpoint.
 */
package com.yl.android.sdk.url;

public interface URLApiInfo {
	public static final String baseIP = "www.sdkserver.example";
	/**
	 * Ends with an empty imsi query parameter, so callers append its value directly.
	 */
	public static final String indexUrl = "http://"+baseIP+"/iCity/v5/index/showIndexPage?imsi=";
	public static final String getTongHuaDetail = "http://"+baseIP+"/s/interfaceV4/getUserSigns";
	public static final String myDuiJuan = "http://"+baseIP+"/iShow/api/gift2/queryAllGiftByPage";
	public static final String duihuanUrl = "http://"+baseIP+"/iCity/jsp/themeDownload.html";
	public static final String newServerAddress = "http://"+baseIP+"/iShow/api";
	public static final String V4ServerAddress = "http://"+baseIP+"/s/interfaceV4";
	/**
	 * Derived from V4ServerAddress, so it follows any change to that base path.
	 */
	public static final String uploadPic = V4ServerAddress + "/upload";
	public static final String showText = "http://"+baseIP+"/iCity/v5/index/showText";
}
