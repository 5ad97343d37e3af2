/*
 * Static entry point that hosts call from their activities' lifecycle and from user-event code to
 * collect usage records and send them to a server. A static initializer starts one HandlerThread.
 * Most calls build a UsrActionRecord with a numeric type code and post it, wrapped in a
 * ServiceTask, to that thread; save, upload and online-report requests are posted the same way as
 * string commands. Records wait in the in-memory actionItems list and move to UsrActionDb when the
 * list passes 50 entries or on a save. uploadDbData sends the stored rows as one JSON payload
 * through HttpCommunicator and clears the table on success. The methods that touch actionItems and
 * the database synchronize on the class.
 */
package cn.welravia.android.usragent;

import android.app.TabActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.welravia.android.usragent.cell.Locator;
import cn.welravia.android.usragent.net.HttpCommunicator;
import cn.welravia.android.usragent.net.Logger;
import cn.welravia.android.usragent.storage.ActionDbHelper;
import cn.welravia.android.usragent.storage.UsrActionDb;
import cn.welravia.android.usragent.storage.UsrActionRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: UsrActionAgent.java 
* @Description:  用户行为收集类
* 调用方法：在每个Activity的onResume和onPause方法中分别调用onResume(this)和onPause(this)，<br/>
* 在应用程序启动和结束时分别调用onAppStart(this)和onAppEnd(this)。<br/>
*/
public class UsrActionAgent {
	
    /**
     * Set by the private constructor that the static initializer runs, so it exists before any
     * static method can post to it.
     */
    private static Handler workHandler;
    
    //队列中保存的记录集合,当记录数量超过50条时会写入数据库
    private static List<UsrActionRecord> actionItems = new ArrayList<UsrActionRecord>();
    /**
     * One tracker shared by all activities; onResume and onPause feed it, and saveActivityHistory
     * drains it.
     */
    private static SessionTracker sessionTracker = new SessionTracker();
    /*记录应用程序信息**/
    private static boolean appStarted = false;
    /**
     * Once true, onPause and onAppEnd return without doing anything.
     */
    private static boolean appEnded = false;
    /**
     * Starts true so that onAppEnd calls onPause only when an activity was resumed and not yet
     * paused.
     */
    private static boolean paused = true;
    /** 记录上传的数据量**/
    private static int uploadedBytes = 0;
    /**
     * Created on the first onAppStart; null until then.
     */
    public static TrafficMonitor mTrafficAmount;

