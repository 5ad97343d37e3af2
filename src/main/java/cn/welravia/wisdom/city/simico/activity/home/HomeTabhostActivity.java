/*
 * Hosts the home screen as a tab activity with four bottom tabs, each launching its own activity,
 * plus a left drawer holding a user header and a list of downloadable apps. Tab icons and labels
 * can be replaced per city from files and preferences keyed by city code and tab index; this runs
 * on create and again on every resume. The first window focus change uploads queued logs, reports
 * apks and checks for a newer version, while onCreate starts the app-list request and an
 * auto-login whose callback refreshes the header and the current tab. Back presses close the
 * drawer, return to the first tab, and finally need two presses to exit.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.CityContentProviderTool;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.bo.LogReportBo;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.changecity.ChangeCityBo;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.download.ApkRunException;
import cn.welravia.wisdom.city.download.report.ApkReportBo;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.personcenter.ChangeInformationMainActivity;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.bo.QueryRelevanceBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.setting.about.VersionCheckBo;
import cn.welravia.wisdom.city.setting.about.VersionResp;
import cn.welravia.wisdom.city.simico.activity.Utils;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.profile.ProfileActivity;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetAppofexchangeList;
import cn.welravia.wisdom.city.simico.base.AppDownloadService;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.activity.DownloadAlertActivity;
import cn.welravia.wisdom.city.simico.kit.adapter.PageMenuAdapter;
import cn.welravia.wisdom.city.simico.ui.SlidingMenu;
import cn.welravia.wisdom.city.splashs.SplashBo;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.LogReportUtil;
import cn.welravia.wisdom.city.utils.TrafficStatisticsFlowUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.push.PushUtil;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.MD5;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 简要描述：首页的配置与活动（底部导航与内容）
 * 
 */
public class HomeTabhostActivity extends TabActivity implements PageMenuAdapter.MenuDelegate {
	/**
	 * Cache key prefix for the app-list JSON. SaveCacheTask writes under it after a successful
	 * request, and LoadCacheTask reads it back after a network error.
	 */
	private static final String PREFIX_APP_DOWNLOAD = "APP_DOWNLOAD";
	
	private SlidingMenu mLeftMenu;
	protected DrawerLayout mMenuDrawer;
	/**
	 * Set in onCreate to the application context and used for preferences and managers. mActivity
	 * holds this activity for dialogs, toasts and loading views that need an activity.
	 */
	private Context mContext;
	private Activity mActivity;
	private TabHost mTabHost = null;
	/**
	 * These arrays are parallel by tab index: label (also used as the tab id), content activity
	 * class name, and default icon. The tab loops run iBottomNavigationConfigItemsNum (4) times,
	 * so each array needs at least four entries.
	 */
	private String[] mTextviewArray = { "资讯", "惠购", "发现", "我" };
	private String[] fragmentArray = new String[] {
			"cn.welravia.wisdom.city.simico.activity.home.HomeActivity",
			"cn.welravia.wisdom.city.simico.activity.home.OnlineMartActivity",
			"cn.welravia.wisdom.city.simico.activity.service.ServiceActivity",
			ProfileActivity.class.getName() };
	private int[] mImageViewArray = {
			R.drawable.simico_footer_home,
			R.drawable.simico_footer_mart,
			R.drawable.simico_footer_find,
			R.drawable.simico_footer_user };

	private PageMenuAdapter mAdapter;
	/**
	 * Replaced as a whole by a successful request or by LoadCacheTask on a background thread, then
	 * handed to mAdapter.
	 */
	private ArrayList<MenuItem> menuData = new ArrayList<MenuItem>();
	/**
	 * Makes the reports in onWindowFocusChanged run once per activity instance.
	 */
	private boolean first = true;
	/**
	 * Makes sendTrafficStats stop the traffic statistics at most once per instance.
	 */
	private boolean isFirstSendTraffic = true;
	/**
	 * Counts failed auto-login retries. AutoLoginCallBack stops retrying once it reaches 3.
	 */
	private int loginCount = 0;	
	private PushMsgBo pushBo = null;
	private BroadcastReceiver refreshMsgBR;

	/**
	 * Ensures the "open" event log is added once, whether auto-login succeeds or the retries run
	 * out.
	 */
	private boolean open = true;

	/**
	 * Request codes for the login and edit-info screens. onActivityResult treats both the same way
	 * and refreshes the drawer header on RESULT_OK.
	 */
	private int USER_LOGIN = 1;
	private int EDIT_INFO = 2;

	private long exitTime = 0;
	private ImageView mIvUserPhoto;
	private TextView mTvUserName;
	private TextView mTvLevel;
	private Account.AccountData data;
	private CommonImageLoader loader;
	private ListView menuList;

	/**
	 * True after a back press on the first tab has opened the drawer as an exit warning. While it
	 * is set, the next back press on that tab exits.
	 */
	private boolean firstBack2OpenMenu = false;
	
	/**
	 * Message badge taken from the indicator view whose label is the fourth tab label.
	 * refreshMsgCount writes to it.
	 */
	private TextView tvMessageCount;

