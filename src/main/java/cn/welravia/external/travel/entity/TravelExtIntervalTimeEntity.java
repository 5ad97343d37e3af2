package cn.welravia.external.travel.entity;

import java.io.Serializable;

/**
 * 刷新景点导游的间隔时间(秒)：result_code为0表示成功
 */
public class TravelExtIntervalTimeEntity implements Serializable {
	/**
	 * A string, so success means equal to "0" as text.
	 */
	private String result_code;
	/**
	 * Stays 0 if never set.
	 */
	private int data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
