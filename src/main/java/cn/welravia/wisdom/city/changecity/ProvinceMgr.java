/*
 * Holds one process-wide list of province entities; refreshData replaces its contents and
 * getProvince hands out that same list.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份Manager
 */
public class ProvinceMgr extends DataManager {

	private static ProvinceMgr mInstance = new ProvinceMgr();// 对象

	final static Object sInstanceSync = new Object();// 互斥锁

	private List<ProvinceEntity> mData = new ArrayList<ProvinceEntity>();// 集合

	private ProvinceMgr() {

	}

	/**
	 * @description:获取ProvinceMgr对象
	 */
	public static ProvinceMgr getInstance() {
		// Recreates the instance only if the static field is null.
		synchronized (sInstanceSync) {
			if (null == mInstance) {
				mInstance = new ProvinceMgr();
			}
		}
		return mInstance;
	}

	/**
	 * 更新集合
	 */
	public void refreshData(Context context, List<ProvinceEntity> list) {
		// A null or empty list is ignored, so the previous provinces are kept.
		if (null != list && list.size() > 0) {
			synchronized (mData) {
				mData.clear();
				mData.addAll(list);
			}
		}
	}

	/**
	 * 获得集合
	 */
	public List<ProvinceEntity> getProvince() {
		// Returns the live list itself, not a copy.
		return mData;
	}

}
