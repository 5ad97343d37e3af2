/*
 * Eagerly created singleton that saves and reads the city code in shared preferences. It uses the
 * same key as AdvertTool's city code helpers, so both see one stored value.
 */
package cn.welravia.external.tourism.datamgr;

import android.content.Context;

import cn.welravia.external.tourism.common.K;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class CityCodeMgr {
	private static CityCodeMgr mInstance = new CityCodeMgr();

	private CityCodeMgr() {
	}

	public static CityCodeMgr getInstance() {
		if (mInstance == null) {
			mInstance = new CityCodeMgr();
		}
		return mInstance;
	}
	
	public void saveCityCode(Context ct, String code){
		SharedPreferencesUtil.setValue(ct, K.K_CITY_CODE, code);
	}
	
	public String getCityCode(Context ct){
		return SharedPreferencesUtil.getValue(ct, K.K_CITY_CODE);
	}
}
