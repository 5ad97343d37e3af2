package com.welravia.android.api;

import java.io.Serializable;

/**
 * Stand-in for the camera gateway SDK's response base (the maker's separate gateway SDK, which can't be had):
 * every gateway answer carries returnCode ("1" on success) and msg; subclasses add the fields of the answer.
 */
public abstract class FFCSResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnCode;
	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
