/*
 * Runs on the main thread and turns each download message from the service into a notification
 * update and a broadcast. The task that ended is then removed from the service's shared
 * downLoadMap. The message's obj must be the DownloadTaskModel it reports on. Every message
 * updates the notification and broadcasts, each only if the task asks for it. Only an end message
 * touches the map, the install and the service's lifetime.
 */
package com.welrivio.sdk.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrivio.sdk.data.DownloadTaskModel;

/**
 * Reports the service's downloads on the main thread: progress (2) updates the notification and
 * broadcasts ACTION_PROGRESS; the end (1 finished, 3 failed) closes the notification, broadcasts
 * ACTION_FINISH with the result, installs a finished APK when asked, and stops the service when
 * nothing is left.
 */
class DownloadHandler extends Handler {
	private final DownloadFileService service;

	DownloadHandler(DownloadFileService service) {
		// Bound to the main looper, so every message runs on the UI thread whichever thread sent
		// it, and the map is read and emptied there.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadTaskModel task = (DownloadTaskModel) msg.obj;
		// Any other what value, such as progress, counts as not ended: the notification stays open
		// and the broadcast is ACTION_PROGRESS.
		boolean end = msg.what == DownloadFileService.DOWN_LOAD_FINISHED || msg.what == DownloadFileService.DOWN_LOAD_ERROR;
		if (task.getNeedShowNotification()) {
			service.showDownloadNotification(task.getNotificationId(), task.getTaskName(), task.getTotalSize(),
					task.getDownloadSize(), end);
		}
		if (task.getNeedBroadcast()) {
			Intent intent = new Intent(end ? DownloadFileService.ACTION_FINISH : DownloadFileService.ACTION_PROGRESS);
			intent.putExtra(DownloadFileService.EXTRA_PARAM, task);
			intent.putExtra(DownloadFileService.EXTRA_ARG, task.getArg());
			intent.putExtra(DownloadFileService.EXTRA_CUR_DOWNLOAD_SIZE, task.getDownloadSize());
			intent.putExtra(DownloadFileService.EXTRA_TOTAL_SIZE, task.getTotalSize());
			// True only for a finished download, so a progress broadcast and a failed end both
			// carry false here.
			intent.putExtra(DownloadFileService.EXTRA_RESULT, msg.what == DownloadFileService.DOWN_LOAD_FINISHED);
			service.sendBroadcast(intent);
		}
		if (end) {
			if (DownloadFileService.downLoadMap != null) {
				// The task is removed before the emptiness check below, so the last task to end
				// leaves the map empty and stops the service.
				DownloadFileService.downLoadMap.remove(task.getTaskUrl());
			}
			// A failed download never installs, even when the task asks for it.
			if (msg.what == DownloadFileService.DOWN_LOAD_FINISHED && task.getNeedInstall()) {
				service.installApk(task.getFileName());
			}
			if (DownloadFileService.downLoadMap == null || DownloadFileService.downLoadMap.isEmpty()) {
				service.stopSelf();
			}
		}
	}
}
