/*
 * Keeps running totals of the bytes received and sent by this app's uid in shared preferences.
 * Each save adds only what the system counters grew by since the previous save.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 客户端流量统计：退出时把本进程收发的字节数累加保存。
 */
public class TrafficStatisticsFlowUtils {

	private static final String K_TRAFFIC_RX = "k_traffic_rx_bytes";
	private static final String K_TRAFFIC_TX = "k_traffic_tx_bytes";
	private static final String K_TRAFFIC_RX_LAST = "k_traffic_rx_last_bytes";
	private static final String K_TRAFFIC_TX_LAST = "k_traffic_tx_last_bytes";

	/**
	 * 停止统计：累加本次运行的收发流量
	 */
	public static void stopTrafficStats(Context context) {
		int uid = Process.myUid();
		long rx = TrafficStats.getUidRxBytes(uid);
		long tx = TrafficStats.getUidTxBytes(uid);
		// Zero and negative readings, which the platform returns when per-uid stats are
		// unavailable, leave the stored totals untouched.
		if (rx > 0) {
			addSinceLast(context, K_TRAFFIC_RX, K_TRAFFIC_RX_LAST, rx);
		}
		if (tx > 0) {
			addSinceLast(context, K_TRAFFIC_TX, K_TRAFFIC_TX_LAST, tx);
		}
	}

	/**
	 * 计数器自开机累计：只累加自上次保存以来的增量（计数器变小视为已重启）
	 */
	private static void addSinceLast(Context context, String totalKey, String lastKey, long current) {
		long last = SharedPreferencesUtil.getLong(context, lastKey);
		// For example, a last value of 5000 and a current value of 8000 add 3000. A current value
		// of 1200, below the last 5000, is taken as a counter reset and adds all 1200.
		long delta = current >= last ? current - last : current;
		// The new baseline is saved before the total, so the next call measures from this reading.
		SharedPreferencesUtil.setLong(context, lastKey, current);
		SharedPreferencesUtil.setLong(context, totalKey,
				SharedPreferencesUtil.getLong(context, totalKey) + delta);
	}
}