    static {
    	//创建工作线程
    	new UsrActionAgent();
	}
    /**
     * Posted tasks run one at a time, in posting order, on this thread's Looper.
     */
    private UsrActionAgent(){
    	//创建工作线程
		HandlerThread handlerThread = new HandlerThread("UsrActionAgent");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }
    /**
     * @Title: onAppStart 
     * @Description: 应用程序启动时调用
     * @param @param context void
     * @throws
     */
    public static void onAppStart(Context context){
    	//开启总开关后才会记录日志
    	if(Logger.agentSwitch){
	        // Guards the start sequence so it runs once; onResume also calls onAppStart lazily.
	        if(!appStarted){
	        	//流量统计
	        	mTrafficAmount = new TrafficMonitor(context);
	        	
	            // Type codes used in this class: 0 start, 1 end, 2 activity history, 3 event, 4
	            // click, 5 input, 6 config change, 7 error, 8 crash, 9 screen counts, 10 traffic.
	            UsrActionRecord record = new UsrActionRecord();
	            record.setActType(0);
	            record.loadAppVer(context);
	            workHandler.post(new ServiceTask(context, record));
	            
	            //处理上次程序奔溃信息，如果没有会返回null
	            String exceptionMsg[] = CrashLogAnalyzer.analyseException(context);
	            Logger.verbose("UsrActionAgent", "lastExceptionMsg" + exceptionMsg);
	            if (exceptionMsg != null) { 
		            UsrActionRecord expRecord = new UsrActionRecord();
		            expRecord.setActType(8);
		            expRecord.loadAppVer(context);
		            // The second element of the crash array becomes param 0 and the first becomes
		            // param 1, followed by Logger.jhSwitch.
		            expRecord.addParam(exceptionMsg[1]);
		            expRecord.addParam(exceptionMsg[0]);
		            expRecord.addParam(Logger.jhSwitch);//jh开关
		            workHandler.post(new ServiceTask(context, expRecord));
	            }
	            
	            //记录上次的崩溃时间
	            SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
				Date date=new Date();
				String lastExptime=dateFormat.format(date);
	            SessionTracker.setLastExpTime(context, lastExptime);
	            
	            //客户端行为上报器
	            MotionReporter.register(context.getApplicationContext());

	            appStarted = true;
	        }
    	}
    }
    /**
     * @Title: onAppEnd 
     * @Description: 应用程序关闭时调用（建议在程序主页面的onTerminate方法中调用）
     * @param @param context void
     * @throws
     */
    public static void onAppEnd(Context context){
    	//开启总开关后才会记录日志
    	if(Logger.agentSwitch){
    		if (!appEnded) {
        		// Closes the open visit first so the last activity's time is in the history saved
        		// next.
        		if (!paused) {
        			onPause(context);
        		}
        		Logger.info("UsrActionAgent", "onAppEnd " + context.getClass().getSimpleName());
        		// Turns the tracker's visits into type 2 records in actionItems.
        		saveActivityHistory(context);
        		
        		UsrActionRecord record = new UsrActionRecord();
        		record.setActType(1);
        		record.loadAppVer(context);
        		// Added directly rather than posted, so the record is in actionItems before
        		// saveToDb runs on this thread.
        		addUsrActionItem(context, record);
        		//注销行为上报器
        		MotionReporter.unregister(context.getApplicationContext());
        		
        		// Flushes everything buffered, including the end record, to the database.
        		saveToDb(context);
        		
        		CustomActionAgent.saveEventsToDb(context);
        		
        		// Set last because the onPause call above returns early once appEnded is true.
        		appEnded = true;
        		Logger.info("UsrActionAgent", "onAppEnd over. ");
        	}
    	}
    }
    
    /**
	 * @see  当Activity已经停止，用户开始与之交互时调用此方法
	 * @param context 上下文环境
	 */
    public static void onResume(Context context) {
    	//开启总开关后才会记录日志
    	if(Logger.agentSwitch){
    		// Cleared first so that onAppEnd can tell a visit is open.
    		paused = false;

        	Logger.info("UsrActionAgent", "onResume " + context.getClass().getSimpleName());
        	// For a TabActivity the call is only logged: no visit, app start, orientation count or
        	// online check happens.
        	if (context instanceof TabActivity)
        		Logger.warn("UsrActionAgent", "onPause/onResume should not used in tabactivity!!!");
        	else {
        		// The first resume also runs onAppStart when the host has not called it.
        		if (!appStarted)
        			onAppStart(context);

        		// Opens the visit that recordActivityPause closes; each resume also adds one to
        		// the landscape or portrait counter below.
        		sessionTracker.markActivityStart(context);

        		//页面方向转换
        		onOrientationChange(context);
        		sendOnLineReport(context);
        	}
    	}
	}
    
    //每天发送一次上线
    public static void sendOnLineReport(Context context){
    	if(Logger.agentSwitch){
    		Logger.verbose("UsrActionAgent", "usragent toSendOnLineReport start here");
    		// When OnlineReporter reports that nothing was sent today, a location lookup starts,
    		// and its handler posts the report task.
    		if (!(OnlineReporter.hasSentToday(context))) {
    			Logger.verbose("UsrActionAgent", "usragent toSendOnLineReport start here-> updateAddressInfo");
    			// The handler binds to the calling thread's Looper, so this must run on a thread
    			// that has one, such as the main thread.
    			OnlineReportHandler handler = new OnlineReportHandler(context);
    			Logger.debug("Setting", "UpdateAddressInfo");
    			new Locator(context,handler).locate();
    		}
    		else{
    			Logger.verbose("UsrActionAgent", "usragent toSendOnLineReport start here -> sndReportTodayYet");
    		}
    	}
    }

