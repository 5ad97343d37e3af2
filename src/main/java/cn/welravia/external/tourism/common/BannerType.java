/*
 * Integer codes that select where a tapped banner leads, numbered 1 to 4.
 */
package cn.welravia.external.tourism.common;

/**
 * 轮播图跳转类型
 */
public class BannerType {
	public static final int GLOBALEYE = 1;
	public static final int TOPIC = 2;
	public static final int WAP = 4;
	public static final int CITY = 3;
}
