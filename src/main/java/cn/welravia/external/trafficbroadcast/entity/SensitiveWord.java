/*
 * Filled through its setters from the check reply. data is a primitive boolean, so a reply without
 * it reads as false, the same as text with no sensitive word.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 敏感词检查(icitySensitiveWord)的返回：data 为 true 表示含敏感词
 */
public class SensitiveWord {

	private String result_code;

	private String result_desc;

	private boolean data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

	public void setResult_desc(String result_desc) {
		this.result_desc = result_desc;
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}
}
