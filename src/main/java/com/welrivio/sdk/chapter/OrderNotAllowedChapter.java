/*
 * Holds the error text sent when ordering is refused; parseData succeeds for any JSON object, and
 * valid requires a non-empty ErrorMsg.
 */
package com.welrivio.sdk.chapter;

import android.text.TextUtils;

import org.json.JSONObject;

/** 不允许订购时的章节，只带错误信息 */
public class OrderNotAllowedChapter extends Chapter {

	private String errorMsg;

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public boolean parseData(String data) {
		boolean result = false;
		try {
			JSONObject json = new JSONObject(data);
			errorMsg = json.optString("ErrorMsg");
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean parseWap(String data) {
		return false;
	}

	@Override
	public boolean valid() {
		// A missing ErrorMsg key parses as an empty string, so the chapter is then invalid.
		return !TextUtils.isEmpty(errorMsg);
	}

}
