/*
 * Shows the device's position and nearby scenic areas on an AMap map, and reads them aloud with
 * text-to-speech. onCreate wires the views and the map, then initNearScenicArea fetches a refresh
 * interval. After that, a handler message starts updateNearScenicArea, whose response chains into
 * updateSubScenic, and each response redraws its own set of markers. Location fixes arrive in
 * onLocationChanged once the map activates this LocationSource; each fix moves the location
 * marker, stores the coordinates and refetches nearby areas. Speech runs from playList:
 * initPlayList seeds it, startToBroadcast speaks its head, and onCompleted drops the head and
 * queues the next item, all only while btnSpeekerFlag is 1.
 */
package cn.welravia.external.travel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.base.TravelExtBaseActivity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.entity.SubScenicDataEntity;
import cn.welravia.external.travel.entity.TravelExtIntervalTimeEntity;
import cn.welravia.external.travel.entity.TravelExtNearScenicAreaEntity;
import cn.welravia.external.travel.entity.TravelExtScenicDetailsEntity;
import cn.welravia.external.travel.entity.TravelExtSubScenicEntity;
import cn.welravia.external.travel.util.DebugUtils;
import cn.welravia.external.travel.util.TravelExtNearScenicAreaEntityMgr;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtScenicDetailsEntityMgr;
import cn.welravia.external.travel.util.TravelExtSubScenicEntityMgr;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 景区地图
 */
