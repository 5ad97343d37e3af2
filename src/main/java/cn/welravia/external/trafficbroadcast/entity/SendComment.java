/*
 * Plain holder filled through its setters; only result_code and result_desc are kept, and other
 * reply keys are dropped when parsed.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 发表评论(addGeyeComment)的返回
 */
public class SendComment {

	private String result_code;

	private String result_desc;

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
}
