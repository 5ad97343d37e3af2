/*
 * Runs one DownloadTaskModel through the service's downloadFile on its own thread, so that
 * blocking work never runs on the main thread.
 */
package com.welrivio.sdk.service;

import com.welrivio.sdk.data.DownloadTaskModel;

/** Runs one download of the service off the main thread. */
class DownloadThread extends Thread {
	private final DownloadFileService service;
	private final DownloadTaskModel taskModel;

	DownloadThread(DownloadFileService service, DownloadTaskModel taskModel) {
		this.service = service;
		this.taskModel = taskModel;
	}

	@Override
	public void run() {
		service.downloadFile(taskModel);
	}
}
