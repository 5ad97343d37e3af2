/*
 * Tracks how many bytes this app receives and sends, and how long it is connected, kept separately
 * for Wi-Fi and mobile networks using per-uid counters from TrafficStats. A snapshot method stores
 * the current counters and a start time for one network type. The matching record method later
 * adds the positive differences since that snapshot to the totals and moves the snapshot forward.
 * reportTraffic closes the current interval, rounds the totals to seconds and kilobytes, passes
 * each nonzero direction to UsrActionAgent.recordTraffic and clears the totals. Totals, durations
 * and snapshots are static, so all instances share them, and snapshot and record calls also write
 * ConnectionChangeReceiver.OLDCONNTYPE.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import cn.welravia.android.usragent.net.Logger;

/**
 * 流量统计类。按wifi和移动网络分别统计本应用的收发流量和联网时长，并通过 UsrActionAgent 记录。
 * 
 */
public final class TrafficMonitor {

    /**
     * 静态字段。移动网络通信持续时间
     */
    private static long                 mobileDuration       = 0;

    /**
     * 静态字段。wifi网络通信持续时间
     */
    private static long                 wifiDuration         = 0;

    /**
     * 当前应用的uid
     */
    private                    int      uid;

    /**
     * 所有流量字节数一维数组
     */
    private static long[]      trafficBytes         = new long[6];

    /**
     * 移动网络流量统计的起始时间
     */
    private static long                 mobileStartTime      = 0L;

    /**
     * wifi网络流量统计的起始时间
     */
    private static long                 wifiStartTime        = 0L;

    private Context context;

    /**
     * 上次快照时的uid收发字节数
     */
    private static final long[] lastUidBytes         = new long[6];

    /**
     * Log tag for the verbose per-interval messages written by recordWifi and recordMobile.
     */
    private String tag = "Traffic";

    /**
     * 构造函数：获得当前应用的uid。
     */
    public TrafficMonitor(Context context) {
        this.context = context;
        // The uid makes the TrafficStats queries count only this app's traffic, not the whole
        // device's.
        uid = context.getApplicationInfo().uid;
    }

    /**
     * 清零当前流量字节数及移动网络和wifi网络的联网持续时间，并按当前网络类型记录快照。
     * 
     * @param context
     */
    static void resetAndReport(Context context) {
        // Clears the accumulated totals, then takes a fresh snapshot for the active network type
        // so the next record call measures from this moment.
        mobileDuration = 0L;
        wifiDuration = 0L ;
        for (int i = 0; i < trafficBytes.length; i++) {
            trafficBytes[i] = 0L;
        }
        // getActiveNetworkInfo is null when offline, and both branches check for that; with no
        // network, or a type that is neither Wi-Fi nor mobile, no snapshot is taken.
        NetworkInfo ani = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (ani != null && ani.getType() == ConnectivityManager.TYPE_WIFI) {
            UsrActionAgent.mTrafficAmount.snapshotWifi();
        } else if (ani != null && ani.getType() == ConnectivityManager.TYPE_MOBILE) {
            UsrActionAgent.mTrafficAmount.snapshotMobile();
        }
    }

