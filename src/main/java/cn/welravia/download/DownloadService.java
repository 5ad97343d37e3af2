/*
 * Bound service that owns one DownloadManager; clients reach it through the DownloadBind binder
 * returned by onBind.
 */
package cn.welravia.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.welravia.tools.Log;

/**
 * 下载服务
 *
 */
public class DownloadService extends Service {

	DownloadBind mBind = new DownloadBind();
	DownloadManager downloadManager;

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d("onBind execute.");
		return mBind;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("onCreate execute.");
		// onCreate runs before onBind, so the manager already exists when a client binds.
		downloadManager = new DownloadManager(this);
	}

	@Override
	public void onDestroy() {
		Log.d("onDestroy execute.");
		super.onDestroy();
	}

	public class DownloadBind extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}

		public DownloadManager getDownloadManager() {
			return downloadManager;
		}
	}

}
