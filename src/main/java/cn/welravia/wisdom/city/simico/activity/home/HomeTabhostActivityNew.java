/*
 * Hosts the home screen: bottom tabs inside a left drawer. Tabs come either from five built-in
 * activity classes or from per-city navigation settings in shared preferences, and downloaded
 * icons replace the defaults once every icon file is in place. The drawer lists apps fetched from
 * the network, falling back to a local cache, and tapping one launches, installs or downloads it.
 * On start it auto-logs in, registers push, runs one-time reports and a version check, and may
 * offer a city switch; a switch sets a preference flag that the next onResume reads to rebuild the
 * tabs. Broadcasts drive a text-to-speech queue, and two exit paths log out and finish.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.CityContentProviderTool;
import cn.welravia.tts.utils.TtsSpeechApi;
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
import cn.welravia.wisdom.city.splashs.SplashBo;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.LogReportUtil;
import cn.welravia.wisdom.city.utils.TrafficStatisticsFlowUtils;
import cn.welravia.wisdom.city.BrowserActivity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.nineoldandroids.view.ViewHelper;
import com.qq.e.ads.appwall.APPWall;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class HomeTabhostActivityNew extends TabActivity
		implements PageMenuAdapter.MenuDelegate, TtsSpeechApi.SpeechDelegate {

	/**
	 * Back-press state for exit(): false means the next back press at tab 0 only shows a toast,
	 * true means it exits.
	 */
	private boolean firstBack2OpenMenu = false;
	protected DrawerLayout mMenuDrawer;
	/**
	 * Target size in pixels, used both for sampling downloaded icons in getBitmapFromFile and for
	 * the final thumbnail in setDataToBottomIcons.
	 */
	private static final int BOTTOM_NAVIGATION_ICON_SIZE_WIDTH = 40;
	private static final int BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT = 40;
	public static final String NORMAL = "1";
	public static final String IMPORTANT = "2";
	public static final String EXIGENCE = "3";
	private CommonImageLoader loader;
	/**
	 * Static so setTab can switch tabs from elsewhere; it holds the host of the most recently
	 * created instance and is nulled in onDestroy, after which setTab does nothing.
	 */
	private static TabHost mTabHost = null;
	private Account.AccountData data;
	private Activity mActivity;
	private Context mContext;
	private PageMenuAdapter mAdapter;
	private ListView menuList;
	private TextView mTvUserName;
	private TextView mTvLevel;
	private ImageView mIvUserPhoto;
	// tab底部菜单
	private String mTextviewArray[] = {"资讯", "发现", "我", "惠购", "配置"};
	// 导入activity
	private String fragmentArray[] = new String[]{
			"cn.welravia.wisdom.city.simico.activity.home.HomeActivity",
			"cn.welravia.wisdom.city.simico.activity.service.ServiceActivity",
			"cn.welravia.wisdom.city.simico.activity.profile.ProfileActivity",
			"cn.welravia.wisdom.city.simico.activity.home.OnlineMartActivity",
			"cn.welravia.wisdom.city.simico.activity.home.TabhostConfigurationActivity"
	};
	/**
	 * Positions in fragmentArray and default tab positions; the ONLINEMART and CONFIGURATION
	 * entries also serve as the target classes for configured wap and surfing-scene tabs.
	 */
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_HOME = 0;
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_SERVICE = 1;
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_PROFILE = 2;
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_ONLINEMART = 3;
	private static final int BOTTOM_NAVIGATION_CONFIG_ITEM_CONFIGURATION = 4;
	/**
	 * Bounds for the tab count. With no stored count (zero or less), the first three built-in tabs
	 * are used. A stored count from 1 to 5 builds configured tabs, and any larger count adds no
	 * tab. The current value is reloaded from preferences in onCreate, onResume and after
	 * auto-login.
	 */
	private int iBottomNavigationConfigItemsMaxNum = 5;
	private int iBottomNavigationConfigItemsDefaultNum = 3;
	private int iBottomNavigationConfigItemsNum = 5;
	/**
	 * Built-in tab icons, one per index; configured tabs also start with these until downloaded
	 * icons replace them.
	 */
	private int[] mImageViewArray = new int[]{
			R.drawable.simico_footer_default,
			R.drawable.simico_footer_default,
			R.drawable.simico_footer_default,
			R.drawable.simico_footer_default,
			R.drawable.simico_footer_default
	};
	private PushMsgBo pushBo;
	private BroadcastReceiver refreshMsgBR;
	private TextView tvMessageCount;
	private static final String PREFIX_APP_DOWNLOAD = "APP_DOWNLOAD";
	/**
	 * Drawer app list, replaced wholesale by network results or by the cached copy and then handed
	 * to mAdapter.
	 */
	private ArrayList<MenuItem> menuData = new ArrayList<MenuItem>();
	/**
	 * first guards the one-time reports in onWindowFocusChanged; isFirstSendTraffic keeps traffic
	 * stats from being stopped twice; loginCount caps auto-login retries; open lets the 'open'
	 * event be logged at most once per instance.
	 */
	private boolean first = true;
	private boolean isFirstSendTraffic = true;
	private int loginCount = 0;
	private boolean open = true;
	/**
	 * Request codes for startActivityForResult; either one returning RESULT_OK refreshes the
	 * drawer header.
	 */
	private int USER_LOGIN = 1;
	private int EDIT_INFO = 2;
	private LoginBo mLoginBo;
	private long exitTime = 0;
	/**
	 * Pending speech texts. The head is the one being spoken, and onCompleted removes it and
	 * speaks the next.
	 */
	private List<String> mVoiceList = new ArrayList<>();

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs the log upload, the installed-app report and the version check once per instance,
		// on the first focus change, so they start only after the window exists.
		if (first) {
			first = false;
			logReport();
			apkReport();
			autoCheckVersion();
		}
	}

	private BroadcastReceiver speekBR = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each 'tts_speek' broadcast restarts playback: the current speech stops and the queue
			// is rebuilt from the 'speech_msg' preference, a JSON array whose objects carry a
			// 'txt' field. Only the first text is spoken here, and onCompleted chains the rest. An
			// empty array leaves the queue empty, so nothing plays.
			if (intent.getAction().equals("tts_speek")) {
				TtsSpeechApi.getIntance().stopSpeaking();
				mVoiceList.clear();
				String msg = SharedPreferencesUtil.getValue(HomeTabhostActivityNew.this, "speech_msg");
				JSONArray jsonArray = JSONObject.parseArray(msg);
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						mVoiceList.add(json.getString("txt"));
					}
					TtsSpeechApi.getIntance().toSpeech(HomeTabhostActivityNew.this, mVoiceList.get(0), 0, "xiaoyan");
				}

			}
		}
	};

	private BroadcastReceiver stopBR = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The queue is cleared before stopping, so any completion callback finds nothing
			// further to speak.
			if (intent.getAction().equals("tts_speek_stop")) {
				mVoiceList.clear();
				TtsSpeechApi.getIntance().stopSpeaking();
			}
		}
	};

	/**
	 * Asks the server for version info. When an update is needed, update_type "3" shows a forced
	 * dialog: its confirm opens the download URL and exits, and its cancel exits with a toast. Any
	 * other type shows an optional dialog that only opens the URL. Network errors and unsuccessful
	 * responses show nothing.
	 */
	private void autoCheckVersion() {
		VersionCheckBo versionBo = new VersionCheckBo(mContext, new HttpCallBack<BaseResp>() {
			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void call(BaseResp response) {
				if (response.isSuccess()) {
					VersionResp verResp = (VersionResp) response.getObj();
					boolean needUpdate = verResp.getNeedupdate();

					String updateType = verResp.getUpdate_type();
					if (needUpdate) {
						String downLoadUrl = verResp.getDownload_url();
						if ("3".equals(updateType)) {
							AlertBaseHelper.showConfirm(mActivity, getString(R.string.version_high_update),
									"\n" + verResp.getUpdate_desc() + "\n", "", "", new HighUpdateVersion(downLoadUrl), new CancelOnclick());
						} else {
							AlertBaseHelper.showConfirm(mActivity, getString(R.string.version_update),
									"\n" + verResp.getUpdate_desc() + "\n", new UpdateVersion(downLoadUrl));
						}
					}
				}
			}
		});
		versionBo.check();
	}

	@Override
	public void onSpeakBegin() {

	}

	@Override
	public void onSpeakPaused() {

	}

	@Override
	public void onSpeakResumed() {

	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}

	@Override
	public void onSpeakProgress(int percent) {

	}

	@Override
	public void onCompleted() {
		// Called when one text finishes: drop the finished head and, if more remain, speak the new
		// head with the same voice, so texts play one after another in broadcast order.
		if (!mVoiceList.isEmpty()) {
			mVoiceList.remove(0);
			if (!mVoiceList.isEmpty()) {
				TtsSpeechApi.getIntance().toSpeech(this, mVoiceList.get(0), 0, "xiaoyan");
			}
		}
	}

	/**
	 * Confirm action for the forced update: open the download URL with whatever handles
	 * ACTION_VIEW, close the dialog, then log out and finish through doExit.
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
	 * Confirm action for an optional update; unlike HighUpdateVersion it leaves the app running.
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

	// 强制更新时取消则退出应用
	class CancelOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CommonUtils.showToast(mActivity, getString(R.string.version_high_update_desc), Toast.LENGTH_SHORT);
			doExit();
		}
	}

	/**
	 * Full shutdown used by the forced-update dialog. It logs out, stops traffic statistics,
	 * zeroes 'k_exit_icity', stops location, clears Config and the city cache, broadcasts
	 * 'action_exit_app' for other screens, then finishes.
	 */
	private void doExit() {
		AccountMgr mgr = AccountMgr.getInstance();
		mgr.loginOut(mContext);
		sendTrafficStats();
		SharedPreferencesUtil.setLong(mContext, "k_exit_icity", 0L);
		LBSLocationClient mLBSLocationClient = LBSLocationClient.getInstance(mContext);
		mLBSLocationClient.stopLocationService();
		Config.clear();
		CityContentProviderTool.clearV7CityCache();
		sendBroadcast(new Intent("action_exit_app"));
		this.finish();
	}

	private void sendTrafficStats() {
		// Traffic stats are stopped at most once per instance; later calls only log.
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
		// Uploads stored logs only when there is at least one and a network is available. On
		// success exactly the queried list is deleted, so logs written during the upload stay for
		// the next run. On failure the logs are kept and an error is logged.
		final List<LogItem> logs = LogReportMgr.getInstance().queryLogs(mContext);
		if (logs != null && logs.size() > 0 && CommonUtils.isNetConnectionAvailable(mContext)) {
			String jsonBody = LogReportUtil.logItemToJson(mContext, logs);
			if (!StringUtil.isEmpty(jsonBody)) {
				LogReportBo logBo = new LogReportBo(mActivity, new HttpCallBack<BaseResp>() {
					@Override
					public void call(BaseResp response) {
						if (response.isSuccess()) {
							LogReportMgr.getInstance().deleteLogs(mContext, logs);
						} else {
							Log.e("日志上传失败");
						}

					}

					@Override
					public void progress(Object... obj) {
					}

					@Override
					public void onNetWorkError() {
					}
				});
				logBo.reportLogs(jsonBody);
			}
		}
	}

	/**
	 * The stored name and password are Base64 text, which login decodes; when either is empty,
	 * login falls back to the LoginBo auto-login path. AutoLoginCallBack calls this again after a
	 * failure, up to three retries.
	 */
	private void autoLogin() {
		String nameStr = SharedPreferencesUtil.getValue(mContext, "user_name");
		String pwdStr = SharedPreferencesUtil.getValue(mContext, "user_pwd");
		login(nameStr, pwdStr);
	}

	private void login(String mobile, String passWord) {
		if (!(StringUtil.isEmpty(mobile) || StringUtil.isEmpty(passWord))) {
			String userName = new String(Base64.decode(mobile, Base64.DEFAULT));
			String password = new String(Base64.decode(passWord, Base64.DEFAULT));
			// The credential path reuses one LoginBo across retries, while the fallback path
			// builds a new one each time.
			if (mLoginBo == null) {
				mLoginBo = new LoginBo(new AutoLoginCallBack(), mActivity);
			}
			mLoginBo.login(userName, password, "", "", mContext);
		} else {
			new LoginBo(new AutoLoginCallBack(), HomeTabhostActivityNew.this).autoLogin(mContext);
		}
	}

	/**
	 * The icon cache layout is SDCARD_BOTTOM_ICONS/cityCode/idx/MD5-of-url; an empty url yields an
	 * empty path.
	 */
	public String getBottomIconsPath(String url, String cityCode, int idx) {
		String path = "";
		if (!StringUtil.isEmpty(url)) {
			String urlKey = MD5.getMD5Str(url);
			String splashRoot = Config.SDCARD_BOTTOM_ICONS;
			path = splashRoot + File.separator + cityCode + File.separator + idx + File.separator + urlKey;
		}
		return path;
	}

	public boolean isFileExist(String url, String cityCode, int idx) {
		String path = getBottomIconsPath(url, cityCode, idx);
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Stored comma-separated icon URLs for one tab of one city, keyed by city code followed by tab
	 * index. clearBottomIconsUrls blanks this value, so the tab stops counting as complete.
	 */
	public String getBottomIconsUrls(String cityCode, int index) {
		return SharedPreferencesUtil.getValue(mActivity, "k_bottom_icons_pngs_complete" + cityCode + index);
	}

	public void clearBottomIconsUrls(String cityCode, int index) {
		SharedPreferencesUtil.setValue(mActivity, "k_bottom_icons_pngs_complete" + cityCode + index, "");
	}

	/**
	 * Download flag per icon, stored as a boolean under the URL's MD5; an empty URL counts as not
	 * downloaded.
	 */
	public Boolean getBottomIconPngFlag(String url) {
		Boolean downloaded = false;
		if (StringUtil.isEmpty(url)) {
			downloaded = false;
		} else {
			String urlKey = MD5.getMD5Str(url);
			downloaded = SharedPreferencesUtil.getBoolean(mActivity, urlKey);
		}
		return downloaded;
	}

	/**
	 * Empties a directory recursively: each subdirectory is emptied first, then every entry is
	 * deleted, and a directory that is already empty is itself deleted. Paths that are not
	 * existing directories are left alone, and failures are only logged.
	 */
	public void delFiles(String path) {
		if (!StringUtil.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file.exists() && file.isDirectory()) {
					File[] delFile = file.listFiles();
					if (delFile != null) {
						if (delFile.length == 0) {
							file.delete();
						} else {
							for (File f : delFile) {
								if (f.isDirectory()) {
									delFiles(f.getAbsolutePath());
								}
								f.delete();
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
	 * Runs the deletion on a new thread so the UI thread does not wait on disk work.
	 */
	private void doDelFiles(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				delFiles(path);
			}
		}).start();
	}

	/**
	 * A tab's icons count as complete only when every stored URL has its file on disk and its
	 * downloaded flag set. A missing file clears the stored URL list, and a false flag hands that
	 * icon's path to doDelFiles. Either case returns false at the first bad URL, so later URLs are
	 * not checked.
	 */
	public boolean isBottomIconsCompleteDown(String cityCode, int idx) {
		boolean complete = false;
		String urls = getBottomIconsUrls(cityCode, idx);
		if (!StringUtil.isEmpty(urls)) {
			String[] urlArray = urls.split(",");
			int len = urlArray.length;
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					if (!isFileExist(urlArray[i], cityCode, idx)) {
						clearBottomIconsUrls(cityCode, idx);
						return complete;
					}
					boolean flag = getBottomIconPngFlag(urlArray[i]);
					if (!flag) {
						doDelFiles(getBottomIconsPath(urlArray[i], cityCode, idx));
						return complete;
					}
				}
				complete = true;
			}
		}
		return complete;
	}

	/**
	 * Returns null rather than an empty array when nothing is stored.
	 */
	private String[] splitBottomIconsUrls(String cityCode, int index) {
		String urls = getBottomIconsUrls(cityCode, index);
		return (!StringUtil.isEmpty(urls)) ? urls.split(",") : null;
	}

	/**
	 * Decodes a file scaled down toward 40x40. A first pass reads only the size; the sample size
	 * is then the longer side divided by 40 (integer division) plus one. For a 120x80 image, ratio
	 * is 3, desHeight is 26 and inSampleSize is 4. When the longer side is under 40, ratio is 0
	 * and inSampleSize is 1. Any exception yields null.
	 */
	public static Bitmap getBitmapFromFile(String pathName) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, opts);
			int srcWidth = opts.outWidth;
			int srcHeight = opts.outHeight;
			int desWidth;
			int desHeight;
			double ratio;
			if (srcWidth > srcHeight) {
				ratio = srcWidth / BOTTOM_NAVIGATION_ICON_SIZE_WIDTH;
				desWidth = BOTTOM_NAVIGATION_ICON_SIZE_WIDTH;
				desHeight = (int) (srcHeight / ratio);
				if (desHeight > BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT) {
					desHeight = BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT;
				}
			} else {
				ratio = srcHeight / BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT;
				desHeight = BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT;
				desWidth = (int) (srcWidth / ratio);
				if (desWidth > BOTTOM_NAVIGATION_ICON_SIZE_WIDTH) {
					desWidth = BOTTOM_NAVIGATION_ICON_SIZE_WIDTH;
				}
			}
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = (int) ratio + 1;
			newOpts.inJustDecodeBounds = false;
			newOpts.outHeight = desHeight;
			newOpts.outWidth = desWidth;
			bitmap = BitmapFactory.decodeFile(pathName, newOpts);
		} catch (Exception e) {
			//nothing to do
		}
		return bitmap;
	}

	/**
	 * Builds a selector icon from up to two cached images: the second URL's image becomes the
	 * normal-state icon and the first URL's image the focused, selected and pressed icon. Each
	 * image is decoded small and then fitted to 40x40 by ThumbnailUtils. Any failure is logged and
	 * the tab keeps its current icon.
	 */
	private void setDataToBottomIcons(String cityCode, int index) {
		try {
			Drawable[] drawable = new Drawable[2];
			String bottomIconsRoot = Config.SDCARD_BOTTOM_ICONS;
			String[] urls = splitBottomIconsUrls(cityCode, index);
			int maxNum;
			int length = maxNum = urls.length;
			if (urls != null && length > 0) {
				for (int i = 0; i < length; i++) {
					String urlKey = MD5.getMD5Str(urls[i]);
					String path = bottomIconsRoot + File.separator + cityCode + File.separator + index + File.separator + urlKey;
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(getBitmapFromFile(path),
							BOTTOM_NAVIGATION_ICON_SIZE_WIDTH, BOTTOM_NAVIGATION_ICON_SIZE_HEIGHT);
					drawable[i] = new BitmapDrawable(getResources(), bitmap);
				}
				updateBottomIcon(index, drawable[1], drawable[0]);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * Icons are swapped only once isBottomIconsCompleteDown confirms that all files are in place.
	 */
	private void replaceBottomIcons(String cityCode, int index) {
		boolean flag = isBottomIconsCompleteDown(cityCode, index);
		if (flag) {
			setDataToBottomIcons(cityCode, index);
		}
	}

	/**
	 * A stored name overrides the built-in label for that index.
	 */
	private void replaceBottomText(String cityCode, int index) {
		String text = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_name" + cityCode + index);
		if (StringUtil.isEmpty(text)) {
			text = mTextviewArray[index];
		}
		updateTabText(index, text);
	}

	private void updateBottomNavigation(String cityCode, int index) {
		replaceBottomIcons(cityCode, index);
		replaceBottomText(cityCode, index);
	}

	/**
	 * Default tabs use the built-in label as both tag and text, and the built-in class at the same
	 * index as content.
	 */
	private void initTabSpecByIndex(int index, Intent intent) {
		intent.setClassName(this, fragmentArray[index]);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[index])
				.setIndicator(getIndicatorView(mTextviewArray[index], mImageViewArray[index]))
				.setContent(intent);
		mTabHost.addTab(tabSpec);
	}

	private void initTabSpecByIndex(int index) {
		Intent intent = new Intent();
		initTabSpecByIndex(index, intent);
	}

	/**
	 * The tag doubles as the indicator text, and a stored name replaces the built-in label.
	 * Because tvMessageCount is captured only for the label '我', a configured tab with another
	 * name gets no message badge.
	 */
	private String getBottomNavigationConfigItemTagByIndex(int index, String org_code) {
		String text = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_name" + org_code + index);
		if (StringUtil.isEmpty(text)) {
			text = mTextviewArray[index];
		}
		return text;
	}

	private int getBottomNavigationConfigItemImgIdByIndex(int index, String org_code) {
		return 0;
	}

	/**
	 * Appends query parameters: 'accnbr' with the account mobile when it is set, then each
	 * parameter whose value is non-empty. With base 'page', mobile M and a single parameter
	 * citycode=C, the result is 'page?accnbr=M&citycode=C'; with no mobile it is
	 * 'page?&citycode=C'. If anything throws, the URL built so far is returned.
	 */
	private static String urlConverter(String url, Context context, List<BasicNameValuePair> params) {
		try {
			Account account = AccountMgr.getInstance().getAccount(context);
			if (url.indexOf('?') == -1) {
				if (!StringUtil.isEmpty(account.getData().getMobile())) {
					url = url + "?" + "accnbr=" + account.getData().getMobile();
				} else {
					url = url + "?";
				}
			} else {
				if (!StringUtil.isEmpty(account.getData().getMobile())) {
					url = url + "&" + "accnbr=" + account.getData().getMobile();
				}
			}
			for (BasicNameValuePair param : params) {
				if (!StringUtil.isEmpty(param.getValue())) {
					url = url + "&" + param.getName() + "=" + param.getValue();
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage());
		}
		return url;
	}

	/**
	 * Maps a configured tab to its content. 'wap' tabs open the online-mart activity with the
	 * converted URL, which is also saved under the per-tab converter key and under the city's
	 * shared online-mart key. 'native_app' tabs open a class resolved from stored names. Other
	 * types return an intent with no target set.
	 */
	private Intent getBottomNavigationConfigItemIntentbyIndex(int index, String org_code) {
		Intent intent = new Intent();
		String app_type = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_app_type" + org_code + index);
		String is_headerfooter = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_is_headerfooter" + org_code + index);
		String navigation_name = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_name" + org_code + index);
		if (app_type.equals("wap")) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("citycode", MenuMgr.getInstance().getCityCode(mContext)));
			params.add(new BasicNameValuePair("item_id", null));
			params.add(new BasicNameValuePair("imsi", ""));
			String url = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_platform_url" + org_code + index);
			String url_new = HomeTabhostActivityNew.urlConverter(url, mContext, params);
			SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_converter_url" + org_code + index, url_new);
			SharedPreferencesUtil.setValue(this, "k_bottom_navigation_onlinemart_url" + org_code, url_new);
			intent.setClassName(this, fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_ONLINEMART]);
			// isQuery carries the stored header/footer setting, while 'k_bottom_is_headerfooter'
			// carries the tab name.
			if (is_headerfooter != null) {
				intent.putExtra("isQuery", is_headerfooter);
			}
			intent.putExtra("k_bottom_is_headerfooter", navigation_name);
		} else if (app_type.equals("native_app")) {
			intent = new Intent();
			String android_pkgname = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_android_pkgname" + org_code + index);
			String android_clsname = SharedPreferencesUtil.getValue(mContext, "k_bottom_navigation_android_clsname" + org_code + index);
			// Class resolution: any surfing-scene class is hosted by the configuration activity, a
			// dotted name is used as a full class name, and a bare name is prefixed with the
			// package name.
			if (android_clsname.contains("cn.welravia.wisdom.surfingscene")) {
				intent.setClassName(this, fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_CONFIGURATION]);
			} else if (android_clsname.contains(".")) {
				intent.setClassName(this, android_clsname);
			} else {
				intent.setClassName(this, android_pkgname + "." + android_clsname);
			}
			// AREA_CODE is the city code with '00' appended.
			intent.putExtra("AREA_CODE", org_code + "00");
			intent.putExtra("k_icity_citycode", org_code);
			intent.putExtra("k_bottom_is_headerfooter", navigation_name);
		}
		return intent;
	}

	/**
	 * Order matters: the tab must be added before replaceBottomIcons, which finds the indicator by
	 * its child index in the tab widget.
	 */
	private void configTabSpecByIndex(int index, String org_code) {
		String tag = getBottomNavigationConfigItemTagByIndex(index, org_code);
		Intent intent = getBottomNavigationConfigItemIntentbyIndex(index, org_code);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag)
				.setIndicator(getIndicatorView(tag, mImageViewArray[index]))
				.setContent(intent);
		mTabHost.addTab(tabSpec);
		replaceBottomIcons(org_code, index);
	}

	/**
	 * Does nothing while no instance is alive.
	 */
	public static void setTab(int index) {
		if (mTabHost != null) {
			mTabHost.setCurrentTab(index);
		}
	}

	/**
	 * Sets up the drawer and tabs, the badge receiver, the drawer header and the app list, then
	 * logs in or registers push. The tab count is read from 'k_bottom_navigation_data_items_num'
	 * plus city code plus '0'.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simico_home_tabhost);
		// mContext is the application context, used for preferences and managers; mActivity is
		// used for dialogs and launches that need an activity.
		mContext = this.getApplicationContext();
		mActivity = this;
		mMenuDrawer = (DrawerLayout) findViewById(R.id.menu_drawerLayout);
		mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
		initDrawerEvents();
		mTabHost = this.getTabHost();
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.simico_footer_bg);
		String org_code = MenuMgr.getInstance().getCityCode(this.mContext);
		iBottomNavigationConfigItemsNum = SharedPreferencesUtil.getInteger(
				this.mContext, "k_bottom_navigation_data_items_num" + org_code + "0");
		if (iBottomNavigationConfigItemsNum <= 0) {
			for (int i = 0; i < iBottomNavigationConfigItemsDefaultNum; i++) {
				initTabSpecByIndex(i);
			}
		} else if (iBottomNavigationConfigItemsNum <= iBottomNavigationConfigItemsMaxNum) {
			for (int i = 0; i < iBottomNavigationConfigItemsNum; i++) {
				configTabSpecByIndex(i, org_code);
			}
		}
		// On each tab switch, the selected index drives per-tab refreshes. In default mode only
		// the '我' tab is refreshed; in configured mode the stored app type for the selected index
		// decides what happens.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				String org_code = MenuMgr.getInstance().getCityCode(HomeTabhostActivityNew.this.mContext);
				int iSelectTab = mTabHost.getCurrentTab();
				if (iSelectTab == BOTTOM_NAVIGATION_CONFIG_ITEM_HOME) {
					mTabHost.refreshDrawableState();
				}
				if (iBottomNavigationConfigItemsNum <= 0) {
					// Default tabs use their labels as tags, so this matches the built-in profile
					// tab.
					if (tabId.equals("我")) {
						ProfileActivity activity = (ProfileActivity) HomeTabhostActivityNew.this.getCurrentActivity();
						activity.setListConfig();
					}
				} else {
					String app_type = SharedPreferencesUtil.getValue(
							HomeTabhostActivityNew.this.mContext, "k_bottom_navigation_app_type" + org_code + iSelectTab);
					if (app_type.equals("native_app")) {
						String android_pkgname = SharedPreferencesUtil.getValue(
								HomeTabhostActivityNew.this.mContext, "k_bottom_navigation_android_pkgname" + org_code + iSelectTab);
						String android_clsname = SharedPreferencesUtil.getValue(
								HomeTabhostActivityNew.this.mContext, "k_bottom_navigation_android_clsname" + org_code + iSelectTab);

						// This class name shows an app wall on top of the tab content.
						if ("com.qq.e.ads.ADActivity".equals(android_clsname)) {
							Log.i("底部导航配置" + android_clsname);
							APPWall wall = new APPWall(HomeTabhostActivityNew.this, "YOUR_APP_ID", "YOUR_POSITION_ID");
							wall.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							wall.doShowAppWall();
						} else {
							// Surfing-scene tabs are hosted by TabhostConfigurationActivity (see
							// the intent builder), so the current view's context is cast to it and
							// told which app to load.
							if (android_clsname.contains("cn.welravia.wisdom.surfingscene")) {
								TabhostConfigurationActivity mActivity = (TabhostConfigurationActivity) mTabHost.getCurrentView().getContext();
								mActivity.loadNativeApp(android_pkgname, android_clsname);
							}
							// Only a match with the profile class triggers a refresh.
							if ((android_pkgname + "." + android_clsname).equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_HOME])) {
							} else if ((android_pkgname + "." + android_clsname).equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_SERVICE])) {
							} else if ((android_pkgname + "." + android_clsname).equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_PROFILE])) {
								ProfileActivity activity = (ProfileActivity) HomeTabhostActivityNew.this.getCurrentActivity();
								activity.setListConfig();

							}
						}
					} else if (app_type.equals("wap")) {
						// Copies the selected wap tab's converted URL into the city's shared
						// online-mart key. Every wap tab writes that same key while the tabs are
						// built, so without this copy the key would hold the last one built.
						boolean isLogin = AccountMgr.getInstance().isLogin(HomeTabhostActivityNew.this.getApplicationContext());
						String isNeedLogin = SharedPreferencesUtil.getValue(
								HomeTabhostActivityNew.this.mContext, "k_bottom_navigation_is_need_login" + org_code + iSelectTab);
						// 必须把最新打开的地址存起来
						String url = SharedPreferencesUtil.getValue(
								HomeTabhostActivityNew.this.mContext, "k_bottom_navigation_converter_url" + org_code + iSelectTab);
						SharedPreferencesUtil.setValue(HomeTabhostActivityNew.this.mContext,
								"k_bottom_navigation_onlinemart_url" + org_code, url);
					}
				}
			}
		});

		pushBo = new PushMsgBo(HomeTabhostActivityNew.this);
		// Refreshes the badge on push-message broadcasts; the returned receiver is unregistered
		// from LocalBroadcastManager in onDestroy.
		refreshMsgBR = pushBo.registerRefreshMsgBroadcast(new PushMsgBo.IrefreshMsg() {
			@Override
			public void onRefreshMsg() {
				refreshMsgCount();
			}
		});
		menuList = (ListView) findViewById(R.id.soft_list);
		mTvUserName = (TextView) findViewById(R.id.tv_display_name);
		mTvLevel = (TextView) findViewById(R.id.tv_level);
		mIvUserPhoto = (ImageView) findViewById(R.id.iv_user_photo);
		// Tapping the avatar opens profile editing when logged in, otherwise login; either result
		// refreshes the header through onActivityResult.
		mIvUserPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
				if (isLogin) {
					Intent iChangeInfoIntent = new Intent(HomeTabhostActivityNew.this, ChangeInformationMainActivity.class);
					startActivityForResult(iChangeInfoIntent, EDIT_INFO);
				} else {
					Intent iLoginIntent = new Intent(HomeTabhostActivityNew.this, LoginActivity.class);
					startActivityForResult(iLoginIntent, USER_LOGIN);
				}
			}
		});
		mAdapter = new PageMenuAdapter(this);
		menuList.setAdapter(mAdapter);
		loader = new CommonImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.simico_default_avatar);
		// Loads the drawer app list; the adapter is set first so that results have a target.
		sendMenuRequest();

		// Logged-out users get an auto-login attempt, whose callback registers push; logged-in
		// users register push here when it is enabled.
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		if (!isLogin) {
			autoLogin();
		} else {
			boolean isResident = PushUtil.getPushEnabled(mContext);
			if (isResident) {
				Account account = AccountMgr.getInstance().getAccount(mContext);
				registerXG(account);
			}
		}

		initUserStatus();

		AppUnionSDK appUnionSDK = AppUnionSDK.getInstance(this);
		appUnionSDK.initSdk();
		// Receivers registered here are unregistered in onDestroy, and unregistering a receiver
		// that was never registered throws.
		registerBoradcastReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("tts_speek");
		registerReceiver(speekBR, myIntentFilter);
		IntentFilter myIntentFilter1 = new IntentFilter();
		myIntentFilter1.addAction("tts_speek_stop");
		registerReceiver(stopBR, myIntentFilter1);
	}


	private void initDrawerEvents() {
		mMenuDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Moves the content (the first child) right by the menu width times the slide
				// offset, since 1 - scale equals slideOffset. A 600-pixel menu half open shifts
				// the content 300 pixels.
				View mContent = mMenuDrawer.getChildAt(0);
				View mMenu = drawerView;
				float scale = 1 - slideOffset;
				// 内容区随菜单宽度平移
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

	/**
	 * 判断用户信息
	 */
	private void initUserStatus() {
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		if (isLogin) {
			setUserLogin();
		} else {
			setUserNotLogin();
		}
	}

	/**
	 * 设置用户登录状态信息
	 */
	private void setUserLogin() {
		mTvLevel.setVisibility(View.VISIBLE);
		setUserInfo();
	}

	/**
	 * 设置用户登出状态信息
	 */
	private void setUserNotLogin() {
		mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
		mTvLevel.setVisibility(View.GONE);
		mTvUserName.setText("请登录");
	}

	/**
	 * 设置用户数据
	 */
	public void setUserInfo() {
		data = AccountMgr.getInstance().getAccount(mContext).getData();
		String format = getResources().getString(R.string.person_center_level_new);
		String mylevel = String.format(format, data.getLevelName());
		String iconurl = data.getIconUrl();
		String mobile = data.getMobile();
		Bitmap bm = BitmapUtil.compressBitmapFromFile(Config.SDCARD_CITY_TMP+File.separator+mobile+".jpg", 53, 53);
		if(bm!=null){
			mIvUserPhoto.setImageBitmap(bm);
		}else{
			if (StringUtil.isEmpty(iconurl) || "null".equals(iconurl)) {
				mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
			} else {
				if (iconurl.indexOf("http://") < 0) {
					iconurl = Config.GET_IMAGE_ROOT_URL() + iconurl;
				}
			}
			loader.loadUrl(mIvUserPhoto, iconurl);
		}

		//更新用户名称
		if (data.getUserName() != null) {
			mTvUserName.setText(data.getUserName());
		} else {
			mTvUserName.setText(data.getMobile());
		}

		mTvLevel.setText(mylevel);
	}

	/**
	 * A fresh indicator view is inflated for each tab. A compound drawable needs explicit bounds,
	 * here its minimum size. The badge view is kept only for the tab labelled '我', which
	 * refreshMsgCount depends on.
	 */
	private View getIndicatorView(String name, int imgId) {
		View v = getLayoutInflater().inflate(R.layout.simico_home_indicator, null);
		TextView tv = (TextView) v.findViewById(R.id.tabText);
		Drawable drawable = this.getResources().getDrawable(imgId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
		tv.setText(name);
		if ("我".equals(name)) {
			tvMessageCount = (TextView) v.findViewById(R.id.tv_count);
		}
		return v;
	}

	private void updateTabText(int index, String text) {
		// Indexes into the tab widget's children, so the tab at that index must already exist.
		TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText);
		tv.setText(text);
	}

	private void updateBottomIcon(int index, int drawableId) {
		TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText);
		Drawable drawable = this.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * @param drawableFirst
	 * @param drawableOther 单击 选中 获取焦点 状态的icon
	 */
	private void updateBottomIcon(int index, Drawable drawableFirst, Drawable drawableOther) {
		// With both drawables null, the built-in icon is restored. StateListDrawable picks the
		// first matching state set, so the normal icon applies only when the tab is neither
		// focused, selected nor pressed; any of those states shows the other icon.
		if (drawableFirst == null && drawableOther == null) {
			updateBottomIcon(index, mImageViewArray[index]);
		} else {
			TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(index).findViewById(R.id.tabText);
			StateListDrawable drawable = new StateListDrawable();
			//正常状态icon
			drawable.addState(new int[]{-android.R.attr.state_focused,
					-android.R.attr.state_selected, -android.R.attr.state_pressed}, drawableFirst);
			//获取焦点时icon
			drawable.addState(new int[]{android.R.attr.state_focused}, drawableOther);
			//状态改变 选中状态 icon
			drawable.addState(new int[]{android.R.attr.state_selected}, drawableOther);
			//触摸 点击 状态icon
			drawable.addState(new int[]{android.R.attr.state_pressed}, drawableOther);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, drawable, null, null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes the new extras visible to onResume, which reads push data from
		// getIntent.
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent as a sticky broadcast, so receivers registered later still get the latest
		// 'action_bottom_navigation'.
		sendStickyBroadcast(new Intent("action_bottom_navigation").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		boolean isResident = PushUtil.getPushEnabled(mContext);
		if (isResident) {
			XGPushManager.onActivityStarted(this);
		}
		String key = getIntent().getStringExtra("k_xg_notification_value");
		String url = getIntent().getStringExtra("k_xg_notification_url");
		String jump_url = getIntent().getStringExtra("k_xg_notification_jump_url");
		String content = getIntent().getStringExtra("k_xg_notification_content");
		String city_code = getIntent().getStringExtra("k_icity_citycode");
		// Only the class and URL extras are removed, so a later resume won't relaunch them; the
		// other extras are used only when the class extra is present.
		getIntent().removeExtra("k_xg_notification_value");
		getIntent().removeExtra("k_xg_notification_url");
		// A push that names a class launches it with the jump URL and content, plus the city code
		// and AREA_CODE when a city was given. A push URL opens the in-app browser in a new task.
		// Both can fire on one resume.
		if (key != null) {
			Intent intent = new Intent();
			intent.setClassName(mActivity, key);
			intent.putExtra("k_xg_notification_classname", key);
			intent.putExtra("k_xg_notification_jump_url", jump_url);
			intent.putExtra("k_xg_notification_content", content);
			if (city_code != null) {
				intent.putExtra("k_icity_citycode", city_code);
				intent.putExtra("AREA_CODE", city_code + "00");
			}
			mActivity.startActivity(intent);
		}
		if (url != null) {
			Intent intent = new Intent(mActivity, BrowserActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("u_browser_is_push", true);
			intent.putExtra("k_return_title", mActivity.getString(R.string.home_name));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
		}
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
		// Flag 1 is set by cityChange before it relaunches this activity. Here the flag is reset
		// to 0 and the tabs are rebuilt from the new city's configuration with the same count
		// rules as onCreate. A missing count reads as -1 here, which gives the built-in tabs.
		int flag = SharedPreferencesUtil.getInteger(mContext, "k_bottom_navigation_config_change_city_flag", -1);
		if (flag == 1) {
			if (flag == 1) {
				SharedPreferencesUtil.setInteger(mContext, "k_bottom_navigation_config_change_city_flag", 0);
			}
			mTabHost.clearAllTabs();
			iBottomNavigationConfigItemsNum = SharedPreferencesUtil.getInteger(
					mContext, "k_bottom_navigation_data_items_num" + org_code + "0", -1);
			if (iBottomNavigationConfigItemsNum <= 0) {
				for (int i = 0; i < iBottomNavigationConfigItemsDefaultNum; i++) {
					initTabSpecByIndex(i);
				}
			} else if (iBottomNavigationConfigItemsNum <= iBottomNavigationConfigItemsMaxNum) {
				for (int i = 0; i < iBottomNavigationConfigItemsNum; i++) {
					configTabSpecByIndex(i, org_code);
				}
			}
		}

		initUserStatus();
		mAdapter.notifyDataSetChanged();
		//切换城市提示
		boolean isEnable = mContext.getResources().getBoolean(R.bool.isHaveDefaultCity);
		// The location-based city prompt runs only in builds without a default city.
		if (!isEnable) {
			locationTip();
		}
	}


	/**
	 * Offers a switch when the located city differs from the current one, unless the user declined
	 * earlier. Cancel stores false under 'k_city_change_no_tips', so later resumes skip the
	 * prompt. Confirm shows a loading dialog that cityChange's callbacks dismiss. A null location
	 * shows nothing.
	 */
	private void locationTip() {
		boolean showTips = SharedPreferencesUtil.getBoolean(mContext, "k_city_change_no_tips", true);
		if (showTips) {
			final CityEntity city = new LocationBo(mContext).getLocationInfo();
			if (city != null) {
				String msgTips;
				View.OnClickListener confirmClick;
				View.OnClickListener cancleClick;
				final String locationCityCode = city.getCity_code();
				String currentCityCode = MenuMgr.getInstance().getCityCode(mContext);
				if (!locationCityCode.equals(currentCityCode)) {
					// An empty located code puts an empty name into the message.
					if (!StringUtil.isEmpty(locationCityCode)) {
						msgTips = mContext.getString(R.string.loc_citychanged_tips, city.getCity_name());
					} else {
						msgTips = mContext.getString(R.string.loc_citychanged_tips, "");
					}
					confirmClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertBaseHelper.dismissAlert(mActivity);
							LoadingDialog.getDialog(mActivity).setMessage(getString(R.string.common_loading)).show();
							cityChange(city);
						}
					};
					cancleClick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertBaseHelper.dismissAlert(mActivity);
							SharedPreferencesUtil.setBoolean(mContext, "k_city_change_no_tips", false);
						}
					};

					AlertBaseHelper.showConfirm(mActivity, "", msgTips, "", "", confirmClick, cancleClick);
				}
			}
		}
	}

	/**
	 * Fetches the menu for the new city using its stored menu version. On success the city is
	 * saved, its config loaded and splash images requested. Then HomePageActivity opens when the
	 * city is not in the V7 list; otherwise this activity is relaunched with flag 1 so that
	 * onResume rebuilds the tabs. A failed response or a network error dismisses the loading
	 * dialog and shows an error toast.
	 */
	public void cityChange(final CityEntity city) {
		final String locationCityCode = city.getCity_code();
		String menuVer = MenuMgr.getInstance().getMenuVer(mContext, locationCityCode);
		MenuBo menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(new HttpCallBack<BaseResp>() {

			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
				LoadingDialog.getDialog(mActivity).dismiss();
				CommonUtils.showToast(mActivity, R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
			}

			@Override
			public void call(BaseResp response) {
				LoadingDialog.getDialog(mActivity).dismiss();
				if (response.isSuccess()) {
					MenuMgr.getInstance().saveCityCode(mActivity, locationCityCode);
					MenuMgr.getInstance().loadCityConfig(mActivity, locationCityCode);
					MenuMgr.getInstance().notifyDataSetChanged();
					new ChangeCityBo(mContext).setSelectCityName(city.getCity_name());
					getSplashs(locationCityCode);
					if (!CityContentProviderTool.getV7City(mContext).contains(locationCityCode)) {
						Intent i = new Intent();
						i.setClass(mContext, HomePageActivity.class);
						startActivity(i);
					} else {
						Intent i = new Intent();
						SharedPreferencesUtil.setInteger(mContext, "k_bottom_navigation_config_change_city_flag", 1);
						i.setClass(mContext, HomeTabhostActivityNew.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				} else {
					CommonUtils.showToast(mActivity, R.string.loc_citychanged_error, Toast.LENGTH_SHORT);
				}
			}
		});
		menuBo.request(mContext, locationCityCode, menuVer);
	}

	private void getSplashs(String cityCode) {
		// Splash images are requested only when external storage is mounted and the city code is
		// non-empty.
		if (!SdCardTool.isMounted()) { //判断手机是否有sd卡
			Log.i("未检测到SD卡,下载地市特色闪屏轮播图片失败!");
		} else if (!StringUtil.isEmpty(cityCode)) {
			new SplashBo(mActivity).reqSplashUrlTask();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes refresh the drawer header only on RESULT_OK; a cancelled login leaves
		// it as is.
		if ((requestCode == USER_LOGIN || requestCode == EDIT_INFO) && resultCode == Activity.RESULT_OK) {
			initUserStatus();
		}
	}

	@Override
	protected void onDestroy() {
		// Tear-down mirrors setup: the SDK, speech, both speech receivers and the local badge
		// receiver. mTabHost is nulled last, so static setTab calls after this do nothing.
		AppUnionSDK appUnionSDK = AppUnionSDK.getInstance(HomeTabhostActivityNew.this);
		appUnionSDK.quitSdk();
		TtsSpeechApi.getIntance().stopSpeaking();
		unregisterReceiver(speekBR);
		unregisterReceiver(stopBR);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshMsgBR);
		super.onDestroy();
		mTabHost = null;
	}

	public void showMenu() {
		mMenuDrawer.openDrawer(Gravity.LEFT);
	}

	@Override
	public void onMenuClick(final MenuItem menu) {
		// Menu items without a package name only show a toast.
		if (!TextUtils.isEmpty(menu.getPackage_())) {
			launchApp(menu.getPackage_(), menu);
		} else {
			Application.showToastShort("没有找到包名信息");
		}
	}

	// 判断应用是否已安装
	private boolean isInstallByread(String packageName) {
		// A package counts as installed when it has a launch intent; an installed app without a
		// launcher entry counts as not installed.
		return getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}

	/**
	 * Tries three ways in order: start an installed app; otherwise install a cached
	 * '<package>.apk' from the app folder when it parses as an archive; otherwise, given a
	 * download URL, open DownloadAlertActivity.
	 */
	private void launchApp(String packageName, MenuItem menu) {
		if (isInstallByread(packageName)) {
			try {
				AppMgrUtils.getInstance().startApp(mActivity, menu, "", false);
			} catch (ApkRunException e) {
				e.printStackTrace();
			}
		} else {
			String mPkgName = menu.getPackage_() + ".apk";
			// 判断sdcard是否存在
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File destDir = new File(Utils.getAppFilePath()) ;
				if (destDir.exists()) {
					File destFile = new File(destDir.getPath()+ "/"+ mPkgName) ;
					if (destFile.exists()) {
						if (destFile.isFile()) {
							// 校验apk包
							if (checkApkFile(destFile.getPath())) {
								install(destFile) ;
								return ;
							}
						}
					}
				}
			}
			if (!TextUtils.isEmpty(menu.getAppUrl())) {
				Intent intent = new Intent(HomeTabhostActivityNew.this, DownloadAlertActivity.class);
				intent.putExtra("MenuMessage", menu);
				intent.putExtra("isDownload", false);
				// 判断服务是否正在运行
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// Checks up to 50 running services for AppDownloadService. When it is found,
				// isDownload is true; if it is busy with another menu item, that item is shown
				// with isWait instead of the tapped one.
				List<ActivityManager.RunningServiceInfo> mRunningService = mActivityManager
						.getRunningServices(50);
				for (int i = 0; i < mRunningService.size(); i++) {
					if (mRunningService
							.get(i)
							.service
							.getClassName()
							.equals("cn.welravia.wisdom.city.simico.base.AppDownloadService")) {
						intent.putExtra("isDownload", true);
						if (AppDownloadService.menuItem != null
								&& !menu.getMenuName().equals(
								AppDownloadService.menuItem.getMenuName())) {
							// 正在下载其他应用时提示等待
							intent.putExtra("MenuMessage",
									AppDownloadService.menuItem);
							intent.putExtra("isWait", true);
						}
						break;
					}
				}
				HomeTabhostActivityNew.this.startActivity(intent);
			} else {
				Application.showToastShort("没有找到下载地址");
			}
		}
	}

	/**
	 * 校验apk包
	 * @param apkFilePath
	 * @return
	 */
	private boolean checkApkFile(String apkFilePath) {
		boolean result = false;
		try {
			PackageManager pm = getPackageManager() ;
			// An archive counts as valid when the package manager can read package info from it;
			// any exception counts as invalid.
			PackageInfo pInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			if (pInfo != null) {
				result = true ;
			} else {
				result = false ;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Opens the system installer for the file in a new task, using a file Uri.
	 */
	private void install (File apkFile) {
		Uri uri = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void sendMenuRequest() {
		getDataFromNetwork();
	}

	/**
	 * On success, menuData is replaced and the raw JSON is saved in the background under
	 * PREFIX_APP_DOWNLOAD, along with the cache time. onRequestFinish hands the current menuData
	 * to the adapter.
	 */
	public void getDataFromNetwork() {
		GetAppofexchangeList req = new GetAppofexchangeList(new BaseRequestListener() {
			@Override
			public void onRequestSuccess(ApiResponse json) throws Exception {
				org.json.JSONArray tagJson = (org.json.JSONArray) json.getData();
				if (tagJson != null) {
					menuData = MenuHelper.makeAppListV2(tagJson);
					new SaveCacheTask(PREFIX_APP_DOWNLOAD).execute(tagJson);
					Application.setAppListLastCacheTime(System.currentTimeMillis());
				}
			}

			@Override
			public void onRequestFinish() {
				mAdapter.setData(menuData);
			}

			// A failed response is shown as a toast and saved with its stack trace under
			// 'fail-GetAppofexchangeList' plus a timestamp to the second, so each failure gets its
			// own cache entry.
			@Override
			public void onRequestFaile(ApiResponse json, Exception e) {
				e.printStackTrace();
				Application.showToastShort(getErrorMessage(json));
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
				String time = formatter.format(new Date());
				org.json.JSONArray jsonArray = new org.json.JSONArray();
				jsonArray.put(json);
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				printWriter.close();
				String result = writer.toString();

				StringBuffer sb = new StringBuffer();
				sb.append(result);
				jsonArray.put(sb.toString());
				new SaveCacheTask("fail-GetAppofexchangeList" + time).execute(jsonArray);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors fall back to the cached app list, and the error trace is saved
				// the same way under an 'error-' key.
				Application.showToastShort(BaseRequestListener.getErrorMessage(null));
				error.printStackTrace();
				new LoadCacheTask().execute();

				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
				String time = formatter.format(new Date());
				org.json.JSONArray jsonArray = new org.json.JSONArray();
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				error.printStackTrace(printWriter);
				printWriter.close();
				String result = writer.toString();
				StringBuffer sb = new StringBuffer();
				sb.append(result);
				jsonArray.put(sb.toString());
				new SaveCacheTask("error-GetAppofexchangeList" + time).execute(jsonArray);

			}
		});
		Application.instance().addToRequestQueue(req, "APP_LIST");
	}

	/**
	 * Parses the cached list off the UI thread and assigns menuData there; onPostExecute then sets
	 * it on the adapter on the UI thread. An empty cache or bad JSON leaves menuData unchanged.
	 */
	class LoadCacheTask extends AsyncTask<Void, Void, org.json.JSONArray> {

		@Override
		protected org.json.JSONArray doInBackground(Void... params) {
			String cacheContent = IndexCacheUtils.getCacheNoUser(PREFIX_APP_DOWNLOAD);
			if (!TextUtils.isEmpty(cacheContent)) {
				org.json.JSONArray tagJson = null;
				try {
					tagJson = new org.json.JSONArray(cacheContent);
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
		protected void onPostExecute(org.json.JSONArray tagJson) {
			mAdapter.setData(menuData);
			super.onPostExecute(tagJson);
		}

	}

	/**
	 * Writes one JSON array to the cache under the given prefix off the UI thread; only params[0]
	 * is used.
	 */
	class SaveCacheTask extends AsyncTask<org.json.JSONArray, Void, Void> {
		private String prefix;

		SaveCacheTask(String prefix) {
			this.prefix = prefix;
		}

		@Override
		protected Void doInBackground(org.json.JSONArray... params) {
			IndexCacheUtils.saveCacheNoUser(params[0], prefix);
			return null;
		}
	}

	public void refreshMsgCount() {
		// 消息数显示在名为“我”的底部栏上，配置的底部栏中没有它时无处显示
		if (tvMessageCount == null) {
			return;
		}
		// pushBo is normally set in onCreate; this fallback builds one with the application
		// context. A count above zero shows the number, anything else hides the badge.
		if (pushBo == null) {
			pushBo = new PushMsgBo(mContext);
		}
		int count = pushBo.getNewMsgCount();
		if (count > 0) {
			tvMessageCount.setVisibility(View.VISIBLE);
			tvMessageCount.setText(String.valueOf(count));
		} else {
			tvMessageCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Back-press order: close the drawer if it is open, else return to the first tab, else go to
	 * the two-press exit.
	 */
	public void onBack() {
		System.out.println("onBackPressed");
		if (mMenuDrawer.isDrawerOpen(Gravity.LEFT)) {
			mMenuDrawer.closeDrawer(Gravity.LEFT);
		} else if (mTabHost.getCurrentTab() != 0) {
			mTabHost.setCurrentTab(0);
		} else {
			exit();
		}
	}

	/**
	 * The first back press at tab 0 only shows a toast. The next one logs out, clears config and
	 * the city cache, broadcasts 'action_exit_app' and finishes. Unlike doExit, it does not stop
	 * traffic stats or location.
	 */
	private void exit() {
		if (!firstBack2OpenMenu) {
			firstBack2OpenMenu = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			firstBack2OpenMenu = false;
			AccountMgr mgr = AccountMgr.getInstance();
			mgr.loginOut(mContext);
			Config.clear();
			CityContentProviderTool.clearV7CityCache();
			sendBroadcast(new Intent("action_exit_app"));
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	// 信鸽推送注册
	public void registerXG(Account accout) {
		android.util.Log.e("35hwm", "HomeTabhostActivity accout 登录成功运行信鸽---------------------------------");
		android.util.Log.e("35hwm", "HomeTabhostActivity accout 登录成功运行信鸽 mobile=" + accout.getData().getMobile());
		// Binds push to the account's mobile when it has one, otherwise registers the device
		// without an account; results are only logged.
		if (accout.getData().getMobile() == null) {
			registerXG();
		} else {
			XGPushManager.registerPush(getApplicationContext(), accout.getData().getMobile(), new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					android.util.Log.e("35hwm", "注册成功，设备token为：" + data);
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					android.util.Log.e("35hwm", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
				}
			});
		}
	}

	public void registerXG() {
		android.util.Log.e("35hwm", "HomeTabhostActivity 登录成功运行信鸽---------------------------------");
		XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				android.util.Log.e("35hwm", "注册成功，设备token为：" + data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				android.util.Log.e("35hwm", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
			}
		});
	}

	class AutoLoginCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp response) {
			// On success: store the account, start the relevance query, log the 'open' event once,
			// refresh the drawer header, refresh the visible home or profile tab, and register
			// push if enabled.
			if (response.isSuccess()) {
				Account account = (Account) response.getObj();
				AccountMgr.getInstance().refreshAccountInfo(mContext, account);
				QueryRelevanceBo bo = new QueryRelevanceBo(mContext);
				bo.startGetWzRelevance();
				if (open) {
					open = false;
					Application.instance().addEventLog("index", AccountMgr.getInstance().getMobile(mContext), "open");
				}
				initUserStatus();
				String org_code = MenuMgr.getInstance().getCityCode(mContext);
				iBottomNavigationConfigItemsNum = SharedPreferencesUtil.getInteger(
						mContext, "k_bottom_navigation_data_items_num" + org_code + "0");
				// Default tabs are refreshed by fixed position, home at 0 and profile at 2. For
				// configured tabs, each native_app index's stored class, either a full name or
				// package plus bare name, is matched against the built-in home and profile
				// classes, acting only on the current tab.
				if (iBottomNavigationConfigItemsNum <= 0) {
					if (mTabHost.getCurrentTab() == BOTTOM_NAVIGATION_CONFIG_ITEM_HOME) {
						if (HomeTabhostActivityNew.this.getCurrentActivity() instanceof HomeActivity) {
							HomeActivity activity = (HomeActivity) HomeTabhostActivityNew.this.getCurrentActivity();
							activity.refreshService();
						}
					}
					if (mTabHost.getCurrentTab() == BOTTOM_NAVIGATION_CONFIG_ITEM_PROFILE) {
						ProfileActivity ac = (ProfileActivity) mTabHost.getCurrentView().getContext();
						ac.initUserStatus();
					}
				} else if (iBottomNavigationConfigItemsNum <= iBottomNavigationConfigItemsMaxNum) {
					for (int idx = 0; idx < iBottomNavigationConfigItemsNum; idx++) {
						String app_type = SharedPreferencesUtil.getValue(
								mContext, "k_bottom_navigation_app_type" + org_code + idx);
						if (app_type.equals("native_app")) {
							String android_pkgname = SharedPreferencesUtil.getValue(
									mContext, "k_bottom_navigation_android_pkgname" + org_code + idx);
							String android_clsname = SharedPreferencesUtil.getValue(
									mContext, "k_bottom_navigation_android_clsname" + org_code + idx);
							if (android_clsname.contains(".")) {
								if (android_clsname.equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_HOME]) && mTabHost.getCurrentTab() == idx) {
									if (HomeTabhostActivityNew.this.getCurrentActivity() instanceof HomeActivity) {
										HomeActivity activity = (HomeActivity) HomeTabhostActivityNew.this.getCurrentActivity();
										activity.refreshService();
									}
								} else if (android_clsname.equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_PROFILE]) && mTabHost.getCurrentTab() == idx) {
									ProfileActivity ac = (ProfileActivity) mTabHost.getCurrentView().getContext();
									ac.initUserStatus();
								}
							} else {
								if ((android_pkgname + "." + android_clsname).equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_HOME]) && mTabHost.getCurrentTab() == idx) {
									if (HomeTabhostActivityNew.this.getCurrentActivity() instanceof HomeActivity) {
										HomeActivity activity = (HomeActivity) HomeTabhostActivityNew.this.getCurrentActivity();
										activity.refreshService();
									}
								} else if ((android_pkgname + "." + android_clsname).equals(fragmentArray[BOTTOM_NAVIGATION_CONFIG_ITEM_PROFILE]) && mTabHost.getCurrentTab() == idx) {
									ProfileActivity ac = (ProfileActivity) mTabHost.getCurrentView().getContext();
									ac.initUserStatus();
								}
							}
						}
					}
				}
				boolean isResident = PushUtil.getPushEnabled(mContext);
				if (isResident) {
					registerXG(account);
				}
			} else {
				// A failure retries auto-login up to three more times; after that the 'open' event
				// is logged once. Anonymous push registration runs on every failure, retries
				// included, when push is enabled.
				if (loginCount < 3) {
					loginCount++;
					Log.e("login error, reLogin: " + loginCount);
					autoLogin();
				} else {
					if (open) {
						open = false;
						Application.instance().addEventLog("index", AccountMgr.getInstance().getMobile(mContext), "open");
					}
				}
				boolean isResident = PushUtil.getPushEnabled(mContext);
				if (isResident) {
					registerXG();
				}
			}
		}

	}

}
