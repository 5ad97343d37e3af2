package cn.welravia.base;

import android.database.DataSetObserver;

/**
 * 观察者接口
 * 
 *
 */
public interface IObserver {
	/** 注册观察者 **/
	public void registerDataSetObserver(DataSetObserver observer);
	
	/** 注销观察者 **/
	public void unregisterDataSetObserver(DataSetObserver observer);
}
