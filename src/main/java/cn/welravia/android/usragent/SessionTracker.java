/*
 * Keeps per-process activity timing and a set of static helpers for persisted settings and device
 * facts. An instance pairs markActivityStart with recordActivityPause to build a list of
 * ActivityRecord entries. takeActivityPages turns that list into compact comma-separated page
 * strings, each capped by cutPageString, and then resets the timing state. Location, screen
 * counters, report dates, switches and the channel number are stored as strings in the private
 * USRAGENT SharedPreferences file through putPref and getPref. The other static helpers read
 * telephony data, package data and manifest meta-data, check external storage or fetch JSON over
 * HTTP, and most of them catch exceptions and return a fallback value.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.welravia.android.usragent.cell.Locator;
import cn.welravia.android.usragent.net.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * classes SessionTracker用于记录对活动（Activity）的访问信息
 *
 */
public class SessionTracker
{
    /**
     * Start of the current upload window in epoch milliseconds; isSessionTimedOut measures from it
     * and takeActivityPages resets it.
     */
    private long 			sessionStart 	= System.currentTimeMillis();
    	
	/**
	 * Simple class name of the activity last passed to markActivityStart, or null until the first
	 * call.
	 */
	private String			currentActivity = null;
	/**
	 * Epoch milliseconds when the currently open visit began.
	 */
	private long			activityStart 	= 0;
	/**
	 * Finished visits in the order they ended; drained and cleared by takeActivityPages.
	 */
	private List<ActivityRecord> activityRecords	= new ArrayList<ActivityRecord>(); 
	
	
    /**
     * Closes the visit opened by markActivityStart. A pause from a different activity than the one
     * last resumed is only logged, and a pause before any start is ignored. On a match the record
     * spans activityStart to now. The start then moves to now, so a second pause without a new
     * resume measures only the time since the first pause.
     */
    public final void recordActivityPause(Context context) {
    	String activityName = context.getClass().getSimpleName();
    	if (currentActivity != null && !currentActivity.equals(activityName)) {
    		Logger.warn("ActivityHistory", "onResume:" + currentActivity + ", but " + "onPause:" + activityName);
    	}
    	else if (currentActivity != null) {
    		ActivityRecord record = new ActivityRecord();
    		record.activityName = currentActivity;
    		record.startTime = activityStart;
    		record.endTime = System.currentTimeMillis();
    		Logger.verbose("ActivityHistory","ActivityInfo: "
					+ " mActiviyName=" + currentActivity 
					+ ", mStartTime=" + activityStart 
					+ ", mEndTime=" + record.endTime);
    		activityRecords.add(record);
    		currentActivity = activityName;
    		activityStart = System.currentTimeMillis(); 
    	}
    }
    
    /**
     * Opens a visit; calling it again before a pause overwrites the open visit without recording
     * it.
     */
    public final void markActivityStart(Context context) {
    	currentActivity = context.getClass().getSimpleName();
    	activityStart = System.currentTimeMillis();
    }
    
    /**
     * 是否可以上传数据了(timeout seconds)
     */
    final boolean isSessionTimedOut() {
        // True once more than 30 000 ms have passed since sessionStart, for example 31 s after the
        // tracker was created or last drained.
        return System.currentTimeMillis() - sessionStart > 30000;
    }
    
