/*
 * Singleton DataManager for skins whose URL_SKIN is built once at class load from the skin.host
 * system property or a default host.
 */
package cn.welravia.wisdom.datamgr;

import cn.welravia.base.DataManager;

/**
 * 皮肤管理类
 *
 */
public class SkinMgr extends DataManager {
	
	public static String URL_SKIN = "http://" + System.getProperty("skin.host", "203.0.113.35") + ":8082/queryThemeUpDownload.shtml";
	
	
	private static SkinMgr mInstance = new SkinMgr();
	
	public static SkinMgr getInstance(){
		if(mInstance == null){
			mInstance = new SkinMgr();
		}
		return mInstance;
	}
	
}
