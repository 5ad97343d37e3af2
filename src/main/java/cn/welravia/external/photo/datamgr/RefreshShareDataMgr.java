/*
 * Singleton created lazily while holding a lock on sync, so concurrent first calls share one
 * instance. It carries a success flag: refreshData sets the flag to true and then calls the
 * inherited notifyDataSetChanged. Only an explicit setSuccess(false) clears the flag again.
 */
package cn.welravia.external.photo.datamgr;

import cn.welravia.wisdom.base.DataManager;

public class RefreshShareDataMgr extends DataManager {
	private static RefreshShareDataMgr mRefreshShareDataMgr;
	private static Object sync = new Object();

	public static RefreshShareDataMgr newInstance() {
		synchronized (sync) {
			if (mRefreshShareDataMgr == null) {
				mRefreshShareDataMgr = new RefreshShareDataMgr();
			}
			return mRefreshShareDataMgr;
		}
	}

	private boolean isSuccess = false;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void refreshData() {
		setSuccess(true);
		notifyDataSetChanged();
	}

}
