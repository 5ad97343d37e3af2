/*
 * Keeps no fields: native_net and list are read from getHttpResult on each call, which parses the
 * text again every time.
 */
package cn.welravia.wisdom.resp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.welravia.http.BaseResp;

/**
 * 短信分享的应答：{status, native_net, list:["手机号:短信id", ...]}，字段从应答正文读出
 */
public class SMSResp extends BaseResp {

	public String getNative_net() {
		JSONObject json = json();
		return json == null ? null : json.optString("native_net", null);
	}

	public List<String> getList() {
		List<String> list = new ArrayList<String>();
		JSONObject json = json();
		JSONArray array = json == null ? null : json.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	private JSONObject json() {
		try {
			// Any parse failure yields null here, so getNative_net then returns null and getList
			// an empty list.
			return new JSONObject(getHttpResult());
		} catch (Exception e) {
			return null;
		}
	}
}
