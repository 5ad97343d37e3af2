/*
 * Holds two static helpers. One deletes every private file of an activity; the other maps the
 * codes "3501" to "3509" onto shorter codes.
 */
package cn.welravia.external.news.entity;

import android.app.Activity;

public class CurCityInfo {

	/**
	 * Does nothing for a null activity; otherwise deletes each name that fileList returns.
	 */
	public static void clearAllFiles(Activity act) {
		if(act != null) {
			String[] files = act.fileList();
			for (int i = 0; i < files.length; i++) {
				act.deleteFile(files[i]);
			}
		}
	}
	
	//用户城市编码的包装器，将城市编码转换为统一的格式
	public static String cityCodeWrapper(String curCityCode) {
		// For example, "3502" returns "592"; any other value, including null, comes back
		// unchanged.
		if("3501".equals(curCityCode))
			curCityCode = "591";
		else if("3502".equals(curCityCode))
			curCityCode = "592";
		else if("3503".equals(curCityCode))
			curCityCode = "594";
		else if("3504".equals(curCityCode))
			curCityCode = "598";
		else if("3505".equals(curCityCode))
			curCityCode = "595";
		else if("3506".equals(curCityCode))
			curCityCode = "596";
		else if("3507".equals(curCityCode))
			curCityCode = "599";
		else if("3508".equals(curCityCode))
			curCityCode = "597";
		else if("3509".equals(curCityCode))
			curCityCode = "593";
		
		return curCityCode;
	}
}
