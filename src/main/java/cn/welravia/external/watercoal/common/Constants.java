/*
 * Collects the addresses of the account and configuration services, each built by appending a path
 * to a base address derived from the inherited server root.
 */
package cn.welravia.external.watercoal.common;

import cn.welravia.config.BaseConfig;

public class Constants extends BaseConfig {

	// 用户协议
	public static final String URL_USER_NOTE = "http://www.portal.example/icity-wap/userAgreement/index.jsp";

	/**
	 * Static fields initialize in textual order, so this base must stay above the endpoints that
	 * use it; if it were moved below them, they would be built from null.
	 */
	private static String URL_BASE = GET_SERVER_ROOT_URL() + "icity-api-client-busi/service/icity/";

	// sdk api 获取配置
	public static final String URL_BILL_CONFIG = URL_BASE + "livelihood/weg/getApplyResources";
	public static String URL_WEC_SEARCH = URL_BASE + "livelihood/wegQuery/commonQuery";
	public static String URL_HISTORY_ACCOUNT_LIST = URL_BASE + "livelihood/weg/getApplyAccounts";
	public static String URL_SAVE_ACCOUNT = URL_BASE + "livelihood/weg/saveApplyAccounts"; // 保存账户
	public static String URL_DELETE_ACCOUNT = URL_BASE + "livelihood/weg/delApplyAccounts"; // 删除账户
	public static String URL_UPDATE_ACCOUNTS = URL_BASE + "livelihood/weg/updateAccNotenames"; // 更新账户
	public static String URL_FJ_ORG = URL_BASE + "livelihood/weg/getDistrictInfos"; // 地区单位的入口配置
	public static String URL_ROUTER_CODE = URL_BASE + "livelihood/weg/getRouteCode"; // 水表抄表路线 查询

	public static String GET_SERVER_ROOT_URL1() {
		return "http://source.portal.example:8081/";
	}

}
