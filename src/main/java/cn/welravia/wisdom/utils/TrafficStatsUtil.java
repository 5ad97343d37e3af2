/*
 * Adds up the bytes this app's UID has received and sent and passes the total, as a decimal string
 * with type "1", to TrafficStatsBo for sending.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import cn.welravia.wisdom.bo.TrafficStatsBo;

/**
 * 退出时上报本应用使用的流量（收发字节数）
 */
public class TrafficStatsUtil {

	public static void stopTrafficStats(Context context) {
		int uid = Process.myUid();
		// TrafficStats returns -1 when counting is unsupported; clamping to 0 keeps that value out
		// of the sum.
		long rx = Math.max(0, TrafficStats.getUidRxBytes(uid));
		long tx = Math.max(0, TrafficStats.getUidTxBytes(uid));
		new TrafficStatsBo(context).sendTrafficStatsBo("1", String.valueOf(rx + tx));
	}
}
