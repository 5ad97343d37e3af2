/*
 * Maps each state to the integer stored for it: LOADING is 0 and SUCCESS is 1.
 */
package cn.welravia.download;

/**
 * 下载记录的状态，以整数标志存入数据库
 */
public enum DownloadStatus {
	LOADING(0), SUCCESS(1);

	private final int flag;

	private DownloadStatus(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
