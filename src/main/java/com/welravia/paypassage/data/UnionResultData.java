/*
 * Holds a parsed payment result; respCode stays 0 and respDesc stays null until their setters are
 * called.
 */
package com.welravia.paypassage.data;

/** 银联支付结果：respCode 0 成功，-1 取消，其他失败 */
public class UnionResultData {

	private int respCode;

	private String respDesc;

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
