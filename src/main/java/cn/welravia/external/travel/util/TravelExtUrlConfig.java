/*
 * Each method appends an endpoint name to one fixed base address.
 */
package cn.welravia.external.travel.util;

/**
 * 景点导游服务的地址
 */
public class TravelExtUrlConfig {

	/**
	 * Ends in "/", so endpoint names are appended directly.
	 */
	private static final String SERVER = "http://travel-api.example:8081/travel/";

	/** 刷新景点导游的间隔时间 */
	public static String getIntervalTime() {
		return SERVER + "getIntervalTime";
	}

	/** 附近的景区 */
	public static String getNearScenicArea() {
		return SERVER + "getNearScenicArea";
	}

	/** 附近的子景点 */
	public static String getSubScenic() {
		return SERVER + "getSubScenic";
	}

	/** 景区详情：景区、相关景点、小蜜蜂视频 */
	public static String getNearScenicAreaDetails() {
		return SERVER + "getNearScenicAreaDetails";
	}

	/** 路线规划详情 */
	public static String getCalculateRouteDetailsUrl() {
		return SERVER + "getCalculateRouteDetails";
	}
}
