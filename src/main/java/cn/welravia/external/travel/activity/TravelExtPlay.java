/*
 * Runs one scenic-area screen: a live camera video with an advert countdown overlay, a list of
 * related scenic spots with optional spoken narration, and tabs that embed web pages for guide,
 * ticket and hot-sale links. On resume, while no area details are held, a fastjson POST through
 * XVolley loads the area, the camera entity and the related spots. On success it posts three
 * handler messages in order: 4 sets up and starts the player, 2 narrates, and 1 fills the links
 * and the list. Narration queues spots in playList; each TTS completion drops the head and posts
 * message 3, which speaks the next. The voice switch is kept in the VOICE_IS_OPEN preference,
 * where 0 means on and 1 means off.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.advert.AdvertTool;
import cn.welravia.external.tourism.tools.GloImageLoader;
import cn.welravia.external.tourism.widget.OldPlayer;
import cn.welravia.external.trafficbroadcast.activity.TrafficShareActivity;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtPlayAdapter;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welravia.surfingscene.entity.GeyeType;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.function.SurfingScenePlayer;
import com.welravia.surfingscene.function.onPlayListener;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.kj.guradc.VideoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @description 高清摄像头
 */
public class TravelExtPlay extends VideoActivity implements
		View.OnClickListener, TtsSpeechApi.SpeechDelegate {
	// var
	private static final int REQUEST_SCENIC_AREA_SUCCESS = 1;
	/**
	 * Message 2 makes the handler call PlayVoice.
	 */
	private static final int REQUEST_VOICE = 2;
	/**
	 * Value 4 is matched by the literal case 4 in the handler; message 3 has no constant and
	 * drives startToBroadcast.
	 */
	private static final int REQUEST_GEYE_MSG_SUCCESS = 4;
	/**
	 * Fallback type code that setDefaultValue gives a camera entity with no type code.
	 */
	private final String defaultTypeCode = "1025";
	/**
	 * Fallback action id that setDefaultValue parses with Long.parseLong when the entity's id is
	 * null or 0.
	 */
	private final String defaultActionId = "712";
	/**
	 * Stream type passed to the geye-id playback calls; getGloEyeData recomputes it from highflag.
	 */
	private int stearmType = 2;

	private Handler handler;
	/**
	 * Both flags are reset by play and set by OnFinishListener; a failure also sets
	 * videoLoadComplete, so true means the attempt ended either way.
	 */
	public boolean videoLoadComplete = false;
	public boolean videoLoadFail = false;

	// ui
	private TextView hot_sale;
	private TextView tourism_guide;
	private TextView tourism_ticket;

	private String hot_sale_url;
	private String guide_url;
	private String ticket_url;
	private FrameLayout container;
	private TextView tv_url;
	/**
	 * The last web view that refreshView added, so the next tab can remove it before adding its
	 * own.
	 */
	private View oldView;
	private LinearLayout layout_about;
	private TextView about;

	private Activity mActivity;
	/**
	 * Camera description parsed from geye_msg; it stays null until the details response arrives.
	 */
	private GlobalEyeEntity entity;
	private ScenicAreaDataEntity scenicAreaEntity;
	/**
	 * Related spots from the response; null before loading, and an empty list shows the area-level
	 * description instead.
	 */
	private List<RelatedScenicAreasDataEntity> scenicAreas_list;
	/**
	 * Hosts the embedded BrowserActivity tabs; create, resume, pause and destroy are forwarded to
	 * it from this activity's lifecycle.
	 */
	private LocalActivityManager mLocalActivityManager;

	private View topLayout;
	private View titleLayout;
	private RelativeLayout playLayout;
	private SurfaceView surfaceView;
	private TextView loadingText;
	private ImageView fullScreen;
	private ImageView zoomIn;
	private TextView videoTitle;
	private ImageView mAdvertImage;
	private TextView advertTime;
	/**
	 * Advert countdown; it is created only when an advert duration is configured.
	 */
	private CountDown mc;
	private View advertLayout;
	private ImageView loading_image;

	private ListView lv;

	private TextView tv_area_describe;
	private ImageView btn_share;
	private TextView tv;
	private ImageView btn_voice;
	private RelativeLayout go_there;
	private LinearLayout describeLayout;
	private TravelExtPlayAdapter adapter;
	// core
	private int screenWidth;
	// 广告页相关
	private String tyjxCode;
	/**
	 * duration is a count of seconds as text; initData multiplies it by 1000.
	 */
	private String advertUrl;
	private String duration;
	/**
	 * True when the entity's vlcplayerversion is "1"; this picks the surface, the playback path
	 * and the report path.
	 */
	public boolean isNew;

	/**
	 * Filled from the Double intent extras; missing extras give "0.0", so both are non-null once
	 * details are requested.
	 */
	private String latitude = null;
	private String longtitude = null;
	// 是否开启语音播报开关
	private Boolean IsOpenVioce = false;
	/**
	 * True while the portrait layout is shown; the full-screen button toggles it.
	 */
	private Boolean screenIsChange = true;
	private int voiceFlag;
	/**
	 * Holds PlayVoice's spot text and is cleared after each utterance so texts do not pile up.
	 */
	private String scenicAreas_str = "";
	/**
	 * Makes only the first startToBroadcast call prefix the area name.
	 */
	private boolean bFirstTTS = true;


	/**
	 * Queue of spots still to narrate; onCompleted removes the head, and access is synchronized on
	 * the list itself.
	 */
	private List<RelatedScenicAreasDataEntity> playList = new ArrayList<RelatedScenicAreasDataEntity>();
	/**
	 * Only created on the non-"1" player path.
	 */
	private SurfingScenePlayer surfingplayer;
	/**
	 * Set when playback is requested; upLoadReport subtracts it from the current time to get the
	 * play duration in milliseconds.
	 */
	private long startTime;

	@Override
	protected int getMainContentViewId() {
		return R.layout.travel_ext_play;
	}

	@Override
	protected void initComponents() {
		mActivity = this;
		topLayout = findViewById(R.id.top_layout);
		titleLayout = findViewById(R.id.title_layout);
		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		loadingText = (TextView) findViewById(R.id.loading_text);
		fullScreen = (ImageView) findViewById(R.id.full_screen);
		fullScreen.setOnClickListener(this);
		videoTitle = (TextView) findViewById(R.id.video_title);
		mAdvertImage = (ImageView) findViewById(R.id.advert_image);
		advertTime = (TextView) findViewById(R.id.advert_time);
		advertLayout = findViewById(R.id.advert_layout);

		hot_sale = (TextView) findViewById(R.id.hot_sale);
		tourism_ticket = (TextView) findViewById(R.id.tourism_ticket);
		tourism_guide = (TextView) findViewById(R.id.tourism_guide);
		about = (TextView) findViewById(R.id.about);

		about.setOnClickListener(this);
		tourism_guide.setOnClickListener(this);
		tourism_ticket.setOnClickListener(this);
		hot_sale.setOnClickListener(this);

		loading_image = (ImageView) findViewById(R.id.loading_image);

		tv_area_describe = (TextView) findViewById(R.id.tv_area_describe);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		tv = (TextView) findViewById(R.id.btn_return);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		btn_voice.setOnClickListener(this);
		tv.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		go_there = (RelativeLayout) findViewById(R.id.go_there);
		go_there.setOnClickListener(this);
		describeLayout = (LinearLayout) findViewById(R.id.scenic_describe);
		layout_about = (LinearLayout) findViewById(R.id.layout_about);
		container = (FrameLayout) findViewById(R.id.container);
		tv_url = (TextView) findViewById(R.id.travelext_tv_null_url);
		lv = (ListView) findViewById(R.id.scenic_areas_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Single-activity mode; dispatchCreate with the saved state readies the manager before
		// tabs are started.
		mLocalActivityManager = new LocalActivityManager(mActivity, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 1 sets the link fields and tab visibility, then builds the spot list.
				case REQUEST_SCENIC_AREA_SUCCESS:
					getScenicData();
					getScenic_listData();
					break;

				case REQUEST_VOICE:
					PlayVoice();
					break;

				case 3: {
					startToBroadcast();
					break;
				}

				// Order matters: initVideoPlayer reads vlcplayerversion, getGloEyeData fills
				// default type code, action id and stream type, and play then uses all of them.
				case 4:
					initVideoPlayer();
					getGloEyeData();//获取数据视频在initVideoPlayer
					play();
					break;
				}
			}

		};
	}

	// 旅游链接页面
	private void getWapUrl() {
		// Only the ticket tab is hidden when its URL is empty; the guide and hot-sale tabs stay
		// visible, and their clicks check for "http".
		ticket_url = scenicAreaEntity.getTicket_url();
		if (StringUtil.isEmpty(ticket_url) || ticket_url.equals("")) {
			tourism_ticket.setVisibility(View.GONE);
		} else {
			tourism_ticket.setVisibility(View.VISIBLE);
		}
		guide_url = scenicAreaEntity.getStrategy_url();
		hot_sale_url = scenicAreaEntity.getHot_sale_url();
	}

	@Override
	protected void initData() {
		// 语音播报是否开启
		getVoiceIsOpen();
		// 线程
		initHandler();
		// 获取屏幕宽度
		screenWidth = AppHelper.getScreenWidth(getApplicationContext());
		// 获取广告页
		tyjxCode = AdvertTool.getTyjxCode(mActivity);
		advertUrl = AdvertTool.getAdvertImg(mActivity, tyjxCode);
		duration = AdvertTool.getAdvertDuration(mActivity, tyjxCode);
		// 设置广告页
		GloImageLoader loader = new GloImageLoader(mActivity);
		loader.loadUrl(mAdvertImage, advertUrl);
		if (!StringUtil.isEmpty(duration)) {
			// For a duration of "5", total is 5000 ms, ticking once a second; a non-numeric
			// duration makes parseInt throw.
			int total = Integer.parseInt(duration) * 1000;
			mc = new CountDown(total, 1000);
			mc.start();
		} else {
			advertLayout.setVisibility(View.GONE);
		}

		lv_Click();
	}

	private void lv_Click() {
		// 单次点击listview
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any tap stops the current speech; with voice on it speaks that spot alone and
				// clears playList, so its completion does not resume the queue.
				TtsSpeechApi.getIntance().stopSpeaking();
				String msg = "";
				if (IsOpenVioce && scenicAreas_list != null) {
					// 点击某个列表预览信息
					msg = scenicAreas_list.get(position).getName() + "，"
							+ scenicAreas_list.get(position).getArea_describe()
							+ "，" + "距离，"
							+ scenicAreas_list.get(position).getDistance()
							+ "公里";
					TtsSpeechApi.getIntance().stopSpeaking();
					if (playList != null && !playList.isEmpty())
						playList.clear();
					TtsSpeechApi.getIntance().toSpeech(TravelExtPlay.this, msg,
							0, "");
				}

			}
		});
	}

	private void getVoiceIsOpen() {
		about.setSelected(true);
		// Defaults to 1 (off) when never saved; any value other than 0 or 1 leaves IsOpenVioce
		// false and the button unchanged.
		voiceFlag = SharedPreferencesUtil.getInteger(mActivity,
				"VOICE_IS_OPEN", 1);
		if (voiceFlag == 0) {
			btn_voice.setSelected(true);
			IsOpenVioce = true;
		}
		if (voiceFlag == 1) {
			btn_voice.setSelected(false);
			IsOpenVioce = false;
		}
	}

	private void getGloEyeData() {
		// setDefaultValue changes the entity in place and returns the same object.
		entity = setDefaultValue(entity);
		Integer highFlag = entity.getHighflag();
		// A null highflag becomes 2, which getStreamType maps to its default of 2.
		if (highFlag == null) {
			highFlag = 2;
		}
		stearmType = getStreamType(highFlag);
		TopUtil.updateTitle(mActivity, R.id.top_title, entity.getPuName());
		videoTitle.setText(entity.getPuName());
	}

	private void getScenicData() {
		getWapUrl();
	}

	private void getScenic_listData() {
		// A new adapter is built on each call, which also happens each time the about tab is
		// clicked.
		adapter = new TravelExtPlayAdapter((mActivity));
		if (scenicAreas_list != null && !scenicAreas_list.equals(" ")) {
			adapter.setList(scenicAreas_list);
			adapter.notifyDataSetChanged();// 数据改变后刷新数据
			lv.setAdapter(adapter);
			// An empty spot list shows the area's related description in place of the list.
			if (scenicAreas_list.size() == 0) {
				describeLayout.setVisibility(View.VISIBLE);
				tv_area_describe
						.setText(scenicAreaEntity.getArea_related_describe());
			}
		}
	}

	/**
	 * Speaks one long utterance: area name, related description, then every spot; after it
	 * completes, onCompleted works through playList spot by spot.
	 */
	private void PlayVoice() {
		// 播放景点预览时，如果开启则进行语音解说播报

		// 开启语音播报
		if (IsOpenVioce) {
			// 如果相关景点列表存在
			if (scenicAreas_list != null && scenicAreas_list.size() > 0) {
				RelatedScenicAreasDataEntity scenicAreases = new RelatedScenicAreasDataEntity();
				for (int i = 0; i < scenicAreas_list.size(); i++) {
					scenicAreases = scenicAreas_list.get(i);
					playList.add(i, scenicAreas_list.get(i));
					// A spot named A with description B at distance 2 adds "，A，B，距离，2公里，".
					scenicAreas_str += "，" + scenicAreases.getName() + "，"
							+ scenicAreases.getArea_describe() + "，" + "距离，"
							+ scenicAreases.getDistance() + "公里，";
				}
				if (scenicAreas_str != null && scenicAreaEntity != null) {
					String msg_science = scenicAreaEntity.getName()
							+ "，"
							+ scenicAreaEntity.getArea_related_describe();
					String msg = msg_science + "，相关景点，" + scenicAreas_str + "，";
					TtsSpeechApi.getIntance().toSpeech(TravelExtPlay.this, msg,
							0, "");
					scenicAreas_str = "";
				}
			} else if (scenicAreaEntity != null) {
				String msg = scenicAreaEntity.getName()
						+ "，"
						+ scenicAreaEntity.getArea_related_describe();
				TtsSpeechApi.getIntance().toSpeech(TravelExtPlay.this, msg,
						0, "");
			}
		}
	}

	private void initVideoPlayer() {
		String videoUIType = entity.getVlcplayerversion();
		// "1" uses the base class player (setPlayListener, mplayer, getRtsp) on play_videoview;
		// any other value uses SurfingScenePlayer on old_play_videoview, cast to OldPlayer.
		if ("1".equals(videoUIType)) {
			// vlc播放
			isNew = true;
			surfaceView = (SurfaceView) findViewById(R.id.play_videoview);
			surfaceView.setVisibility(View.VISIBLE);
			setPlayListener(new OnFinishListener());
		} else {
			// 普通播放
			isNew = false;
			surfaceView = (SurfaceView) findViewById(R.id.old_play_videoview);
			surfaceView.setVisibility(View.VISIBLE);
			surfingplayer = new SurfingScenePlayer(this);
			surfingplayer.init((OldPlayer) surfaceView);
			surfingplayer.setprogress(loadingText);
			surfingplayer.setSreen_Nochange();
			surfingplayer.setPlayListener(new OnFinishListener());
		}
	}

	@Override
	public void onClick(View v) {
		// Every clicked view is marked selected; each tab branch then deselects the other three.
		v.setSelected(true);
		int id = v.getId();
		// The about tab restores the spot list and removes the embedded web views.
		if (id == R.id.about) {

			tv_url.setVisibility(View.GONE);
			layout_about.setVisibility(View.VISIBLE);
			if (scenicAreas_list != null){
				getScenic_listData();
			}
			container.removeAllViews();
			hot_sale.setSelected(false);
			tourism_ticket.setSelected(false);
			tourism_guide.setSelected(false);

		} else if (id == R.id.tourism_ticket) {
			tv_url.setVisibility(View.GONE);
			layout_about.setVisibility(View.GONE);
			hot_sale.setSelected(false);
			tourism_guide.setSelected(false);
			about.setSelected(false);
			// The URL must contain "http" to be embedded as tab3; otherwise the placeholder text
			// is shown.
			if (ticket_url != null && ticket_url.contains("http")) {
				refreshView(3);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.tourism_guide) {
			tv_url.setVisibility(View.GONE);
			layout_about.setVisibility(View.GONE);
			hot_sale.setSelected(false);
			tourism_ticket.setSelected(false);
			about.setSelected(false);

			if (guide_url != null && guide_url.contains("http")) {
				refreshView(2);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.hot_sale) {
			layout_about.setVisibility(View.GONE);
			tourism_ticket.setSelected(false);
			tourism_guide.setSelected(false);
			about.setSelected(false);

			if (hot_sale_url != null && hot_sale_url.contains("http")) {
				refreshView(4);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}

		} else if (id == R.id.btn_return) {
			TtsSpeechApi.getIntance().stopSpeaking();
			onBackPressed();
		} else if (id == R.id.btn_voice) {
			// The switch writes 0 for on and 1 for off; turning it on narrates at once if spots
			// are loaded.
			if (!IsOpenVioce) {
				btn_voice.setSelected(true);
				// 打开播报
				SharedPreferencesUtil.setInteger(mActivity, "VOICE_IS_OPEN", 0);
				IsOpenVioce = true;

				if (scenicAreas_list != null)
					PlayVoice();
			} else {
				btn_voice.setSelected(false);
				// 关闭播报
				TtsSpeechApi.getIntance().stopSpeaking();
				SharedPreferencesUtil.setInteger(mActivity, "VOICE_IS_OPEN", 1);
				IsOpenVioce = false;
			}
		} else if (id == R.id.btn_share) {
			// Any exception from building or starting the share intent is ignored, for example a
			// null entity before loading.
			try {
				Intent intent = new Intent(mActivity, TrafficShareActivity.class);
				intent.putExtra("IS_TRAVEL_EXT_SHARE", true);
				intent.putExtra("TRAVEL_EXT_TYPE", 2);
				// 视频标题
				intent.putExtra("detailStr",
						entity.getPuName());
				startActivity(intent);
			} catch (Exception e) {
			}

		} else if (id == R.id.full_screen) {
			// When in landscape, return to portrait and restore the fixed-height player.
			if (!screenIsChange) {

				// 竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏

				topLayout.setVisibility(View.VISIBLE);
				if (topLayout != null && surfaceView != null
						&& null != playLayout) {
					// changeWrapLayout sets the height to 5/8 of the screen width, so 1080 px
					// gives 675 px.
					changeWrapLayout();
				}
				screenIsChange = true;
			} else {
				// Speech is stopped on entering full screen.
				TtsSpeechApi.getIntance().stopSpeaking();
				if (topLayout != null && surfaceView != null
						&& null != playLayout) {
					topLayout.setVisibility(View.GONE);
					changeFullLayout();
				}
				screenIsChange = false;
			}

		} else if (id == R.id.go_there) {
			TtsSpeechApi.getIntance().stopSpeaking();
			if (null != latitude && null != longtitude) {
				try {
					Intent scenicNavigator = new Intent(mActivity,
							TravelExtScenicNavigator.class);
					// 当前坐标 纬度 + “,” +经度

					String location = latitude + "," + longtitude;
					scenicNavigator.putExtra(
							"TRAVEL_EXT_KEY_LOCATION_LON_LAT",
							location);

					String scenic = scenicAreaEntity.getLatitude() + ","
							+ scenicAreaEntity.getLongitude();
					scenicNavigator.putExtra(
							"TRAVEL_EXT_INTENT_SCENIC_LON_LAT",
							scenic);

					String locName = SharedPreferencesUtil.getValue(mActivity,
							"TRAVEL_EXT_KEY_ROAD_NAME", "");
					scenicNavigator
							.putExtra(
									"TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME",
									locName);

					String scenicName = scenicAreaEntity.getName();
					scenicNavigator
							.putExtra(
									"TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME",
									scenicName);
					startActivity(scenicNavigator);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onSpeakBegin() {
	}

	@Override
	public void onBufferProgress(int arg0, int arg1, int arg2, String s) {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakProgress(int position) {
	}

	@Override
	public void onSpeakResumed() {
	}

	/**
	 * Called by the TTS engine after an utterance ends, and only advances the queue when it has
	 * entries.
	 */
	@Override
	public void onCompleted() {

		synchronized (playList) {
			TtsSpeechApi.getIntance().stopSpeaking();
			if (playList != null && playList.size() > 0) {
				// With voice off, the whole queue is emptied.
				if(IsOpenVioce == false){
					//过滤后，移除所有景点数据，播报完成后可以继续播报
					Iterator it = playList.iterator();
					while (it.hasNext()) {
						RelatedScenicAreasDataEntity entry = (RelatedScenicAreasDataEntity) it
						.next();
						if (entry instanceof RelatedScenicAreasDataEntity) {
							it.remove();
						}
					}
				}else{
					// With queue [A,B,C] after PlayVoice, A is removed and message 3 speaks B a
					// second later; the next completions remove B, then speak C, then remove C,
					// and the chain stops.
					playList.remove(0);
					handler.sendEmptyMessageDelayed(3, 1000);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume is forwarded to the embedded tab activities before deciding whether to fetch
		// details.
		mLocalActivityManager.dispatchResume();
		if (scenicAreaEntity == null) {
			getScenicAreaDetailsData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and stops speech, and the key is still passed on to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			TtsSpeechApi.getIntance().stopSpeaking();
		}
		return super.onKeyDown(keyCode, event);
	}

	// ---视频播放方法----------------------------------------------------------------------------

	private void play() {
		try {
			videoLoadFail = false;
			videoLoadComplete = false;
			loadingText.setVisibility(View.VISIBLE);
			// Keeps the loading text above the video surface.
			loadingText.bringToFront();
			if (!isNew) {
				// A direct RTSP address takes priority over playback by camera id.
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					surfingplayer.playVideo(entity.getRtspAddr(), 3, 1);
					// 播放统计
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId() != 0) {
					// Playback by camera id uses the stream type, the type code and the action id
					// as text, all set in getGloEyeData.
					surfingplayer.playerVideo(entity.getGeyeId(), stearmType,
							2, entity.getGeyeType().getTypeCode(), String
									.valueOf(entity.getActionId()));
					// 播放统计
					startTime = System.currentTimeMillis();
				}
			} else {
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					mplayer(entity.getRtspAddr(), 3, 1);
					// 播放统计
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId() != 0) {
					// The new path first resolves an RTSP address through getRtsp; return code "1"
					// plays the returned address with its net and link type, and the inner entity
					// only shadows the field.
					getRtsp(entity.getGeyeId(), stearmType, 2,
							new HttpCallBack<BaseResponse>() {
								@Override
								public void callBack(BaseResponse resp,
										String message) {
									if ("1".equals(resp.getReturnCode())) {
										GlobalEyeEntity entity = resp.getGeye();
										mplayer(entity.getRtspAddr(),
												entity.getNetType(),
												entity.getLinkType());
										// 播放统计
										startTime = System.currentTimeMillis();
									} else {
										CommonUtils.showToast(mActivity,
												R.string.tourism_get_rtsp_fail,
												Toast.LENGTH_SHORT);
									}
								}
							}, entity.getGeyeType().getTypeCode(), String
									.valueOf(entity.getActionId()));
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * Acts only on the new player path: it shows the loading image, reports play time when an
	 * entity exists, and stops speech.
	 */
	public void stopPlay() {
		try {
			if (isNew) {
				loading_image.setVisibility(View.VISIBLE);
				if (entity != null) {
					// 上报流量统计
					upLoadReport();
				}
				// 关闭文本解说
				TtsSpeechApi.getIntance().stopSpeaking();
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	private GlobalEyeEntity setDefaultValue(GlobalEyeEntity entity) {
		// Fills a missing type code with "1025" and a null or zero action id with 712.
		if (entity.getGeyeType() == null
				|| StringUtil.isEmpty(entity.getGeyeType().getTypeCode())) {
			GeyeType type = new GeyeType();
			type.setTypeCode(defaultTypeCode);
			entity.setGeyeType(type);
		}
		if (entity.getActionId() == null || entity.getActionId() == 0) {
			entity.setActionId(Long.parseLong(defaultActionId));
		}
		return entity;
	}

	/**
	 * Maps highflag 0 to 2 and 1 to 3; any other value gives 2.
	 */
	private int getStreamType(int highFlag) {
		int returnInt = 2;
		switch (highFlag) {
		case 0:
			returnInt = 2;
			break;
		case 1:
			returnInt = 3;
			break;
		default:
			break;
		}
		return returnInt;
	}

	// 广告倒计时
	class CountDown implements Runnable {
		Thread mThread;

		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// 倒计时
				int what = msg.what;
				switch (what) {
				case 0:
					// With 5000 ms the shown seconds are 4, 3, 2, 1, then 1 again, because a 0
					// remainder is clamped to "1".
					long millisLeft = mStopTimeInFuture;
					String format = getString(R.string.glo_advert_time);
					format = String.format(format, millisLeft / 1000 < 1 ? "1"
							: "" + millisLeft / 1000);
					advertTime.setText(format);
					break;
				case 1:
					// 倒计时结束
					advertLayout.setVisibility(View.GONE);
					break;
				}
			}
		};

		private final long mCountdownInterval;

		private long mStopTimeInFuture;

		boolean starting;

		public CountDown(long millisInFuture, long countDownInterval) {
			mCountdownInterval = countDownInterval;
			mStopTimeInFuture = millisInFuture;
			starting = false;
		}

		/**
		 * The starting flag makes repeated calls start only one thread.
		 */
		public void start() {
			if (!starting) {
				mThread = new Thread(this);
				mThread.start();
				starting = true;
			}
		}

		/**
		 * Zeroing the time ends the run loop after its current sleep; run still posts the hide
		 * message.
		 */
		public void cancel() {
			if (starting) {
				mThread = null;
				mStopTimeInFuture = 0;
				starting = false;
			}
		}

		@Override
		public void run() {
			while (mStopTimeInFuture > 0 && starting) {
				// The value is decremented before posting, so the first shown value is one
				// interval below the total; the sleep is always 1000 ms, whatever the interval.
				mStopTimeInFuture -= mCountdownInterval;
				mHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Hides the advert, then drops any tick messages still pending.
			mHandler.sendEmptyMessage(1);
			mHandler.removeMessages(0);
			starting = false;
		}
	}

	/**
	 * The play area and surface fill the parent, and the screen is forced to landscape.
	 */
	private void changeFullLayout() {
		// 全屏
		playLayout.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		playLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;

		surfaceView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制为横屏

	}

	private void changeWrapLayout() {
		// 固定
		playLayout.getLayoutParams().height = screenWidth * 5 / 8;
		surfaceView.getLayoutParams().height = screenWidth * 5 / 8;
	}

	@Override
	public void finish() {
		super.finish();
		try {
			if (!isNew) {
				GlobalEyeEntity entity = this.entity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 播放回调
	class OnFinishListener implements onPlayListener {
		@Override
		public void onPlayFail(int errorCode) {
			videoLoadFail = true;
			videoLoadComplete = true;
			CommonUtils.showToast(mActivity, R.string.tourism_play_fail,
					Toast.LENGTH_SHORT);
		}

		@Override
		public void setOnPlaysuccess() {
			videoLoadComplete = true;
			loading_image.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
		}
	}

	// 上报流量统计
	private void upLoadReport() {
		// The sub-status is 3 when the play status is 0, else 1; a play ended 90 s after startTime
		// reports 90000 ms.
		if (!isNew) {
			// OLD
			Long endtime = System.currentTimeMillis();
			int playStatus = surfingplayer.playStatus;
			int playSubStatus;
			if (playStatus == 0) { // 播放失败，其他时正常
				playSubStatus = 3;
			} else {
				playSubStatus = 1;
			}
			long playLongTime = endtime - startTime; // 单位：毫秒
			surfingplayer.playStatistics(entity.getGeyeId(),
					new ReportPlayTimeCallBack(), "/geye/playCallback",
					playStatus, playSubStatus, playLongTime, null, null,
					Long.valueOf(0));
		} else {
			// vlc
			try {
				Long endtime = System.currentTimeMillis();
				long playLongTime = endtime - startTime; // 单位：毫秒
				int playSubStatus;
				// The new path reads the playStatus field inherited from the base class.
				if (TravelExtPlay.playStatus == 0) { // 播放失败，其他时正常
					playSubStatus = 3;
				} else {
					playSubStatus = 1;
				}
				playStatistics(entity.getGeyeId(),
						new ReportPlayTimeCallBack(), "/geye/playCallback",
						TravelExtPlay.playStatus, playSubStatus, playLongTime,
						null, null, Long.valueOf(0));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 上报流量统计回调
	class ReportPlayTimeCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse response, String message) {

		}
	}

	@Override
	public int setSurViewId() {
		return R.id.play_videoview;
	}

	/**
	 * 景区详情
	 */
	private void getScenicAreaDetailsData() {
		// targetID defaults to 0 when the intent lacks it.
		Long tourism_id = getIntent().getLongExtra("targetID", 0);
		latitude = String.valueOf(getIntent()
				.getDoubleExtra("latitude", 0.000));
		longtitude = String.valueOf(getIntent().getDoubleExtra("longitude",
				0.000));
		// Called on resume only until the details have been loaded, so the handler messages,
		// including video start and voice, are not posted again.
		XVolley.getInstance(mActivity).postJSONObject(
				TravelExtUrlConfig.getNearScenicAreaDetails(),
				TravelExtRequestParam.getRequestHeads(mActivity),
				TravelExtRequestParam.getNearScenicAreaDetailsParams(mActivity,
						longtitude, latitude, tourism_id),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.getString("result_code").equals("0")) {
							JSONArray data = response.getJSONArray("data");
							JSONObject scenic_area = null;
							JSONObject geye_msg = null;
							JSONArray related_scenic_areas = null;
							// With several objects in data, the sections of the last one are kept.
							for (int i = 0; i < data.size(); i++) {
								JSONObject obj = (JSONObject) data.get(i);
								scenic_area = obj
										.getJSONObject("scenic_area");
								geye_msg = obj.getJSONObject("geye_msg");
								related_scenic_areas = obj
										.getJSONArray("related_scenic_areas");
							}
							// An empty data array or a missing section leaves these nulls, which
							// is reported as a failed request; a result_code other than "0" does
							// nothing at all.
							if (scenic_area == null || geye_msg == null
									|| related_scenic_areas == null) {
								CommonUtils.showToast(mActivity, "数据请求失败",
										Toast.LENGTH_SHORT);
								return;
							}
							scenicAreaEntity = JSON.parseObject(scenic_area
									.toString(), ScenicAreaDataEntity.class);
							entity = JSON.parseObject(geye_msg.toString(),
									GlobalEyeEntity.class);
							scenicAreas_list = new ArrayList<RelatedScenicAreasDataEntity>(
									JSONArray
											.parseArray(
													related_scenic_areas
															.toString(),
													RelatedScenicAreasDataEntity.class));
							// Messages run in posting order: player first, then narration, then
							// links and list.
							if (entity != null && scenicAreas_list != null
									&& scenicAreaEntity != null) {
								handler.sendEmptyMessage(REQUEST_GEYE_MSG_SUCCESS);
								handler.sendEmptyMessage(REQUEST_VOICE);
								handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
							} else {
								CommonUtils.showToast(mActivity, "数据请求失败",
										Toast.LENGTH_SHORT);
							}
						}

					}
				},
				new Response.ErrorListener() {
					// Errors are ignored; scenicAreaEntity stays null, so the next resume requests
					// again.
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
		// Removes any pending message 3, so no queued narration fires after destruction.
		handler.removeCallbacksAndMessages(null);
		TtsSpeechApi.getIntance().stopSpeaking();
	}

	/**
	 * Replaces the previous embedded page with the decor view of the tab's activity; ids 2, 3 and
	 * 4 map to "tab2", "tab3" and "tab4".
	 */
	private void refreshView(int id) {
		if (null != oldView)
			container.removeView(oldView);

		View historyView = createView("tab" + id);
		LayoutParams parmas = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		container.addView(historyView, parmas);
		oldView = historyView;
	}

	/**
	 * Each tab starts BrowserActivity with its URL, a title and IS_FROM_TRAVEL; any other id
	 * returns null.
	 */
	private View createView(String id) {
		View view = null;
		if ("tab2".equals(id)) {
			view = mLocalActivityManager.startActivity("tab2",
					new Intent(mActivity, BrowserActivity.class).putExtra(
							"url", guide_url).putExtra("title", "攻略").putExtra(
							"IS_FROM_TRAVEL", true)).getDecorView();
		} else if ("tab3".equals(id)) {
			view = mLocalActivityManager.startActivity("tab3",
					new Intent(mActivity, BrowserActivity.class).putExtra(
							"url", ticket_url).putExtra("title", "门票")
							.putExtra("IS_FROM_TRAVEL", true))
					.getDecorView();
		} else if ("tab4".equals(id)) {
			view = mLocalActivityManager.startActivity("tab4",
					new Intent(mActivity, BrowserActivity.class).putExtra(
							"url", hot_sale_url).putExtra("title", "热卖")
							.putExtra("IS_FROM_TRAVEL", true)).getDecorView();
		}
		return view;
	}

	/**
	 * Speaks the queue head without removing it, since onCompleted removes it; head A, description
	 * B, distance 3 gives "A,B,距离，3公里".
	 */
	public synchronized void startToBroadcast() {
		synchronized (playList) {
			String s = "进行语音播报, startToBroadcast, playList===================playList="
					+ playList.size();
			if (playList != null && playList.size() > 0) {
				String playMsg = "";
				if (bFirstTTS) {
					bFirstTTS = false;
					String msg_science = scenicAreaEntity.getName();
					playMsg = playMsg + msg_science + "，相关景点，";
				}
				// 景点名称
				String title = playList.get(0).getName() + ",";
				// 景点描述
				String detail = playList.get(0).getArea_describe() + ",";
				// 距离
				String distance = "距离，" + playList.get(0).getDistance() + "公里";

				if (!StringUtil.isEmpty(title))
					playMsg = playMsg + title;
				if (!StringUtil.isEmpty(detail))
					playMsg = playMsg + detail;
				if (!StringUtil.isEmpty(distance))
					playMsg = playMsg + distance;

				TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
			}
		}
	}

}
