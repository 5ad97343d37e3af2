package cn.welravia.external.travel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近景区：result_code为0表示成功
 */
public class TravelExtNearScenicAreaEntity implements Serializable {
	/**
	 * A string, so compare with "0" as text; data may be null when the call fails.
	 */
	private String result_code;
	private List<ScenicAreaDataEntity> data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public List<ScenicAreaDataEntity> getData() {
		return data;
	}

	public void setData(List<ScenicAreaDataEntity> data) {
		this.data = data;
	}
}
