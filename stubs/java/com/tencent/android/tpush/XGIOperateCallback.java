/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had: only the members the
 * app calls. Registration answers at once with a device token made on this machine; no push service is reached.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