public class TravelExtMainActivity extends TravelExtBaseActivity implements
		DialogInterface.OnClickListener, TtsSpeechApi.SpeechDelegate, AMap.OnMapClickListener, AMap.OnPOIClickListener,
		LocationSource, AMapLocationListener, AMap.OnMarkerClickListener,
		AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener {

	/**
	 * Application context assigned in onCreate; used for network requests, preferences, image
	 * loading and the location client.
	 */
	private Context mContext;
	/**
	 * Kept only so initAmapView can forward it to MapView.onCreate.
	 */
	private Bundle mSavedInstanceState;

	private TextView tvMainBack;
	private TextView tvMainTitleName;
	private Button btnMaintoList;

	private MapView mMapView;
	private AMap mAMap;

	private LinearLayout llSpeeker;
	private LinearLayout llLocation;
	private LinearLayout llNav;
	private ImageView ivSpeeker;

	private LinearLayout llScenicDetails;
	private LinearLayout llScenicDetailsLeft;
	private ImageView ivScenicDetailsBg;
	private ImageView ivScenicDetailsCamera;
	private TextView tvScanicDetailsName;
	private TextView tvScenicDetailsAreaLevel;
	private TextView tvScenicDetailsTicketPrice;
	private ImageView ivScenicDetailsGoto;


	/**
	 * Supplied by the map in activate; onLocationChanged ignores every fix while this is null,
	 * which is how onPause suspends location handling.
	 */
	private LocationSource.OnLocationChangedListener locChangedListener;
	/**
	 * Last successful fix. It stays null until the first one, and the list and navigation buttons
	 * return early while it is null.
	 */
	private LatLng curNaviLatLng;
	/**
	 * Current camera centre, rewritten on each camera change; passed as the destination to the GPS
	 * navigation screen.
	 */
	private LatLng targetNaviLatLng;
	/**
	 * Static, so it is shared by every instance; it is reset to 0 on destroy and on each non-first
	 * fix.
	 */
	private static long locChipCount = 0;

	/**
	 * Compared with ScenicAreaDataEntity.getType(): 1 opens the picture viewer, and 2 opens the
	 * camera player and shows the camera badge on the details panel.
	 */
	private int SCENIC_DETAIL_PIC = 1;
	private int SCENIC_DETAIL_CAMERA = 2;
	private int SCENIC_DETAIL_WAP = 3;

	/**
	 * Set by updateScenicDetails when an area marker is tapped, and read by the details-panel
	 * click handlers; the panel is only visible after such a tap.
	 */
	private ScenicAreaDataEntity curScenicDetail = null;
	private ScenicAreaDataEntity preScenicDetail = null;


	/**
	 * Created once in activate, then stopped, destroyed and nulled in deactivate, so a later
	 * activate builds a fresh client.
	 */
	private AMapLocationClient mLocClient;
	private AMapLocationClientOption mLocOption;
	/**
	 * Location interval in milliseconds, 30000 by default. initNearScenicArea replaces it with the
	 * server value times 1000, but it is only read when activate builds a client.
	 */
	private long TRAVEL_EXT_INTERVAL_TIME_SEC = 30*1000L;
	/**
	 * One-second delay before the first nearby-area fetch and between consecutive broadcasts.
	 */
	private long TRAVEL_EXT_INTERVAL_TIME_CHIP = 1*1000L;
	private long TRAVEL_EXT_INTERVAL_TIME_TTSBEGIN = 1*1000L;

	Marker locationMarker;
	/**
	 * Holds the map's listener while paused so onResume can put it back.
	 */
	private LocationSource.OnLocationChangedListener locChangedListenerPause = null;

	/**
	 * Speaker switch toggled by the speaker button; every speech path checks for 1 before
	 * speaking, and onPause and onResume check it before pausing or resuming.
	 */
	private int btnSpeekerFlag = 1;//1-开，0-关
	/**
	 * Cleared by the first startToBroadcast of this activity, which is the only call that may add
	 * the welcome phrase and schedule the icon enlargement.
	 */
	private boolean bFirstTTS = true;
	
	/**
	 * Speech queue whose head is the item being spoken; it is locked on its own monitor in
	 * initPlayList, startToBroadcast and onCompleted.
	 */
	private List<ScenicAreaDataEntity> playList = new ArrayList();
	/**
	 * Areas whose icon setNearMarIcon last enlarged; with the speaker on it never holds more than
	 * one entry.
	 */
	private List<ScenicAreaDataEntity> removeList = new ArrayList();
	/**
	 * Keeps the first seeded area so each periodic fix can re-enlarge its icon and pan to it.
	 */
	private List<ScenicAreaDataEntity> locationList = new ArrayList();
	
	/**
	 * Sub-scenic item that TTS_SPEECH_SUB_SCENIC_INFOS will speak; replaced by ttsSubScenic.
	 */
	private SubScenicDataEntity subScenicDataEntity = new SubScenicDataEntity();
	private ScenicAreaDataEntity oneLevelScenicDataEntity = new ScenicAreaDataEntity();
	/**
	 * Last nearby-area list accepted from the server.
	 */
	List<ScenicAreaDataEntity> dataEntry = new ArrayList<ScenicAreaDataEntity>();
	
	/**
	 * Area markers keyed by parsed longitude. Two areas with the same longitude share a key, so
	 * the later put replaces the earlier in this map while both markers stay drawn.
	 */
	Map<Double, Marker> mNearScenicAreaMarkerList = new HashMap<Double, Marker>();
	private List<Marker> mSubScenicMarkerList = new ArrayList<Marker>();
	
	/**
	 * Last tapped marker or the newest location marker; onMapClick hides its info window.
	 */
	Marker currentMarker;
	private ArrayList<BitmapDescriptor> iconsList = new ArrayList<BitmapDescriptor>();;

	/**
	 * Set by the location button and cleared by the next successful fix, which also dismisses the
	 * loading dialog.
	 */
	private boolean isLocManual = false;
	/**
	 * The first successful fix only draws the marker; later fixes also remove the previous
	 * location marker.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Only the first non-empty nearby batch seeds playList automatically.
	 */
	private boolean isFirstTTS = true;
	private int isFirstOpenTravel = 0;
	/**
	 * Stringified coordinates of the last fix, empty before the first one; sent as the query
	 * position for nearby and sub-scenic requests.
	 */
	private String travelExtlat ="";
	private String travelExtlong ="";
	/**
	 * Tracks whether the details panel is showing, so onResume and onMapClick know to hide it.
	 */
	private boolean isShowScenicWidget = false;

	/**
	 * Message codes 1 to 5 for travelExtHandler, each derived from the first by an offset.
	 */
	private final int TRAVEL_EXT_NEAR_SCENIC_AREA = 0x01;
	private final int TRAVEL_EXT_SUB_SCENIC = TRAVEL_EXT_NEAR_SCENIC_AREA + 0x01;
	private final int TTS_SPEECH_SCENIC_AREA_INFOS = TRAVEL_EXT_NEAR_SCENIC_AREA + 0x02;
	private final int TTS_SPEECH_SUB_SCENIC_INFOS = TRAVEL_EXT_NEAR_SCENIC_AREA + 0x03;
	private final int ADD_MAR_BIG_ICON = TRAVEL_EXT_NEAR_SCENIC_AREA + 0x04;
	/**
	 * Created during construction on the UI thread, so its messages and posted runnables run on
	 * the main looper; network fetches, broadcasts and icon changes are funnelled through it.
	 */
	Handler travelExtHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case TRAVEL_EXT_NEAR_SCENIC_AREA:
				updateNearScenicArea();
				break;
			case TRAVEL_EXT_SUB_SCENIC:
				updateSubScenic();
				break;
			case TTS_SPEECH_SCENIC_AREA_INFOS:
				startToBroadcast();
				break;
			case TTS_SPEECH_SUB_SCENIC_INFOS:
				startToBroadcastSubScenic();
			case ADD_MAR_BIG_ICON:
				setNearMarIcon();
			default:
				break;
			}
		};
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mContext is set before super.onCreate and initTitleView runs before getIntentData,
		// because getIntentData writes into tvMainTitleName.
		DebugUtils.eLog("onCreate");
		mContext = getApplicationContext();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_ext_main_map);
		mSavedInstanceState = savedInstanceState;

		initTitleView();

		getIntentData();

		initAmapView();

		initWidgetsView();

		initNearScenicArea();

		initScenicDetails();

	}

	/**
	 * Uses the menu name from the launching intent as the title and stores it under MODULE_NAME;
	 * an absent or empty extra keeps the layout's title.
	 */
	private void getIntentData() {
		String sMainTitleName = getIntent().getStringExtra("k_icity_menuname");
		if(!StringUtil.isEmpty(sMainTitleName)){
			tvMainTitleName.setText(sMainTitleName);
			SharedPreferencesUtil.setValue(mContext, "MODULE_NAME", sMainTitleName);
		}
	}


	/**
	 * The details panel starts hidden and only appears after an area marker is tapped.
	 */
	private void initScenicDetails() {
		llScenicDetails = (LinearLayout) findViewById(R.id.ll_travel_ext_scenic_details);

		llScenicDetailsLeft = (LinearLayout) findViewById(R.id.ll_travel_ext_scenic_details_left);

		llScenicDetails.setVisibility(View.GONE);

		initScenicDetailWidgets();

	}

	private void initScenicDetailWidgets() {
		ivScenicDetailsBg = (ImageView) findViewById(R.id.iv_travel_ext_scenic_details_bg);
		ivScenicDetailsCamera = (ImageView) findViewById(R.id.iv_travel_ext_scenic_details_camera);
		tvScanicDetailsName =(TextView) findViewById(R.id.tv_travel_ext_scenic_details_name);
		tvScenicDetailsAreaLevel = (TextView) findViewById(R.id.tv_travel_ext_scenic_details_area_level);
		tvScenicDetailsTicketPrice = (TextView) findViewById(R.id.tv_travel_ext_scenic_details_ticket_price);

		llScenicDetailsLeft.setOnClickListener(new MainViewListener());

		ivScenicDetailsGoto = (ImageView) findViewById(R.id.iv_travel_ext_scenic_details_goto);
		ivScenicDetailsGoto.setOnClickListener(new MainViewListener());

	}

	/**
	 * Fills the details panel from a tapped area and records it as curScenicDetail; null input
	 * changes nothing. The image is requested at the image view's current size.
	 */
	private void updateScenicDetails(ScenicAreaDataEntity data) {
		if (data == null || !(data instanceof ScenicAreaDataEntity))return;
		curScenicDetail = data;
		String iconUrl = data.getIcon();

		TourismImageLoader tourismImageLoader = new TourismImageLoader(this.mContext);
		tourismImageLoader.loadUrl(ivScenicDetailsBg, iconUrl,
				ivScenicDetailsBg.getWidth(), ivScenicDetailsBg.getHeight());

		// The camera badge shows only for type 2 areas.
		if (data.getType() == SCENIC_DETAIL_CAMERA) {
			ivScenicDetailsCamera.setVisibility(View.VISIBLE);
		} else {
			ivScenicDetailsCamera.setVisibility(View.GONE);
		}

		tvScanicDetailsName.setText(data.getName());
		tvScenicDetailsAreaLevel.setText(data.getArea_level());
		tvScenicDetailsTicketPrice.setText("门票："+data.getTicket_price());
	}

	@Override
	public void onPause() {
		// Pausing moves the listener aside, so fixes that arrive while paused are dropped by
		// onLocationChanged's null check instead of drawing markers.
		DebugUtils.eLogAndShowToast(this,"onPause");
		super.onPause();
		mMapView.onPause();
		locChangedListenerPause = locChangedListener;
		locChangedListener = null;
		if (btnSpeekerFlag == 1) {
			TtsSpeechApi.getIntance().pauseSpeaking();
		}
	}

	/**
	 * Restores the listener stashed by onPause and hides a details panel left open when the
	 * activity was left, for example after opening a detail screen.
	 */
	@Override
	protected void onResume() {
		DebugUtils.eLog("onResume");
		super.onResume();
		if (mMapView != null){
			DebugUtils.eLog("mMapView != null");
			mMapView.onResume();
		}
		if (locChangedListenerPause != null) {
			locChangedListener = locChangedListenerPause;
		}

		DebugUtils.eLog("onResume, isShowScenicWidget="+isShowScenicWidget);
		if (isShowScenicWidget) {
			isShowScenicWidget = false;
			llScenicDetails.setVisibility(View.GONE);
		}

		if (btnSpeekerFlag == 1) {
			TtsSpeechApi.getIntance().resumeSpeaking();
		}
	}

	/**
	 * Stops location first, then drops every pending handler message and posted runnable, so no
	 * fetch, broadcast or icon change touches the map after MapView.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		DebugUtils.eLogAndShowToast(this,"onDestroy");
		locChipCount = 0;
		deactivate();
		travelExtHandler.removeCallbacksAndMessages(null);
		if (mMapView != null){
			mMapView.onDestroy();
		}
		if(mAMap != null){
			mAMap.clear();
		}
		TtsSpeechApi.getIntance().stopSpeaking();
		
		super.onDestroy();
	}

	private void setTitleViewEven() {
		tvMainBack.setOnClickListener(new MainViewListener());
		btnMaintoList.setOnClickListener(new MainViewListener());
	}

	private void initTitleView() {

		tvMainBack = (TextView) findViewById(R.id.tv_travel_ext_main_back);
		tvMainTitleName = (TextView) findViewById(R.id.tv_travel_ext_main_title_name);
		btnMaintoList = (Button) findViewById(R.id.btn_travel_ext_main_tolist);

		setTitleViewEven();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * One listener class serves every button and dispatches by view id; each click first stops any
	 * speech in progress while the speaker is on.
	 */
	private class MainViewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int mID = v.getId();
			if (btnSpeekerFlag == 1) {
				TtsSpeechApi.getIntance().stopSpeaking();
			}
			if (mID == R.id.tv_travel_ext_main_back) {
				finish();
			} else if (mID == R.id.btn_travel_ext_main_tolist) {
				// The list screen is centred on the last fix, so it cannot open before one exists.
				if (curNaviLatLng == null) return;
				Intent intent = new Intent(TravelExtMainActivity.this,TravelListActivity.class);
				intent.putExtra("latitude", curNaviLatLng.latitude);
				intent.putExtra("longitude", curNaviLatLng.longitude);
				startActivity(intent);
			} else if (mID == R.id.ll_travel_ext_speeker) {
				if (btnSpeekerFlag == 0) {
					btnSpeekerFlag = 1;
					ivSpeeker.setBackgroundResource(R.drawable.travel_ext_speeker);
					// Turning the speaker on seeds the queue if it is empty and queues a
					// broadcast.
					initPlayList("语音开关");
				} else {
					btnSpeekerFlag = 0;
					ivSpeeker.setBackgroundResource(R.drawable.travel_ext_speeker_off);
				}
			} else if (mID == R.id.ll_travel_ext_location) {
				// No location request is made here; the flag only makes the next fix from the
				// running client take the manual branch. A second press before that fix does
				// nothing.
				if (!isLocManual) {
					isLocManual = true;
					LoadingDialog.getDialog(TravelExtMainActivity.this).setMessage("正在定位，请稍等").show();
				}
			} else if (mID == R.id.ll_travel_ext_nav) {
				// Start is the last fix and target is the current camera centre from
				// onCameraChange.
				if (curNaviLatLng == null) return;
				Intent gps = new Intent(TravelExtMainActivity.this,
						GPSNaviActivity.class);
				gps.putExtra("startLat", curNaviLatLng.latitude);
				gps.putExtra("startLon", curNaviLatLng.longitude);
				gps.putExtra("targetLat", targetNaviLatLng.latitude);
				gps.putExtra("targetLon", targetNaviLatLng.longitude);
				startActivity(gps);
			} else if (mID == R.id.ll_travel_ext_scenic_details_left) {
				// 获取景点详情
				getScenicDtails(curScenicDetail);
				// The details request is fired without waiting for its answer; its result lands in
				// TravelExtScenicDetailsEntityMgr for the opened screen.
				Intent intent = new Intent();
				intent.putExtra("targetID",curScenicDetail.getId());
				intent.putExtra("latitude",curNaviLatLng.latitude);
				intent.putExtra("longitude",curNaviLatLng.longitude);
				if (curScenicDetail.getType() == SCENIC_DETAIL_PIC) {
					intent.setClassName("cn.welravia.wisdom.city", "cn.welravia.external.travel.activity.TravelExtImageShowActivityNew");
				} else if (curScenicDetail.getType() == SCENIC_DETAIL_CAMERA) {
					intent.setClassName("cn.welravia.wisdom.city", "cn.welravia.external.travel.activity.TravelExtPlayActivityNew");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Types other than 1 and 2 leave the component unset, so nothing is started.
				if (intent.getComponent() != null) {
					startActivity(intent);
				}
			} else if (mID == R.id.iv_travel_ext_scenic_details_goto) {
				Intent scenicNavigator = new Intent(TravelExtMainActivity.this, TravelExtScenicNavigator.class);
				// Both positions are sent as "latitude,longitude" strings; the road name is
				// whatever saveLocInfo last stored, or empty.
				String location = curNaviLatLng.latitude + "," + curNaviLatLng.longitude;
				scenicNavigator.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT",location);
				String scenic = curScenicDetail.getLatitude() + ","	+ curScenicDetail.getLongitude();
				scenicNavigator.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT",scenic);

				String locName = SharedPreferencesUtil.getValue(mContext,"TRAVEL_EXT_KEY_ROAD_NAME", "");
				scenicNavigator.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME",locName);

				String scenicName = curScenicDetail.getName();
				scenicNavigator.putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME",scenicName);
				startActivity(scenicNavigator);
			}
		}
	}

	/**
	 * Posts the area's coordinates and id. A result_code of "0" with non-empty data stores the
	 * whole list plus the first entry's area, camera message and related areas in the singleton
	 * manager; JSON parse failures and network errors leave the manager unchanged.
	 */
	private void getScenicDtails(final ScenicAreaDataEntity curScenicDetail) {

		XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getNearScenicAreaDetails(),
				TravelExtRequestParam.getRequestHeads(mContext), 
				TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext, curScenicDetail.getLongitude(),
						curScenicDetail.getLatitude(), curScenicDetail.getId()),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						String msg="获取景点详情======================" + jsonObject.toString();
						DebugUtils.eLog(msg);
						TravelExtScenicDetailsEntity entity;
						try {
							entity = JSON.parseObject(jsonObject.toString(), TravelExtScenicDetailsEntity.class);
							if (entity.getResult_code().equals("0") && entity.getData() != null && entity.getData().size() > 0) {
									List<TravelExtScenicDetailsEntity.DataEntity> dataEntity = entity.getData();
									TravelExtScenicDetailsEntityMgr.getInstance().setDataEntityList(dataEntity);
									TravelExtScenicDetailsEntityMgr.getInstance().setSaDataEntity(dataEntity.get(0).getScenic_area());
									TravelExtScenicDetailsEntityMgr.getInstance().setGeEntity(dataEntity.get(0).getGeye_msg());
									TravelExtScenicDetailsEntityMgr.getInstance().setRsaDataEntityList(dataEntity.get(0).getRelated_scenic_areas());
							}
						} catch (JSONException e) {
						}
					}

				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
	}

	/**
	 * Speaks the stored sub-scenic item as name then description, each followed by a comma; it
	 * runs from the handler after ttsSubScenic has emptied the queue.
	 */
	public synchronized void startToBroadcastSubScenic() {
		synchronized (subScenicDataEntity) {
			String msg = "进行语音播报, startToBroadcastSubScenic, subScenicDataEntity="+subScenicDataEntity;
			DebugUtils.eLogAndShowToast(this, msg);
			if (subScenicDataEntity != null) {
				String playMsg ="";
				String title = subScenicDataEntity.getName() + ",";
				String detail = subScenicDataEntity.getArea_describe() + ",";
				if (!StringUtil.isEmpty(title)) {
					playMsg += title;
				}
				if (!StringUtil.isEmpty(detail)) {
					playMsg += detail;
				}
				TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
			}
		}
	}

	/**
	 * Speaks the queue head without removing it; onCompleted removes it. Example: head "A", level
	 * "5A", distance 1.2 gives "A,5A,距您当前1.2公里" followed by the prompt string resource.
	 */
	public synchronized void startToBroadcast() {
		synchronized (playList) {
			String s="进行语音播报, startToBroadcast, playList===================playList="+playList.size();
			if (playList != null && playList.size() > 0) {
				String playMsg = "";
				if (bFirstTTS) {
					bFirstTTS = false;
					travelExtHandler.sendEmptyMessageAtTime(ADD_MAR_BIG_ICON,TRAVEL_EXT_INTERVAL_TIME_TTSBEGIN);
					// The welcome phrase is added only while the stored flag is 0; the flag is
					// then set to 1, so later launches skip it.
					isFirstOpenTravel = SharedPreferencesUtil.getInteger(mContext,"TRAVEL_EXT_IS_FIRST_OPEN", 0);
					if(isFirstOpenTravel==0){
						playMsg+="欢迎使用爱城市智能语音导游,";
					}
					SharedPreferencesUtil.setInteger(mContext,"TRAVEL_EXT_IS_FIRST_OPEN", 1);
				}

				String title = playList.get(0).getName() + ",";
				String detail = playList.get(0).getArea_level() + ",";
				String distance = "距您当前" + playList.get(0).getDistance() + "公里";
				if (!StringUtil.isEmpty(title)) {
					playMsg += title;
				}
				if (!StringUtil.isEmpty(detail)) {
					playMsg += detail;
				}
				if (!StringUtil.isEmpty(distance)) {
					playMsg += distance;
				}
				playMsg += mContext.getString(R.string.travel_ext_voice_prompt);
				TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
			}
		}
	}

	/**
	 * Seeds an empty playList and locationList with the first nearby area, then queues a
	 * broadcast. msgWhich is used for logging and as a switch: "手动定位" (manual location) never
	 * seeds. It only re-queues when playList already has entries. Nothing is seeded or queued
	 * while the manager list is null or empty.
	 */
	private void initPlayList(String msgWhich) {
		synchronized (playList) {
			DebugUtils.eLogAndShowToast(this, msgWhich);
			if (playList == null || playList.size() == 0) {
				if (msgWhich.equals("手动定位")) return;
				List<ScenicAreaDataEntity> list = TravelExtNearScenicAreaEntityMgr.getInstance().getDataList();
				if (list == null || list.isEmpty()) return;
				// Both lists receive the same first area: playList to speak it, and locationList
				// to re-highlight it on later fixes.
				playList.add(list.get(0));
				locationList.add(list.get(0));
			}
			String msg = "语音播报开关按钮, playList=========" + playList.size();
			DebugUtils.eLogAndShowToast(mActivity, msg);
			// The broadcast is posted rather than called, so it runs on a later loop pass after
			// this lock is released.
			travelExtHandler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
		}
	}

	private void initAmapView() {
		mMapView = (MapView) findViewById(R.id.travel_ext_map_view);
		// The MapView must receive onCreate with the saved state before getMap is used.
		mMapView.onCreate(mSavedInstanceState);
		initAMap();
	}


	private void initAMap() {
		// The null guard makes map setup run once.
		if(mAMap == null){
			mAMap=mMapView.getMap();
			setUpAMap();
		}
	}

	private void setUpAMap(){

		// 设置定位监听
		mAMap.setLocationSource(this);	
		// Starts at zoom level 14.
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mAMap.setMyLocationEnabled(true);

		// 设置定位的类型为 定位（AMap.LOCATION_TYPE_LOCATE）, 跟随（AMap.LOCATION_TYPE_MAP_FOLLOW）
		// 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）三种模式
		mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE); 

		mAMap.setTrafficEnabled(true);

		// 对amap添加单击地图事件监听器
		mAMap.setOnMapClickListener(this);
		mAMap.setOnMarkerClickListener(this);
		// 对amap添加拖动地图事件监听器
		mAMap.setOnCameraChangeListener(this);

	}

	private void initWidgetsView() {
		llSpeeker = (LinearLayout) findViewById(R.id.ll_travel_ext_speeker);
		llLocation = (LinearLayout) findViewById(R.id.ll_travel_ext_location);
		llNav = (LinearLayout) findViewById(R.id.ll_travel_ext_nav);
		ivSpeeker = (ImageView) findViewById(R.id.iv_travel_ext_speeker);
		setWidgetsViewEven();
	}

	private void setWidgetsViewEven() {
		llSpeeker.setOnClickListener(new MainViewListener());
		llLocation.setOnClickListener(new MainViewListener());
		llNav.setOnClickListener(new MainViewListener());
	}

	/**
	 * Fetches the refresh interval, then always continues to the nearby-area fetch, whether the
	 * response succeeds, fails to parse or errors. Example: data 60 gives 60000 ms, also saved
	 * under AUTO_LOCATION_TIME.
	 */
	private void initNearScenicArea() {
		XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getIntervalTime(),
				TravelExtRequestParam.getRequestHeads(mContext), 
				TravelExtRequestParam.getIntervalTimeParams(mContext),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						String msg="获取刷新景点导游的间隔时间======================" + jsonObject.toString();
						DebugUtils.eLog(msg);
						TravelExtIntervalTimeEntity entity;
						try {
							entity = JSON.parseObject(jsonObject.toString(), TravelExtIntervalTimeEntity.class);
							if (entity.getResult_code().equals("0")) {
								TRAVEL_EXT_INTERVAL_TIME_SEC = jsonObject.getIntValue("data");
								TRAVEL_EXT_INTERVAL_TIME_SEC = TRAVEL_EXT_INTERVAL_TIME_SEC*1000L;
								SharedPreferencesUtil.setLong(mContext,	"AUTO_LOCATION_TIME",
										TRAVEL_EXT_INTERVAL_TIME_SEC);
							}
						} catch (JSONException e) {

						}
						getNearScenicArea();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getNearScenicArea();
					}
				});
	}
	
	private void getNearScenicArea() {
		// Delayed by one second; if no fix has arrived by then, the request goes out with the
		// empty coordinate strings.
		travelExtHandler.sendEmptyMessageDelayed(TRAVEL_EXT_NEAR_SCENIC_AREA,TRAVEL_EXT_INTERVAL_TIME_CHIP);
	}
	
	private void getSubScenic() {
		// Sent from the nearby-area response so sub-scenic markers are fetched after area markers.
		travelExtHandler.sendEmptyMessage(TRAVEL_EXT_SUB_SCENIC);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void onSpeakBegin() {
	}

	/**
	 * Enlarges the queue head's icon and pans to it. With the speaker off, removeList is emptied
	 * and nothing is recorded. With it on, the oldest entry is dropped and the head is added, so
	 * removeList holds at most one area.
	 */
	private void setNearMarIcon() {
		if (playList != null && playList.size() > 0) {
			markeIconProminent(playList.get(0),
					R.drawable.travel_ext_icon_scenic_details_big);
			if (removeList != null && removeList.size() > 0) {
				if (btnSpeekerFlag == 0) {// 语音关闭，按钮取消变大动作
					Iterator<ScenicAreaDataEntity> entry = removeList.iterator();
					while (entry.hasNext()) {
						if (entry.next() instanceof ScenicAreaDataEntity)
							entry.remove();
					}
					return;
				}else{
					removeList.remove(0);
				}
			}
			removeList.add(playList.get(0));
		}
	}
	
	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakResumed() {
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
		
	}

	@Override
	public void onSpeakProgress(int percent) {
	}

	/**
	 * Runs when an utterance ends. It first removes the spoken area's marker from the map, then
	 * either empties the queue with the speaker off, or drops the head and schedules the next
	 * broadcast one second later.
	 */
	@Override
	public void onCompleted() {
		if (playList != null && playList.size() > 0) {
			removeIconProminent(playList.get(0));
		}

		//移除第一个播报
		synchronized (playList) {
			String msg="语音播放, onCompleted()==============="+(++count)+",playlist="+playList.size();
			DebugUtils.eLogAndShowToast(mActivity, msg);
			TtsSpeechApi.getIntance().stopSpeaking();
			String msg1;
			if (playList != null && playList.size() > 0) {
				if (btnSpeekerFlag == 0) {
					Iterator<ScenicAreaDataEntity> entry = playList.iterator();
					while (entry.hasNext()) {
						if (entry.next() instanceof ScenicAreaDataEntity)
							entry.remove();
					}
					msg1 = "语音播放, onCompleted()==============="+",btnSpeekerFlag==0,,playlist=" + playList.size();
					DebugUtils.eLogAndShowToast(mActivity, msg1);
				} else {
				    playList.remove(0);
				    msg1 = "语音播放, onCompleted()==============="+",隔一秒再播放，playlist=" + playList.size();
				    DebugUtils.eLogAndShowToast(mActivity, msg1);
					// With an empty queue the scheduled startToBroadcast speaks nothing, which
					// ends the chain.
					travelExtHandler.sendEmptyMessageDelayed(
							TTS_SPEECH_SCENIC_AREA_INFOS,
							TRAVEL_EXT_INTERVAL_TIME_CHIP);
				}

			} else {
				msg1 = "语音播放, onCompleted()==============="+",全部完成playlist=" + playList.size();
				DebugUtils.eLogAndShowToast(mActivity, msg1);
			}
		}
	}
	
	/**
	 * Completion counter used only in the log message.
	 */
	private int count = 0;

	@Override
	public void onMapClick(LatLng latLng) {
		String msg = "onMapClick, latitude="+latLng.latitude+",longitude="+latLng.longitude;
		DebugUtils.eLogAndShowToast(this, msg);
		if (isShowScenicWidget) {
			isShowScenicWidget = false;
			llScenicDetails.setVisibility(View.GONE);
		}

		if (currentMarker!=null) {
			currentMarker.hideInfoWindow();
		}
	}

	@Override
	public void onPOIClick(Poi poi) {
		DebugUtils.eLogAndShowToast(this, "onPOIClick");
	}

	/**
	 * Called by the map once the location layer is enabled. It builds a single high-accuracy,
	 * GPS-first client that asks for the address, needed by saveLocInfo, and delivers fixes to
	 * onLocationChanged every TRAVEL_EXT_INTERVAL_TIME_SEC.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		DebugUtils.eLog("activate");
		locChangedListener = onLocationChangedListener;
		if (mLocClient == null) {
			mLocClient = new AMapLocationClient(this.mContext);
			mLocOption = new AMapLocationClientOption();
			mLocClient.setLocationListener(this);
			mLocOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocOption.setNeedAddress(true);
			mLocOption.setGpsFirst(true); 
			mLocOption.setInterval(TRAVEL_EXT_INTERVAL_TIME_SEC);
			mLocClient.setLocationOption(mLocOption);
			mLocClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		DebugUtils.eLogAndShowToast(this, "deactivate");
		locChangedListener = null;
		if (mLocClient != null) {
			mLocClient.stopLocation();
			mLocClient.onDestroy();
			mLocClient = null;
			mLocOption = null;
		}
	}

	/**
	 * Pans to the fix and adds a location marker carrying the AMapLocation, so onMarkerClick only
	 * shows its info window. It then stores the fix and refetches nearby areas directly, so every
	 * successful fix refreshes both area and sub-scenic markers.
	 */
	private void updateLocationMarker(AMapLocation aMapLocation) {
		mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude())));
		CameraUpdateFactory.zoomTo(14);

		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
		markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.travel_ext_icon_location));
		markerOption.title(""+aMapLocation.getAddress());//address
		String debugMsg = "添加图标，aMapLocation.getAddress()="+aMapLocation.getAddress();
		DebugUtils.eLogAndShowToast(this, debugMsg);
		locationMarker = mAMap.addMarker(markerOption);
		locationMarker.setObject(aMapLocation);
		currentMarker = locationMarker;
		saveLocInfo(aMapLocation);
		curNaviLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		updateNearScenicArea();
		debugMsg = "定位成功，Latitude=" + aMapLocation.getLatitude()+",Longitude="+aMapLocation.getLongitude();
		DebugUtils.eLogAndShowToast(this, debugMsg);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		DebugUtils.eLogAndShowToast(this, "onLocationChanged");
        if (locChangedListener != null&& aMapLocation != null) {
            if (aMapLocation != null&& aMapLocation.getErrorCode() == 0) {
            	updateLocInfo(aMapLocation);
            	if (isFirstLoc) {
            		isFirstLoc = false;	
            		updateLocationMarker(aMapLocation);
            	} else if (isLocManual) {//手动定位
            		locChipCount = 0;
            		if (locationMarker != null) {
            			locationMarker.remove();
            		}
        			updateLocationMarker(aMapLocation);
        			isLocManual = false;
        			LoadingDialog.getDialog(TravelExtMainActivity.this).dismiss();
        			if(btnSpeekerFlag == 1)
        				initPlayList("手动定位");
        		} else {
        			locChipCount=0;
        			if (locationMarker != null) {
        				locationMarker.remove();
        			}
        			updateLocationMarker(aMapLocation);
            		
            		if (locationList != null && locationList.size() > 0) {
            			// The highlight is posted, so its pan to the area runs after the pan to
            			// the user's position.
            			markeIconProminent(locationList.get(0), R.drawable.travel_ext_icon_scenic_details_big);
            		}
            	}
            } else {
            	String debugMsg = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            	DebugUtils.eLogAndShowToast(this, debugMsg);
            }
        }
    }

	/**
	 * Stores coordinates always, and road and address only when non-empty, so earlier values
	 * survive a fix without them. Any exception is swallowed.
	 */
	private void saveLocInfo(AMapLocation amapLocation) {
		try {
			updateLocInfo(amapLocation);
			// 纬度
			SharedPreferencesUtil.setValue(mContext,"TRAVEL_EXT_KEY_LATITUDE", travelExtlat);
			// 经度
			SharedPreferencesUtil.setValue(mContext,"TRAVEL_EXT_KEY_LONGITUDE", travelExtlong);
			if (!TextUtils.isEmpty(amapLocation.getRoad())) {
				SharedPreferencesUtil.setValue(mContext,"TRAVEL_EXT_KEY_ROAD_NAME", amapLocation.getRoad());
			}

			if (!TextUtils.isEmpty(amapLocation.getAddress())) {
				SharedPreferencesUtil.setValue(mContext,"TRAVEL_EXT_KEY_LOCATION", amapLocation.getAddress());
			}
		} catch (Exception e) {
		}	
	}

	private void updateLocInfo(AMapLocation amapLocation) {
		// Coordinates become decimal strings, for example 30.5 becomes "30.5".
		travelExtlat = ""+amapLocation.getLatitude();
		travelExtlong = ""+amapLocation.getLongitude();
		DebugUtils.eLog("updateLocInfo, travelExtlong="+travelExtlong+",travelExtlat"+travelExtlat);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		currentMarker = marker;
		if (marker.getObject() instanceof ScenicAreaDataEntity) {
			DebugUtils.eLogAndShowToast(this, "进入景点详情");
			final ScenicAreaDataEntity entity = (ScenicAreaDataEntity) marker.getObject();
			isShowScenicWidget = true;
			updateScenicDetails(entity);

			ttsOneLevelScenic(entity);

			if(removeList!=null && removeList.size()>0)
			{
				removeIconProminent(removeList.get(0));
				removeList.clear();
			}
			if (llScenicDetails.getVisibility() == View.GONE) {
				llScenicDetails.setVisibility(View.VISIBLE);
			}
		} else if (marker.getObject() instanceof SubScenicDataEntity) {
			DebugUtils.eLogAndShowToast(this, "进入子景点");
			final SubScenicDataEntity entity = (SubScenicDataEntity) marker.getObject();
			ttsSubScenic(entity);

			if (isShowScenicWidget) {
				isShowScenicWidget = false;
				llScenicDetails.setVisibility(View.GONE);
			}
		}
		marker.showInfoWindow();
		return false;
	}

	/**
	 * 将景点在地图上的图标换成指定图标，并把镜头移到该景点
	 * 
	 *  @param data 图标的数据
	 */
	private void markeIconProminent(ScenicAreaDataEntity data,final int drawable) {
		// The work is posted to the handler, so it runs on the main thread later. It looks the
		// marker up by parsed longitude; a missing key changes nothing, and a longitude that isn't
		// a number throws NumberFormatException.
		final ScenicAreaDataEntity data1 = data;
		travelExtHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mNearScenicAreaMarkerList != null && !mNearScenicAreaMarkerList.isEmpty()) {
					Marker marker = mNearScenicAreaMarkerList.get(Double.parseDouble(data1.getLongitude()));
					if (marker != null) {
						marker.setIcon(BitmapDescriptorFactory.fromResource(drawable));
						mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(data1.getLatitude()),
								Double.parseDouble(data1.getLongitude()))));
					}
				}
			}
		});

	}

	/** 从地图上移除该景点的图标
	 * */
	private void removeIconProminent(ScenicAreaDataEntity data) {
		// Removes the marker from the map but leaves its key in mNearScenicAreaMarkerList until
		// the next addNearScenicAreaMarkers clears it.
		if (mNearScenicAreaMarkerList != null && !mNearScenicAreaMarkerList.isEmpty()) {
			Marker marker = mNearScenicAreaMarkerList.get(Double.parseDouble(data.getLongitude()));
			if (marker != null) {
				marker.remove();
			}
		}
	}
	/**
	 * 添加附近景点的图标
	 */
	private void addNearScenicAreaMarkers(List<ScenicAreaDataEntity> data) {
		// A null or empty list keeps the existing markers. Otherwise every old area marker is
		// removed and each area gets a new default-icon marker carrying its entity.
		if (data == null || data.isEmpty()) return;
		data.get(0).getLatitude();
		for (Marker oldMarker : mNearScenicAreaMarkerList.values()) {
			oldMarker.remove();
		}
		mNearScenicAreaMarkerList.clear();
		for (int i = 0; i < data.size(); i++) {
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(new LatLng(Double.parseDouble(data.get(i).getLatitude()),
					Double.parseDouble(data.get(i).getLongitude())));
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.travel_ext_icon_scenic_details));
			Marker tempMarker = mAMap.addMarker(markerOption);
			tempMarker.setObject(data.get(i));
			
			mNearScenicAreaMarkerList.put(Double.parseDouble(data.get(i).getLongitude()), tempMarker);
		}
		// Only the first batch seen with the speaker on seeds speech.
		if (isFirstTTS&&btnSpeekerFlag == 1) {//语音播报功能
			isFirstTTS = false;
			initPlayList("添加附件景点图标");
		}
	}
	
	
	/**
	 * For each sub-scenic item, renders its show_num (blank when empty) into a small layout, turns
	 * that into a bitmap and adds a marker titled with its name.
	 */
	private void markerIconLayout(List<SubScenicDataEntity> subScenicList){
		for(int i=0;i<subScenicList.size();i++){
			View view = View.inflate(mActivity, R.layout.travel_ext_sub_scenic_icon,null);
            TextView tvIcontext = (TextView)view.findViewById(R.id.tv_sub_scenic_icon);
           if(!StringUtil.isEmpty(subScenicList.get(i).getShow_num())){
        	   tvIcontext.setText(subScenicList.get(i).getShow_num());
           }else{
        	   tvIcontext.setText("");
           }

          Bitmap bitmap = convertViewToBitmap(view);
         
          Marker tempMarker = drawMarkerOnMap(
        		  new LatLng(Double.parseDouble(subScenicList.get(i).getLatitude()),
            		Double.parseDouble(subScenicList.get(i).getLongitude())), 
            bitmap,subScenicList.get(i).getName());
          tempMarker.setObject(subScenicList.get(i));
          mSubScenicMarkerList.add(tempMarker);
		}
	}
	
	//view转bitmap---
    public static Bitmap convertViewToBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
	
