/*
 * Runs a foreground service that shows a locally stored HTML theme in a system overlay during
 * calls and fills it with the other party's signature. onStartCommand reads the theme settings
 * from shared preferences and loads the cached SignAll for the other number. It then either builds
 * the overlay (showTheme, initViewData, downLoadFirstPhone) or removes it and fetches again
 * (removeWin, downLoadSecondPhone). Background threads post JSON or SignAll objects to a
 * main-thread handler, which saves them, downloads the signature image and pushes the values into
 * the page through the phoneHelp bridge and timed removal.
 */
package com.yl.android.sdk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.internal.telephony.ITelephony;
import com.google.gson.Gson;
import com.mmo.custom.ISimpleView;
import com.yl.android.sdk.db.DBService;
import com.yl.android.sdk.entity.SignAll;
import com.yl.android.sdk.receivers.PhoneStateReceiver;
import com.yl.android.sdk.utils.ContentData;
import com.yl.android.sdk.utils.HttpConnect;
import com.yl.android.sdk.utils.NetHelp;
import com.yl.android.sdk.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Window state (views, windowManager, ll) is static so removeWin can run without an instance, but
 * it only works after onCreate has set windowManager and views.
 */
public class PhoneStateService extends Service{
	private WebView myWebView;
	private static WindowManager windowManager; 
	public static final int LOAD_RESULT_SUCCESS = 1;
    public static final int UPDATE_SIGN_IMAGE = 2;
    private WindowManager.LayoutParams wmParams;
    /**
     * Set in onCreate, so getInstance returns null until the service has been created at least
     * once.
     */
    private static PhoneStateService _instance;
    /**
     * Holds the overlay roots added to windowManager. An empty list means no overlay is showing,
     * and showTheme relies on that to avoid adding a second window.
     */
    private static List<View> views;//视图集合
    
	private String themeId;//主题id
	private String userId;
	private String zturl;
	private DBService dbService;
	/**
	 * These two flags record what the code last set on AudioManager rather than reading its state
	 * back; a call end and onCreate both reset them to false.
	 */
	private boolean isOpenSpeekerPhoneOn = false;
	private  boolean isMute = false;
	private SharedPreferences spf;
	/**
	 * In pixels; half of it is the overlay height for themes whose type is not "1", e.g. 1920
	 * gives 960.
	 */
	private int screenHeight;//屏幕高度
	private String phoneNum;
	private String callOutPhoneNum = "";
	private SharedPreferences share;
	private String zhuTiSd = "";
	private String themeType;
	private String firstUserImg = "";
	static LinearLayout ll;
	/**
	 * Set true when downLoadFirstPhone starts a request and false when no network is found;
	 * downLoadSecondPhone starts its retry loop only while it is false.
	 */
	private boolean flagNet;
	/**
	 * Cached signature for callOutPhoneNum; null when the database has no record, and replaced or
	 * merged by the handler after downloads.
	 */
	private SignAll signAll;
	private AudioManager audioManager;
	private String name;
	
	
	private int sdkVersion;
	/**
	 * Fetched once at class load and read by answerCall and answerRingingCall; if the lookup fails
	 * it stays null and those calls end up in their catch blocks.
	 */
	private static IBinder binder;
	
	static{
        // Uses reflection to call the hidden ServiceManager.getService for the telephony binder;
        // any failure is swallowed.
        try{
                Class c = Class.forName("android.os.ServiceManager");
                Method m = c.getMethod("getService", new Class[]{String.class});
                binder = (IBinder) m.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
        } catch(Exception x){

        }
	}
	
