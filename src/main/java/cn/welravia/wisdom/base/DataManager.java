/*
 * Keeps a list of observers and calls onChanged on each one when notifyDataSetChanged runs; the
 * list is guarded by its own lock.
 */
package cn.welravia.wisdom.base;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理基类：数据变化时通知登记的观察者。
 */
public abstract class DataManager {

	private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	/**
	 * 登记观察者；同一观察者只登记一次
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		synchronized (mObservers) {
			// Null and duplicate observers are ignored.
			if (observer != null && !mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		synchronized (mObservers) {
			mObservers.remove(observer);
		}
	}

	/**
	 * 通知所有观察者数据已变化
	 */
	public void notifyDataSetChanged() {
		List<DataSetObserver> observers;
		synchronized (mObservers) {
			// The list is copied under the lock and the callbacks run outside it, so an observer
			// may register or unregister during notification without a
			// ConcurrentModificationException.
			observers = new ArrayList<DataSetObserver>(mObservers);
		}
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}
}
