/*
 * Holds one converted coordinate as two strings, read-only from outside.
 */
package cn.welravia.wifi.entity;

/**
 * 坐标转换结果：x为经度，y为纬度
 */
public class LatToLonFromGoogleToBaiduEntity {

	private String x;
	private String y;

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}
