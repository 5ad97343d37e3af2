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

	/**
	 * 停止统计：累加本次运行的收发流量
	 */
	public static void stopTrafficStats(Context context) {
		int uid = Process.myUid();
		long rx = TrafficStats.getUidRxBytes(uid);
		long tx = TrafficStats.getUidTxBytes(uid);
		if (rx > 0) {
			SharedPreferencesUtil.setLong(context, K_TRAFFIC_RX,
					SharedPreferencesUtil.getLong(context, K_TRAFFIC_RX) + rx);
		}
		if (tx > 0) {
			SharedPreferencesUtil.setLong(context, K_TRAFFIC_TX,
					SharedPreferencesUtil.getLong(context, K_TRAFFIC_TX) + tx);
		}
	}
}
