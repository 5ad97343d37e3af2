/*
 * Data-change callbacks with empty default bodies, so a subclass overrides only the ones it needs.
 */
package cn.welravia.external.trafficbroadcast.util.observer;

/**
 * DataSetObserver 数据观察者 用于数据数据变化时使用，从而更新view
 */
public abstract class DataSetObserver {

	public void onChanged(Object data) {
	}

	public void onInvalidated(Object data) {
	}
	
	public void onChanged(){
		
	}
	
	public void onInvalidated() {
	}
	

}