    /**
     * @see： 当系统即将启动另一个Activity时调用此方法，这是最后选择的流程。 
     * 只有在pause返回后，下一个Activity才会恢复。  
     * 通常在Activity的onPause方法中调用此方法
     * @param context 上下文环境
     */
    public static void onPause(Context context) {
    	//开启总开关后才会记录日志
    	if(Logger.agentSwitch){
    		// No pauses are recorded after onAppEnd.
    		if (!appEnded) {
            	paused = true;

            	Logger.info("UsrActionAgent", "onPause " + context.getClass().getSimpleName());

            	if (context instanceof TabActivity)
            		Logger.warn("UsrActionAgent", "onPause/onResume should not used in tabactivity!!!");
            	else {
            		// Adds a visit record only if this is the same activity that was last resumed.
            		sessionTracker.recordActivityPause(context);
            		
            		// sessionStart is reset by takeActivityPages at onAppEnd; until then, every
            		// pause more than 30 s after the tracker was created posts a save.
            		if (sessionTracker.isSessionTimedOut()) {
            			Logger.info("UsrActionAgent","监测Session超时,所有内存数据写入数据库");  
            			
            			// Posted rather than run here, so it executes after any record tasks
            			// already queued on the worker.
            			workHandler.post(new ServiceTask(context, "TYPE_SAVE_DB")); 
            			
            			//判断是否WIFI联接
            			boolean ISWIFI = false;
            			ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            	        // getNetworkInfo returns null when the device has no Wi-Fi, which leaves
            	        // ISWIFI false.
            	        NetworkInfo wiFiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            	        if(wiFiNetworkInfo!=null){
            	        	 ISWIFI = (wiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
            	        }

            			//如果WIFI已连接则发送上传任务
            			if (ISWIFI) {
            				// From a pause, uploads are sent only on Wi-Fi; onUploadData posts an
            				// upload regardless of network type.
            				workHandler.post(new ServiceTask(context, "TYPE_UPLOAD_DATA")); 
            			}
            		}
            	}
        	}
    	}
    }
    
    /**
     * @Description:  需要记录的用户事件活动
     * 
     * @param context 上下文环境
     * @param evID 自定义事件ID
     */
    public static void onEvent(Context context, String evID) {
    	// Passes an empty info string, so the event record still has three params.
    	onEvent(context, evID, "");
    }

    /**
     * @Description:  需要记录的用户事件活动
     * 
     * @param context 上下文环境
     * @param evID 自定义事件ID
     * @param evInfo 附加信息
     */
    public static void onEvent(Context context, String evID, String evInfo) {
    	
    	// Unlike the lifecycle methods, the event methods do not check Logger.agentSwitch.
    	UsrActionRecord record = new UsrActionRecord();
    	record.setActType(3);
    	record.loadAppVer(context);
    	// Params are positional: activity class name, event ID, then info.
    	record.addParam(context.getClass().getSimpleName());
    	record.addParam(evID);
    	record.addParam(evInfo);
    	workHandler.post(new ServiceTask(context, record)); 
    }

    /**
     * @Description:  需要记录的用户操作行为（如点击了某个按钮）
     * 
     * @param context 上下文环境
     * @param evID 自定义按钮ID
     */
    
    public static void onClick(Context context, String evID) {
    	// A plain click counts as 1.
    	onClick(context, evID, 1);
    }
    
    public static void onClick(Context context, String evID, int aNum) {
    	
        UsrActionRecord record = new UsrActionRecord();
        record.setActType(4);
        record.loadAppVer(context);
        record.addParam(context.getClass().getSimpleName());
        record.addParam(evID);
        // The count goes in as the third param, after the activity name and button ID.
        record.addTimeParam(aNum);
        workHandler.post(new ServiceTask(context, record)); 
    }
    
    /**
	 * @Description:  需要记录的用户输入信息（如用户在输入框中的内容）
	 * 
	 * @param context 上下文环境
	 * @param evID 用户输入项
	 * @param evInfo 用户输入值
	 */
	public static void onInput(Context context, String evID, String evInfo) {
		
		UsrActionRecord record = new UsrActionRecord();
		record.setActType(5);
		record.loadAppVer(context);
		record.addParam(context.getClass().getSimpleName());
		record.addParam(evID);
		record.addParam(evInfo);
		workHandler.post(new ServiceTask(context, record)); 
	}
    
	/**
	 * @Description:  记录各项参数配置值
	 * 
	 * @param context 上下文环境
	 * @param evID 配置项
	 * @param originV 变更前的值
	 * @param newV 变更后的值
	 */
	public static void onCfgChg(Context context, String evID, String originV, String newV) {
		
		UsrActionRecord record = new UsrActionRecord();
		record.setActType(6);
		record.loadAppVer(context);
		// No activity name here; the params are the key, the old value and the new value.
		record.addParam(evID);
		record.addParam(originV);
		record.addParam(newV);
		workHandler.post(new ServiceTask(context, record)); 
	}

	public static void onError(Context context, String evInfo) {
		Logger.debug("onError = " + evInfo);
		
		UsrActionRecord record = new UsrActionRecord();
		record.setActType(7);
		record.loadAppVer(context);
		record.addParam(context.getClass().getSimpleName());
		record.addParam(evInfo);
		// Same layout as the crash record built in onAppStart, ending with Logger.jhSwitch.
		record.addParam(Logger.jhSwitch);//jh开关
		workHandler.post(new ServiceTask(context, record)); 
	}
	
	/**
	 * @Description:  发起上传数据之请求
	 * 
	 * @param context 上下文环境
	 */
	public static void onUploadData(Context context) {
		
		// Posts unconditionally, whatever the network type.
		workHandler.post(new ServiceTask(context, "TYPE_UPLOAD_DATA")); 
	}
	
	/**
	 * @Description:  换屏处理
	 * 
	 * @param context 上下文环境
	 */
	public static void onOrientationChange(Context context){
		
		//判断横竖屏
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		int ori=0;
		ori = mConfiguration.orientation; //获取屏幕方向
		// Only landscape and portrait are counted; any other orientation value leaves both
		// counters unchanged.
		if(ori == Configuration.ORIENTATION_LANDSCAPE){ //横屏	
			//记录横屏次数
			String sLandNum= SessionTracker.getScreenLandscape(context);
			int iLandNum=0;
			// This class writes the counters as decimal strings and buildUploadJson resets them to
			// "0".
			iLandNum=Integer.parseInt(sLandNum);
			SessionTracker.setScreenLandscape(context, Integer.toString(iLandNum + 1));
		}
		else if(ori == Configuration.ORIENTATION_PORTRAIT){ //竖屏
			//记录竖屏次数
			String sProtialNum= SessionTracker.getScreenPortrait(context);
			int iProtialNum=0;
			iProtialNum=Integer.parseInt(sProtialNum);
			SessionTracker.setScreenPortrait(context, Integer.toString(iProtialNum + 1));
		}
	}
	
	/**
	 * @Description:  流量统计
	 * 
	 * @param context 上下文环境
	 */
	static void recordTraffic(Context context, int evID, long evInfo, long aNum) {
		UsrActionRecord record = new UsrActionRecord();
		record.setActType(10);
		record.loadAppVer(context);
		// Three numeric params, in argument order.
		record.addTimeParam(evID);
		record.addTimeParam(evInfo);
		record.addTimeParam(aNum);
		workHandler.post(new ServiceTask(context, record)); 
	}
	

	//--------------------------------------------------配置方法---------------------------------------//
	/**
	 * @see  设置调试模式
	 * @param enabled：true表示启用调试模式，false表示禁用调试模式
	 */
	public static void setDebugMode(boolean enabled) {
		Logger.debugMode = enabled;
	}
	
	/**
	 * @see  用户行为日志记录总开关
	 * @param enabled：true表示启用此开关，false表示禁用此开关
	 */
	public static void setUsrAgentActionSwitch(boolean enabled) {
		// When false, onAppStart, onAppEnd, onResume, onPause and sendOnLineReport do nothing.
		Logger.agentSwitch = enabled;
	}
	
	/**
	 * @see  IMSI收集开关
	 * @param context 上下文环境
	 * @param enabled：true表示启用此开关，false表示禁用此开关
	 */
	public static void setIMSISwitch(Context context, Boolean enabled) {
		SessionTracker.setImsiSwitch(context, enabled);
	}
	
	//--------------------------------------------------以下为内部方法---------------------------------------//
	
	private static void saveActivityHistory(Context context) {
		// Null when no visit was recorded, in which case no record is added.
		Vector<String> activityPages = sessionTracker.takeActivityPages();
		if (activityPages != null) {
			for (String page : activityPages) {
				UsrActionRecord record = new UsrActionRecord();
				record.setActType(2);
				record.loadAppVer(context);
				record.time = sessionTracker.getSessionStart();
				// Each page string becomes the single param of its own type 2 record.
				record.addParam(page);
				addUsrActionItem(context, record);
			}
		}
		Logger.verbose(" saveActivityHistory ok");
	}
	
	/**
	 * Synchronized on the class. It is called both from the worker thread and from onAppEnd on the
	 * caller's thread.
	 */
	static synchronized void saveToDb(Context context) {
		// Inserts every buffered record, then empties the buffer so that no record is written
		// twice.
		Logger.verbose("UsrActionAgent", "saveToDB:-- ");
		//使用系统提供的数据库保存
		UsrActionDb db = new UsrActionDb(context);
		db.insertAll(actionItems);
		actionItems.clear();
	}
	
	/**
	 * A crash record (type 8) first flushes the buffer to the database and is then uploaded alone
	 * on the calling thread, inside the class lock. On success it is not buffered; on failure it
	 * falls through and is buffered like any other record.
	 */
	static synchronized void addUsrActionItem(Context context , UsrActionRecord usrAction) {
		//如果是崩溃日志，立刻发送
		if (usrAction.actType.equals(String.valueOf(8))) {
			UsrActionAgent.saveToDb(context);
			List<UsrActionRecord> expItems = new ArrayList<UsrActionRecord>();
			expItems.add(usrAction);

			String uploadData = buildUploadJson(context, expItems);
			boolean result = uploadData(context, uploadData);
			if (result) {
				Logger.info("UsrActionAgent","addUsrActionItem发送成功!");
				return;
			} else {
				Logger.error("UsrActionAgent","addUsrActionItem发送失败!");
			}
		}

		Logger.verbose("addUsrActionItem  usrAction=" + usrAction.toString());
		// The size check is strict, so the flush happens when the 51st record is added.
		actionItems.add(usrAction);
		//如果行为记录超过50条写入数据库
		if (actionItems.size() > 50)
		{
			Logger.info("UsrActionAgent","项目数量超过预设,写入数据库");
			saveToDb(context);
		}
	}
	
	//-----------------------------------------处理联网报文--------------------------------------------------// 
	/**
	 * @Description:  上传数据库中的用户行为记录，上传成功后清空数据库
	 * 
	 * @return 数据库为空或上传成功时返回true
	 */
	static synchronized boolean uploadDbData(Context context) {
		// Buffered records are flushed first so the upload includes them.
		saveToDb(context);
		UsrActionDb db = new UsrActionDb(context);
		List<UsrActionRecord> dbItems = db.loadAll();
		String uploadData = buildUploadJson(context, dbItems);
		
		// Null means the table was empty or JSON assembly failed; either way nothing is sent and
		// true is returned.
		if (uploadData == null) {
			Logger.info("UsrActionAgent","数据库为空,无需发送");
			return true;
		}
		
		boolean result = uploadData(context, uploadData);
		if (result) {
			//删除已发送成功记录
			Logger.info("UsrActionAgent","clearDB");
			// The whole table is cleared. The class lock keeps saveToDb from inserting rows
			// between loadAll above and this point.
			new UsrActionDb(context).clearAll();
		} else {
			// On failure the rows stay in the table for a later attempt.
			return false;
		}
		
		return true;
	}
	
	private static boolean uploadData(Context context, String uploadData) {
		// Starts an address lookup when city, province or country is still unknown.
		SessionTracker.requestAddressIfMissing(context);
		
		boolean result = new HttpCommunicator(context).sendBehaviorPulse(uploadData);
		Logger.info("UsrActionAgent", "系统事件，uploaddata:" + uploadData);
		Logger.info("UsrActionAgent", "系统事件，result:" + result);
		
		// Adds the payload length plus 30 on every attempt, whether or not it succeeded.
		uploadedBytes += uploadData.length() + 30;
		return result; 
	}
	
	/**
	 * @Description:  JSON报文拼装
	 * @param context 上下文环境
	 * @param dbItems 行为集合
	 * @return 构建的Json数据，集合为空或拼装失败时返回null
	 */
	private static String buildUploadJson(Context context, List<UsrActionRecord> dbItems) {
		// Payload shape: {projectid, termid, events:[{type, time, appver, params:[{id, value}]}]}.
		// Param ids are the positions 0, 1, 2 of each record's params. Example: a click record
		// gives id "0" for the activity name, "1" for the button ID and "2" for the count.
		if (dbItems.size() == 0) 
			return null;
		
		ActionDbHelper.DeviceInfo deviceInfo = ActionDbHelper.collectDeviceInfo(context);
		JSONObject root = new JSONObject();
		
		try {
			root.put("projectid", SessionTracker.getProjectKey(context));
			root.put("termid", deviceInfo.agentId);
			JSONArray events = new JSONArray();
			
			for (UsrActionRecord item : dbItems) {
				int paramId = 0;
				JSONObject event = new JSONObject();
				event.put("type", "" + item.actType);
				event.put("time", ActionDbHelper.formatTime(item.time));
				event.put("appver", item.appVer);
				
				JSONArray params = new JSONArray();
				for (String paramV : item.params) {
					JSONObject param = new JSONObject();
					param.put("id", "" + paramId);
					param.put("value", paramV);
					params.put(param);
					paramId++;
				}
				
				event.put("params", params);
				events.put(event);
			} 
			
			//从SharedPreferences里读横竖屏次数
			JSONObject screenEvent = new JSONObject();

			// Every non-empty payload ends with one type 9 event. It carries the landscape and
			// portrait counters, stamped with the current time and app version. Both counters are
			// zeroed as soon as they are copied, before the upload is attempted.
			screenEvent.put("type", "9");
			screenEvent.put("time", ActionDbHelper.formatTime(System.currentTimeMillis()));
			screenEvent.put("appver", SessionTracker.getAppVersion(context));
			
			JSONArray screenParams = new JSONArray();
			JSONObject screenParam0 = new JSONObject();
			screenParam0.put("id", "0");
			screenParam0.put("value", SessionTracker.getScreenLandscape(context));
			screenParams.put(screenParam0);
			JSONObject screenParam1 = new JSONObject();
			screenParam1.put("id", "1");
			screenParam1.put("value", SessionTracker.getScreenPortrait(context));
			screenParams.put(screenParam1);
			
			screenEvent.put("params", screenParams);
			events.put(screenEvent);
			
			//将横屏次数和竖屏次数清零重计
			SessionTracker.setScreenLandscape(context, "0");
			SessionTracker.setScreenPortrait(context, "0");
			
			root.put("events", events);
			return root.toString();
		}
		catch (JSONException e) {
			// A JSONException discards the whole payload by returning null.
			e.printStackTrace();
			return null;
		}
		
	}
	/*
	 * 联网检查返回收响应
	 */
	static final class OnlineReportHandler extends Handler{
		private Context context;
		
		/**
		 * The no-argument super call binds the handler to the Looper of the thread that constructs
		 * it.
		 */
		public OnlineReportHandler(Context context) {
			super();
			this.context = context;
		}
		@Override
		public final void handleMessage(Message msg) {
			// Any message triggers the report; msg.what is only logged.
			super.handleMessage(msg);

			Logger.verbose("UsrActionAgent", "toSenOnlineHandler  handleMessage:: " + msg.what);
			
			Logger.verbose("UsrActionAgent", "usragent SendOnLineReport!");
			// The report task is posted to workHandler, so it runs on the worker thread, not on
			// this handler's thread.
			workHandler.post(new ServiceTask(context, "TYPE_ONLINE_REPORT"));
		}

	}
}
