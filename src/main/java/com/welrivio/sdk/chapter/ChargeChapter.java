/*
 * Holds the purchase message taken from the "buyMsg" key of a JSON data response, with &quot;
 * turned back into double quotes. WAP parsing always fails. valid() checks only chargeUrl, which
 * parsing never sets, so it depends on setChargeUrl being called first.
 */
package com.welrivio.sdk.chapter;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChargeChapter extends Chapter {
	
	private String chargeInfo;
	private String chargeUrl;
	
	public String getChargeInfo() {
		return chargeInfo;
	}

	public String getChargeUrl() {
		return chargeUrl;
	}

	/**
	 * Returns true even when "buyMsg" is absent, leaving chargeInfo as "". Only input that is not
	 * valid JSON returns false.
	 */
	public boolean parseData(String data) {
		boolean b = true;
		
		try {
			JSONObject jsonObject = new JSONObject(data);
			chargeInfo = jsonObject.optString("buyMsg", "");
			if (!TextUtils.isEmpty(chargeInfo)) {
				chargeInfo = chargeInfo.replaceAll("&quot;", "\"");
			}
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		
		return b;
	}
	
	public boolean parseWap(String wap) {
		return false;
	}
	
	public void setChargeInfo(String chargeInfo) {
		this.chargeInfo = chargeInfo;
	}
	
	public void setChargeUrl(String chargeUrl) {
		this.chargeUrl = chargeUrl;
	}
	
	public boolean valid() {
		return !TextUtils.isEmpty(chargeUrl);
	}
}
