package cn.welravia.external.news.common;

/**
 * 资讯包KEY值放这里
 * 
 */
public final class Key {
	/**************************************** 以K_开头为传递的参数，不需要在网络层请求参数中 ***********************************/

	/**
	 * 返回的标题
	 */
	public static final String K_RETURN_TITLE = "k_return_title";

}
