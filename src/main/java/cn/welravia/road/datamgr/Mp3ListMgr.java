/*
 * Keeps one shared Mp3ListEntity for the app, handing it out through getInstance and replacing it
 * through refreshData, which can notify DataManager listeners.
 */
package cn.welravia.road.datamgr;

import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.wisdom.base.DataManager;

public class Mp3ListMgr extends DataManager {
	public static Object mLock = new Object();
	public static Mp3ListMgr instance = new Mp3ListMgr();
	private Mp3ListEntity mData;

	private Mp3ListMgr() {

	}

	public static Mp3ListMgr getInstance() {

		synchronized (mLock) {
			if (instance == null) {
				instance = new Mp3ListMgr();
			}

		}

		return instance;
	}

	/**
	 * Never returns null: before any refresh it creates and keeps an empty entity, whose data list
	 * is still null.
	 */
	public Mp3ListEntity getMp3List() {
		if (mData == null) {
			mData = new Mp3ListEntity();
		}
		return mData;
	}

	public synchronized void refreshData(Mp3ListEntity data, boolean notify) {
		if (data != null) {
			this.mData = data;
			if (notify) {
				notifyDataSetChanged();
			}
		}
	}

}
