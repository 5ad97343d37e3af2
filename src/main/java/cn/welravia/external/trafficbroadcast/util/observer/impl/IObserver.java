package cn.welravia.external.trafficbroadcast.util.observer.impl;

import cn.welravia.external.trafficbroadcast.util.observer.DataSetObserver;

/**
 * IObserver 数据观察者
 */
public interface IObserver {

	/**
	 * 注册观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 反注册观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
