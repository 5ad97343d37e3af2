package cn.welravia.external.travel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 路线规划详情：result_code为0表示成功
 */
public class TravelExtCalculateRouteEntity implements Serializable {
	/**
	 * Held as a string, so success is checked as a string equal to "0", not as a number.
	 */
	private String result_code;
	/**
	 * Null until set, one entry per route.
	 */
	private List<CalculateRouteDataEntity> data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public List<CalculateRouteDataEntity> getData() {
		return data;
	}

	public void setData(List<CalculateRouteDataEntity> data) {
		this.data = data;
	}
}
