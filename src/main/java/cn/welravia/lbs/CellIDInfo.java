/*
 * Plain holder for one serving cell's identifiers, which NetworkLocation fills and sends in its
 * lookup request.
 */
package cn.welravia.lbs;

/**
 * GSM或cdma相关的信息实体
 */
public class CellIDInfo {
	/**
	 * 国内移动用户所对应移动编码固定为460
	 */
	public String mobileCountryCode;
	/**
	 * 移动网络代码
	 */
	public String mobileNetworkCode;
	public int locationAreaCode;
	public int cellId;
	public String radioType;
}
