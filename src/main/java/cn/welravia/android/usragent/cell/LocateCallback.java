/*
 * Callback for a location lookup: a result object on success, nothing on failure.
 */
package cn.welravia.android.usragent.cell;

public interface LocateCallback {
	
	//成功
	void onSuccess(Object result);
	
	//失败
	void onFail();
}
