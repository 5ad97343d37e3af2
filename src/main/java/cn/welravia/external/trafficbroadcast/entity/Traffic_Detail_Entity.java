/*
 * data stays null when the reply has no data object, so callers check it before reading the title,
 * detail or praise count.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 路况详情(getRoadDetail)的返回
 */
public class Traffic_Detail_Entity {

	private String result_code;

	private Traffic_ItemDetail_Entity data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public Traffic_ItemDetail_Entity getData() {
		return data;
	}

	public void setData(Traffic_ItemDetail_Entity data) {
		this.data = data;
	}
}
