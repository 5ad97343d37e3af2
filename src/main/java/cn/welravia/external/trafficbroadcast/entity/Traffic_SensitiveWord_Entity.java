/*
 * data is a primitive boolean, so a reply without it reads as false, the same as for text with no
 * sensitive word.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 敏感词检查的返回：data 为 true 表示含敏感词
 */
public class Traffic_SensitiveWord_Entity {

	private String result_code;

	private boolean data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}
}
