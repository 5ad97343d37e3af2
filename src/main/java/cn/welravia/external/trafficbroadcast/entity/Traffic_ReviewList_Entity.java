/*
 * data is null, not an empty list, when the reply omits it; each element is one
 * Traffic_ReviewItem_Entity with content and time.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 评论列表(icityComment)的返回
 */
public class Traffic_ReviewList_Entity {

	private String result_code;

	private java.util.List<Traffic_ReviewItem_Entity> data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public java.util.List<Traffic_ReviewItem_Entity> getData() {
		return data;
	}

	public void setData(java.util.List<Traffic_ReviewItem_Entity> data) {
		this.data = data;
	}
}
