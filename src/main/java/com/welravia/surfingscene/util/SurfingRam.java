/*
 * Mutable static defaults for the credentials, gateway url and a full-screen flag, shared across
 * the process.
 */
package com.welravia.surfingscene.util;

public class SurfingRam {

	public static String appkey = "YOUR_APP_KEY";
	public static String appSecret = "YOUR_APP_SECRET";
	public static String url = "http://api.gateway.example:8081/geyeapi/router/rest";
	public static boolean notfullScreen = true;

}
