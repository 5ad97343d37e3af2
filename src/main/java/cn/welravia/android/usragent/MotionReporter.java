/*
 * Tracks screen-on sessions. Each session's start time, stop time and network type are stored
 * through SessionTracker and sent to the server as a JSON report. register sends the report left
 * over from the previous session, resets traffic counting, stamps a new start time and installs a
 * single screen on/off receiver. Screen-off stores the stop time and network type and sends the
 * report; screen-on stamps a new start. unregister stores the stop data and reports traffic but
 * sends nothing, so that session goes out on the next register or screen-off.
 */
package cn.welravia.android.usragent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.welravia.android.usragent.net.HttpCommunicator;
import cn.welravia.android.usragent.net.Logger;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

final class MotionReporter {
	/**
	 * Ensures at most one receiver is registered. unregister clears it so that register can
	 * install a new one.
	 */
	private static BroadcastReceiver screenReceiver = null;
	public  static String lastEventTime;
	
	/**
	 * Shared by every report. A null result is ignored, any replycode other than "00" is only
	 * logged, and parse errors are printed.
	 */
	private static HttpCommunicator.ResultCallback reportCallback = 
		new HttpCommunicator.ResultCallback() {
			public final void excute(String result) {
			Logger.info("MotionReport", "result:" + result);
			try {
				if (result != null &&
					!new JSONObject(result).getString("replycode").equals("00")) {
					Logger.error("MotionReport","send motion report : Communication.MSG_FAIL");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	static void register(Context context) {
		Logger.verbose("registerReceiver", "MotionReport start.");
		// Runs before the start time is overwritten below, so it sends the start and stop times
		// stored by the previous session.
		sendStartReport(context);
		if (UsrActionAgent.mTrafficAmount == null)
			UsrActionAgent.mTrafficAmount = new TrafficMonitor(context);
	
		UsrActionAgent.mTrafficAmount.resetAndReport(context);		
		lastEventTime = formatTime(System.currentTimeMillis());//建立时间戳:用来记录开屏和锁屏时的时间间隔
		SessionTracker.setMotionStartTime(context,lastEventTime);
		//注册两种广播：屏幕锁定WL与屏幕激活WU
		IntentFilter filter = new IntentFilter();                 
		filter.addAction( Intent.ACTION_SCREEN_OFF);
		filter.addAction( Intent.ACTION_SCREEN_ON);
		
		Logger.verbose("registerReceiver", "mScrnEventReceiver=" + screenReceiver);
		if(screenReceiver == null){
			screenReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					Logger.debug("MotionReport", "Motion receive Action = " + intent.getAction());
					if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
						//屏幕灭掉时
						Logger.info("MotionReport", "ScreenEvent ACTION_SCREEN_OFF");					
						SessionTracker.setMotionStopTime(context, formatTime(System.currentTimeMillis()));
						SessionTracker.setMotionNetType(context, getNetworkKind(context));
						// Sends the session that just ended, using the stop time and network type
						// stored on the two lines above.
						sendStartReport(context);
						if (UsrActionAgent.mTrafficAmount != null)
						{
							// Reports the traffic for the ending session, then restarts counting.
							UsrActionAgent.mTrafficAmount.reportTraffic(context);
							UsrActionAgent.mTrafficAmount.resetAndReport(context);	
						}
					}
					else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
						Logger.info("MotionReport", "ScreenEvent ACTION_SCREEN_ON");
						// On screen-on, traffic accumulated while the screen was off is reported
						// before the counter is reset.
						if (UsrActionAgent.mTrafficAmount != null)
							UsrActionAgent.mTrafficAmount.reportTraffic(context);
						if (UsrActionAgent.mTrafficAmount == null)
							UsrActionAgent.mTrafficAmount = new TrafficMonitor(context);
						UsrActionAgent.mTrafficAmount.resetAndReport(context);
						lastEventTime = formatTime(System.currentTimeMillis());
						SessionTracker.setMotionStartTime(context,lastEventTime);
					}
				}
			};
			Logger.verbose("registerReceiver","registerReceiver:  context="+context);
			context.registerReceiver(screenReceiver, filter);
		}
	}
	static void unregister(Context context){
		Logger.verbose("registerReceiver", "MotionReport stop    ");
		// Stop data is stored but not sent here; sendStartReport on the next register picks it up.
		SessionTracker.setMotionStopTime(context, formatTime(System.currentTimeMillis()));
		SessionTracker.setMotionNetType(context, getNetworkKind(context));
		if (UsrActionAgent.mTrafficAmount != null)
			UsrActionAgent.mTrafficAmount.reportTraffic(context);
		
		if (screenReceiver != null) {
			Logger.verbose("registerReceiver","unregisterReceiver:  context="+context);
			context.unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}	
		Logger.verbose("append3: MotionReport stop ok");
	}
	
	private static String formatTime( long timeattr ){
		// A time of 0 formats as "-"; any other value becomes a local "yyyy-MM-dd HH:mm:ss"
		// string.
		if( timeattr != 0 )
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return formatter.format( new Timestamp(timeattr) );
		}
		else
			return "-";
	} 
	
	private static String getNetworkKind(Context context){
		// Returns "2" for Wi-Fi, for no active network, and for any type that is not connected
		// Wi-Fi or mobile. It returns "1" for the four listed 3G mobile types and "0" for every
		// other connected mobile type.
		String networkKind = "2";
		NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
				networkKind = "2";//WIFI
			} else if (nType == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);	
				switch (tm.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkKind = "1";//3G
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkKind = "0";//2G
					break;
				default:
					networkKind = "0";//2G
					break;
			    }
    		 } else {
				networkKind = "2";//unkown
			}
		}
		return networkKind;
	}
	
	private static void sendStartReport(Context context) {
		Logger.verbose("motionreport  sendreport!");
		String projectId;
		try {
			projectId = SessionTracker.getProjectKey(context);
			DeviceId deviceid = new DeviceId(context);
			String deviceuuid = deviceid.getUuid();
			String starttime = SessionTracker.getMotionStartTime(context);
			String stoptime  = SessionTracker.getMotionStopTime(context);
			String nettype   = SessionTracker.getMotionNetType(context);
			if (projectId != null && !projectId.equals("")) {
				// All three stored values must be non-empty, so nothing is sent until a full
				// start/stop pair and network type have been recorded.
				if (!starttime.equals("") && !stoptime.equals("") && !nettype.equals("")) {
					JSONObject jobj = new JSONObject();
					jobj.put("projectid", projectId);
					jobj.put("termid", deviceuuid);
					jobj.put("starttime", starttime);
					jobj.put("stoptime", stoptime);
					jobj.put("nettype", nettype);
																											
					HttpCommunicator comm = new HttpCommunicator(context);
					Logger.debug("MotionReport", "MotionReport = "+ jobj.toString());
					// A false return is only logged; replies are handled in reportCallback.
					if (!comm.sendMotionPulse(jobj.toString(), reportCallback)) {
						Logger.error("MotionReport", "motionReport NG!");
					}
				} else {
					Logger.warn("Motionreport sendReport NG");	
				}
			} else {
				Log.e("MotionReport", "发送启动报告失败! 请检查manifest文件的projectId配置!");
				Logger.error("MotionReport", "发送启动报告失败! 请检查manifest文件的projectId配置!");
			}
		} catch (Exception e) {           
			e.printStackTrace();
		}
	}
}