	public ISimpleView iv;
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}
	public static PhoneStateService getInstance() {
		return _instance;
	}
	
	/**
	 * Reads the status_bar_height resource id from the internal R$dimen class by reflection and
	 * converts it to pixels; any failed step leaves the result at 0.
	 */
	public static int getStatusHeight(Context context) {
		    int statusHeight = 0;
		    try {
		        Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
		        Object dimenInstance = dimenClass.newInstance();
		        int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
		        statusHeight = context.getResources().getDimensionPixelSize(resId);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return statusHeight;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels ;
		// onDestroy undoes this with stopForeground(true), which also removes the notification.
		Notification nt = new Notification();//让该Service成为前台Service，不然会很容易被系统杀死
		startForeground(1,nt);
		views = new ArrayList<View>();
    	isMute = false;
		isOpenSpeekerPhoneOn = false;
    	dbService = new DBService(getApplicationContext());
    	this.sdkVersion = Build.VERSION.SDK_INT;
    	String phoneName = Build.MODEL;
    	_instance = this;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Starts with the microphone unmuted so the device matches isMute being false.
		audioManager.setMicrophoneMute(false);
	}
	
	//测试手机型号
    public boolean adaptivePhone(){
		// Returns false for a fixed set of device models after answering through answerTest
		// itself, and true otherwise; answerPhones uses its own answer path only when this returns
		// true.
		boolean flag = true;
		//手机型号
		String phoneKind = Build.MODEL;
		Log.e("xmf", "手机型号："+phoneKind);
		if("HTC T329d".equals(phoneKind)||"HTC T328d".equals(phoneKind)||"HTC T328w".equals(phoneKind)||"HTC T329t".equals(phoneKind)){
			flag = false;
			this.answerTest();
		}
		return flag;
    }
    
    /**
	 * 接电话
	 */
	public synchronized void answerTest() {
		try{
			Intent headsetIn = new Intent("android.intent.action.HEADSET_PLUG");
			// Delivers only to receivers registered at runtime, not to those declared in
			// manifests.
			headsetIn.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			headsetIn.putExtra("state", 1);
			headsetIn.putExtra("microphone", 1);
			headsetIn.putExtra("name", "Headset");
			this._instance.sendOrderedBroadcast(headsetIn, "android.permission.CALL_PRIVILEGED");

			Intent buttonDown = new Intent("android.intent.action.MEDIA_BUTTON");
			KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
			buttonDown.putExtra("android.intent.extra.KEY_EVENT", downEvent);
			this._instance.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

			Intent buttonUp = new Intent("android.intent.action.MEDIA_BUTTON");
			KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
			buttonUp.putExtra("android.intent.extra.KEY_EVENT", upEvent);
			this._instance.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

			Intent headsetOut = new Intent("android.intent.action.HEADSET_PLUG");
			headsetOut.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			headsetOut.putExtra("state", 0);
			headsetOut.putExtra("microphone", 1);
			headsetOut.putExtra("name", "Headset");
			this._instance.sendOrderedBroadcast(headsetOut, "android.permission.CALL_PRIVILEGED");
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// With the default of -1 no case matches, and only the preferences get read. A null
			// intent throws inside the try, is logged, and the method still returns
			// START_NOT_STICKY.
			int status = intent.getIntExtra("numtype", -1);
			firstUserImg = "";
			share = this.getSharedPreferences("superaixiucsbase", Context.MODE_PRIVATE);
			// Seconds the overlay stays up before remTime removes it; 7 when unset.
			showTime= share.getInt("sharedcsshowtime", 7);
			zhuTiSd = share.getString("sharedcszhutiyulan", "");
			themeType =  share.getString("sharedcszhutitype", "");
			zturl = share.getString("sharedcszhutiyulanthemeurl", "");//主题地址
			// Without a theme file path nothing is shown or removed for this start.
			if(StringUtil.isEmpty(zhuTiSd)){
				return START_NOT_STICKY;
			}
			phoneNum = share.getString("sharedcsphonenum", "");//当前手机号
			callOutPhoneNum = intent.getStringExtra("callOutPhoneNum");//对方手机号
			signAll = dbService.findSignByTargetPhone(callOutPhoneNum);
			switch (status) {
			case PhoneStateReceiver.CALLNUM:
				showTheme(PhoneStateReceiver.CALLNUM);
				break;
			case PhoneStateReceiver.COMENUM:
				showTheme(PhoneStateReceiver.COMENUM);
				break;
			case PhoneStateReceiver.ENDNUM://移除浮窗并重新获取签名
				isMute = false;
				isOpenSpeekerPhoneOn = false;
				// Removal runs unless isRemove is set, and the flag is then cleared so the next
				// call end removes the window again.
				if(!isRemove){
					removeWin();
				}
				if(isRemove){
					isRemove = false;
				}
				// After the window is gone, the signature for the other number is fetched again so
				// the cache is current for the next call.
				downLoadSecondPhone();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_NOT_STICKY means the system does not restart the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}
	
	/**
	 * Builds the overlay once per display and starts a removal timer each time the theme check
	 * passes.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void showTheme(int callType) {
		try {
			// Time stamp of this showing. The timer carries it, and delHandler removes the window
			// only if it still matches. Example: a show at stamp 1000 and then at 4000; the first
			// timer delivers "1000", which no longer equals delTime, so the newer overlay stays.
			delTime =System.currentTimeMillis()+"";
			if(StringUtil.isEmpty(zturl)){
				return;
			}
			// A result of 2 skips display entirely; 1 unzips the theme archive into its info
			// directory first; any other value displays as is.
			int nums = ContentData.isExistTheme(zturl);
			if(2!=nums){
				switch (nums) {
				case 1:
					ContentData.UnZipByFileName(ContentData.getSubjectZipsFileName(zturl), ContentData.getSubjectInfoFileName(zturl));//直接解压
					break;
				}
				// An existing overlay is reused; only the timer below is restarted.
				if(null == views || views.isEmpty()){
					ll = new LinearLayout(getApplicationContext());
			        ll.setBackgroundColor(Color.parseColor("#00000000"));
			        
			        
			        myWebView = new WebView(getApplicationContext());
			        myWebView.setBackgroundColor(Color.parseColor("#00000000")); 
			        myWebView.getSettings().setJavaScriptEnabled(true);
			        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			        // Width fills the layout. Height is set just below: full screen when themeType
			        // is "1", otherwise half of screenHeight, matching the window height set
			        // later.
			        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
			        if("1".equals(this.themeType)){
			        	lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
			        }else{
			        	lp.height = this.screenHeight/2;
			        }
			        
			        // Must run after myWebView exists and before the layout is added to the
			        // window, so the page, clients and bridge are in place on first display.
			        initViewData();//初始化UI
			         
			        ll.addView(myWebView,lp);
			        wmParams = new WindowManager.LayoutParams();
			        // A system window type for phone UI, so the overlay sits above other apps'
			        // windows.
			        wmParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			        //设置window flag
			        //FLAG_NOT_FOCUSABLE 不能获得按键输入焦点
			        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			        this.wmParams.gravity = Gravity.TOP;
			        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			        if("1".equals(this.themeType)){
			        	wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			        }else{
			        	wmParams.height = this.screenHeight/2;
			        }
			        wmParams.format = PixelFormat.RGBA_8888;
			        
			        // The root is added first and then recorded, so removeWin can later find every
			        // window this service added.
			        windowManager.addView(ll, wmParams);
			        views.add(ll);
			        // Fetches the latest signature for the other number in the background; the
			        // handler then refreshes the page.
			        downLoadFirstPhone();
				}
				new remTime(delTime).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Loads the theme page from local storage, attaches the chrome and view clients and exposes
	 * phoneHelp to the page's JavaScript.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void initViewData(){
		try {
			myWebView.getSettings().setJavaScriptEnabled(true);
	        myWebView.setWebChromeClient(new WebChromeClient());
	        //以下为设置webview 加载本地内容
	        myWebView.loadUrl("file:///"+zhuTiSd);
	        myWebView.setWebViewClient(new WebViewClient(){
	            // file links stay inside the WebView; any other scheme opens an external activity,
	            // with NEW_TASK because a service has no task of its own. Both branches return
	            // true, so the WebView never handles the navigation itself.
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                Uri uri = Uri.parse(url);
	                if ("file".equalsIgnoreCase(uri.getScheme())) {
	                    view.loadUrl(url);
	                    return true;
	                }
	                try {
	                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
	                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    PhoneStateService.this.startActivity(viewIntent);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                return true;
	            }
	            // On a load error the page is stopped and cleared and the overlay removed, so a
	            // broken theme does not stay on screen.
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            	try {
	            		view.stopLoading();
	                	view.clearView();
	                	removeWin();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        });
	        // The page reaches the public methods of phoneHelp through the name webmine.
	        myWebView.addJavascriptInterface(new phoneHelp(), "webmine");
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Calls the page's init(image, name, place, text) with four strings. A missing or nonexistent
	 * image path, an empty name and an empty or literal "null" text all become '', and place is
	 * always ''.
	 */
	private void setImgSign() {
		try{
			String imgsd = signAll.getImgsignsd();
			String guishudi = "";
			String signtext = share.getString("sharedcsnewstitle", "");
			if(StringUtil.isEmpty(imgsd)){
				imgsd = "";
			}else{
				if(!new File(imgsd).exists()){
					imgsd = "";
				}
			}
			if(StringUtil.isEmpty(name)){
				name = "";
			}
			if(StringUtil.isEmpty(signtext)||"null".equals(signtext)){
				signtext = "";
			}
			Log.e("test", "--imgsd--"+imgsd);
			Log.e("test", "javascript:init('"+imgsd+"','"+name+"','"+guishudi+"','"+signtext+"')");
			// Each value is escaped because it sits inside single quotes in the JavaScript string.
			myWebView.loadUrl("javascript:init('"+escapeJs(imgsd)+"','"+escapeJs(name)+"','"+escapeJs(guishudi)+"','"+escapeJs(signtext)+"')");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//转义后放入单引号的js字符串
	private static String escapeJs(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	/**
	 * 下载本地信息
	 */
	public void downLoadSecondPhone(){
		if(!flagNet){
			flagNet = true;
			new Thread(){
				public void run() {
					boolean flag = false;
					int num = 0;
					try{
						do{
							Map<String, String> parmas = new HashMap<String, String>();
							parmas.put("USERPHONE", callOutPhoneNum);//呼出方手机号码
							parmas.put("CALLPHONE", phoneNum);//被呼入方
							parmas.put("THEMEID", themeId);//网络主题Id
							parmas.put("USERID", userId);
							parmas.put("TIMESTAMP", "0");
							String httpUrl = "http://signs.example/s/interfaceV4/getUserSigns";//获取连接地址
							String result = HttpConnect.MyPost(httpUrl, parmas);
							if(!StringUtil.isEmpty(result)){
								// Replies of "0" or "1" count as no data and lead to another
								// attempt.
								if(!("0".equals(result)||"1".equals(result))){
									flag = true;
									if(result.length() >= 0){
										handler.sendMessage(handler.obtainMessage(LOAD_RESULT_SUCCESS, 2, 0, result));//更新头像
									}
								}
							}
							// The sleep also runs after a success, before the loop breaks.
							Thread.sleep(2000);
							if(flag){
								break;
							}
							num++;
						}while(num <= 10);
					}catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();//开启线程
		}
	}
	
	/**
	 * Makes a single request only when NetHelp reports a network, and marks flagNet so
	 * downLoadSecondPhone will not start its loop. It rejects "0", "1" and replies under 10
	 * characters, and posts good replies with arg1 1 so the handler refreshes the page.
	 */
	public void downLoadFirstPhone(){
		final Context context = this.getApplicationContext(); 
		boolean success = NetHelp.getConnectNet(context);
		if (success) {//判断网络是否可用
			flagNet = true;
			new Thread() {
				public void run() {
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("CALLPHONE", phoneNum);//被呼入方
						parmas.put("USERPHONE", callOutPhoneNum);//呼出方手机号码
						parmas.put("USERID", userId);
						parmas.put("TIMESTAMP", "0");
						String httpUrl = "http://signs.example/s/interfaceV4/getUserSigns";//获取连接地址
						String result = HttpConnect.MyPost(httpUrl, parmas);
						if (!StringUtil.isEmpty(result)) {
							if("1".equals(result)||"0".equals(result)){
								return;
							}
							if(result.length()<10){
								return;
							}
							handler.sendMessage(handler.obtainMessage(LOAD_RESULT_SUCCESS, 1, 0, result));//更新头像
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}else{
			flagNet = false;
		}
	}
	
	/**
	 * 取得Bitmap 图片
	 * */
	public static Bitmap queryBitmap_Sd(String name) {
		Bitmap bmp = null;
		try {
			if (name != null && !"".equals(name)) {
				File picture = new File(name);
				if (picture.exists()) {
					Log.e("jyy", "queryBitmap_Sd:"+name);
					bmp = ((BitmapDrawable) Drawable.createFromPath(name))
							.getBitmap();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * 更新服务器签名关联
	 * */
	public void updateClientSignAll(){
		
	}
	
	/**
	 * Looks the number up through the contacts phone filter and returns the first display name.
	 * The number itself comes back when nothing matches or the query throws.
	 */
	public static String getContactNameByNumber(Context con, String phoneNumber) {
        String name = phoneNumber;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNumber);
            @SuppressWarnings("deprecation")
			Cursor cursor = con.getContentResolver().query(uri,
                    new String[] { Phone.DISPLAY_NAME }, null, null, null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

	
	/**
	 * Removes every recorded root and then starts a new list. If a removeView call throws partway
	 * through, the exception is logged and the list is left as it was.
	 */
	public static void removeWin(){
		try {
			if(null != views && views.size() > 0){
				for(int i=0;i < views.size();i++){
					windowManager.removeView(views.get(i));
				}
				views = new ArrayList<View>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//接受通话
		 private void answerCall(){
				new Thread(){
					public void run() {
						try{
							ITelephony iTelephony = ITelephony.Stub.asInterface(PhoneStateService.binder);
							iTelephony.getClass().getMethod("silenceRinger").invoke(iTelephony);
							iTelephony.getClass().getMethod("answerRingingCall").invoke(iTelephony);
						}
						catch(Exception x){
							x.printStackTrace();
						}
					};
				}.start();
		 }
		
		 /**
		  * 低版本 手机接电话
		  */
		 public synchronized void andswerRingCall17(){
			 try {
				Intent buttonDown = new Intent("android.intent.action.MEDIA_BUTTON");
				KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
				buttonDown.putExtra("android.intent.extra.KEY_EVENT", downEvent);
				this.getApplicationContext().sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

				Intent buttonUp = new Intent("android.intent.action.MEDIA_BUTTON");
				KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
				buttonUp.putExtra("android.intent.extra.KEY_EVENT", upEvent);
				this.getApplicationContext().sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		
		/**
		 * 接电话
		 */
		public synchronized void answerRingingCall() {
			new Thread() {
				@Override
				public void run() {
					try{
						ITelephony iTelephony = ITelephony.Stub.asInterface(PhoneStateService.binder);
						iTelephony.getClass().getMethod("answerRingingCall").invoke(iTelephony); // 接听电话
					}
					catch (Exception e){
						e.printStackTrace();
						try {
							if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
								try {
									Intent buttonDown = new Intent("android.intent.action.MEDIA_BUTTON");
									KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
									buttonDown.putExtra("android.intent.extra.KEY_EVENT", downEvent);
									getApplicationContext().sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

									Intent buttonUp = new Intent("android.intent.action.MEDIA_BUTTON");
									KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
									buttonUp.putExtra("android.intent.extra.KEY_EVENT", upEvent);
									getApplicationContext().sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
								} catch (Exception e2) {
									e2.printStackTrace();
									Intent buttonDown = new Intent("android.intent.action.MEDIA_BUTTON");
									KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
									buttonDown.putExtra("android.intent.extra.KEY_EVENT", downEvent);
									getApplicationContext().sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

									Intent buttonUp = new Intent("android.intent.action.MEDIA_BUTTON");
									KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
									buttonUp.putExtra("android.intent.extra.KEY_EVENT", upEvent);
									getApplicationContext().sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
								}
							}else{
								Intent headsetIn = new Intent("android.intent.action.HEADSET_PLUG");
								headsetIn.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
								headsetIn.putExtra("state", 1);
								headsetIn.putExtra("microphone", 1);
								headsetIn.putExtra("name", "Headset");
								getApplicationContext().sendOrderedBroadcast(headsetIn, "android.permission.CALL_PRIVILEGED");

								Intent buttonDown = new Intent("android.intent.action.MEDIA_BUTTON");
								KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
								buttonDown.putExtra("android.intent.extra.KEY_EVENT", downEvent);
								getApplicationContext().sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

								Intent buttonUp = new Intent("android.intent.action.MEDIA_BUTTON");
								KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
								buttonUp.putExtra("android.intent.extra.KEY_EVENT", upEvent);
								getApplicationContext().sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

								Intent headsetOut = new Intent("android.intent.action.HEADSET_PLUG");
								headsetOut.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
								headsetOut.putExtra("state", 0);
								headsetOut.putExtra("microphone", 1);
								headsetOut.putExtra("name", "Headset");
								getApplicationContext().sendOrderedBroadcast(headsetOut, "android.permission.CALL_PRIVILEGED");
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							Intent meidaButtonIntent = new Intent(
									"android.intent.action.MEDIA_BUTTON");
							KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,
									KeyEvent.KEYCODE_HEADSETHOOK);
							meidaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT,
									keyEvent);
							getApplicationContext().sendOrderedBroadcast(meidaButtonIntent, null);
						}
					}
				}
			}.start();// 启动线程
		}
	
		/**
		 * Runs handleMessage on the thread that created the service, so signAll, the database and
		 * the WebView are touched there. For LOAD_RESULT_SUCCESS, arg1 is 1 when the message came
		 * from downLoadFirstPhone and 2 when it came from downLoadSecondPhone; only 1 refreshes
		 * the page.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				try {
					String result = "";
					JSONObject json = null;
					SignAll newSign = null;
					switch (msg.what) {
					case LOAD_RESULT_SUCCESS:
						result = msg.obj.toString();
						// Parsing as JSONObject first means a malformed reply throws here and is
						// logged before Gson runs.
						json = new JSONObject(result);
						Gson gson = new Gson();
						newSign = gson.fromJson(json.toString(), SignAll.class);
						// An existing cache gets the three fields copied in and the database row
						// updated; with no cache a new SignAll is filled and the record inserted.
						// The database receives newSign itself, and memory keeps the merged copy.
						if(signAll != null){
							if(null != newSign){
								signAll.setTbPhone(newSign.getTbPhone());
								signAll.setUsersignimage(newSign.getUsersignimage());
								signAll.setUsersigntext(newSign.getUsersigntext());
								dbService.updateSignAll(newSign);//更新
							}
						}else{
							signAll = new SignAll();
							if(null != newSign){
								signAll.setTbPhone(newSign.getTbPhone());
								signAll.setUsersignimage(newSign.getUsersignimage());
								signAll.setUsersigntext(newSign.getUsersigntext());
								dbService.insertSignAll(newSign);//插入
							}
						}
						// Passes arg1 along so that, once the image is stored, the
						// UPDATE_SIGN_IMAGE message decides the same way whether to refresh the
						// page.
						updateFloatWinBySignImage(newSign, msg.arg1);
						if(LOAD_RESULT_SUCCESS==msg.arg1){
							if(signAll != null){
								setImgSign();
							}
						}
						break;
					case UPDATE_SIGN_IMAGE:
						// Replaces the cache with the object that now carries the local image
						// path.
						newSign = (SignAll)msg.obj;
						if(newSign != null){
							signAll = newSign;
							dbService.updateSignAll(newSign);//更新
						}
						if(LOAD_RESULT_SUCCESS==msg.arg1){
							if(signAll != null){
								setImgSign();
							}
						}
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		};
		
		/**
	     * 描述：下载网络头像后更新浮动窗口的头像
	     */
	    public void updateFloatWinBySignImage(final SignAll newSign,final int types){
	    	if(myWebView != null){
	    		new Thread(){
					public void run() {
						final String murl = newSign.getUsersignimage();
						
						boolean mExternalStorageAvailable = false;
				    	String state = Environment.getExternalStorageState();//判断内存卡是否存在
				    	mExternalStorageAvailable = state.equals(Environment.MEDIA_MOUNTED);
						HttpURLConnection conn = null;
						try {
							if(mExternalStorageAvailable){
								String fileName = ContentData.getFileName(murl);
								File file = new File(fileName);
								if(!file.exists()){
									URL url = new URL(murl);
									conn = (HttpURLConnection)url.openConnection();
									conn.setConnectTimeout(30000);
							        conn.setRequestMethod("GET");
							        conn.setDoInput(true);
									// A non-200 response writes nothing, so the check below finds
									// no file and posts no message.
									if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
										InputStream is = conn.getInputStream();
										FileOutputStream fos = new FileOutputStream(file);
										byte[] buffer = new byte[1024];
										int len;
										while((len = is.read(buffer))!=-1){
											fos.write(buffer, 0, len);
										}
										is.close();
										fos.close();
									}
									if(conn != null){
										conn.disconnect();
									}
								}
								if(file.exists()){
									newSign.setImgsignsd(fileName);//设置本地地址
									handler.sendMessage(handler.obtainMessage(UPDATE_SIGN_IMAGE, types, 0,newSign));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					};
				}.start();
	    	}
	    }
	    
	    
		@Override
		public void onDestroy() {
			super.onDestroy();
			try {
				stopForeground(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The page calls these methods through the webmine bridge, and they act directly on the
		 * outer service's fields and AudioManager.
		 */
		class phoneHelp{
			public phoneHelp(){
				
			}
			 
			public void closemine(){
				try {
					removeWin();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			/**
			 * Toggles the speaker based on the flag, so the flag and the device drift apart if
			 * something else changes the speaker.
			 */
			public void callSpeaker() {
				if(isOpenSpeekerPhoneOn){
					audioManager.setSpeakerphoneOn(false);
					isOpenSpeekerPhoneOn = false;
				}else{
					audioManager.setSpeakerphoneOn(true);
					isOpenSpeekerPhoneOn=true;
				}
			}

			public void callMute() {
				if(isMute){
					audioManager.setMicrophoneMute(false);
					isMute = false;
				}else{
					audioManager.setMicrophoneMute(true);
					isMute = true;
				}	
			}

			/**
			 * adaptivePhone may already have answered for its listed models. Otherwise versions
			 * below GINGERBREAD use answerCall and newer ones use answerRingingCall.
			 */
			public void answerPhones() {
				if(adaptivePhone()){
					if(sdkVersion<Build.VERSION_CODES.GINGERBREAD){
						answerCall();
				    }else{
					    answerRingingCall();
				    }
				}
			}

			/**
			 * Looks the telephony binder up afresh on each call instead of using the static one,
			 * then calls endCall on it by reflection.
			 */
			public void endCall() {
				try {
					Class c = Class.forName("android.os.ServiceManager");
					Method m = c.getMethod("getService", new Class[]{ String.class });
					IBinder binder = (IBinder) m.invoke(null, new Object[]{ Context.TELEPHONY_SERVICE });
					ITelephony phone = ITelephony.Stub.asInterface(binder);
					phone.getClass().getMethod("endCall").invoke(phone);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
		/**
		 * When loading reaches 100 it fills the page: with the cached signature through
		 * setImgSign, or with four empty arguments when there is none.
		 */
		public class WebChromeClient extends android.webkit.WebChromeClient{
	    	@Override
	    	public void onProgressChanged(WebView view, int newProgress) {
	    		if(newProgress == 100){//当页面加载完成时
	    			try {
	    				
		    			if(signAll != null){
							firstUserImg = signAll.getImgsignsd();
		    				setImgSign();
		    			}else{
		    				myWebView.loadUrl("javascript:init('','','','')");
		    			}
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}
	    		super.onProgressChanged(view, newProgress);
	    	}
	    }
		
		
		/**
		 * Sleeps one second per tick until itime reaches showTime; the do-while waits at least one
		 * second even when showTime is 0 or less, and 7 gives about 7 seconds. It then posts its
		 * start stamp to delHandler.
		 */
		class remTime extends Thread{
			private String rbeginTime;
			public remTime(String rbeginTime){
				this.rbeginTime = rbeginTime;
			}
			public void run(){
				int itime = 0;
				try{
					do{
						Thread.sleep(1000);
						itime++;
					}while(itime < showTime);
					//当达到指定时间后移除浮窗
					Message msg = new Message();
					msg.obj = rbeginTime;
					delHandler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		private boolean isRemove = false;
		private int showTime = 7;//显示时间（秒）
		private String delTime = "";
		/**
		 * Removes the overlay only when the stamp in the message equals the latest delTime, so
		 * timers from earlier showings do nothing.
		 */
		private Handler delHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				try {
					if(delTime.equals((String)msg.obj)){
						removeWin();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
}
