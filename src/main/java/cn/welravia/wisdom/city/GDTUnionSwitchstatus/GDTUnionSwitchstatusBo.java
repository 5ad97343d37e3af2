/*
 * Asks a server for ad switch settings of one switch type and one city, then stores what comes
 * back on the device. Each public request method picks a type and a matching inner callback, and
 * all of them go through the three-argument request, which builds signed JSON parameters and hands
 * them to a CommonStandardTask that parses the reply into GDTUnionSwitchstatusResp. Every callback
 * writes one shared-preference entry per returned item, using keys built from a type prefix, a
 * city code and the item's index. The "switch" and "splash" callbacks also write the raw "data"
 * array to a file under external storage, using a background task and the static save methods. All
 * callbacks share the outer mContext and defaultCity.
 */
package cn.welravia.wisdom.city.GDTUnionSwitchstatus;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import cn.welravia.config.Constants;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CrytoUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GDTUnionSwitchstatusBo {

	private static final String PREFIX_GDTUNION_SWITCH_STATUS_ = "GDTUnion_Switch_status_";
	private static final String PREFIX_GDTUNION_SPLASH_SWITCH_STATUS_ = "GDTUnion_Splash_Switch_status_";
	/**
	 * Read once when the class is initialized; every cache directory the save methods create sits
	 * under this external-storage path.
	 */
	public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wisdomcity/";
	public static final String CACHE_DIR = BASE_DIR + ".cache/";
	private AjaxCallBack<File> listener;
	private Activity mActivity;
	/**
	 * Used for the app version code, for reading the current city code and for every
	 * shared-preference read and write.
	 */
	private Context mContext;
	/**
	 * Replaces an empty stored city code, both when choosing the request's city and when building
	 * preference keys in the callbacks.
	 */
	private String defaultCity;

	/**
	 * defaultCity is the fallback when no city code is stored; the one-argument constructor uses
	 * the app's default city.
	 */
	public GDTUnionSwitchstatusBo(Activity activity, String defaultCity) {
		this.mContext = activity;
		this.mActivity = activity;
		this.defaultCity = defaultCity;
	}

	public GDTUnionSwitchstatusBo(Activity activity) {
		this.mContext = activity;
		this.mActivity = activity;
		this.defaultCity = Constants.getDefaultCityCode(activity);
	}
	
	/**
	 * <p>
	 * 功能描述：请求获取广告开关
	 * </p>
	 * 
	 * 
	 */
	public void reqGDTUnionSwitchstatusTask(final HttpCallBack<?> callBack,
			String mChoiceCityCode, String switch_type) {

		// Serialized to one JSON string as the request body, so every value here is a string.
		Map<String, String> params = new HashMap<String, String>();
		String md5_key = "YOUR_MD5_KEY";
		String des_key = "YOUR_DES_KEY";
		// The device fields are fixed text, so the signed input below is always
		// "unknown$unknown$unknown" and only the timestamp changes between requests.
		String mobile = "unknown";
		String imsi = "unknown";
		String imei = "unknown";
		String longitude = "unknown";
		String latitude = "unknown";
		// Formatted once so that the value sent as "timestamp" is the very string fed to both
		// signing steps; formatting it twice could give two different seconds.
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String timestamp = dateformat.format(new Date());

		params.put("os_type", "android");
		// The chosen code is sent twice, as org_code and as city_code.
		params.put("org_code", mChoiceCityCode);
		params.put("base_line", "400");
		params.put("product_id", "icity");
		params.put("client_type", "icity_ver");
		params.put("timestamp", timestamp);
		params.put("mobile", mobile);
		params.put("imsi", imsi);
		params.put("imei", imei);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("city_code", mChoiceCityCode);
		params.put("client_channel_type", "hiapk");
		params.put("client_version", String.valueOf(AppHelper.getVersionCode(mContext)));
		params.put("switch_type", switch_type);

		// The MD5 step hashes the device string with md5_key and the timestamp, and the encode
		// step wraps that hash with des_key and the same timestamp. Any failure becomes a
		// RuntimeException thrown to the caller, so no request is sent.
		try {
			String mdStr = mobile + "$" + imsi + "$" + imei;
			String md5str = CrytoUtils.md5(mdStr, md5_key, timestamp);
			String sign = CrytoUtils.encode(des_key, timestamp, md5str);

			params.put("sign", sign);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		String url = Config.UrlConfig.URL_GDTUNION_SWITCHSTATUS;

		// The task parses the reply into GDTUnionSwitchstatusResp, which is why every callback can
		// cast getObj() to that type. The result reaches the caller only through callBack, because
		// this method returns nothing.
		CommonStandardTask task = CommonStandardTask.newInstance(callBack,
				mContext, GDTUnionSwitchstatusResp.class);
		// The JSON content type matches the body, which is the params map serialized by JsonUtil.
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(url, JsonUtil.toJson(params), "");
		task.execute();
	}
	
	/**
	 * <p>
	 * 功能描述：请求获取广告开关 使用当前城市
	 * </p>
	 * 
	 * 
	 */
	public void reqGDTUnionSwitchstatusTask(final HttpCallBack<?> callBack,
			String switch_type) {
		// An empty city code falls back to defaultCity. With the one-argument constructor,
		// defaultCity is the app's default city.
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
		if (org_code.equals("")) {
			org_code = this.defaultCity;
		}
		// The stored city code is read at call time, so a city change takes effect on the next
		// request.
		reqGDTUnionSwitchstatusTask(callBack,org_code, switch_type);
	}

	/**
	 * The type "switch" is the only one whose callback both caches the raw reply to a file and
	 * stores preferences under the plain switchstatus keys.
	 */
	public void reqGDTUnionSwitchstatusTask() {
		reqGDTUnionSwitchstatusTask(new MyGDTUnionSwitchstatusCallBack(), "switch");
	}
	
	/**
	 * The "splash" type, whose callback also writes a file and also stores a per-city size key.
	 */
	public void reqGDTUnionSplashSwitchstatusTask() {
		reqGDTUnionSwitchstatusTask(new MyGDTUnionSplashSwitchstatusCallBack(), "splash");
	}
	
	// 详情广告
	public void reqGDTUnionDetailSwitchstatusTask() {
		// The detail, search and video types (here and in the next two methods) only write
		// preferences; their callbacks write no cache file.
		reqGDTUnionSwitchstatusTask(new MyGDTUnionDetailSwitchstatusCallBack(), "lbsDetailAdv");
	}
	// 搜索广告
	public void reqGDTUnionSearchSwitchstatusTask() {
		reqGDTUnionSwitchstatusTask(new MyGDTUnionSearchSwitchstatusCallBack(), "lbsSearchAdv");
	}
	// 视频广告
	public void reqGDTUnionVideoSwitchstatusTask() {
		reqGDTUnionSwitchstatusTask(new MyGDTUnionVideoSwitchstatusCallBack(), "lbsVideoAdv");
	}
	
	/** 缓存返回数据并保存广告开关状态 */
	class MyGDTUnionSwitchstatusCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Runs two stages one after the other. The file dump runs on every reply, successful or
		 * not, and the preference update runs only when isSuccess() is true.
		 */
		@Override
		public void call(BaseResp obj) {
			// jsonArrayObj stays null when the body is missing (a failed request), is not JSON or has
			// no "data" array. That null selects the marker branch below.
			JSONArray jsonArrayObj = null;
			try {
				JSONObject jsonObj = new JSONObject(obj.getHttpResult());
				jsonArrayObj = new JSONArray();
				jsonArrayObj = jsonObj.getJSONArray("data");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The file name uses the raw stored city code, not defaultCity, and the reply
			// timestamp. For city "330100" and timestamp T the name is
			// "GDTUnion_Switch_status_330100_T". An empty code gives "GDTUnion_Switch_status__T".
			if (jsonArrayObj != null) {
				String prefix_temp = PREFIX_GDTUNION_SWITCH_STATUS_
						+ MenuMgr.getInstance().getCityCode(mContext) + "_"
						+ obj.getTimestamp();
				new SaveCacheGDTUnionSwitchstatusTask(prefix_temp)
						.execute(jsonArrayObj);
			} else {
				// Writes a marker file instead: its name is the prefix, the city, the local time
				// as year-month-day_hour-minute-second and then "_test". Its content is a
				// two-element array holding that time and a fixed message.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
						Locale.getDefault());
				String timenow = df.format(new Date());
				String prefix_temp = PREFIX_GDTUNION_SWITCH_STATUS_
						+ MenuMgr.getInstance().getCityCode(mContext) + "_"
						+ timenow + "_test";
				JSONArray jsonArrayTemp = new JSONArray();
				try {
					jsonArrayTemp.put(0, timenow);
					jsonArrayTemp.put(1, "this jsonArray value is null");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new SaveCacheGDTUnionSwitchstatusTask(prefix_temp)
						.execute(jsonArrayTemp);
			}
			
			

			// The cast is valid because the request task was created with GDTUnionSwitchstatusResp
			// as its result class.
			if (obj.isSuccess()) {
				GDTUnionSwitchstatusResp resp = (GDTUnionSwitchstatusResp) obj
						.getObj();
				List<GDTUnionSwitchstatusEntity> gdtUnionSwitchstatusinfo = resp
						.getData();
				String city_code = MenuMgr.getInstance().getCityCode(mContext);
				// The fallback applies only when data is present; a null list returns just below
				// and stores nothing.
				if (city_code.equals("") && gdtUnionSwitchstatusinfo != null) {
					city_code = defaultCity;
				}
				
				if (gdtUnionSwitchstatusinfo == null) {
					return;
				}
				int switch_status_size = gdtUnionSwitchstatusinfo.size();
				// The city code must have at least two characters, or substring throws. For
				// "330100" the size goes to key "k_gdtunion_switchstatus_size33", so all cities
				// sharing those two characters share one size value.
				String city_code_start = city_code.substring(0, 2); 
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_switchstatus_size"
								+ city_code_start, switch_status_size);
				// For each index i the loop first resets the slot for the current city and then
				// writes the item under the item's own city code. Keys join the code and the index
				// with no separator: city "330100" with i = 0 gives "...switch_type3301000". When
				// the item's city equals the current one, the new values survive because they are
				// written after the reset.
				for (int i = 0; i < gdtUnionSwitchstatusinfo.size(); i++) {
					GDTUnionSwitchstatusEntity entity = gdtUnionSwitchstatusinfo.get(i);
					String entity_city_code = entity.getCity_code();
					String entity_switch_type = entity.getSwitch_type();
					int entity_status = entity.getStatus();

					// These reads only decide whether a reset write is needed; a stored "" or -1
					// is left as it is.
					String temp_gdtunion_switch_type = SharedPreferencesUtil
							.getValue(mContext,
									"k_gdtunion_switchstatus_switch_type"
											+ city_code + i);
					int temp_gdtunion_status = SharedPreferencesUtil
							.getInteger(mContext,
									"k_gdtunion_switchstatus_status"
											+ city_code + i);

					// Only indexes below the new list size are reset or written; slots at higher
					// indexes keep whatever an earlier reply stored.
					if (!temp_gdtunion_switch_type.equals("")) {
						SharedPreferencesUtil.setValue(mContext,
								"k_gdtunion_switchstatus_switch_type"
										+ city_code + i, "");
					}
					if (!(temp_gdtunion_status == -1)) {
						SharedPreferencesUtil.setInteger(mContext,
								"k_gdtunion_switchstatus_status"
										+ city_code + i, -1);
					}
					SharedPreferencesUtil.setValue(mContext,
							"k_gdtunion_switchstatus_switch_type"
									+ entity_city_code + i, entity_switch_type);
					
					SharedPreferencesUtil.setInteger(mContext,
							"k_gdtunion_switchstatus_status"
									+ entity_city_code + i, entity_status);
					
				}
			}		
		}							
		
		/**
		 * Network errors leave both the cache files and the preferences unchanged.
		 */
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... objects) {
		}
	}

	
	/**
	 * Same flow as the "switch" callback, but it uses the splash prefix, the splash cache
	 * directory and the splash preference keys.
	 */
	class MyGDTUnionSplashSwitchstatusCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp obj) {
			JSONArray jsonArrayObj = null;
			try {
				JSONObject jsonObj = new JSONObject(obj.getHttpResult());
				jsonArrayObj = new JSONArray();
				jsonArrayObj = jsonObj.getJSONArray("data");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Example: city "330100" with timestamp T gives the file name
			// "GDTUnion_Splash_Switch_status_330100_T" in the splash directory.
			if (jsonArrayObj != null) {
				String prefix_temp = PREFIX_GDTUNION_SPLASH_SWITCH_STATUS_
						+ MenuMgr.getInstance().getCityCode(mContext) + "_"
						+ obj.getTimestamp();
				new SaveCacheGDTUnionSplashSwitchstatusTask(prefix_temp)
						.execute(jsonArrayObj);
			} else {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
						Locale.getDefault());
				String timenow = df.format(new Date());
				String prefix_temp = PREFIX_GDTUNION_SPLASH_SWITCH_STATUS_
						+ MenuMgr.getInstance().getCityCode(mContext) + "_"
						+ timenow + "_test";
				JSONArray jsonArrayTemp = new JSONArray();
				try {
					jsonArrayTemp.put(0, timenow);
					jsonArrayTemp.put(1, "this jsonArray value is null");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new SaveCacheGDTUnionSplashSwitchstatusTask(prefix_temp)
						.execute(jsonArrayTemp);
			}
			
			

			// As in the "switch" callback, nothing is stored unless isSuccess() is true and the
			// data list is non-null.
			if (obj.isSuccess()) {
				GDTUnionSwitchstatusResp resp = (GDTUnionSwitchstatusResp) obj
						.getObj();
				List<GDTUnionSwitchstatusEntity> gdtUnionSwitchstatusinfo = resp
						.getData();
				String city_code = MenuMgr.getInstance().getCityCode(mContext);
				if (city_code.equals("") && gdtUnionSwitchstatusinfo != null) {
					city_code = defaultCity;
				}
				
				if (gdtUnionSwitchstatusinfo == null) {
					return;
				}
				int switch_status_size = gdtUnionSwitchstatusinfo.size();
				String city_code_start = city_code.substring(0, 2);
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_splash_switchstatus_size"
								+ city_code_start, switch_status_size);
				// Unlike the two-character size key above, this key uses the full city code, e.g.
				// "k_gdtunion_splash_switchstatus_city_size330100", so each city keeps its own
				// count.
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_splash_switchstatus_city_size"
								+ city_code, switch_status_size);
				// The reset-then-write order per index is the same as in the "switch" callback,
				// with splash keys.
				for (int i = 0; i < gdtUnionSwitchstatusinfo.size(); i++) {
					GDTUnionSwitchstatusEntity entity = gdtUnionSwitchstatusinfo.get(i);
					String entity_city_code = entity.getCity_code();
					String entity_switch_type = entity.getSwitch_type();
					int entity_status = entity.getStatus();

					String temp_gdtunion_switch_type = SharedPreferencesUtil
							.getValue(mContext,
									"k_gdtunion_splash_switchstatus_switch_type"
											+ city_code + i);
					int temp_gdtunion_status = SharedPreferencesUtil
							.getInteger(mContext,
									"k_gdtunion_splash_switchstatus_status"
											+ city_code + i);

					if (!temp_gdtunion_switch_type.equals("")) {
						SharedPreferencesUtil.setValue(mContext,
								"k_gdtunion_splash_switchstatus_switch_type"
										+ city_code + i, "");
					}
					if (!(temp_gdtunion_status == -1)) {
						SharedPreferencesUtil.setInteger(mContext,
								"k_gdtunion_splash_switchstatus_status"
										+ city_code + i, -1);
					}
					SharedPreferencesUtil.setValue(mContext,
							"k_gdtunion_splash_switchstatus_switch_type"
									+ entity_city_code + i, entity_switch_type);
					
					SharedPreferencesUtil.setInteger(mContext,
							"k_gdtunion_splash_switchstatus_status"
									+ entity_city_code + i, entity_status);
					
				}
			}		
		}							
		
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... objects) {
		}
	}

	/** 保存详情广告开关状态 */
	class MyGDTUnionDetailSwitchstatusCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Writes no cache file; it only stores preferences under the "detail" keys, using the same
		 * reset-then-write rule per index.
		 */
		@Override
		public void call(BaseResp obj) {
			if (obj.isSuccess()) {
				GDTUnionSwitchstatusResp resp = (GDTUnionSwitchstatusResp) obj
						.getObj();
				List<GDTUnionSwitchstatusEntity> gdtUnionSwitchstatusinfo = resp
						.getData();
				String city_code = MenuMgr.getInstance().getCityCode(mContext);
				if (city_code.equals("") && gdtUnionSwitchstatusinfo != null) {
					city_code = defaultCity;
				}
				
				if (gdtUnionSwitchstatusinfo == null) {
					return;
				}
				int switch_status_size = gdtUnionSwitchstatusinfo.size();
				// Needs at least two characters in the city code, or substring throws before
				// anything is stored.
				String city_code_start = city_code.substring(0, 2);
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_detail_switchstatus_size"
								+ city_code_start, switch_status_size);
				for (int i = 0; i < gdtUnionSwitchstatusinfo.size(); i++) {
					GDTUnionSwitchstatusEntity entity = gdtUnionSwitchstatusinfo.get(i);
					String entity_city_code = entity.getCity_code();
					String entity_switch_type = entity.getSwitch_type();
					int entity_status = entity.getStatus();

					String temp_gdtunion_switch_type = SharedPreferencesUtil
							.getValue(mContext,
									"k_gdtunion_detail_switchstatus_switch_type"
											+ city_code + i);
					int temp_gdtunion_status = SharedPreferencesUtil
							.getInteger(mContext,
									"k_gdtunion_detail_switchstatus_status"
											+ city_code + i);

					if (!temp_gdtunion_switch_type.equals("")) {
						SharedPreferencesUtil.setValue(mContext,
								"k_gdtunion_detail_switchstatus_switch_type"
										+ city_code + i, "");
					}
					if (!(temp_gdtunion_status == -1)) {
						SharedPreferencesUtil.setInteger(mContext,
								"k_gdtunion_detail_switchstatus_status"
										+ city_code + i, -1);
					}
					SharedPreferencesUtil.setValue(mContext,
							"k_gdtunion_detail_switchstatus_switch_type"
									+ entity_city_code + i, entity_switch_type);
					
					SharedPreferencesUtil.setInteger(mContext,
							"k_gdtunion_detail_switchstatus_status"
									+ entity_city_code + i, entity_status);
				}
			}
		}
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... objects) {
		}
	}

	/** 保存搜索广告开关状态 */
	class MyGDTUnionSearchSwitchstatusCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Same preference logic as the detail callback, under the "search" keys.
		 */
		@Override
		public void call(BaseResp obj) {
			if (obj.isSuccess()) {
				GDTUnionSwitchstatusResp resp = (GDTUnionSwitchstatusResp) obj
						.getObj();
				List<GDTUnionSwitchstatusEntity> gdtUnionSwitchstatusinfo = resp
						.getData();
				String city_code = MenuMgr.getInstance().getCityCode(mContext);
				if (city_code.equals("") && gdtUnionSwitchstatusinfo != null) {
					city_code = defaultCity;
				}
				
				if (gdtUnionSwitchstatusinfo == null) {
					return;
				}
				int switch_status_size = gdtUnionSwitchstatusinfo.size();
				// Same two-character precondition as the other callbacks.
				String city_code_start = city_code.substring(0, 2);
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_search_switchstatus_size"
								+ city_code_start, switch_status_size);
				for (int i = 0; i < gdtUnionSwitchstatusinfo.size(); i++) {
					GDTUnionSwitchstatusEntity entity = gdtUnionSwitchstatusinfo.get(i);
					String entity_city_code = entity.getCity_code();
					String entity_switch_type = entity.getSwitch_type();
					int entity_status = entity.getStatus();

					String temp_gdtunion_switch_type = SharedPreferencesUtil
							.getValue(mContext,
									"k_gdtunion_search_switchstatus_switch_type"
											+ city_code + i);
					int temp_gdtunion_status = SharedPreferencesUtil
							.getInteger(mContext,
									"k_gdtunion_search_switchstatus_status"
											+ city_code + i);

					if (!temp_gdtunion_switch_type.equals("")) {
						SharedPreferencesUtil.setValue(mContext,
								"k_gdtunion_search_switchstatus_switch_type"
										+ city_code + i, "");
					}
					if (!(temp_gdtunion_status == -1)) {
						SharedPreferencesUtil.setInteger(mContext,
								"k_gdtunion_search_switchstatus_status"
										+ city_code + i, -1);
					}
					SharedPreferencesUtil.setValue(mContext,
							"k_gdtunion_search_switchstatus_switch_type"
									+ entity_city_code + i, entity_switch_type);
					
					SharedPreferencesUtil.setInteger(mContext,
							"k_gdtunion_search_switchstatus_status"
									+ entity_city_code + i, entity_status);
				}
			}
		}
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... objects) {
		}
	}

	/** 保存视频广告开关状态 */
	class MyGDTUnionVideoSwitchstatusCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Same preference logic as the detail callback, under the "video" keys.
		 */
		@Override
		public void call(BaseResp obj) {
			if (obj.isSuccess()) {
				GDTUnionSwitchstatusResp resp = (GDTUnionSwitchstatusResp) obj
						.getObj();
				List<GDTUnionSwitchstatusEntity> gdtUnionSwitchstatusinfo = resp
						.getData();
				String city_code = MenuMgr.getInstance().getCityCode(mContext);
				if (city_code.equals("") && gdtUnionSwitchstatusinfo != null) {
					city_code = defaultCity;
				}
				
				if (gdtUnionSwitchstatusinfo == null) {
					return;
				}
				int switch_status_size = gdtUnionSwitchstatusinfo.size();
				// Same two-character precondition as the other callbacks.
				String city_code_start = city_code.substring(0, 2);
				SharedPreferencesUtil.setInteger(mContext,
						"k_gdtunion_video_switchstatus_size"
								+ city_code_start, switch_status_size);
				for (int i = 0; i < gdtUnionSwitchstatusinfo.size(); i++) {
					GDTUnionSwitchstatusEntity entity = gdtUnionSwitchstatusinfo.get(i);
					String entity_city_code = entity.getCity_code();
					String entity_switch_type = entity.getSwitch_type();
					int entity_status = entity.getStatus();

					String temp_gdtunion_switch_type = SharedPreferencesUtil
							.getValue(mContext,
									"k_gdtunion_video_switchstatus_switch_type"
											+ city_code + i);
					int temp_gdtunion_status = SharedPreferencesUtil
							.getInteger(mContext,
									"k_gdtunion_video_switchstatus_status"
											+ city_code + i);

					if (!temp_gdtunion_switch_type.equals("")) {
						SharedPreferencesUtil.setValue(mContext,
								"k_gdtunion_video_switchstatus_switch_type"
										+ city_code + i, "");
					}
					if (!(temp_gdtunion_status == -1)) {
						SharedPreferencesUtil.setInteger(mContext,
								"k_gdtunion_video_switchstatus_status"
										+ city_code + i, -1);
					}
					SharedPreferencesUtil.setValue(mContext,
							"k_gdtunion_video_switchstatus_switch_type"
									+ entity_city_code + i, entity_switch_type);
					
					SharedPreferencesUtil.setInteger(mContext,
							"k_gdtunion_video_switchstatus_status"
									+ entity_city_code + i, entity_status);
				}
			}
		}
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... objects) {
		}
	}
	
	/** 异步将广告开关数据写入缓存文件 */
	class SaveCacheGDTUnionSwitchstatusTask extends
			AsyncTask<JSONArray, Void, Void> {
		private String prefix;

		SaveCacheGDTUnionSwitchstatusTask(String prefix) {
			this.prefix = prefix;
		}

		@Override
		protected Void doInBackground(JSONArray... gdtunionswitchstatusobj) {				
			// Only the first array passed to execute is written; the callbacks always pass exactly
			// one.
			saveCacheGDTUnionSwitchstatus(gdtunionswitchstatusobj[0], prefix);
			return null;
		}
	}

	/**
	 * Same as the task above, but it writes through the splash save method and so into the splash
	 * directory.
	 */
	class SaveCacheGDTUnionSplashSwitchstatusTask extends
			AsyncTask<JSONArray, Void, Void> {
		private String prefix;

		SaveCacheGDTUnionSplashSwitchstatusTask(String prefix) {
			this.prefix = prefix;
		}

		@Override
		protected Void doInBackground(JSONArray... gdtunionswitchstatusobj) {				
			saveCacheGDTUnionSplashSwitchstatus(gdtunionswitchstatusobj[0], prefix);
			return null;
		}
	}
	

	
	/**
	 * Picks the callback by suffix and sends the full type string unchanged. Because endsWith is
	 * used, "xsplash" also gets the splash callback. A type matching none of the five suffixes
	 * sends no request. The suffix "switch" is tested first.
	 */
	public void reqGDTUnionSwitchstatusTask(String mChoiceCityCode, String switch_type) {
		if (switch_type.endsWith("switch")) {
			reqGDTUnionSwitchstatusTask(new MyGDTUnionSwitchstatusCallBack(),
					mChoiceCityCode, switch_type);
		} else if (switch_type.endsWith("splash")){
			reqGDTUnionSwitchstatusTask(new MyGDTUnionSplashSwitchstatusCallBack(),
					mChoiceCityCode, switch_type);
		} else if (switch_type.endsWith("lbsDetailAdv")){
			reqGDTUnionSwitchstatusTask(new MyGDTUnionDetailSwitchstatusCallBack(),
					mChoiceCityCode, switch_type);
		}  else if (switch_type.endsWith("lbsSearchAdv")){
			reqGDTUnionSwitchstatusTask(new MyGDTUnionSearchSwitchstatusCallBack(),
					mChoiceCityCode, switch_type);
		} else if (switch_type.endsWith("lbsVideoAdv")){
			reqGDTUnionSwitchstatusTask(new MyGDTUnionVideoSwitchstatusCallBack(),
					mChoiceCityCode, switch_type);
		}
		
	}

	/**
	 * A null array does nothing. IO errors are printed, not thrown, so a failed write leaves at
	 * most a partial file.
	 */
	public static void saveCacheGDTUnionSplashSwitchstatus(JSONArray switchstatusobj, String prefix) {
		if (switchstatusobj != null) {

			FileOutputStream out = null;
			// 将数据写入缓存文件
			String cacheData = switchstatusobj.toString();
			File cache_test_dir = new File(CACHE_DIR);

			String dir = BASE_DIR
					+ PREFIX_GDTUNION_SPLASH_SWITCH_STATUS_
					+ "failanderror/";
			// Names starting with "fail-" or "error-" go to BASE_DIR +
			// "GDTUnion_Splash_Switch_status_failanderror/". Every other name, including those
			// built by the splash callback, goes to BASE_DIR + "GDTUnion_Splash_Switch_status/".
			if (prefix.startsWith("fail-") || prefix.startsWith("error-")) {
				cache_test_dir = new File(dir);
			} else {
				dir = BASE_DIR + "GDTUnion_Splash_Switch_status/";
				cache_test_dir = new File(dir);
			}

			// Creates any missing parent directories. A false return, for example when the
			// directory already exists, is not checked; a directory that cannot be created shows
			// up as an IOException when the stream opens.
			cache_test_dir.mkdirs();

			// The prefix is the file name inside the chosen directory, so writing again with the
			// same prefix replaces the earlier file.
			File file = new File(cache_test_dir, prefix);

			if (file.exists()) {
				file.delete();
			}
			try {
				out = new FileOutputStream(file);
				// Written with the platform default charset, which is UTF-8 on Android.
				out.write(cacheData.getBytes());
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the stream even when the write or flush failed.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same behaviour as the splash save method, but it uses the "switch" directory names.
	 */
	public static void saveCacheGDTUnionSwitchstatus(JSONArray switchstatusobj,
			String prefix) {
		if (switchstatusobj != null) {

			FileOutputStream out = null;
			// 将数据写入缓存文件
			String cacheData = switchstatusobj.toString();
			File cache_test_dir = new File(CACHE_DIR);

			String dir = BASE_DIR
					+ PREFIX_GDTUNION_SWITCH_STATUS_
					+ "failanderror/";
			// Non-fail and non-error names, including every name the switch callback builds, go to
			// BASE_DIR + "GDTUnion_Switch_status/"; fail and error names go to the failanderror
			// directory.
			if (prefix.startsWith("fail-") || prefix.startsWith("error-")) {
				cache_test_dir = new File(dir);
			} else {
				dir = BASE_DIR + "GDTUnion_Switch_status/";
				cache_test_dir = new File(dir);
			}

			cache_test_dir.mkdirs();

			File file = new File(cache_test_dir, prefix);

			// An existing file with the same name is deleted before the new content is written.
			if (file.exists()) {
				file.delete();
			}
			try {
				out = new FileOutputStream(file);
				out.write(cacheData.getBytes());
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
