/*
 * Runs on the task's background thread. It fetches a JSON reply through SessionTracker.fetchJson,
 * copies country, province and city into a normalized AddressInfo, reports the outcome through the
 * callback, and then returns the base result.
 */
package cn.welravia.android.usragent.cell;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import org.json.JSONObject;

/**
 * 通过IP地址定位：向采集服务器查询本机出口IP所在的国家、省、市。
 */
public final class IpLocationTask extends LocateTask {
	static final String IP_LOCATION_URL = "http://collector.example:9010/tss/api/terminfo/iplocation.do";

	public IpLocationTask(Context context) {
		super(context);
	}

	/**
	 * The callback is therefore invoked on the background thread, not the UI thread.
	 */
	@Override
	protected Boolean locate(String... url) {
		JSONObject json = SessionTracker.fetchJson(IP_LOCATION_URL);
		AddressInfo info = null;
		if (json != null) {
			info = new AddressInfo();
			info.setCountry(json.optString("country"));
			info.setProvince(json.optString("province"));
			info.setCity(json.optString("city"));
			info.normalizeAddress();
		}
		if (callback != null) {
			// A null reply counts as a failure, and so does a reply whose three fields are all
			// empty after normalization.
			if (info != null && !info.isEmpty()) {
				callback.onSuccess(info);
			} else {
				callback.onFail();
			}
		}
		// The url arguments are not used for the query and are passed straight on to the base
		// method.
		return super.locate(url);
	}
}
