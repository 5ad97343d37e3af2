/*
 * Sends at most one accepted device and app profile report per calendar day. send checks the daily
 * guard and a static in-flight flag, gathers ids, location, channel, version, model, operator and
 * screen size, and posts them as JSON. The callback records today's date only on replycode "00",
 * so a failed attempt can be retried the same day. isSending is cleared on every early failure
 * path and when the callback finishes.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.welravia.android.usragent.net.DeviceToken;
import cn.welravia.android.usragent.net.HttpCommunicator;
import cn.welravia.android.usragent.net.Logger;

import java.util.Calendar;

import org.json.JSONObject;

final class OnlineReporter {
	/**
	 * Static, so it blocks overlapping sends across all instances until it is cleared.
	 */
	public static boolean isSending = false;
	
	private Context context;
	
	public OnlineReporter(Context context) {
		this.context = context;
	}
	
	static boolean hasSentToday(Context context) {
		String lastSend = SessionTracker.getLastOnlineReportDate(context);//获取最后一次在线的日期
		Calendar calendar = Calendar.getInstance();
		// Dates are compared as eight-digit strings: a four-digit year followed by a two-digit
		// month and a two-digit day.
		String today = String.format("%1$tY%1$tm%1$td", calendar);        //获取当前日期
		// Returns true only when the stored date equals today; any other stored value, including
		// none, allows a send.
		if (today.equals(lastSend))
			Logger.warn("###We have send OnlineReport yet today!    mStartReport="+isSending);
		else
			return false;
		return true;
	}
	
	final void send() {
		if (hasSentToday(context) || isSending) {
			Logger.debug("OnlineReport","Needn't send online report!");
			return;
		}
		else Logger.debug("OnlineReport", "Start send online report!");
		isSending = true;
		try {
			String projectId = SessionTracker.getProjectKey(context);
			DeviceId deviceid = new DeviceId(context);
			String deviceuuid = deviceid.getUuid();
			String imsi = SessionTracker.getImsi(context);
			String country = SessionTracker.getCountry(context);
			String province = SessionTracker.getProvince(context);
			String city = SessionTracker.getCity(context);
			String district = SessionTracker.getRegion(context);
			String channel = SessionTracker.resolveChannelNum(context);
			String appVersion = SessionTracker.getAppVersion(context);
			String phoneModel = Build.MANUFACTURER + " " + Build.MODEL;
			phoneModel = phoneModel.replace("&", "_");  //防止机型名中包含'&'
			String operatorType = SessionTracker.getOperatorType(context);
			
			String screenx = Integer.toString(context.getResources().getDisplayMetrics().widthPixels);
			String screeny = Integer.toString(context.getResources().getDisplayMetrics().heightPixels);
			
			//如果有 DeviceToken ，则上报
			String deviceToken = DeviceToken.getDeviceToken(context);
			
			// The project key and channel are both required. Without them the flag is released and
			// nothing is sent.
			if (projectId == null || projectId.equals("") || channel == null || channel.equals("")) {
				isSending = false;
				Log.e("OnlineReport", "发送在线报告失败! 请检查manifest文件的projectId和channelId配置!");
				Logger.error("OnlineReport", "发送在线报告失败! 请检查manifest文件的projectId和channelId配置!");
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("projectid", projectId);
				jsonObject.put("termid", deviceuuid);
				jsonObject.put("imsi", imsi);
				jsonObject.put("country", country);
				jsonObject.put("province", province);
				jsonObject.put("city", city);
				jsonObject.put("district", district);
				jsonObject.put("channel", channel);
				jsonObject.put("ostype", "0");
				jsonObject.put("osinfo", Build.VERSION.SDK_INT+"");
				jsonObject.put("appver", appVersion);
				jsonObject.put("phonemodel", phoneModel);
				jsonObject.put("merchant", operatorType);
				jsonObject.put("screenx", screenx);
				jsonObject.put("screeny", screeny);
				// devicetoken is added only when one exists.
				if (deviceToken != null) {
					jsonObject.put("devicetoken", deviceToken);
				}
				
				HttpCommunicator comm = new HttpCommunicator(context);
				// On a false return the flag is released here.
				if (!comm.sendOnlinePulse(jsonObject.toString(), reportCallback)) {
					isSending = false;
					Logger.error("OnlineReport","send onLineReport NG!");
				}
			}
		} catch (Exception e) {
			isSending = false;
			e.printStackTrace();
		}
	}
	
	private HttpCommunicator.ResultCallback reportCallback =
			  new HttpCommunicator.ResultCallback() {
				@Override
				public final void excute(String result) {
					Logger.info("OnlineReport", "result:" + result);
					// A null result releases the flag without recording the date.
					if (result == null) {
						isSending = false;
						return;
					}
					try {
						if (new JSONObject(result).getString("replycode").equals("00")) {
							String today = String.format(
									"%1$tY%1$tm%1$td", Calendar.getInstance());
							SessionTracker.setLastOnlineReportDate(context, today);
						}
						else {
							Logger.error("OnlineReport",
									"send online report return code : Communication.MSG_FAIL");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Reached after success, an error code or a parse failure, so a later send can
					// run.
					isSending = false;
				}
			};
}