/**
 * Returns null when the map or the point is missing. Anchor (0.5, 1.0) puts the bottom centre of
 * the icon on the point.
 */
private Marker drawMarkerOnMap(LatLng point,Bitmap markerIcon,String id) {
	// 构造 MarkerOption，用於在地图上添加 Marker
	
	if (mAMap != null && point != null) {
		return mAMap.addMarker(new MarkerOptions()
				.anchor(0.5F, 1.0F)
				.position(point)
				.title(id)	
				.icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
				);
	} else {
		return null;
	}

}

	
	private void addSubScenicMarkers(List<SubScenicDataEntity> data) {
		// A null or empty response keeps the current sub-scenic markers.
		if (data == null || data.isEmpty()) return;
		for (Marker oldMarker : mSubScenicMarkerList) {
			oldMarker.remove();
		}
		mSubScenicMarkerList.clear();
		markerIconLayout(data);
	}

	/**
	 * Posts the stored coordinates. On result_code "0" with data, it stores the list in the
	 * singleton manager and redraws area markers. Any response, even one that fails to parse, then
	 * chains to the sub-scenic fetch; a network error does not.
	 */
	private void updateNearScenicArea() {
		String msg = "获取周围景点,updateNearScenicArea(),travelExtlong=,"+travelExtlong+",travelExtlat="+travelExtlat;
		DebugUtils.eLogAndShowToast(this, msg);
		XVolley.getInstance(mContext).postJSONObject(
				TravelExtUrlConfig.getNearScenicArea(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getNearScenicAreaParams(mContext, travelExtlong, travelExtlat),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						String msg="获取周围景点======================" + jsonObject.toString();
						DebugUtils.eLog(msg);
						TravelExtNearScenicAreaEntity entity;
						try {
							entity = JSON.parseObject(jsonObject.toString(), TravelExtNearScenicAreaEntity.class);
							if (entity.getResult_code().equals("0") && entity.getData() != null && entity.getData().size() > 0) {
									dataEntry = entity.getData();
									TravelExtNearScenicAreaEntityMgr.getInstance().setTensaEntity(entity);
									TravelExtNearScenicAreaEntityMgr.getInstance().setDataList(dataEntry);
									addNearScenicAreaMarkers(dataEntry);
							}				
						} catch (JSONException e) {
						}
						getSubScenic();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
	}
	
	/**
	 * Posts the stored coordinates; on result_code "0" with data, it stores the result in the
	 * singleton manager and redraws sub-scenic markers. Nothing is chained after it.
	 */
	private void updateSubScenic() {
		String msg = "获取子景点, updateSubScenic(), travelExtlong="+travelExtlong+",travelExtlat="+travelExtlat;
		DebugUtils.eLogAndShowToast(this, msg);
		XVolley.getInstance(mContext).postJSONObject(
				TravelExtUrlConfig.getSubScenic(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getSubScenicParams(mContext, travelExtlong, travelExtlat),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						String msg="获取子景点======================" + jsonObject.toString();
						DebugUtils.eLog(msg);
						TravelExtSubScenicEntity entity;
						try {
							entity = JSON.parseObject(jsonObject.toString(), TravelExtSubScenicEntity.class);
							if (entity.getResult_code().equals("0") && entity.getData() != null && entity.getData().size() > 0) {
									List<SubScenicDataEntity> dataEntry = entity.getData();
									TravelExtSubScenicEntityMgr.getInstance().setEntity(entity);
									TravelExtSubScenicEntityMgr.getInstance().setData(dataEntry);
									addSubScenicMarkers(dataEntry);
							}
						} catch (JSONException e) {
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
	}

	/**
	 * With the speaker on, it stops speech, empties the queue and posts the sub-scenic broadcast.
	 * Because the queue is empty, the following onCompleted neither removes a marker nor schedules
	 * more speech.
	 */
	private void ttsSubScenic(SubScenicDataEntity entity) {
		DebugUtils.eLogAndShowToast(this, "语音播报子景点, name="+entity.getName()+",描述="+entity.getArea_describe());
		if(btnSpeekerFlag==1){
			TtsSpeechApi.getIntance().stopSpeaking();
			if(playList!=null && playList.size()>0){
				Iterator<ScenicAreaDataEntity> entry = playList.iterator();
			    while(entry.hasNext()) {
			        if (entry.next() instanceof ScenicAreaDataEntity)
			            entry.remove();
			    }
			}
			this.subScenicDataEntity = entity;
			travelExtHandler.sendEmptyMessage(TTS_SPEECH_SUB_SCENIC_INFOS);
		}
		
	}

	/**
	 * Like ttsSubScenic, but speaks immediately instead of via the handler, using the name and
	 * related description; the emptied queue means onCompleted does not advance afterwards.
	 */
	private void ttsOneLevelScenic(ScenicAreaDataEntity entity) {
		if (btnSpeekerFlag == 1) {
			TtsSpeechApi.getIntance().stopSpeaking();
			if (playList != null && playList.size() > 0) {
				Iterator<ScenicAreaDataEntity> entry = playList.iterator();
				while (entry.hasNext()) {
					if (entry.next() instanceof ScenicAreaDataEntity)
						entry.remove();
				}
			}
			this.oneLevelScenicDataEntity = entity;

			synchronized (oneLevelScenicDataEntity) {
				if (oneLevelScenicDataEntity != null) {
					String playMsg = "";
					String title = oneLevelScenicDataEntity.getName() + ",";
					String detail = oneLevelScenicDataEntity.getArea_related_describe() + ",";
					if (!StringUtil.isEmpty(title)) {
						playMsg += title;
					}
					if (!StringUtil.isEmpty(detail)) {
						playMsg += detail;
					}
					TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
				}
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		DebugUtils.eLogAndShowToast(this, "onInfoWindowClick");
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		String msg = "onCameraChange, latitude="+cameraPosition.target.latitude+",longitude="+cameraPosition.target.longitude;
		DebugUtils.eLogAndShowToast(this, msg);
		LatLng target = cameraPosition.target;
		targetNaviLatLng = new LatLng(target.latitude, target.longitude);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		DebugUtils.eLogAndShowToast(this, "onCameraChangeFinish");
	}
}
