/*
 * Callback told whether a download ended successfully.
 */
package com.welrivio.sdk.interf;

/**
 * After downloading,user will do sth after downloading completed
 *
 */
public interface OnDownloader {
	void onDownload(Boolean isOk);
}
