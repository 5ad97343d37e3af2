/*
 * Control contract for one download, which Downloader implements and DownloadManager tracks by
 * key.
 */
package cn.welravia.download;

import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;

/**
 * 下载控制接口
 *
 */
public interface DownloadContral {

	void start();
	void cancel();
	boolean isRunning();
	void setProgressListener(ProgressListener<Progress> progressListener);
	Progress getProgress();
	String getKey();
}
