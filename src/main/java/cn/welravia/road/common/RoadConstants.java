/*
 * Shared codes for the road module: result codes, a timer length, area types, page sizes and
 * traffic status levels.
 */
package cn.welravia.road.common;

public class RoadConstants {

	/**
	 * Not final, so any class may reassign these codes at runtime.
	 */
	public static String GLO_TYPE = "1000";
	public static String LOAD_MORE_NO_DATA = "10001";

	// 异常定时器时间
	public static final int TIME = 300 * 1000;

	// 关注的地级
	public static int TYPE_CARE_ROAD = 1;
	// 全部的地级
	public static int TYPE_ALL_ROAD = 2;

	public static int PAGE_SIZE_10 = 10;
	public static int PAGE_SIZE_50 = 50;
	public static int PAGE_SIZE_1000 = 1000;

	// 畅通
	public static String FREELY = "1";
	// 缓行
	public static String SLOWLY = "2";
	// 拥堵
	public static String CONGESTION = "3";
	// 事故
	public static String ACCIDENT = "4";
	// 封闭
	public static String CLOSE = "5";
}
