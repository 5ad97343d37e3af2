/*
 * Common response type; it defaults to success, and isSuccess compares status with "0".
 */
package cn.welravia.http;

/**
 * 请求结果：状态码（"0"为成功）、描述、返回的原文和由它解析出的对象
 */
public class BaseResp implements Response {

	public static final String SUCCESS = "0";

	/**
	 * Starts as "0", so a BaseResp made with the no-arg constructor counts as successful until a
	 * status is set.
	 */
	private String status = SUCCESS;
	private String desc;
	private String result;
	private Object obj;
	private String timestamp;
	/**
	 * transient, so Java serialization and Gson both skip it; it has no getter here.
	 */
	private transient String data;

	public BaseResp() {
	}

	public BaseResp(String status) {
		this.status = status;
	}

	@Override
	public boolean isSuccess() {
		// Written this way round so that a null status reads as failure instead of throwing.
		return SUCCESS.equals(status);
	}

	@Override
	public String getHttpResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** 返回JSON中data一项的原文 */
	public void setData(String data) {
		this.data = data;
	}

	/** 由返回原文解析出的对象 */
	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/** 服务端返回的时间戳 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