	public static final String NORMAL = "1";
	public static final String IMPORTANT = "2";
	public static final String EXIGENCE = "3";
		
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is checked on every focus change, whether focus is gained or lost. So the
		// reports and version check run on the first change only.
		if (first) {
			first = false;
			// 首次获得焦点时，上报日志和统计的日志
			logReport();
			apkReport();			
			autoCheckVersion();
		}
	}

	/**
	 * 简要描述：通知信息
	 * 
	 */
	private void startNotifyService() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mActivity);
		}
		// Reads the user's push setting: enabled initialises push data, disabled unregisters.
		// pushBo is created only when none exists yet.
		boolean flag = PushUtil.getPushEnabled(mContext);
		if (flag) {
			pushBo.initData();
		} else {
			pushBo.onUnRegister();
		}
	}
	
	/**
	 * 自动检测版本更新
	 */
	private void autoCheckVersion() {
		// 检测是否需要更新版本
		VersionCheckBo versionBo = new VersionCheckBo(mContext,
				new HttpCallBack<BaseResp>() {

					@Override
					public void call(BaseResp response) {						
						// Failures and network errors are ignored. When an update is needed on
						// wifi, the download link opens at once, and update type "3" also exits
						// the app. Off wifi, type "3" shows a two-button dialog whose cancel also
						// exits, and other types show a single confirm dialog that only opens the
						// link.
						if (response.isSuccess()) {
							VersionResp verResp = (VersionResp) response.getObj();
							boolean needUpdate = verResp.getNeedupdate();
							String updateType = verResp.getUpdate_type();
							if (needUpdate) {
								final String downLoadUrl = verResp.getDownload_url();
								if (CommonUtils.isWifi(mContext)) {//wifi网络
									Uri uri = Uri.parse(downLoadUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW,uri);
									CommonUtils.showToast(mActivity,"当前使用wifi网络，自动为您升级",Toast.LENGTH_SHORT);
									startActivity(intent);
									if ("3".equals(updateType)) {//强制升级
										doExit();
									}
								} else {
									if ("3".equals(updateType)) {//强制升级
										AlertBaseHelper.showConfirm(
									    			mActivity,
												getString(R.string.version_high_update),
												"\n" + verResp.getUpdate_desc()
														+ "\n",
												"",
												"",
												new HighUpdateVersion(downLoadUrl),
												new CancelOnclick());
									}else{
									    AlertBaseHelper.showConfirm(
									    			mActivity,
												getString(R.string.version_update),
												"\n" + verResp.getUpdate_desc()
														+ "\n",
												new UpdateVersion(downLoadUrl));
									}
								}
							}
						}
					}

					@Override
					public void progress(Object... obj) {

					}

					@Override
					public void onNetWorkError() {
					}
				});
		// Sends the request; the callback above runs later with the result.
		versionBo.check();
	}
	
    /**
     * 版本升级确认对话框退出
     * 
     */
    private class HighUpdateVersion implements View.OnClickListener {
	    private String downLoadUrl;
	    public HighUpdateVersion(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	    }

	    @Override
	    public void onClick(View v) {
		Uri uri = Uri.parse(downLoadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		AlertBaseHelper.dismissAlert(mActivity);
		doExit();
	    }
	}

	/**
     * 版本升级确认对话框
     * 
     */
    private class UpdateVersion implements View.OnClickListener {
	    private String downLoadUrl;
	    public UpdateVersion(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	    }

	    @Override
	    public void onClick(View v) {
		Uri uri = Uri.parse(downLoadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		AlertBaseHelper.dismissAlert(mActivity);
	    }
	}
    
    class CancelOnclick implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Declining the type "3" update shows a toast and exits the app.
		CommonUtils.showToast(mActivity, getString(R.string.version_high_update_desc), Toast.LENGTH_SHORT);
		doExit();
	}

    }

    /**
     * 简要描述：退出客户端
     * 
     */
    private void doExit() {
		// 退出之前，清空
		AccountMgr mgr = AccountMgr.getInstance();
		// Tears down session state in this order: logout, traffic stats, exit timestamp preference
		// reset to 0, location service stop, city data and cache clear, an "action_exit_app"
		// broadcast to other processes, then finish. Unlike exit(), this path also stops traffic
		// stats and location.
		mgr.loginOut(mContext);
		sendTrafficStats();
		SharedPreferencesUtil.setLong(mContext,
				"k_exit_icity", Long.valueOf(0L));	
		// 退出定位
		LBSLocationClient mLBSLocationClient = LBSLocationClient
				.getInstance(mContext);
		mLBSLocationClient.stopLocationService();
		Config.clear();// 清空城市数据
		CityContentProviderTool.clearV7CityCache();
		//退出其他进程的应用		
		sendBroadcast(new Intent("action_exit_app"));
		finish();
    }

	/**
	 * 发送流量统计表
	 */
	private void sendTrafficStats() {
		// A second call, for example a forced-update exit after another exit path, only logs and
		// leaves the statistics alone.
		if (isFirstSendTraffic) {
			TrafficStatisticsFlowUtils.stopTrafficStats(mContext);
			isFirstSendTraffic = false;
		} else {
			Log.d("本次应用关闭时已经统计过了");
		}
	}

    protected void apkReport() {
		ApkReportBo.getInstance(mContext).reportApks();
	}

	private void logReport() {
		// Uploads only when there are queued logs, the network is available, and the JSON body is
		// non-empty. Otherwise the logs stay queued for a later first focus.
		List<LogItem> logs = LogReportMgr.getInstance().queryLogs(mContext);
		if (logs != null && logs.size() > 0) {
			if (CommonUtils.isNetConnectionAvailable(mContext)) {
				// 有日志，并且有上网才上传日志
				String jsonBody = LogReportUtil.logItemToJson(mContext, logs);
				if (!StringUtil.isEmpty(jsonBody)) {
					LogReportBo logBo = new LogReportBo(mActivity,
							new HttpCallBack<BaseResp>() {

								@Override
								public void progress(Object... obj) {
								}

								@Override
								public void onNetWorkError() {
								}

								@Override
								public void call(BaseResp response) {
									// Deletes exactly the list that was uploaded, and only on
									// success. A failed upload keeps every log for the next
									// attempt.
									if (response.isSuccess()) {
										// 日志上传成功删除日志
										LogReportMgr.getInstance().deleteLogs(
												mContext, logs);
									} else {
										Log.e("日志上传失败");
									}
								}
							});
					logBo.reportLogs(jsonBody);
				}
			}
		}
	}

	/**
	 * 简要描述：自动登陆
	 * 
	 */
	private void autoLogin() {
		// Each call builds a new LoginBo. AutoLoginCallBack calls back here on failure to retry.
		LoginBo bo = new LoginBo(new AutoLoginCallBack(), this);
		bo.autoLogin(mContext);	
	}
		 
	/**
	 * 获取底部导航栏icon路径
	 * @param url
	 * @param cityCode
	 * @param idx
	 * @return
	 */
	public String getBottomIconsPath(String url,String cityCode,int idx) {
		// Builds SDCARD_BOTTOM_ICONS/cityCode/idx/md5(url). For example, city "X", tab 2 and url u
		// give root/X/2/<md5 of u>. An empty url returns "".
		String path = "";
		if (!StringUtil.isEmpty(url)) {
			String urlKey = MD5.getMD5Str(url);
			String splashRoot = Config.SDCARD_BOTTOM_ICONS;
			path = splashRoot + File.separator + cityCode+ File.separator + idx + File.separator+urlKey;
		} 
		return path;
	}
	
	/**
     * 文件是否存在
     * @param url
     * @param cityCode
     * @param idx
     * @return
     */
	public boolean isFileExist(String url,String cityCode,int idx) {
	    String path = getBottomIconsPath(url,cityCode,idx);
	    File file = new File(path);
		return file.exists();
	}
	
	/**
	 * 底部导航图标urls
	 * @param cityCode
	 * @param index
	 * @return
	 */
	public String getBottomIconsUrls(String cityCode,int index) {
		// The preference key joins a fixed prefix, city code and tab index. Its value is a
		// comma-separated list of icon urls for that tab.
		return SharedPreferencesUtil.getValue(mActivity,
				"k_bottom_icons_pngs_complete" + cityCode + index);
	}
	
	/**
	 * 清除底部导航图标urls
	 * @param cityCode
	 * @param index
	 */
	public void clearBottomIconsUrls(String cityCode,int index) {
		SharedPreferencesUtil.setValue(mActivity, "k_bottom_icons_pngs_complete" + cityCode + index,"");
	}
		
	/**
	 * 底部导航图标下载是否成功
	 * @param url 图标地址
	 * @return
	 */
	public Boolean getBottomIconPngFlag(String url) {
		// Per-url download flag, stored under the MD5 of the url. An empty url counts as not
		// downloaded.
		Boolean downloaded;
		if(StringUtil.isEmpty(url)) {
			downloaded = false;
		}else {
			String urlKey = MD5.getMD5Str(url);
			downloaded = SharedPreferencesUtil.getBoolean(mActivity, urlKey);	
		}		
		return downloaded;
	}
	
	/**
	 * 删除底部图标失败文件夹
	 * @param path
	 */
	public void delFiles(String path) {
		// Only acts on an existing directory. Subdirectories are emptied recursively before each
		// child delete, so nested directories can be removed. The given directory itself is
		// deleted only when it was already empty. Exceptions are logged and swallowed.
		if(!StringUtil.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file.exists() && file.isDirectory()) {
					File[] delFile = file.listFiles();
					if (delFile != null) {
						if(delFile.length==0) {
							file.delete();
						}else {
							for (int i = 0, j = delFile.length; i < j; i++) {
								if(delFile[i].isDirectory()) {
									delFiles(delFile[i].getAbsolutePath());
								}
								delFile[i].delete();
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e(e.getMessage());
			}
		}
	}
			
	/**
	 * 异步删除失败文件夹
	 * @param path
	 */
	private void doDelFiles(final String path){		
		// Runs on a plain background thread so file deletion does not block the caller, which is
		// the UI thread during onCreate and onResume.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				delFiles(path);				
			}
		}).start();
	}
	
	/**
	 * 底部导航图标是否下载完
	 * @param cityCode
	 * @param idx 栏目索引
	 * @return
	 */
	public boolean isBottomIconsCompleteDown(String cityCode,int idx) {
		// Walks the stored urls in order. The first url whose file exists but has no download flag
		// schedules its path for deletion and returns false. The first missing file clears the
		// stored list and returns false. For example, "u1,u2" with u1 complete and u2's file
		// absent clears the key and returns false. True comes back only when every url has a file
		// and a flag.
		boolean complete = false;
		String urls = getBottomIconsUrls(cityCode,idx);
		if(!StringUtil.isEmpty(urls)) {
			String[] urlArray = urls.split(",");
			int len = urlArray.length;
			if(len>0) {				
				for (int i = 0; i < len; i++) {
					if(isFileExist(urlArray[i],cityCode,idx)) {
						boolean flag = getBottomIconPngFlag(urlArray[i]);				
						if(!flag) {
							int index = i;
							doDelFiles(getBottomIconsPath(urlArray[index],cityCode,idx));
							return complete;	
						}						
					}else {
						clearBottomIconsUrls(cityCode, idx);
						return complete;
					}										
				}
				return true;
			}				
		}		
		return complete;
	}
	
	/**
	 * 拆分底部导航图标urls
	 * @param cityCode
	 * @param index
	 * @return
	 */
	private String[] splitBottomIconsUrls(String cityCode,int index) {
		// Returns null when no list is stored for this city and tab.
		String urls = getBottomIconsUrls(cityCode,index);
		if(!StringUtil.isEmpty(urls)) {
			return urls.split(",");
		}else {
		    return null;
		}
	}
    
    public static Bitmap getBitmapFromFile(String pathName) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// This first decode reads only the dimensions into opts; no bitmap is allocated.
			BitmapFactory.decodeFile(pathName, opts);

			// Calculate ratios of height and width to requested height and width
			final int srcWidth = opts.outWidth;
			final int srcHeight = opts.outHeight;
			final int maxLength = BOTTOM_NAVIGATION_ICON_SIZE_WIDTH;

			double ratio;
			int destWidth;
			int destHeight;
			// The ratio uses integer division on the longer side. For a 120x80 image, ratio = 3,
			// giving a 40x26 target and inSampleSize 4, so the decoder returns about 30x20. For a
			// 30x20 image, ratio = 0, so srcHeight / 0.0 is Infinity, its int cast is clamped to
			// 40, and inSampleSize 1 decodes at full size.
			if (srcWidth > srcHeight) {
				ratio = srcWidth / maxLength;
				destWidth = maxLength;
				destHeight = (int) (srcHeight / ratio);
				if (destHeight > maxLength) {
					destHeight = maxLength;
				}
			} else {
				ratio = srcHeight / maxLength;
				destHeight = maxLength;
				destWidth = (int) (srcWidth / ratio);
				if (destWidth > maxLength) {
					destWidth = maxLength;
				}
			}

			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = (int) ratio + 1;
			newOpts.inJustDecodeBounds = false;
			newOpts.outHeight = destHeight;
			newOpts.outWidth = destWidth;
			bitmap = BitmapFactory.decodeFile(pathName, newOpts);
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	private void setDataToBottomIcons(String cityCode,int index) {
		try {
			// Two slots: index 0 (…_TEST) and index 1 (…_ITEM), filled in url order. Each file is
			// scaled by getBitmapFromFile, then center-cropped to 40x40 by extractThumbnail.
			Drawable[] drawable = new Drawable[2];
			String bottomIconsRoot = Config.SDCARD_BOTTOM_ICONS;		
			String[] urls = splitBottomIconsUrls(cityCode,index);			
			int maxNum = urls.length;
			int length = maxNum;
			if(urls!=null&&length>0) {
				for (int i = 0; i < length; i++) {
					String urlKey = MD5.getMD5Str(urls[i]);
					String path = bottomIconsRoot + File.separator + cityCode + File.separator + index + File.separator + urlKey;
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(getBitmapFromFile(path),
							BOTTOM_NAVIGATION_ICON_SIZE_WIDTH, BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT);
					drawable[i] = new BitmapDrawable(getResources(), bitmap);	
				}								
				// Slot 1, the second url, becomes the normal icon, and slot 0, the first url,
				// becomes the focused/selected/pressed icon. Any exception, such as no stored list
				// or more than two urls, is logged and leaves the current icon in place.
				updateBottomIcon(index, drawable[BOTTOM_NAVIGATION_CONFIG_ITEM], drawable[BOTTOM_NAVIGATION_CONFIG_ITEM_TEST]);
			}					
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 图标
	 * @param cityCode
	 * @param index
	 */
	private void replaceBottomIcons(String cityCode, int index) {
		// Custom icons are applied only when every listed file is present and flagged; otherwise
		// the current icon stays.
		boolean flag = isBottomIconsCompleteDown(cityCode,index);
		if(flag) {		    
		    setDataToBottomIcons(cityCode, index);						    	
		}
	}
	
	/**
	 * 文本
	 * @param cityCode
	 * @param index
	 */
	private void replaceBottomText(String cityCode, int index) {
	        // A stored per-city, per-tab name wins; an empty one falls back to the default label
	        // for that index.
	        String text = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_name" + cityCode + index);
		if(StringUtil.isEmpty(text)) {
			text = mTextviewArray[index];
		}
		updateTabText(index, text);
	}
	
	/**
	 * 底部导航
	 * @param cityCode
	 * @param index
	 */
	private void updateBottomNavigation(String cityCode,int index) {		
		replaceBottomIcons(cityCode, index);
		replaceBottomText(cityCode, index);
	}
	/**
	 * Tab count for the setup loops, the two slot indexes used by setDataToBottomIcons, and the
	 * 40-pixel icon target size.
	 */
	private static final int iBottomNavigationConfigItemsNum = 4;
    private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_TEST = 0;//测试版
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM = 1;
	private static final int BOTTOM_NAVIGATION_ICON_SIZE_WIDTH = 40;
	private static final int BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT = 40;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simico_home_tabhost);
		
		mContext = getApplicationContext();
		mActivity = this;
		
		mMenuDrawer = (DrawerLayout) findViewById(R.id.menu_drawerLayout);		
		// Leaves the left drawer unlocked, so it can also be opened by a swipe as well as by
		// exit().
		mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
		initDrawerEvents();
				
		mTabHost = getTabHost();
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.simico_footer_bg);

		// 获取城市编码
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
		
		SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_data_items_num" + org_code + BOTTOM_NAVIGATION_CONFIG_ITEM);
		
		// Each tab is added before updateBottomNavigation runs for it, because the update looks
		// the tab up by index in the tab widget.
		for (int i = 0; i < iBottomNavigationConfigItemsNum; i++) {
			Intent intent = new Intent();
			intent.setClassName(this, fragmentArray[i]);	
			
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getIndicatorView(mTextviewArray[i], mImageViewArray[i]))
					.setContent(intent);				
			mTabHost.addTab(tabSpec);

			updateBottomNavigation(org_code,i);
		}

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				String org_code = MenuMgr.getInstance().getCityCode(mContext);
				// The fourth label is also that tab's id. The current activity is then the
				// ProfileActivity, which is told to rebuild its list config.
				if (tabId.equals("我")) {
					ProfileActivity activity = (ProfileActivity) getCurrentActivity();
					activity.setListConfig();
				}
				
				// Reads the slot 1 configuration stored for the current city. "wap" keeps the
				// current page, and "native_app" asks the OnlineMartActivity behind the current
				// view to load the stored package and class.
				if (tabId.equals("配置")) {
					// 判断有无配置
					String items_num = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_data_items_num" + org_code + BOTTOM_NAVIGATION_CONFIG_ITEM);
					if (!items_num.equals("0")) {
						String app_type = SharedPreferencesUtil.getValue(mContext,
								"k_bottom_navigation_app_type" + org_code + BOTTOM_NAVIGATION_CONFIG_ITEM);
						if (app_type.equals("wap")) {
							//继续使用Wap
						} else if (app_type.equals("native_app")) {
							String pkgname = SharedPreferencesUtil.getValue(mContext,
									"k_bottom_navigation_android_pkgname" + org_code + BOTTOM_NAVIGATION_CONFIG_ITEM);
							String clsname = SharedPreferencesUtil.getValue(mContext,
									"k_bottom_navigation_android_clsname" + org_code + BOTTOM_NAVIGATION_CONFIG_ITEM);							
							OnlineMartActivity activity = (OnlineMartActivity) mTabHost.getCurrentView().getContext();
							activity.loadNativeApp(pkgname, clsname);
						}
					}
				}								
			}
		});
		
		// 接收推送消息,刷新消息个数
		pushBo = new PushMsgBo(this);
		// The returned receiver is kept so onDestroy can unregister it through
		// LocalBroadcastManager. Each refresh broadcast updates the badge.
		refreshMsgBR = pushBo.registerRefreshMsgBroadcast(new PushMsgBo.IrefreshMsg() {
			
			@Override
			public void onRefreshMsg() {
				refreshMsgCount();
			}
		});
		
		menuList = (ListView)findViewById(R.id.soft_list);
		
		mTvUserName = (TextView)findViewById(R.id.tv_display_name);
		mTvLevel = (TextView)findViewById(R.id.tv_level);
		mIvUserPhoto = (ImageView)findViewById(R.id.iv_user_photo);
		mIvUserPhoto.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Logged-in users go to the edit-info screen and others to login. Both results
				// come back through onActivityResult.
				boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
				if (isLogin) {
					Intent iChangeInfoIntent = new Intent(HomeTabhostActivity.this,
							ChangeInformationMainActivity.class);
					startActivityForResult(iChangeInfoIntent, EDIT_INFO);
				} else {
					Intent iLoginIntent = new Intent(HomeTabhostActivity.this,
							LoginActivity.class);
					startActivityForResult(iLoginIntent, USER_LOGIN);
				}
			}
		});
		
		mAdapter = new PageMenuAdapter(this);
		menuList.setAdapter(mAdapter);
		
		loader = new CommonImageLoader(mContext);
        loader.setDefaultFailImage(R.drawable.simico_default_avatar);
		
		// Fills the drawer's app list from the network, with the cache as fallback on a network
		// error.
		sendMenuRequest();
		
		// Auto-login runs only when no user is logged in. initUserStatus shows the current state
		// right away, and AutoLoginCallBack refreshes it on success.
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		if (!isLogin) {
			autoLogin();
		}
		initUserStatus();

		AppUnionSDK.getInstance(this).initSdk(); // 百度初始化
	}
	
	private void initDrawerEvents() {
	    mMenuDrawer.setDrawerListener(new DrawerLayout.DrawerListener(){

			@Override
			public void onDrawerStateChanged(int newState) {
				
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Child 0 is the content view. It shifts right by menu width times slideOffset,
				// since 1 - scale equals slideOffset. For example, a 300-pixel menu at offset 0.5
				// moves the content 150 pixels.
				View mContent = mMenuDrawer.getChildAt(0);
			    View mMenu = drawerView;
			    float scale = 1 - slideOffset;
			    // 内容区随菜单滑动平移
			    ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
			    mContent.invalidate();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
	    	
	    });
	}
	
	private void initUserStatus() {
		// Picks the logged-in header or the "please log in" header from the account manager's
		// current state.
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		if (isLogin) {
			setUserLogin();
		} else {
			setUserNotLogin();
		}
	}
	private void setUserLogin() {
		mTvLevel.setVisibility(View.VISIBLE);
		setUserInfo();
	}

	private void setUserNotLogin() {
		mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
		mTvLevel.setVisibility(View.GONE);
		mTvUserName.setText("请登录");
	}
	
	public void setUserInfo() {
		// A cached photo named after the mobile number under SDCARD_CITY_TMP, compressed to 53x53,
		// is used first. Without it, a relative icon url gets the image root prefix, and the
		// loader shows the default avatar if loading fails. The display name falls back to the
		// mobile number.
		data = AccountMgr.getInstance().getAccount(mContext).getData();
		String format = getResources().getString(R.string.person_center_level_new);
		String mylevel = String.format(format, data.getLevelName());
		String iconurl = data.getIconUrl();
		String mobile = data.getMobile();
        Bitmap bm = BitmapUtil.compressBitmapFromFile(
        	Config.SDCARD_CITY_TMP + File.separator + mobile + ".jpg", 53, 53);
        if (bm != null) {
        	mIvUserPhoto.setImageBitmap(bm);
        } else {
        	if (StringUtil.isEmpty(iconurl) || "null".equals(iconurl)) {
        		mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
        	} else {
        		if (iconurl.indexOf("http://") < 0) {
        			iconurl = Config.GET_IMAGE_ROOT_URL() + iconurl;
        		}
        	}
        	loader.loadUrl(mIvUserPhoto, iconurl);
        }
        if(data.getUserName()!=null){
        	mTvUserName.setText(data.getUserName());
        }else{
        	mTvUserName.setText(data.getMobile());
        }
        mTvLevel.setText(mylevel);
	}
	
	/**
	 * 得到自定义的底部导航样式
	 * 
	 * @param name
	 * @param imgId
	 * @return
	 */
	private View getIndicatorView(String name, int imgId) {
			View v = getLayoutInflater().inflate(R.layout.simico_home_indicator, null);
			TextView tv = (TextView) v.findViewById(R.id.tabText);
			Drawable drawable = getResources().getDrawable(imgId);
			// Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds
			// variant, draws nothing for a drawable without bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, drawable, null, null);
			tv.setText(name);
			// Only the fourth tab's indicator supplies the message badge view.
			if("我".equals(name)){
				tvMessageCount = (TextView)v.findViewById(R.id.tv_count);
			}
			return v;
	}
 
	/**
	 * 更新底部导航文本
	 * 
	 * @param index
	 * @param text 文本
	 */
	private void updateTabText(int index, String text) {
		// Child index in the tab widget matches the order in which onCreate added the tabs.
		TextView tv = (TextView) (mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText));
		tv.setText(text);
	}

	/**
	 * 更新底部图标
	 * 
	 * @param index 
	 * @param drawableId 图标资源
	 */
	private void updateBottomIcon(int index, int drawableId) {
		TextView tv = (TextView) (mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText));
		Drawable drawable = getResources().getDrawable(drawableId);
		// Bounds come from the drawable's minimum size so the icon draws above the label at its
		// natural size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}
	
	private void updateBottomIcon(int index, Drawable drawableFirst, Drawable drawableSecond) {
		// Both slots null falls back to the default resource icon for that tab.
		if(null==drawableFirst&&null==drawableSecond){			
			updateBottomIcon(index, mImageViewArray[index]);
		}else {
			TextView tv = (TextView) (mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText));
	        StateListDrawable drawable = new StateListDrawable();
	        // The first entry matches only when the view is not focused, selected or pressed. Each
	        // of those three states then shows drawableSecond.
	        drawable.addState(new int[]{ -android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed },drawableFirst);
	        drawable.addState(new int[]{ android.R.attr.state_focused }, drawableSecond);
	        drawable.addState(new int[]{ android.R.attr.state_selected }, drawableSecond);
	        drawable.addState(new int[]{ android.R.attr.state_pressed }, drawableSecond);			
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, drawable, null, null);
		}		
	}

	/**
	 * 刷新底部导航、用户状态与消息个数
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取城市编码
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
                
		// Reapplies icons and labels on every resume, so icons whose download finished or a
		// changed city code appear without recreating the tabs.
		for (int i = 0; i < iBottomNavigationConfigItemsNum; i++) {
		    replaceBottomIcons(org_code,i);
		    replaceBottomText(org_code,i);
		}
		
		initUserStatus();
		refreshMsgCount();
		
		// Redraws the drawer list with whatever data mAdapter currently holds.
		mAdapter.notifyDataSetChanged();
		// 定位城市与当前城市不同时提示用户切换城市
		boolean isEnable = mContext.getResources().getBoolean(R.bool.isHaveDefaultCity);
		// The location prompt runs only when the isHaveDefaultCity resource is false.
		if (!isEnable) {
			locationTip();
		}
	}
	
	
	/**
	 * 定位城市与当前城市不同时，提示用户切换城市
	 * 
	 */
	private void locationTip() {
		// 提示切换定位城市功能，定位城市与当前城市不同时，才提示
		boolean showTips = SharedPreferencesUtil.getBoolean(mContext,
				"k_city_change_no_tips", true);

		if (!showTips) {
		    return;
		}

		LocationBo locBo = new LocationBo(mContext);
		final CityEntity city = locBo.getLocationInfo();

		if (city != null) {
			// 定位城市
			String locationCityCode = city.getCity_code();

			// 当前城市
			String currentCityCode = MenuMgr.getInstance().getCityCode(mContext);

			// The prompt appears only when the located city code differs from the saved one.
			// Without a located city, nothing happens.
			if (!locationCityCode.equals(currentCityCode)) {
				String msgTips = "";
				// An empty located code fills the message template with an empty city name.
				if (!StringUtil.isEmpty(locationCityCode)) {
					msgTips = mContext.getString(R.string.loc_citychanged_tips,
							city.getCity_name());
					
				} else {
					msgTips = mContext.getString(R.string.loc_citychanged_tips, "");
				}

				View.OnClickListener confirmClick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirm dismisses the alert, shows a loading dialog and starts
						// cityChange. cityChange's callback closes the loading dialog on both
						// success and failure.
						AlertBaseHelper.dismissAlert(mActivity);
						LoadingDialog.getDialog(mActivity)
							.setMessage(getString(R.string.common_loading)).show();
						cityChange(city);
					}
				};

				View.OnClickListener cancleClick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertBaseHelper.dismissAlert(mActivity);
						SharedPreferencesUtil.setBoolean(mContext,
								"k_city_change_no_tips", false);
					}
				};

				AlertBaseHelper.showConfirm(mActivity, "", msgTips, "", "",
						confirmClick, cancleClick);
			}
		}
	}
	
	/***
	 * 定位切换城市，处理逻辑
	 * 
	 * @param city
	 */
	public void cityChange(final CityEntity city) {
		String locationCityCode = city.getCity_code();
		// Requests the located city's menu, passing its stored menu version.
		String menuVer = MenuMgr.getInstance().getMenuVer(mContext, locationCityCode);

		MenuBo menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(new HttpCallBack<BaseResp>() {

			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
				LoadingDialog.getDialog(mActivity).dismiss();
				CommonUtils.showToast(mActivity,
						R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
			}

			@Override
			public void call(BaseResp response) {
				LoadingDialog.getDialog(mActivity).dismiss();
				// On success, the order is: save the city code, load its config, refresh the menu
				// cache, set the name, and request splashes before navigating. Cities not in the
				// V7 list open HomePageActivity; V7 cities restart this activity as a new task.
				if (response.isSuccess()) {
					MenuMgr.getInstance().saveCityCode(mActivity,
							locationCityCode);
					MenuMgr.getInstance().loadCityConfig(mActivity,
							locationCityCode);
					// 刷新菜单缓存
					MenuMgr.getInstance().notifyDataSetChanged();
					ChangeCityBo bo = new ChangeCityBo(mContext);
					bo.setSelectCityName(city.getCity_name());

					getSplashs(locationCityCode);
					
					//切换城市，切换到主页，在主页中重新启动服务初始化界面
					if (!CityContentProviderTool.getV7City(mContext).contains(locationCityCode)) {
						Intent i = new Intent();
						i.setClass(mContext, HomePageActivity.class);
						startActivity(i);
					} else {
						Intent i = new Intent();
						i.setClass(mContext, HomeTabhostActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}  
				} else {
					CommonUtils.showToast(mActivity,
							R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
				}
			}
		});
		menuBo.request(mContext, locationCityCode, menuVer);
	}
	
	/**
	 * 简要描述：有SD卡时请求地市闪屏图片
	 * @param cityCode
	 */
	private void getSplashs(String cityCode) {
		// Splash images are requested only when external storage is mounted and the city code is
		// non-empty.
		if (!SdCardTool.isMounted()) {
			Log.i("未检测到SD卡,下载地市特色闪屏轮播图片失败!");
		} else {
		    if(!StringUtil.isEmpty(cityCode)) {
		        new SplashBo(mActivity).reqSplashUrlTask();		        
		    }
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login and edit-info results refresh the header only when the result is RESULT_OK; other
		// results change nothing.
		if (requestCode == USER_LOGIN || requestCode == EDIT_INFO) {
			if (resultCode == Activity.RESULT_OK) {
				initUserStatus();
			} 
		}
	}

	@Override
	protected void onDestroy() {
		AppUnionSDK.getInstance(this).quitSdk(); // 百度关闭
		// Unregisters the receiver registered in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshMsgBR);
		super.onDestroy();
		mTabHost = null;
	}

	public void showMenu() {
		mLeftMenu.toggle();
	}

	@Override
	public void onMenuClick(MenuItem menu) {
	    // Called by PageMenuAdapter for a tapped app entry. An entry without a package name only
	    // shows a toast.
	    if (!TextUtils.isEmpty(menu.getPackage_())) {
	        launchApp(menu.getPackage_(), menu);
	    } else {
	        Application.showToastShort("没有找到包名信息");
	    }
	}

	/**
	 * 判断程序是否安装。
	 *
	 * @param packageName
	 * @return
	 */
	private boolean isInstallByread(String packageName) {
	    // Counts as installed only when the package has a launch intent, so an installed app
	    // without a launcher activity falls through to the install path.
	    return getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}

	private void launchApp(String packageName, final MenuItem menu) {
	    if (isInstallByread(packageName)) {
	        try {
	        	AppMgrUtils.getInstance().startApp(mActivity, menu, "", false);
	        } catch (ApkRunException e) {
	            e.printStackTrace();
	        }
	    } else {
	        // Fallback order: a valid <package>.apk in the app file directory is installed
	        // directly; otherwise the download screen opens if the menu item has a url; otherwise
	        // a toast appears.
	        String mPkgName = menu.getPackage_() + ".apk";
	        // 从SD卡查找apk并安装
	        if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
	            File destDir = new File(Utils.getAppFilePath());
	            if (destDir.exists()) {
	                File destFile = new File(destDir.getPath() + "/" + mPkgName);
	                if (destFile.exists() && destFile.isFile()
	                        && checkApkFile(destFile.getPath())) {
	                    install(destFile);
	                    return;
	                }
	            }
	        }

	        if (!TextUtils.isEmpty(menu.getAppUrl())) {
	            Intent intent = new Intent(this, DownloadAlertActivity.class);
	            intent.putExtra("MenuMessage", menu);
	            intent.putExtra("isDownload", false);
	            // Scans up to 50 running services for AppDownloadService. If it is running, the
	            // alert is told a download is active, and when a different app is downloading,
	            // that app's item is passed with isWait set.
	            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	            List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(50);
	            for (int i = 0; i < runningService.size(); i++) {
	                if (runningService
	                        .get(i)
	                        .service
	                        .getClassName()
	                        .equals("cn.welravia.wisdom.city.simico.base.AppDownloadService")) {
	                    intent.putExtra("isDownload", true);
	                    if (AppDownloadService.menuItem != null) {
	                        if (!menu.getMenuName().equals(AppDownloadService.menuItem.getMenuName())) {
	                            intent.putExtra("MenuMessage",
                                        AppDownloadService.menuItem);
	                            intent.putExtra("isWait", true);
	                        }
	                    }
	                    break;
	                }
	            }
	            startActivity(intent);
	        } else {
	            Application.showToastShort("没有找到下载地址");
	        }
	    }
	}

	private boolean checkApkFile(String apkFilePath) {
	    boolean result = true;
	    try {
	        // A file the package manager cannot parse, or any exception while reading it, makes
	        // the apk count as invalid.
	        PackageInfo pInfo = getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
	        if (pInfo == null) {
	            result = false;
	        }
	    } catch (Exception e) {
	        result = false;
	        e.printStackTrace();
	    }
	    return result;
	}

	private void install(File apkFile) {
	    Uri uri = Uri.fromFile(apkFile);
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    // NEW_TASK plus the package-archive MIME type hands the file to the system installer.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(uri, "application/vnd.android.package-archive");
	    startActivity(intent);
	}
	private void sendMenuRequest() {
		getDataFromNetwork();
	}
	class LoadCacheTask extends AsyncTask<Void, Void, JSONArray> {

	    @Override
	    protected JSONArray doInBackground(Void... params) {
	        // Runs off the UI thread. Unreadable or empty cache leaves menuData unchanged, and the
	        // task always returns null.
	        String cacheContent = IndexCacheUtils.getCacheNoUser(PREFIX_APP_DOWNLOAD);
	        if (!TextUtils.isEmpty(cacheContent)) {
	            try {
	                JSONArray tagJson = new JSONArray(cacheContent);
	                if (tagJson != null) {
	                    menuData = MenuHelper.makeAppListV2(tagJson);
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	        return null;
	    }

	    @Override
	    protected void onPostExecute(JSONArray tagJson) {
	        // Runs on the UI thread and gives the adapter menuData, whether or not the cache parse
	        // changed it.
	        mAdapter.setData(menuData);
	        super.onPostExecute(tagJson);
	    }
	}

	public void getDataFromNetwork() {
	    GetAppofexchangeList req = new GetAppofexchangeList(
	            new BaseRequestListener() {
	                @Override
	                public void onRequestSuccess(ApiResponse json)
	                        throws Exception {
	                    // A non-null array replaces menuData, is cached asynchronously under
	                    // PREFIX_APP_DOWNLOAD, and records the cache time.
	                    JSONArray tagJson = (JSONArray) json.getData();
	                    if (tagJson != null) {
	                        menuData = MenuHelper.makeAppListV2(tagJson);
	                        new SaveCacheTask(PREFIX_APP_DOWNLOAD).execute(tagJson);
	                        Application.setAppListLastCacheTime(System.currentTimeMillis());
	                    }
	                }

	                @Override
	                public void onRequestFinish() {
	                    // Pushes whatever menuData currently holds to the adapter.
	                    mAdapter.setData(menuData);
	                }

	                @Override
	                public void onRequestFaile(ApiResponse json, Exception e) {
	                    e.printStackTrace();
	                    // On an API failure: a toast shows the response's error message, then the
	                    // response and the stack trace text are saved together as a two-element
	                    // array. The key is "fail-" plus a yyyy-MM-dd_HH-mm-ss timestamp, so each
	                    // second gets its own key.
	                    Application.showToastShort(getErrorMessage(json));
	                    DateFormat formatter = new SimpleDateFormat(
	                            "yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
	                    String time = formatter.format(new Date());
	                    JSONArray jsonArray = new JSONArray();
	                    jsonArray.put(json);
	                    Writer writer = new StringWriter();
	                    PrintWriter printWriter = new PrintWriter(writer);
	                    e.printStackTrace(printWriter);
	                    printWriter.close();
	                    String result = writer.toString();
	                    StringBuffer sb = new StringBuffer();
	                    sb.append(result);
	                    jsonArray.put(sb.toString());
	                    new SaveCacheTask("fail-GetAppofexchangeList" + time)
	                            .execute(jsonArray);
	                }
	            }, new Response.ErrorListener() {

	                @Override
	                public void onErrorResponse(VolleyError error) {
	                    // On a transport error, the cached list is loaded as a fallback, and the
	                    // stack trace alone is saved under an "error-" key with a timestamp.
	                    Application.showToastShort(BaseRequestListener.getErrorMessage(null));
	                    error.printStackTrace();
	                    new LoadCacheTask().execute();
	                    DateFormat formatter = new SimpleDateFormat(
	                            "yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
	                    String time = formatter.format(new Date());
	                    JSONArray jsonArray = new JSONArray();
	                    Writer writer = new StringWriter();
	                    PrintWriter printWriter = new PrintWriter(writer);
	                    error.printStackTrace(printWriter);
	                    printWriter.close();
	                    String result = writer.toString();
	                    StringBuffer sb = new StringBuffer();
	                    sb.append(result);
	                    jsonArray.put(sb.toString());
	                    new SaveCacheTask("error-GetAppofexchangeList" + time)
	                            .execute(jsonArray);
	                }
	            });
	    // Queued under the tag "APP_LIST".
	    Application.instance().addToRequestQueue(req, "APP_LIST");
	}

	class SaveCacheTask extends AsyncTask<JSONArray, Void, Void> {
	        private String prefix;

	        SaveCacheTask(String prefix) {
	            this.prefix = prefix;
	        }

	        @Override
	        protected Void doInBackground(JSONArray... params) {
	            // Only the first array passed to execute is saved, under the prefix given to the
	            // constructor.
	            IndexCacheUtils.saveCacheNoUser(params[0],prefix);
	            return null;
	        }
	    }
	/**
	 * 简要描述：自动登陆返回
	 * 
	 */
	class AutoLoginCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			// On success, the account is refreshed and the relevance query starts. The "open"
			// event is logged once, then the header updates.
			if (response.isSuccess()) {
				Account account = (Account) response.getObj();
				AccountMgr.getInstance().refreshAccountInfo(mContext,
						account);				
				// 登陆成功，查询验证关联状态
				QueryRelevanceBo queryBo = new QueryRelevanceBo(
						HomeTabhostActivity.this.mContext);
				queryBo.startGetWzRelevance();

				// 埋点，登陆成功之后
				if (open) {
					open = false;
					// 事件埋点
					Application.instance().addEventLog("index",
							AccountMgr.getInstance().getMobile(mContext), "open");
				}
				initUserStatus();
				// Tab 0 hosts HomeActivity and tab 3 hosts ProfileActivity. Each is cast from the
				// current view's context and refreshed.
				if (mTabHost.getCurrentTab() == 0) {
					HomeActivity activity = (HomeActivity) mTabHost.getCurrentView().getContext();
					activity.refreshService();
				}
				if (mTabHost.getCurrentTab() == 3) {
					ProfileActivity activity = (ProfileActivity) mTabHost.getCurrentView().getContext();
					activity.initUserStatus();
				}	
			} else {
				// Failures retry while loginCount is 0, 1 or 2, so there are at most four attempts
				// in all. At 3, retrying stops and the "open" event is logged if it has not been
				// already.
				if (loginCount < 3) {
					loginCount ++;
					Log.e("login error, reLogin: " + loginCount);
					autoLogin();
				} else {
					// 事件埋点，事件结束
					if (open) {
						open = false;
						// 事件埋点
						Application.instance().addEventLog("index",
								AccountMgr.getInstance().getMobile(mContext), "open");
					}
				}
			}

		}
	}
	
	public void refreshMsgCount() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mContext);
		}
		// A positive count shows the badge with that number; zero or less hides it.
		int count = pushBo.getNewMsgCount();
		if (count > 0) {
			tvMessageCount.setVisibility(View.VISIBLE);
			tvMessageCount.setText(String.valueOf(count));
		} else {
			tvMessageCount.setVisibility(View.GONE);
		}
	}
	
	public void onBack() {
		System.out.println("onBackPressed");
		// The order matters. An open drawer that is not the exit warning closes first; otherwise a
		// non-first tab returns to tab 0; otherwise the exit sequence runs.
		if (mMenuDrawer.isDrawerOpen(Gravity.LEFT) && !firstBack2OpenMenu) {
			mMenuDrawer.closeDrawer(Gravity.LEFT);
		} else if (mTabHost.getCurrentTab() != 0) {
			mTabHost.setCurrentTab(0);
		} else {			
			// If the warning drawer was closed by hand, the flag resets, so this press warns again
			// instead of exiting.
			if (!mMenuDrawer.isDrawerOpen(Gravity.LEFT)) {
				firstBack2OpenMenu = false;
			}	
			
			exit();
		}
	}
	
	private void exit() {
		// The first press opens the drawer and shows the toast. A second press while the flag is
		// set closes the drawer, logs out, clears city data and the cache, broadcasts
		// "action_exit_app" and finishes.
		if(!firstBack2OpenMenu) {
			mMenuDrawer.openDrawer(Gravity.LEFT);
			firstBack2OpenMenu = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}else {
			mMenuDrawer.closeDrawer(Gravity.LEFT);
			firstBack2OpenMenu = false;
			//退出之前，清空用户登陆信息
			AccountMgr mgr = AccountMgr.getInstance();
			mgr.loginOut(mContext);
			Config.clear();//清空城市数据
			CityContentProviderTool.clearV7CityCache();
			//退出其他进程的应用
			sendBroadcast(new Intent("action_exit_app"));
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Every back press is routed through onBack's drawer, tab and exit handling.
		onBack();
	}

	
}
