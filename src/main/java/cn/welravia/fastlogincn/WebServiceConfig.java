/*
 * Static holder of the service namespace and endpoint; no state and no instances.
 */
package cn.welravia.fastlogincn;

/**
 * 一键上网WebService（login、getMDN）的命名空间与地址
 */
public final class WebServiceConfig {

	private WebServiceConfig() {
	}

	public static String getNamespace() {
		return "http://login.yjsw.example/";
	}

	public static String getServiceUrl() {
		return "http://yjsw.example:8080/yjsw/services/LoginService";
	}
}
