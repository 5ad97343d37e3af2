/*
 * Builds every service address by appending a path to the fixed root. The root ends with a slash,
 * so paths are joined without adding one. Constants and its UrlConfig extend this class to reuse
 * these builders.
 */
package cn.welravia.config;

/**
 * 服务器地址。主机名由系统的主机设置解析（测试与启动时由stubs/hosts指向本机）。
 */
public class BaseConfig {

	/** 服务器根地址，以"/"结尾 */
	public static final String SERVER_ROOT_URL = "http://www.icity-api.example:8081/";

	/**
	 * Every other getter goes through this method, so all addresses share one root.
	 */
	public static String GET_SERVER_ROOT_URL() {
		return SERVER_ROOT_URL;
	}

	/** 首页服务地址，其后接"serviceType=编码" */
	public static String GET_HOME_URL() {
		return GET_SERVER_ROOT_URL() + "icity/service?";
	}

	/** 图片的根地址，其后接图片的相对路径 */
	public static String GET_IMAGE_ROOT_URL() {
		return GET_SERVER_ROOT_URL() + "image/";
	}

	/** 用户上传图片的根地址 */
	public static String GET_UP_LOAD_IMAGE_ROOT_URL() {
		return GET_SERVER_ROOT_URL() + "upload/";
	}
}
