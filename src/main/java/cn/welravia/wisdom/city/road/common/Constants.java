/*
 * Settings for the real-time road condition screen: the local HTML page, names of the JavaScript
 * functions coordinates pass through, message and error codes, a request timeout of 1000*10, the
 * service address and fallback coordinates. URL is computed once when the class is initialised, so
 * later changes to what GET_SERVER_ROOT_URL returns do not reach it.
 */
package cn.welravia.wisdom.city.road.common;

import cn.welravia.config.BaseConfig;

/**
 * All fields are non-final statics, so any code can reassign them at run time.
 */
public class Constants extends BaseConfig {

	/**
	 *加载html文件路径
	 */
	public static String LOCATIONURL = "file:///android_asset/real_time_road_condition.html";
	/**
	 * JS传回的纠正经纬度所调用的方法
	 */
	public static String CORRECTFUNC = "changeLatLng";
	/**
	 * 页面加载完成显示经纬度
	 */
	public static String SHOWLOCATIONFUNC = "showLocation";
	/**
	 * 纠正经纬度
	 */
	public static int CORRECTLOCATION = 101;
	/**
	 * 显示经纬度
	 */
	public static int DISPLAYLOCATION = 102;

	/**
	 * 没有GPS信息
	 */
	public static String NOGPS = "1";
	/**
	 * 定位失败
	 */
	public static String LOCATEERROR = "2";
	/**
	 * 实时路况模块名称
	 */
	public static String ROADTITLE = "实时路况";
	
	/**
	 * 请求超时时间
	 */
	public static int CONN_TIMEOUT = 1000*10;
	
	/**
	 * 实时路况请求地址
	 */
	public static String URL = GET_SERVER_ROOT_URL()
			+ "exter.shtml?serviceType=1056";
	
	/**
	 * 定位失败时的默认经纬度
	 */
	public static double DEFAULLATITUDE = 26.11794;
	/**
	 * Paired with DEFAULLATITUDE above to form the position used when locating fails.
	 */
	public static double DEFAULTLONGTITUDE = 119.325392;
}