    /**
     * Records the active network first, so bytes moved since its last snapshot are included before
     * the totals are rounded and sent.
     */
    final void reportTraffic(Context context){
        NetworkInfo ani = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (ani != null && ani.getType() == ConnectivityManager.TYPE_WIFI) {
            UsrActionAgent.mTrafficAmount.recordWifi();
        } else if (ani != null && ani.getType() == ConnectivityManager.TYPE_MOBILE) {
            UsrActionAgent.mTrafficAmount.recordMobile();
        }
        // Durations are in milliseconds and round to seconds (1500 ms gives 1 plus 1 for the 500
        // remainder, so 2); byte counts round to kilobytes.
        long mobileD = roundTo(mobileDuration,1000L);
        long wifiD = roundTo(wifiDuration,1000L);
        long mobileU = roundTo(trafficBytes[TrafficIndex.MOBILE_UPLOAD], 1024);
        long mobileDw = roundTo(trafficBytes[TrafficIndex.MOBILE_DOWNLOAD], 1024);
        long wifiU = roundTo(trafficBytes[TrafficIndex.WIFI_UPLOAD], 1024);
        long wifiDw = roundTo(trafficBytes[TrafficIndex.WIFI_DOWNLOAD], 1024);
        // An entry is sent only when both the duration and that direction's byte count are
        // positive; roundTo never returns 0, so 300 bytes is still reported as 1.
        if(mobileDuration > 0L){
            if(trafficBytes[TrafficIndex.MOBILE_UPLOAD] > 0L){
                UsrActionAgent.recordTraffic(context, TrafficIndex.MOBILE_UPLOAD, mobileD, mobileU);
            }
            if(trafficBytes[TrafficIndex.MOBILE_DOWNLOAD] > 0L){
                UsrActionAgent.recordTraffic(context, TrafficIndex.MOBILE_DOWNLOAD, mobileD, mobileDw);
            }
        }
        if(wifiDuration > 0L){
            if(trafficBytes[TrafficIndex.WIFI_UPLOAD] > 0L){
                UsrActionAgent.recordTraffic(context, TrafficIndex.WIFI_UPLOAD, wifiD, wifiU);
            }
            if(trafficBytes[TrafficIndex.WIFI_DOWNLOAD] > 0L){
                UsrActionAgent.recordTraffic(context, TrafficIndex.WIFI_DOWNLOAD, wifiD, wifiDw);
            }

        }
        // Only the totals are cleared; lastUidBytes stays as it is, so the next record continues
        // from the snapshot just taken.
        mobileDuration = 0L;
        wifiDuration = 0L ;
        for (int i = 0; i < trafficBytes.length; i++) {
            trafficBytes[i] = 0L;
        }


    }
    /**
     * 记录wifi网络下的起始时间和当前uid收发字节数
     */
    final void snapshotWifi() {
        long wifiReceive = TrafficStats.getUidRxBytes(uid);
        long wifiSend = TrafficStats.getUidTxBytes(uid);
        long snapStartTime = System.currentTimeMillis();

        // A negative value from TrafficStats means the counter is unavailable; the snapshot is
        // then skipped and the previous values stay.
        if (wifiReceive >= 0 && wifiSend >= 0) {
            wifiStartTime = snapStartTime;
            lastUidBytes[TrafficIndex.WIFI_DOWNLOAD] = wifiReceive;
            lastUidBytes[TrafficIndex.WIFI_UPLOAD] = wifiSend;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectivityManager.TYPE_WIFI;
        }
    }
    /**
     * 累计自上次快照以来wifi网络的收发字节数和联网时长，并更新快照。
     */
    final void recordWifi() {
        long wifiReceive = TrafficStats.getUidRxBytes(uid);
        long wifiSend = TrafficStats.getUidTxBytes(uid);
        long snapStartTime = System.currentTimeMillis();

        // Returns before moving the snapshot when the counters are unavailable, so the next
        // successful call covers the whole gap.
        if (wifiReceive < 0 || wifiSend < 0) {
            return;
        }

        long during = 0;
        boolean online = false;
        String temp = "this time：";
        // A stored value of 0 means no snapshot yet, so the delta is skipped; otherwise the app's
        // whole lifetime counter would be added. Example: last 10000, now 12500, adds 2500.
        if (lastUidBytes[TrafficIndex.WIFI_DOWNLOAD] != 0) {
            long specificReceiveBytes = wifiReceive
                    - lastUidBytes[TrafficIndex.WIFI_DOWNLOAD];
            // A zero or negative delta, from no traffic or a counter that went backwards, adds
            // nothing.
            if (specificReceiveBytes > 0) {
                trafficBytes[TrafficIndex.WIFI_DOWNLOAD] += specificReceiveBytes;
                online = true;
                temp += "WIFI_download traffic="+ specificReceiveBytes + "B; " ;
            }
        }
        if (lastUidBytes[TrafficIndex.WIFI_UPLOAD] != 0) {
            long specificSendBytes = wifiSend - lastUidBytes[TrafficIndex.WIFI_UPLOAD];
            if (specificSendBytes > 0) {
                trafficBytes[TrafficIndex.WIFI_UPLOAD] += specificSendBytes;
                online = true;
                temp += "WIFI_upload traffic="+ specificSendBytes + "B; " ;
            }
        }
        // Time counts only for intervals in which bytes moved, so idle periods add no duration;
        // with a start 60000 ms earlier, 60000 is added.
        if(online){
            if(wifiStartTime !=0){
                during = snapStartTime - wifiStartTime;
                if(during > 0){
                    wifiDuration += during;
                }
                temp += "during="+ (during/1000) + "s; " ;
            }
        }
        Logger.verbose(tag, temp);
        // The snapshot always moves forward, even when nothing was counted, so every interval is
        // measured only once.
        wifiStartTime = snapStartTime;
        lastUidBytes[TrafficIndex.WIFI_DOWNLOAD] = wifiReceive;
        lastUidBytes[TrafficIndex.WIFI_UPLOAD] = wifiSend;
        ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;

    }
    /**
     * 记录移动网络下的起始时间和当前uid收发字节数
     */
    final void snapshotMobile() {
        long mobileReceive = TrafficStats.getUidRxBytes(uid);
        long mobileSend = TrafficStats.getUidTxBytes(uid);
        long snapStartTime = System.currentTimeMillis();

        if (mobileReceive >= 0 && mobileSend >= 0) {
            mobileStartTime = snapStartTime;
            lastUidBytes[TrafficIndex.MOBILE_DOWNLOAD] = mobileReceive;
            lastUidBytes[TrafficIndex.MOBILE_UPLOAD] = mobileSend;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectivityManager.TYPE_MOBILE;
        }

    }
    /**
     * Same steps as recordWifi, using the mobile indices, mobileStartTime and mobileDuration; its
     * log labels say 3G.
     */
    final void recordMobile(){
        long mobileReceive = TrafficStats.getUidRxBytes(uid);
        long mobileSend = TrafficStats.getUidTxBytes(uid);
        long snapStartTime = System.currentTimeMillis();

        if (mobileReceive < 0 || mobileSend < 0) {
            return;
        }

        long during = 0;
        boolean online = false;
        String temp = "this time：";
        if (lastUidBytes[TrafficIndex.MOBILE_DOWNLOAD] != 0) {
            long specificReceiveBytes = mobileReceive
                    - lastUidBytes[TrafficIndex.MOBILE_DOWNLOAD];
            if (specificReceiveBytes > 0) {
                trafficBytes[TrafficIndex.MOBILE_DOWNLOAD] += specificReceiveBytes;
                online = true;
                temp += "3G_download traffic="+ specificReceiveBytes + "B; " ;
            }
        }
        if (lastUidBytes[TrafficIndex.MOBILE_UPLOAD] != 0) {
            long specificSendBytes = mobileSend - lastUidBytes[TrafficIndex.MOBILE_UPLOAD];
            if (specificSendBytes > 0) {
                trafficBytes[TrafficIndex.MOBILE_UPLOAD] += specificSendBytes;
                online = true;
                temp += "3G_upload traffic="+ specificSendBytes + "B; " ;
            }
        }
        if(online){
            if(mobileStartTime !=0){
                during = snapStartTime - mobileStartTime;

                if(during > 0){
                    mobileDuration += during;
                }
                temp += "during="+ (during/1000) + "s; " ;

            }
        }
        Logger.verbose(tag, temp);
        mobileStartTime = snapStartTime;
        lastUidBytes[TrafficIndex.MOBILE_DOWNLOAD] = mobileReceive;
        lastUidBytes[TrafficIndex.MOBILE_UPLOAD] = mobileSend;
        ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;


    }



    /**
     * 按四舍五入换算为单位数，结果至少为1。
     */
    private static long roundTo(long value , long unit){
        // Rounds half up: value 1536 and unit 1024 give 1 with remainder 512, and 512 >= 512, so
        // 2.
        long units = value/unit;
        if(value%unit >= unit/2) {
            units++;
        }
        // Any result of 0, including for value 0, is raised to 1.
        if(units ==0){
            units=1;
        }
        return units ;
    }
}
