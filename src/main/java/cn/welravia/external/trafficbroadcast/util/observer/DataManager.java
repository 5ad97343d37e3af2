/*
 * Holds the observer list that subclasses notify; each observer is registered at most once.
 */
package cn.welravia.external.trafficbroadcast.util.observer;

import cn.welravia.external.trafficbroadcast.util.observer.impl.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察的数据：保存已注册的观察者。
 */
public abstract class DataManager implements IObserver {

	protected final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Null and already-registered observers are ignored, so registering twice still needs only
		// one unregister.
		if (observer != null && !mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Removing an observer that was never registered changes nothing.
		mObservers.remove(observer);
	}
}
