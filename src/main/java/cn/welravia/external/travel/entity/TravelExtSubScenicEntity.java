package cn.welravia.external.travel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的子景点：result_code为0表示成功
 */
public class TravelExtSubScenicEntity implements Serializable {
	/**
	 * A string compared with "0"; the list stays null until set.
	 */
	private String result_code;
	private List<SubScenicDataEntity> data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public List<SubScenicDataEntity> getData() {
		return data;
	}

	public void setData(List<SubScenicDataEntity> data) {
		this.data = data;
	}
}
