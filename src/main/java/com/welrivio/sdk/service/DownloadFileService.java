/*
 * Runs file downloads in the background as an Android service. Each start intent carries a
 * serialized DownloadTaskModel, which onStartCommand records in a static map keyed by URL and
 * hands to a new DownloadThread. downloadFile streams a URL into a temporary file and reports
 * progress and the final outcome as messages to the shared handler. Only a download that received
 * bytes is renamed into place. The static instance and map exist only between onCreate and
 * onDestroy, and isDownloading relies on both.
 */
package com.welrivio.sdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.welrivio.sdk.data.DownloadTaskModel;
import com.welrivio.sdk.data.ResourceExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * background download service
 */
public class DownloadFileService extends Service {
	private static final String TAG = "DownloadFileService";
	/**
	 * Set in onCreate and cleared in onDestroy, so isDownloading can tell whether the service is
	 * alive.
	 */
	private static DownloadFileService instance;
	/**
	 * Message codes for the handler messages sent by downloadFile; each message's obj is the task
	 * model.
	 */
	static final int DOWN_LOAD_FINISHED = 1;
	static final int DOWN_LOAD_PROGRESS_UPDATE = 2;
	static final int DOWN_LOAD_ERROR = 3;
	public static final String EXTRA_PARAM = "param";
	public static final String EXTRA_RESULT = "result";
	public static final String EXTRA_CUR_DOWNLOAD_SIZE = "curDownloadSize";
	public static final String EXTRA_TOTAL_SIZE = "totalSize";
	public static final String EXTRA_ARG = "arg";
	public static final String ACTION_FINISH = "com.welrivio.DOWNLOAD_FILE_FINISH_ACTION";
	public static final String ACTION_PROGRESS = "com.welrivio.DOWNLOAD_FILE_PROGRESS_ACTION";

	/**
	 * True only while the service exists and a task for this exact URL string is a key in
	 * downLoadMap.
	 */
	public static boolean isDownloading(String url) {
		return instance != null && downLoadMap != null
				&& downLoadMap.get(url) != null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	NotificationManager notificationManager;
	protected ResourceExchange res;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		instance = this;
		res = ResourceExchange.instance(this);
		// The map is rebuilt on every create, so tasks from an earlier service instance are
		// forgotten.
		downLoadMap = new HashMap();
	}

	@Override
	public void onDestroy() {
		instance = null;
		downLoadMap = null;
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, a missing task model or an empty URL is ignored and no thread is started.
		if (intent != null) {
			DownloadTaskModel taskModel = (DownloadTaskModel) intent
					.getSerializableExtra(EXTRA_PARAM);
			if (taskModel != null) {
				String url = taskModel.getTaskUrl();
				if (url != null && url.length() > 0) {
					// Registering before the thread starts makes isDownloading true at once; a
					// repeated URL replaces the earlier entry and still starts another thread.
					downLoadMap.put(taskModel.getTaskUrl(), taskModel);
					DownloadThread downloadThread = new DownloadThread(this,
							taskModel);
					downloadThread.start();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Builds a notification with a custom progress layout whose resources are looked up by name
	 * through ResourceExchange, and posts it under notificationId, replacing any earlier one with
	 * that id. autoCancel chooses between clearing on tap and not being clearable. Returns the id
	 * it was given.
	 */
	final int showDownloadNotification(int notificationId, String remoteFileName,int totalSize, int downloadSize, boolean autoCancel) {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
		Notification notification = new Notification();
		if (autoCancel)
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		else
			notification.flags = Notification.FLAG_NO_CLEAR;
		notification.icon = res.getdrawable("ic_launcher");
		notification.tickerText = getString(res.getstring("downloading"));
		notification.contentView = new RemoteViews(getPackageName(),
				res.getlayout("iqiyoo_down_progress_view"));
		notification.contentIntent = contentIntent;
		notification.contentView.setTextViewText(
				res.getid("content_view_text1"), remoteFileName);
		// A known total gives a percentage: 512000 of 1024000 bytes gives 50, shown as "50%". A
		// total of zero or less shows downloaded kilobytes with an unknown-size label and a full
		// bar: 3072 bytes shows "3K".
		if (totalSize > 0) {
			int percent = downloadSize * 100 / totalSize;
			notification.contentView.setTextViewText(
					res.getid("content_view_text2"), percent + "%");
			notification.contentView.setProgressBar(
					res.getid("content_view_progress"), 100, percent, false);
		} else {
			notification.contentView.setTextViewText(
					res.getid("content_view_text2"), (downloadSize / 1024)
							+ "K/未知大小");
			notification.contentView.setProgressBar(
					res.getid("content_view_progress"), 100, 100, false);
		}
		notificationManager.notify(notificationId, notification);
		return notificationId;
	}

	/**
	 * Fetches the task URL with GET into the file name plus ".tmp", adding each chunk's size to
	 * the model. The finally block always sends exactly one DOWN_LOAD_FINISHED or DOWN_LOAD_ERROR
	 * message. It does so only after the streams are closed and the temporary file is renamed or
	 * deleted.
	 */
	final void downloadFile(DownloadTaskModel taskModel) {
		HttpURLConnection httpUrlConnHead = null;
		InputStream input = null;
		OutputStream output = null;
		boolean isSuccess = false;
		File outFileTmp = null;
		try {
			URL url = new URL(taskModel.getTaskUrl());
			httpUrlConnHead = (HttpURLConnection) url.openConnection();
			httpUrlConnHead.setConnectTimeout(15000);
			httpUrlConnHead.setRequestMethod("GET");

			// -1 when the server sends no length, and the model then carries that as its total.
			int contentLength = httpUrlConnHead.getContentLength();
			taskModel.setTotalSize(contentLength);
			// 读取下载文件
			input = httpUrlConnHead.getInputStream();
			outFileTmp = new File(taskModel.getFileName() + ".tmp");
			output = new FileOutputStream(outFileTmp);
			byte[] buffer = new byte[1024];
			int readNo;
			int readCount = 0;
			while ((readNo = input.read(buffer)) != -1) {
				output.write(buffer, 0, readNo);
				taskModel.increaseDownloadSize(readNo);
				// report progress every 270 reads
				if (readCount % 270 == 0) {
					Message msg = new Message();
					msg.obj = taskModel;
					msg.what = DOWN_LOAD_PROGRESS_UPDATE;
					handler.sendMessage(msg);
				}
				readCount++;
			}

			// Success means at least one byte arrived and no exception reached the catch block.
			if (taskModel.getDownloadSize() > 0) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.flush();
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The temporary file is rebuilt from the name, so cleanup also works when the
			// exception came before outFileTmp was assigned. On success it takes the final name;
			// otherwise it is deleted.
			outFileTmp = new File(taskModel.getFileName() + ".tmp");
			if (isSuccess) {
				outFileTmp.renameTo(new File(taskModel.getFileName()));
			} else {
				outFileTmp.delete();
			}
			Message msg = new Message();
			msg.obj = taskModel;
			msg.what = isSuccess ? DOWN_LOAD_FINISHED : DOWN_LOAD_ERROR;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Opens the system installer for the file at installPath. FLAG_ACTIVITY_NEW_TASK is needed
	 * because the activity is started from a service context.
	 */
	final void installApk(String installPath) {
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.fromFile(new File(installPath)),
				"application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	/**
	 * Static map from task URL to its DownloadTaskModel; it is null whenever no service instance
	 * exists.
	 */
	@SuppressWarnings("rawtypes")
	static HashMap downLoadMap;
	/**
	 * Receives the progress, finish and error messages posted by downloadFile.
	 */
	private Handler handler = new DownloadHandler(this);

}
