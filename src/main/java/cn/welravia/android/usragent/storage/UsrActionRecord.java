/*
 * Holds one user action as public fields (timestamp, action type text, app version and an ordered
 * list of string params) and turns it into a single upload line through toString.
 */
package cn.welravia.android.usragent.storage;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义日志存入数据库时的对象类型
 */
public final class UsrActionRecord {
	public long time = System.currentTimeMillis();
	public String actType = String.valueOf(-1);
	public String appVer;
	public List<String> params = new ArrayList<String>();

	/**
	 * Stores the int as decimal text, e.g. 7 becomes "7".
	 */
	public final void setActType(int act) {
		this.actType =String.valueOf(act);
	}
	
	public final void loadAppVer(Context c) {
		this.appVer = SessionTracker.getAppVersion(c);
	}

	public final void addParam(String param) {
		// Params of 4000 or more characters keep their first 3980 plus a marker; a null param is
		// added as null.
		final String p =param!=null && param.length()>= 4000? param
				.substring(0, 3980) + "\n ...more... \n" : param;
		params.add(p);
	}

	public final void addTimeParam(long time) {
		// Epoch milliseconds are added as decimal text.
		params.add(time+"");
	}

	/**
	 * 将日志对象转换成用于上传的字符串
	 */
	@Override
	public final String toString() {
		String time_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Timestamp(time));
		// With appVer "1.2", actType "3" and params [a, b], the result is the formatted time
		// followed by " v1.2 type3;a;b" and a newline; a null appVer prints as "vnull".
		String s = String.format("%s v%s type%s", time_str, appVer, actType);
		for (final String str : params) {
			s += ";" + str;
		}
		s += "\n";
		return s;
	}

}
