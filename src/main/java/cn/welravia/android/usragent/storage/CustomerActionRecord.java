/*
 * Holds one custom action on its way into the database or back out of it: a timestamp defaulting
 * to creation time, an action type defaulting to "-1", an app version, and a key/value map of
 * params. putParam ignores a call with a null key or value and shortens long ones before storing
 * them.
 */
package cn.welravia.android.usragent.storage;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义日志存入数据库时的对象类型
 * 
 * 
 */
public final class CustomerActionRecord {
	private long time = System.currentTimeMillis();
	private String actType = String.valueOf(-1);
	private String appVer;
	private Map<String, String> params = new HashMap<String, String>();

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final String getActType() {
		return actType;
	}

	public final void setActType(String actType) {
		this.actType = actType;
	}

	public final String getAppVer() {
		return appVer;
	}

	public final void loadAppVer(Context c) {
		this.appVer = SessionTracker.getAppVersion(c);
	}

	public final void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public final void putParam(String PID, String PVAL) {
		if (PID != null && PVAL != null) {
			// Keys of 50 or more characters are cut to 48, so a 60-character key keeps its first
			// 48.
			if (PID.length() >= 50) {
				PID = PID.substring(0, 48);
			}
			if (PVAL != null && PVAL.length() >= 3900) {
				// Values of 3900 or more characters keep 3899 characters plus a marker, so a
				// 5000-character value is stored as its first 3899 characters followed by the
				// more-marker.
				PVAL = PVAL.substring(0, 3899) + "\n ......more...... \n";
			}
			params.put(PID, PVAL);
		}
	}

	public final Map<String, String> getParams() {
		// Returns the live map rather than a copy; insertAll iterates it directly.
		return params;
	}

}
