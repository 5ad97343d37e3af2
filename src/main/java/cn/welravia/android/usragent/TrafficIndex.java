/*
 * Four fixed positions, 0 to 3, in the traffic array: mobile upload and download, then Wi-Fi
 * upload and download.
 */
package cn.welravia.android.usragent;

/**
 * TrafficMonitor 流量数组的下标，也作为流量记录的事件号上报。
 */
final class TrafficIndex {
	static final int MOBILE_UPLOAD = 0;
	static final int MOBILE_DOWNLOAD = 1;
	static final int WIFI_UPLOAD = 2;
	static final int WIFI_DOWNLOAD = 3;

	private TrafficIndex() {
	}
}
