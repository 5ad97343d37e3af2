/*
 * Keeps one lazily created instance, built on DataManager, that carries a single string tag which
 * callers set and read back.
 */
package cn.welravia.wisdom.city.home.receiver;

import cn.welravia.wisdom.base.DataManager;

/**
 * 
 * 首页观察者
 * 
 */
public class HomeObserver extends DataManager {

	private static HomeObserver mInstance = null;
	
	private String tag;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HomeObserver getInstance() {
		if (mInstance == null) {
			mInstance = new HomeObserver();
		}
		return mInstance;
	}
	/**
	 * 设置标记
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * 获取标记
	 * @return
	 */
	public String getTag() {
		return this.tag;
	}

}
