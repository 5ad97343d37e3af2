/*
 * Base screen that binds to the download service for its whole life and forwards download requests
 * to the DownloadManager the service hands back. Binding starts in onCreate and ends in onDestroy,
 * both through the application context. The manager arrives asynchronously in onServiceConnected,
 * so until then each accessor returns null or, for the thread list, an empty list, and subclasses
 * must handle that.
 */
package cn.welravia.wisdom.city;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.welravia.download.DownloadContral;
import cn.welravia.download.DownloadManager;
import cn.welravia.download.DownloadService;
import cn.welravia.download.Downloader;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.tools.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloadBaseActivity extends WisdomActivity {

	protected DownloadManager mgr;

	/**
	 * onServiceDisconnected leaves mgr set, so the last manager stays in place after the service
	 * goes away.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownloadService.DownloadBind bind = (DownloadService.DownloadBind) service;
			mgr = bind.getDownloadManager();
			Log.d("service connect success.");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binding is requested before super.onCreate, so the connection is already pending while
		// subclass setup runs.
		bindDownloadService();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDownloadService();
	}

	private void bindDownloadService() {
		// The service is looked up by this action string, not by class.
		Intent intent = new Intent("cn.welravia.download.DownloadService");
		getApplication().bindService(intent, conn,
				Context.BIND_AUTO_CREATE);

	}

	private void unbindDownloadService() {
		getApplication().unbindService(conn);
	}

	/**
	 * 下载一个文件
	 */
	public Downloader download(String url, String name, String iconUrl) {
		if (mgr != null)
			return mgr.newDownload(url, name, iconUrl);
		return null;
	}

	public Downloader download(String url, String name, String iconUrl, ProgressListener<Progress> l) {
		if (mgr != null)
			return mgr.newDownload(url, name, iconUrl, l);
		return null;
	}

	/**
	 * 根据url的到下载任务
	 */
	public Downloader getDownloader(String url) {
		if (mgr != null)
			return mgr.getDownloader(url);
		return null;
	}

	public List<DownloadContral> getDownloadTheads() {
		if (mgr != null)
			return mgr.getDownloadTheads();
		return new ArrayList<>(0);
	}
}