    private static void putPref(Context context, String key, String value) {
    	// All values are stored as strings in the "USRAGENT" preferences file, opened in private
    	// mode.
    	SharedPreferences sp = context.getSharedPreferences("USRAGENT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
    }
    
    private static String getPref(Context context, String key, String def) {
    	SharedPreferences sp = context.getSharedPreferences("USRAGENT", Context.MODE_PRIVATE);
		return sp.getString(key, def);
    }
    
    /**
     * 国家、省、市中有未知时，重新获取地址信息
     * @param context 上下文环境
     */
    public static void requestAddressIfMissing(Context context) {
		// Starts a location lookup with no callback handler whenever any one of city, province or
		// country still holds the unknown default.
		boolean exist = true;
		
		if (SessionTracker.getCity(context).equals("未知") || SessionTracker.getProvince(context).equals("未知") || SessionTracker.getCountry(context).equals("未知"))
			exist = false;
		
		if (!exist) {
			new Locator(context,null).locate();
		}
	}
    
    /**
     * 获取Country信息
     * @param context 上下文环境
     */
    public static String getCountry(Context context) {
		return getPref(context, "country", "未知");
	}
	
    
    /**
     * 更新Country信息
     * @param context 上下文环境
     * @param country 需要更新信息
     */
	public static void setCountry(Context context, String country) {
		// A known value always replaces the stored one. The unknown marker is written only while
		// the stored value is itself unknown, so a country that was found is never overwritten by
		// a later failed lookup.
		if (!country.equals("未知") || getCountry(context).equals("未知")) {
			putPref(context, "country", country);
		}
	}
	
    
    /**
     * 获取Province信息
     * @param context 上下文环境
     */
	public static String getProvince(Context context) {
		return getPref(context, "province", "未知");
	}
	
    
    /**
     * 更新Province信息
     * @param context 上下文环境
     * @param province 需要更新信息
     */
	public static void setProvince(Context context, String province) {
		// Same rule as setCountry: an unknown value cannot replace a known province.
		if (!province.equals("未知") || getProvince(context).equals("未知")) {
			putPref(context, "province", province);
		}
	}
	
    
    /**
     * 获取City信息
     * @param context 上下文环境
     */
	public static String getCity(Context context) {
		return getPref(context, "city", "未知");
	}
	
    
    /**
     * 更新City信息
     * @param context 上下文环境
     * @param city 需要更新信息
     */
	public static void setCity(Context context, String city) {
		if (!city.equals("未知") || getCity(context).equals("未知")) {
			putPref(context, "city", city);
		}
	}
	
    
    /**
     * 获取Region信息
     * @param context 上下文环境
     */
	public static String getRegion(Context context) {
		return getPref(context, "region", "未知");
	}
	
    
    /**
     * 更新Region信息
     * @param context 上下文环境
     * @param region 需要更新信息
     */
	public static void setRegion(Context context, String region) {
		if (!region.equals("未知") || getRegion(context).equals("未知")) {
			putPref(context, "region", region);
		}
	}
	

    /**
     * 获取Screenlandscape信息
     * @param context 上下文环境
     */
	public static String getScreenLandscape(Context context) {
		// Screen counters default to "0" so they can be parsed as integers on first use.
		return getPref(context, "ScreenLandscape", "0");
	}
	
    
    /**
     * 更新Screenlandscape信息
     * @param context 上下文环境
     * @param sLandscape 需要更新信息
     */
	public static void setScreenLandscape(Context context, String sLandscape) {
		putPref(context, "ScreenLandscape", sLandscape);
	}
	

    /**
     * 获取ScreenPortrait信息
     * @param context 上下文环境
     */
	public static String getScreenPortrait(Context context) {
		return getPref(context, "ScreenPortrait", "0");
	}
	
    
    /**
     * 更新ScreenPortrait信息
     * @param context 上下文环境
     * @param sPortrait 需要更新信息
     */
	public static void setScreenPortrait(Context context, String sPortrait) {
		putPref(context, "ScreenPortrait", sPortrait);
	}
	
    //operatorType :1:中国联通,2:中国移动,3:中国电信，4：未知
    //手机IMSI号，前3位是国家代码460，
    //第4,5位是运营商代码Mobile Network Code(MNC) ，00和02代表中国移动，01代表中国联通，03代表中国电信
    //其后用区域代码和交换代码表示地区
    public static String getOperatorType(Context context)
    {
    	// Default "4" is kept when there is no IMSI, when the prefix matches none of the listed
    	// codes, or when the telephony call throws.
    	String operatorType = "4";
    	try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
			String imsistr = tm.getSubscriberId();
			if (imsistr != null) {
				// The first five IMSI digits are the country code 460 plus the two-digit network
				// code; 46000 and 46002 both map to "2".
				if (imsistr.startsWith("46000") || imsistr.startsWith("46002")) {
					//中国移动
					operatorType = "2";
				} else if (imsistr.startsWith("46001")) {
					//中国联通
					operatorType = "1";
				} else if (imsistr.startsWith("46003")) {
					//中国电信
					operatorType = "3";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operatorType;
    }

    /**
     * 获取IMSI信息
     * @param context 上下文环境
     */
	public static String getImsi(Context context) {
	    String imsi = "0";

	    // Only the exact stored string "false" disables collection; a missing value or any other
	    // value keeps it on.
	    boolean includeIMSI = getPref(context, "IMSISwitch", "true").equals("false") ? false : true;
		if (includeIMSI) {
			try {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
				// The result is "0" when collection is disabled, when no IMSI is available or when
				// the call throws.
				if (imsi == null) imsi = "0";
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return imsi;
		
	}
	
	/**
	 * 设置IMSI收集开关
	 * @param context 上下文环境
	 * @param enabled 开关值
	 */
	public static void setImsiSwitch(Context context, Boolean enabled) {
		putPref(context, "IMSISwitch", enabled.toString());
	}
	
	/**
	 * 获取设备ID，获取失败时返回空串
	 * @param context 上下文环境
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if (deviceId == null) deviceId = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

    /**
     * 获取软件名
     * @param context 上下文环境
     */
	
	public static String getAppName(Context context) {
		String appName = "";
		try {
			appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}
	
    /**
     * 获取软件版本号
     * @param context 上下文环境
     */
	public static String getAppVersion(Context context) {
		// Falls back to "1.0" only when the package lookup fails.
		String appVer = "1.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVer = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVer;
	}
	
    /**
     * 获取渠道号
     */
	private static String getChannelNum(Context context) {
		// Null when never stored, which resolveChannelNum takes as the signal to seed it.
		return getPref(context, "ChannelNum", null);
	}
	
	/**
	 * 取得上次上报日期
	 */
	public static String getLastUpdateDate(Context context) {
		return getPref(context, "LastUpdateDate", "0");
	}
	
	/**
	 * 写入上报日期
	 */
	public static void setLastUpdateDate(Context context, String date) {
		putPref(context, "LastUpdateDate", date);
	}
	
	/**
	 * 记录客户端行为上报任务的起始时间
	 */
	public static String getMotionStartTime(Context context) {
		return getPref(context, "MotionStarttime", "");
	}
	
	/**
	 * 存储客户端行为上报任务的起始时间
	 */
	public static void setMotionStartTime(Context context, String date) {
		putPref(context, "MotionStarttime", date);
	}
	
	/**
	 * 记录客户端行为上报任务的结束时间s
	 */
	public static String getMotionStopTime(Context context) {
		return getPref(context, "MotionStoptime", "");
	}
	
	/**
	 * 存储客户端行为上报任务的结束时间
	 */
	public static void setMotionStopTime(Context context, String date) {
		putPref(context, "MotionStoptime", date);
	}
	
	/**
	 * 记录客户端行为上报任务的网络类型
	 */
	public static String getMotionNetType(Context context) {
		return getPref(context, "MotionNettype", "");
	}
	
	/**
	 * 存储客户端行为上报任务的网络类型
	 */
	public static void setMotionNetType(Context context, String nettype) {
		putPref(context, "MotionNettype", nettype);
	}
	
	public static String getLastOnlineReportDate(Context context){
		return getPref(context, "LastOnlineReportDate", "0");
	}
	public static void setLastOnlineReportDate(Context context, String date){
		putPref(context, "LastOnlineReportDate", date);
	}
	
	/**
	 * 获取上次程序崩溃时间
	 */
	public static String getLastExpTime(Context context) {
		// The default has the same MM-dd HH:mm:ss.SSS shape that UsrActionAgent.onAppStart writes.
		return getPref(context, "LastExpTime", "00-00 00:00:00.000");
	}
	
	/**
	 * 存储上次程序崩溃时间
	 */
	public static void setLastExpTime(Context context, String exptime) {
		putPref(context, "LastExpTime", exptime);
	}
	
	final long getSessionStart() {
		return sessionStart;
	}
	
	/**
	 * JSON解析
	 */
	public static JSONObject fetchJson(String url)
    {
		// Returns null on any failure: connection error, timeout, I/O error, or a body that does
		// not parse as a JSON object.
		JSONObject json = null; 
	    try
	    {
	        HttpGet httpget = new HttpGet(url);
	        BasicHttpParams params = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(params, 10000);  // 10秒连接超时
	        HttpConnectionParams.setSoTimeout(params, 10000);   // 10秒通讯超时
	        // 设置重定向
	        HttpClientParams.setRedirecting(params, true);
	        DefaultHttpClient dhc = new DefaultHttpClient(params);
	      
	        HttpEntity entity = dhc.execute(httpget).getEntity();
	        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(entity.getContent()));
	        String line = null;
	        StringBuffer sb = new StringBuffer();
	        // Lines are concatenated without their line breaks, which JSON does not need between
	        // tokens.
	        line = bufferedReader.readLine();
	        while (line != null)
	        {
	            sb.append(line);
	            line = bufferedReader.readLine();
	        }
	        String jsonString = sb.toString();
	      
	        json = new JSONObject(jsonString);

	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }

	    return json;
    }

	/**
	 * 是否存在外部存储（SDCARD）
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 取Project Key
	 */
	public static String getProjectKey(Context context) {
		String result = ""; 
		try {
        	// String.valueOf turns a missing APP_KEY entry into the text "null". A manifest with
        	// no meta-data at all throws inside the try and leaves the empty string.
        	result = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("APP_KEY"));
        	Logger.verbose("getProjectKey = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        
		return result;
	}
	
	/**
	 * 取ChannnelId
	 */
	public static String getChannelId(Context context){
		String result = "";
		try {
			result = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("APP_CHANNEL_ID"));
			Logger.verbose("channelid = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
    /**
     * 取渠道号，本地未记录时以getChannelId方法取出来的渠道号为初始渠道号
     * @param context 上下文环境
     */
    public static String resolveChannelNum(Context context) {
		String channel = getChannelNum(context);
		// Seeds the stored channel from the manifest only when nothing is stored yet, so a later
		// change to APP_CHANNEL_ID does not replace a stored value.
		if (channel==null || channel.equals("") ) {
			putPref(context, "ChannelNum" ,getChannelId(context));
		}
		channel = getChannelNum(context);
		Logger.verbose("channel = " + channel);
		return channel; 
	}
    
    /**
     * One finished visit, with times in epoch milliseconds. As a non-static inner class, each
     * instance holds a reference to its SessionTracker.
     */
    final class ActivityRecord
    {
    	public	String	activityName = "";
    	public	long	startTime = System.currentTimeMillis();
    	public	long	endTime = startTime;
    }

    /**
     * Builds page strings of the form name,run,gap,name,run and so on. Run is the visit length in
     * seconds rounded up, at least 1. Gap is the whole seconds between the previous end and this
     * start, at least 0. Example: A from 0 to 1500 ms, then B from 3200 to 4000 ms, gives
     * "A,2,1,B,1". Returns null and leaves sessionStart untouched when nothing was recorded.
     */
    final Vector<String> takeActivityPages() {
    	Vector<String> activityPages = new Vector<String>();
    	if (activityRecords != null && activityRecords.size() != 0) 
    	{
    		//时间间隔缺省为0
			StringBuffer activityPage = new StringBuffer();
			String preActivityName = "";
			long preEndTime = 0;
			
			for (ActivityRecord item : activityRecords) 
			{
				// preEndTime is 0 only before the first record, so the first name gets no leading
				// separator.
				if (preEndTime != 0) { 
					// A name repeated back to back flushes the current page, and the next page
					// starts with this record, without a gap entry.
					if (preActivityName.equals(item.activityName)) { 
						if (activityPage.length() > 0) {
							Logger.verbose("ActivityHistory","activityPage：" + activityPage);
							activityPages.add(cutPageString(activityPage.toString(), 3900));
							activityPage.delete(0, activityPage.length());
						}
					}
					else {
						// The gap is placed between the previous run time and this name.
						activityPage.append(",");
						//计算间隔时间，精确转换小于1秒的情况
						int diffSeconds = (int)(item.startTime - preEndTime) / (1000);
						// A negative gap, where this start precedes the previous end, is clamped
						// to 0.
						if (diffSeconds <=0)
							diffSeconds = 0;	//间隔0表示小于1秒
						activityPage.append(diffSeconds);
						activityPage.append(",");
					}
				}
				preEndTime = item.endTime;
				preActivityName = item.activityName;
				activityPage.append(item.activityName);
				activityPage.append(",");
				//计算执行时间，精确转换小于1秒的情况
				int runSeconds = (int)Math.ceil((double)(item.endTime - item.startTime) / (double)(1000));
				if (runSeconds <=0)
					runSeconds = 1;	//执行时间0表示小于1秒
				activityPage.append(runSeconds);
			}
			activityPages.add(cutPageString(activityPage.toString(), 3900));
			Logger.warn("ActivityHistory", "activityPage：" + activityPage);
			// Resetting here restarts the 30 s window used by isSessionTimedOut.
			sessionStart 	= System.currentTimeMillis();
		    activityStart 	= System.currentTimeMillis();
		    activityRecords.clear(); 
			return activityPages;
    	}
    	else {
    		return null;
    	}
	}
    
    /**
     * Returns strings of up to 3900 characters unchanged. A longer string is cut to 3900, the
     * partial token after the last comma is dropped, and up to three trailing tokens are peeled
     * off. A prefix is then chosen by which peeled token last failed to parse as a number.
     * Example: a cut inside C leaves "...,B,5,3". The loop peels "3" and "5" (numbers), then "B"
     * (index 2), and index 2+1 wraps to 0, which returns "...,B,5".
     */
    private static String cutPageString(String str, int len) {
		if (str.length() > 3900) {

			//取前3900个字符TODO：暂不考虑中断在全角字符上的问题
			String tempStr = str.substring(0, 3900);
			
			//去掉最后面不完整的页面记录
			int pageTimeCount = 3;
			int[] pos = new int[pageTimeCount];
			String tempEndStr = tempStr.substring(0, tempStr.lastIndexOf(","));
			String pri = "";
			String prefixes[] = {"", "", ""};
			String seconds[] = {"", "", ""};
			int lastFailedIndex = 0;
			// prefixes[i] holds the text before the i-th token peeled from the end. The loop stops
			// early when no comma is left, which leaves the later prefixes empty.
			for(int i=0;i< pageTimeCount;i++){
				int lastComma = tempEndStr.lastIndexOf(",");
				if (lastComma==-1)
					break;
				pos[i] = lastComma;
				pri= tempEndStr.substring(lastComma+1);
				seconds[i] = pri;
				tempEndStr = tempEndStr.substring(0, lastComma);
				prefixes[i] = tempEndStr;
				try	{	Integer.parseInt(pri); } catch (Exception e) { lastFailedIndex = i; }
			}
			// The index k of the last token that failed to parse becomes (k+1) mod 3, so k=0 drops
			// two tokens and k=2 drops one; when all three parse, k stays 0.
			lastFailedIndex++;
			tempEndStr =prefixes[lastFailedIndex%pageTimeCount];
			Logger.info(tempEndStr);
			return tempEndStr;
		}else{
			return str;
		}
		
	}
}
