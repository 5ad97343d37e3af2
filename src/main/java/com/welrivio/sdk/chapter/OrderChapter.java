/*
 * Parses an order page's JSON into what a caller needs to order a chapter: a display name, an
 * order message, an order URL, a verification image URL and a list of quick-order answers.
 * parseData fills the fields and then tidies the message and the URL. valid accepts the result
 * only when an order URL is present, and parseWap always reports failure.
 */
package com.welrivio.sdk.chapter;

import android.text.TextUtils;
import android.util.Pair;

import com.welrivio.sdk.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderChapter extends Chapter {

	private static final String TAG = "OrderChapter";

	private String userName;
	private String orderInfo;
	private String orderUrl;
	/**
	 * 验证码
	 */
	private String verifyCodePicUrl;

	/**
	 * 快速订购答案
	 */
	private List answerList = null;

	/**
	 * Holds Pair(submitUrl1, PicUrl1) entries and stays null until a parse finds an answerList
	 * array.
	 */
	public List getAnswerList() {
		return answerList;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getVerifyCodePicUrl() {
		return verifyCodePicUrl;
	}

	@Override
	public boolean parseData(String data) {
		try {
			Log.i(TAG, "parseData()");
			// Only the JSONObject constructor and getJSONObject below can throw here, so a
			// non-object answer entry returns false after the name, message and URL fields already
			// hold their new values.
			JSONObject json = new JSONObject(data);
			userName = json.optString("showName");
			orderInfo = json.optString("orderMsg");
			orderUrl = json.optString("orderUrl");
			setVerifyCodePicUrl(json.optString("verifyCodePicUrl"));

			JSONArray answerArray = json.optJSONArray("answerList");
			if (answerArray != null) {
				// The list is created once and then appended to, so a second parseData call adds
				// its answers to those already held.
				if (answerList == null) {
					answerList = new ArrayList();
				}
				for (int i = 0; i < answerArray.length(); i++) {
					JSONObject answer = answerArray.getJSONObject(i);
					Pair answerPair = new Pair(answer
							.optString("submitUrl1"), answer
							.optString("PicUrl1"));
					answerList.add(answerPair);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// 把orderInfo里的&quot;替换为"
		if (orderInfo != null)
			orderInfo = orderInfo.replaceAll("&quot;", "\"");

		// 以/开头的orderUrl补上http://wap.cmread.com，并把&amp;替换为&
		if (orderUrl != null) {
			// Example: /a?b=1&amp;c=2 becomes the fixed host followed by /a?b=1&c=2, while a URL
			// not starting with a slash keeps its host and only has its ampersands restored.
			if (orderUrl.startsWith("/"))
				orderUrl = "http://wap.cmread.com" + orderUrl;
			orderUrl = orderUrl.replaceAll("&amp;", "&");
		}

		Log.i(TAG, "parseData(): orderUrl: " + orderUrl);

		return true;
	}

	@Override
	public boolean parseWap(String sContent) {
		return false;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVerifyCodePicUrl(String verifyCodePicUrl) {
		this.verifyCodePicUrl = verifyCodePicUrl;
	}

	@Override
	public boolean valid() {
		// optString gives an empty string for a missing orderUrl key, so such a parse still
		// returns true but leaves the chapter invalid.
		return !TextUtils.isEmpty(orderUrl);
	}
}
