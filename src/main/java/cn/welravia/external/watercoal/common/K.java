/*
 * Holds shared string key constants for a return title, a browser URL and title, and the type,
 * entity and response values.
 */
package cn.welravia.external.watercoal.common;

public class K {

	// 标题
	public static final String K_RETURN_TITLE = "k_return_title";
	
	public final static String U_BROWSER_URL = "url";
	public final static String U_BROWSER_TITLE = "title";
	
	// 类型
	public static final String K_WC_TYPE = "k_wc_type";
	// 实体
	public static final String K_WC_INFO = "k_wc_info";
	// 响应
	public static final String K_WC_RESP = "k_wc_resp";
}
