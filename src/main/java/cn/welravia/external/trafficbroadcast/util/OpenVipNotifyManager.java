/*
 * Gives a lazily created shared instance of a DataManager subclass, re-checking the field inside a
 * lock on the class before creating it.
 */
package cn.welravia.external.trafficbroadcast.util;

import cn.welravia.external.trafficbroadcast.util.observer.DataManager;

public class OpenVipNotifyManager extends DataManager {

	public static OpenVipNotifyManager getInstance(){
		if(mInstance == null){
			synchronized(OpenVipNotifyManager.class){
				if(mInstance == null)
					mInstance = new OpenVipNotifyManager();
			}
		}
		return mInstance;
	}

	private static OpenVipNotifyManager mInstance;

}
