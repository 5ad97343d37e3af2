/*
 * Shows one scenic area with a live video stream, a tab bar and a list of related spots, with
 * optional spoken descriptions. On resume it posts the area details request; the response is
 * parsed with fastjson into an area entity, a camera entity and a related-spot list. It then
 * queues three handler messages: set up the player and start playback, fill the tabs and list,
 * then start speech. The tabs in the pinned list header switch the container between the
 * expandable list and a browser activity hosted through a LocalActivityManager. A full-screen
 * toggle swaps orientation and layout sizes, and an advert overlay counts down on a background
 * thread.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.advert.AdvertTool;
import cn.welravia.external.tourism.tools.GloImageLoader;
import cn.welravia.external.tourism.widget.OldPlayer;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtExpandableListAdapter;
import cn.welravia.external.travel.entity.ExpandableListGroupDataEntity;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.ui.PinnedHeaderExpandableListView;
import cn.welravia.external.travel.ui.StickyLayout;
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
 * The activity is its own listener for list child and group clicks, pinned-header updates,
 * sticky-layout touch decisions, speech callbacks, adapter item clicks and view clicks, so most
 * behaviour is spread across these callbacks.
 */
public class TravelExtPlayActivityNew extends VideoActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,PinnedHeaderExpandableListView.OnHeaderUpdateListener,StickyLayout.OnGiveUpTouchEventListener, TtsSpeechApi.SpeechDelegate,
		TravelExtExpandableListAdapter.OnItemClickedListener,View.OnClickListener{

	/**
	 * Points to this activity once initComponents has run; before that it is null.
	 */
	private Activity mActivity;
	private Context mContext;
	/**
	 * When true, the new player UI is forced and fixed camera ids replace the fetched ones.
	 */
	private boolean isDebug = false;
	//广告相关
	private View advertLayout;
	/**
	 * Created and started in initData only when an advert duration is configured.
	 */
	private CountDown mc;
	private ImageView mAdvertImage;
	private TextView advertTime;
	private String advertUrl;
	/**
	 * Advert length in seconds as text; initData multiplies it by 1000 to get the countdown length
	 * in milliseconds.
	 */
	private String duration;
	private String tyjxCode;
	//系统相关
	private LocalActivityManager mLocalActivityManager;
	/**
	 * Voice toggle, false at start and flipped by the voice button; it decides whether PlayVoice
	 * speaks, whether onCompleted keeps the queue going, and whether pause and resume reach the
	 * speech engine.
	 */
	private Boolean IsOpenVioce = false;
	//控件定义
	private TextView top_title;
	private PinnedHeaderExpandableListView expandableListView;// 大区域标题
	private StickyLayout stickyLayout;
	/**
	 * These tab views are bound in updatePinnedHeader from the inflated pinned header, not from
	 * the activity layout.
	 */
	TextView tvAbout, tvTourismGuide, tvTourismTicket, tvHotSale, go_there;
	private ImageView btn_share, btn_voice,fullScreen;
	private TextView tv,tv_url,loadingText,videoTitle;
	private RelativeLayout playLayout;
	private SurfaceView surfaceView;
	private TravelExtExpandableListAdapter expandableListadapter;
	private ImageView loading_image;
	private LinearLayout describeLayout,stickyHeader,stickyContent;
	private TextView tv_area_describe;
	/**
	 * Chooses the playback path: true uses the inherited player methods (mplayer, getRtsp, the
	 * static playStatus), false uses a SurfingScenePlayer on the old surface view.
	 */
	public boolean isNew;
	//场景数据相关
	private ScenicAreaDataEntity scenicAreaEntity;
	private List<RelatedScenicAreasDataEntity> scenicAreas_list;
	//播放相关
	private static final int REQUEST_GEYE_MSG_SUCCESS = 4;
	/**
	 * Both flags are reset by play() and set by OnFinishListener when the player reports failure
	 * or success.
	 */
	public boolean videoLoadFail;
	public boolean videoLoadComplete;
	/**
	 * Fallbacks that setDefaultValue writes into the camera entity when its type code or action id
	 * is missing.
	 */
	private final String defaultTypeCode = "1025";
	private final String defaultActionId = "712";
	private SurfingScenePlayer surfingplayer;
	/**
	 * Stream type passed to the players; getGloEyeData sets it to 2 or 3 through getStreamType.
	 */
	private int stearmType = 2;
	/**
	 * Replaced by the parsed geye_msg object when the details response arrives; play() reads its
	 * address, id, type code and action id.
	 */
	private GlobalEyeEntity entity = new GlobalEyeEntity();
	/**
	 * True while the normal portrait layout is shown and false while full screen is active; the
	 * full-screen button and the back key flip it.
	 */
	private Boolean screenIsChange = true;
	/**
	 * Set whenever a playback request is issued; upLoadReport subtracts it from the current time
	 * to get the play duration.
	 */
	private long startTime;
	//UI属性相关
	private int screenChangeHeight,stickyHeaderHeight,topLayoutHeight,playLayoutHeight,titleLayoutHeight;
	private View topLayout,titleLayout;
	private FrameLayout container;
	/**
	 * Decor view of the currently embedded browser activity, removed before the next one is added.
	 */
	private View oldView;
	/**
	 * Page addresses taken from the area entity in getWapUrl; a tab shows its page only when its
	 * address contains "http".
	 */
	private String guide_url,ticket_url,hot_sale_url;
	//个人数据相关
	private String longtitude, latitude,curlongtitude,curlatitude;
	/**
	 * Tab currently shown; giveUpTouchEvent uses it to pick between the list position test and the
	 * stored web-page-at-top flag.
	 */
	private int tabSelectIndex = CONTAINER_TAB0_INDEX;
	private int screenWidth,screenHeight;
	/**
	 * Tab indices; 0 is the related-spot list, and 1 to 3 are the guide, ticket and hot-sale pages
	 * built by createView.
	 */
	public static final int CONTAINER_TAB0_INDEX = 0;
	public static final int CONTAINER_TAB1_INDEX = 1;
	public static final int CONTAINER_TAB2_INDEX = 2;
	public static final int CONTAINER_TAB3_INDEX = 3;
	public static final int CONTAINER_TAB10_INDEX = 10;
	public static final int CONTAINER_TAB11_INDEX = 11;
	//消息
	private final static int REQUEST_VOICE = 0x00000002;
	private final static int REQUEST_SCENIC_AREA_SUCCESS = 0x00000001;
	private Handler handler;
	private final static  int TTS_SPEECH_SCENIC_AREA_INFOS = 0x00000003;
	/**
	 * Cleared after the first spoken item, so the area name and description lead only the first
	 * announcement.
	 */
	private boolean bFirstTTS = true;
	/**
	 * Queue of related spots still to be spoken; startToBroadcast reads its head and onCompleted
	 * removes it, and both lock on this list.
	 */
	private List<RelatedScenicAreasDataEntity> playList;
	private RelatedScenicAreasDataEntity scenicAreas;
	/**
	 * The queue and placeholder entity exist from construction, so the speech code and the item
	 * click handler can use the list before any data arrives.
	 */
	public TravelExtPlayActivityNew() {
		this.playList = new ArrayList<RelatedScenicAreasDataEntity>();
		this.scenicAreas = new RelatedScenicAreasDataEntity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager runs the embedded browser activities; the true flag puts it in single mode,
		// where only one hosted activity is resumed at a time, and the saved state is passed on to
		// them.
		mLocalActivityManager = new LocalActivityManager(mActivity, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	protected void initComponents() {
		mActivity = this;
		mContext = this;
		topLayout = findViewById(R.id.top_layout);
		titleLayout = findViewById(R.id.title_layout);
		stickyHeader = (LinearLayout)findViewById(R.id.sticky_header);
		playLayout = (RelativeLayout)findViewById(R.id.play_layout);
		loadingText = (TextView)findViewById(R.id.loading_text);
		fullScreen = (ImageView)findViewById(R.id.full_screen);
		fullScreen.setOnClickListener(this);
		videoTitle = (TextView)findViewById(R.id.video_title);
		mAdvertImage = (ImageView) findViewById(R.id.advert_image);
		advertTime = (TextView)findViewById(R.id.advert_time);
		advertLayout = findViewById(R.id.advert_layout);
		loading_image = (ImageView)findViewById(R.id.loading_image);
		tv_area_describe = (TextView)findViewById(R.id.tv_image_describe);
		describeLayout = (LinearLayout)findViewById(R.id.scenic_describe);
		tv = (TextView) findViewById(R.id.btn_return);
		top_title = (TextView) findViewById(R.id.top_title);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		tv.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		stickyLayout = (StickyLayout)findViewById(R.id.sticky_layout);
		stickyContent = (LinearLayout)findViewById(R.id.sticky_content);
		expandableListadapter = new TravelExtExpandableListAdapter(this);
		expandableListadapter.setOnItemClickedListener(this);
		expandableListView.setAdapter(expandableListadapter);
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupClickListener(this);
		stickyLayout.setOnGiveUpTouchEventListener(this);
		// The related tab starts out selected, matching tabSelectIndex of 0.
		tvAbout.setSelected(true);
		tvTourismGuide.setSelected(false);
		tvTourismTicket.setSelected(false);
		tvHotSale.setSelected(false);
		describeLayout = (LinearLayout)findViewById(R.id.scenic_describe);
		tv_area_describe = (TextView)findViewById(R.id.tv_image_describe);
		container = (FrameLayout)findViewById(R.id.container);
		tv_url = (TextView)findViewById(R.id.travelext_tv_null_url);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.travel_ext_play_activity_new;
	}
	/**
	 * With cur equal to 0 the current heights are stored in the cached fields; any other cur only
	 * logs them. updatePinnedHeader passes playLayoutHeight as cur, so while the cached play
	 * height is still 0 (for example because initData ran before layout, when getHeight returns 0)
	 * each header update re-caches, and once it is nonzero the cache is left alone.
	 */
	private void getWidgetHeight(String where,int cur){
		if(cur != CONTAINER_TAB0_INDEX){
			int topLayoutHeight1 = topLayout.getHeight();
			int stickyHeaderHeight1 = stickyHeader.getHeight();
			int playLayoutHeight1 = playLayout.getHeight();
			int titleLayoutHeight1 = titleLayout.getHeight();
			Log.e(where+",cur="+cur+",screenWidth="+TravelExtPlayActivityNew.this.screenWidth+",screenHeight="+TravelExtPlayActivityNew.this.screenHeight+",topLayoutHeight1="+topLayoutHeight1+",stickyHeaderHeight1="+stickyHeaderHeight1+",playLayoutHeight1="+playLayoutHeight1+",titleLayoutHeight1="+titleLayoutHeight1+",");
		}else {
			topLayoutHeight = topLayout.getHeight();
			stickyHeaderHeight = stickyHeader.getHeight();
			playLayoutHeight = playLayout.getHeight();
			titleLayoutHeight = titleLayout.getHeight();
			getWidgetHeightLog(where);
		}
	}
	/**
	 * Logs the cached heights together with the screen size.
	 */
	private void getWidgetHeightLog(String where){
		Log.e(where+"CUR==0,,screenWidth="+TravelExtPlayActivityNew.this.screenWidth+",screenHeight="+TravelExtPlayActivityNew.this.screenHeight+",topLayoutHeight="+topLayoutHeight+",stickyHeaderHeight="+stickyHeaderHeight+",playLayoutHeight="+playLayoutHeight+",titleLayoutHeight="+titleLayoutHeight+",");
	}
	@Override
	protected void initData() {
		initHandler();
		screenWidth = AppHelper.getScreenWidth(getApplicationContext());
		screenHeight = AppHelper.getScreenHeight(getApplicationContext());
		getWidgetHeight("initData",0);
		tyjxCode = AdvertTool.getTyjxCode(mActivity);
		advertUrl = AdvertTool.getAdvertImg(mActivity,tyjxCode);
		duration = AdvertTool.getAdvertDuration(mActivity,tyjxCode);
		GloImageLoader loader = new GloImageLoader(mActivity);
		loader.loadUrl(mAdvertImage, advertUrl);
		if (!StringUtil.isEmpty(duration)) {
			int total = Integer.parseInt(duration) * 1000;
			mc = new CountDown(total,1000);
			mc.start();
		}else {
			advertLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from the handler after the camera entity is parsed. A player version of "1" shows the
	 * new surface and registers the finish listener with the base class; any other value shows the
	 * old surface, wraps it in a SurfingScenePlayer, gives it the loading text and registers the
	 * same listener type there.
	 */
	private void initVideoPlayer(){
		String videoUIType = entity.getVlcplayerversion();
		if(this.isDebug){
			videoUIType = "1";
		}
		if("1".equals(videoUIType)){
			isNew = true;
			surfaceView = (SurfaceView) findViewById(R.id.play_videoview);
			surfaceView.setVisibility(View.VISIBLE);
			setPlayListener(new OnFinishListener());
		}else{
			isNew = false;
			surfaceView = (SurfaceView) findViewById(R.id.old_play_videoview);
			surfaceView.setVisibility(View.VISIBLE);
			surfingplayer = new SurfingScenePlayer(this);
			surfingplayer.init((OldPlayer)surfaceView);
			surfingplayer.setprogress(loadingText);
			surfingplayer.setSreen_Nochange();
			surfingplayer.setPlayListener(new OnFinishListener());
		}
	}
	/**
	 * Fills a missing or empty type code and a null or zero action id with the defaults, changing
	 * the passed object and returning it; play() later reads both without null checks.
	 */
	private GlobalEyeEntity setDefaultValue(GlobalEyeEntity entity) {
		if (entity.getGeyeType() == null || StringUtil.isEmpty(entity.getGeyeType().getTypeCode())) {
			GeyeType type = new GeyeType();
			type.setTypeCode(defaultTypeCode);
			entity.setGeyeType(type);
		}
		if (entity.getActionId() == null || entity.getActionId().longValue() == 0) {
			entity.setActionId(Long.parseLong(defaultActionId));
		}
		return entity;
	}
	/**
	 * Maps the quality flag to a stream type: 0 gives 2, 1 gives 3, and any other value, including
	 * the 2 used when the flag is null, gives 2.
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
		}
		return returnInt;
	}
	/**
	 * Must run before play(): it applies the defaults play() depends on, computes the stream type
	 * and puts the camera name in the title bar and over the video.
	 */
	private void getGloEyeData() {
		entity = setDefaultValue(entity);
		Integer highFlag = entity.getHighflag();
		if (highFlag == null) {
			highFlag = 2;
		}
		stearmType = getStreamType(highFlag);
		TopUtil.updateTitle(mActivity,R.id.top_title, entity.getPuName());
		videoTitle.setText(entity.getPuName());
	}
	/**
	 * 消息
	 */
	private void initHandler() {
		// Created without a looper argument, so it uses the looper of the thread calling
		// initHandler, and the data, player and speech steps all run on that thread in the order
		// their messages were posted.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Tabs are sized and labelled before the list is filled, since getWapUrl hides
					// or shows the ticket tab the list header uses.
					case REQUEST_SCENIC_AREA_SUCCESS:{
						getScenicData();
						getScenic_listData();
						break;
					}
					case REQUEST_VOICE:{
						PlayVoice();
						break;
					}
					case TTS_SPEECH_SCENIC_AREA_INFOS:{
						startToBroadcast();
						break;
					}
					// Player setup, then defaults and titles, then playback; play() needs the
					// player chosen by initVideoPlayer and the type code set by getGloEyeData.
					case REQUEST_GEYE_MSG_SUCCESS:
						initVideoPlayer();
						getGloEyeData();
						play();
						break;
				}
			}
		};
	}
	/**
	 * 视频播放
	 */
	private void play(){
		// An RTSP address, when present, is played directly with fixed arguments 3 and 1;
		// otherwise a nonzero camera id is used. The old player resolves the id itself, while the
		// new path first asks getRtsp for an address and plays it with the returned network and
		// link types. With neither an address nor an id, nothing is played and the loading text
		// stays visible.
		try {
			videoLoadFail = false;
			videoLoadComplete = false;
			loadingText.setVisibility(View.VISIBLE);
			loadingText.bringToFront();
			if(!isNew){
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					surfingplayer.playVideo(entity.getRtspAddr(), 3, 1);
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId()!= 0) {
					surfingplayer.playerVideo(entity.getGeyeId(),stearmType, 2,entity.getGeyeType().getTypeCode(), String.valueOf(entity.getActionId()));
					startTime = System.currentTimeMillis();
				}
			}else {
				if (!StringUtil.isEmpty(entity.getRtspAddr())) {
					mplayer(entity.getRtspAddr(), 3, 1);
					startTime = System.currentTimeMillis();
				} else if (entity.getGeyeId()!= 0) {
					if(this.isDebug){
						entity.setGeyeId(1552);
					}
					getRtsp(entity.getGeyeId(), stearmType, 2, new HttpCallBack<BaseResponse>() {
						@Override
						public void callBack(BaseResponse resp, String arg1) {
							// A return code of "1" is treated as success; the local entity holds
							// the resolved stream and does not replace the field.
							if("1".equals(resp.getReturnCode())){
								GlobalEyeEntity entity = resp.getGeye();
								mplayer(entity.getRtspAddr(), entity.getNetType(),entity.getLinkType());
								startTime = System.currentTimeMillis();
							}else{
								CommonUtils.showToast(mActivity,R.string.tourism_get_rtsp_fail, Toast.LENGTH_SHORT);
							}
						}
					},entity.getGeyeType().getTypeCode(), String.valueOf(entity.getActionId()));
				}
			}
		} catch (Exception e) {
			// Any exception while starting playback is only logged; the loading text stays on
			// screen.
			Log.e(e.getMessage(), e);
		}
	}
	/**
	 * Both player paths report through this listener: failure sets both flags and shows a toast,
	 * success hides the loading image and text.
	 */
	class OnFinishListener implements onPlayListener {
		@Override
		public void onPlayFail(int arg0) {
			videoLoadFail = true;
			videoLoadComplete = true;
			CommonUtils.showToast(mActivity,R.string.tourism_play_fail, Toast.LENGTH_SHORT);
		}
		@Override
		public void setOnPlaysuccess() {
			videoLoadComplete = true;
			loading_image.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
		}
	}
	/**
	 * Sends play statistics to "/geye/playCallback" with the elapsed time since startTime; a play
	 * status of 0 gives sub-status 3 and any other gives 1. For example, a start 90000 ms ago with
	 * status 0 reports 90000 ms and sub-status 3. The old path reads the status from the
	 * SurfingScenePlayer, the new one from the inherited static field.
	 */
	private void upLoadReport() {
		if(!isNew){
			Long endtime = System.currentTimeMillis();
			int playStatus = surfingplayer.playStatus;
			int playSubStatus = 1;
			if (playStatus == 0) {
				playSubStatus = 3;
			}
			long playLongTime = endtime - startTime;
			surfingplayer.playStatistics(entity.getGeyeId(),new ReportPlayTimeCallBack(),
					"/geye/playCallback", playStatus, playSubStatus,playLongTime, null, null, 0L);
		}else {
			try {
				Long endtime = System.currentTimeMillis();
				long playLongTime = endtime - startTime;
				int playSubStatus = 1;
				if (TravelExtPlayActivityNew.playStatus == 0) {
					playSubStatus = 3;
				}
				playStatistics(entity.getGeyeId(),new ReportPlayTimeCallBack(),
						"/geye/playCallback", TravelExtPlayActivityNew.playStatus, playSubStatus,playLongTime, null, null, 0L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The statistics reply is ignored.
	 */
	class ReportPlayTimeCallBack implements HttpCallBack<BaseResponse>{

		@Override
		public void callBack(BaseResponse arg0, String arg1) {
		}
	}
	/**
	 * Only the new-player path does anything here: it shows the loading image, reports statistics
	 * when a camera entity exists and stops speech; any exception is logged.
	 */
	public void stopPlay() {
		try {
			if(isNew){
				loading_image.setVisibility(View.VISIBLE);
				if (this.entity != null) {
					upLoadReport();
				}
				TtsSpeechApi.getIntance().stopSpeaking();
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	private void getScenicData() {
		getWapUrl();
	}

	/**
	 * Relies on the tab views having been bound from the pinned header. Without a ticket address
	 * the ticket tab is hidden and the other three share the screen width; on a 1080 px screen
	 * each gets 360 px, or 270 px with four tabs. The guide and hot-sale addresses are stored for
	 * the tab clicks.
	 */
	private void getWapUrl() {
		ticket_url = scenicAreaEntity.getTicket_url();
		if (StringUtil.isEmpty(ticket_url)) {
			tvTourismTicket.setVisibility(View.GONE);
			Log.e("screenWidth/3");
			tvAbout.getLayoutParams().width= screenWidth / 3;
			tvTourismGuide.getLayoutParams().width= screenWidth / 3;
			tvHotSale.getLayoutParams().width= screenWidth / 3;
			tvAbout.setText("相关");
			tvTourismGuide.setText("攻略");
			tvHotSale.setText("热卖");
		}else {
			tvTourismTicket.setVisibility(View.VISIBLE);
			Log.e("screenWidth/4");
			tvAbout.getLayoutParams().width= screenWidth / 4;
			tvTourismGuide.getLayoutParams().width= screenWidth / 4;
			tvTourismTicket.getLayoutParams().width= screenWidth / 4;
			tvHotSale.getLayoutParams().width= screenWidth / 4;
			tvAbout.setText("相关");
			tvTourismGuide.setText("攻略");
			tvHotSale.setText("热卖");
			tvTourismTicket.setText("门票");
		}
		guide_url = scenicAreaEntity.getStrategy_url();
		hot_sale_url = scenicAreaEntity.getHot_sale_url();
	}
	/**
	 * A null list leaves the view unchanged; an empty list shows the area's related description
	 * instead of the list; a non-empty list is loaded into the adapter in mode 0 and every group
	 * is expanded.
	 */
	private void getScenic_listData(){
		 if(scenicAreas_list!=null){
		        if(scenicAreas_list.size()>0 ){
		        	expandableListadapter.setList(0, 0, scenicAreaEntity, scenicAreas_list);
		            expandableListadapter.notifyDataSetChanged();
		            expandableListView.setAdapter(expandableListadapter);
		            // setAdapter leaves all groups collapsed, so the flat count here equals the
		            // group count and each group index gets expanded.
		            int count = expandableListView.getCount();
		            for (int i = 0; i < count; i++) {
		            	 expandableListView.expandGroup(i);
		            }
		        }else if(scenicAreas_list.size() == 0){
		        	describeLayout.setVisibility(View.VISIBLE);
		        	tv_area_describe.setText(scenicAreaEntity.getArea_related_describe());
		        }
		 }
	}
	/**
	 * Does nothing while voice is off. With related spots, each is inserted into the speech queue
	 * at its own index, ahead of anything already queued, and the first announcement is posted
	 * through the handler; without them, the area name and description are spoken once with no
	 * queue.
	 */
	private void PlayVoice() {
		if (IsOpenVioce) {
			if(scenicAreas_list!=null && scenicAreas_list.size()>0){
				for (int i =0;i<scenicAreas_list.size();i++){
					scenicAreas = scenicAreas_list.get(i);
					playList.add(i,scenicAreas_list.get(i));
				}
				if(scenicAreaEntity!=null){
					handler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
				}
			} else if(scenicAreaEntity!=null){
				String msg = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
				TtsSpeechApi.getIntance().toSpeech(this, msg, 0,"");
			}
		}
	}
	/**
	 * Speaks only the head of the queue and leaves it there; onCompleted removes it and posts the
	 * next turn after 1000 ms. With three spots, the first call speaks the area intro plus spot 0,
	 * and two more turns speak spots 1 and 2 before the queue is empty.
	 */
	public synchronized void startToBroadcast() {
		synchronized (playList) {
			String s = "进行语音播报, startToBroadcast, playList================="+"==playList="+playList.size();
			if(playList!=null && playList.size()>0){
					String playMsg = "";
					if(bFirstTTS){
						bFirstTTS = false;
						String msg_science = scenicAreaEntity.getName()+"，"+scenicAreaEntity.getArea_related_describe();
						playMsg = playMsg +  msg_science  + "，相关景点，";
					}
				    String title = playList.get(0).getName()+",";
					String detail = playList.get(0).getArea_describe()+",";
					String distance="距离，"+playList.get(0).getDistance()+"公里";
					if(!StringUtil.isEmpty(title)){
						playMsg = playMsg +  title;
					}
					if(!StringUtil.isEmpty(detail)){
						playMsg = playMsg + detail;
					}
					if(!StringUtil.isEmpty(distance)){
						playMsg = playMsg + distance;
					}
					TtsSpeechApi.getIntance().toSpeech(this, playMsg,0,"");
			}
		}
	}
	/**************************************获取服务器相关数据*******************************************************/
	private void getScenicAreaDetailsData() {
		Long tourism_id = getIntent().getLongExtra("targetID",0);
		longtitude = String.valueOf(getIntent().getDoubleExtra("longitude",0.00));
		latitude = String.valueOf(getIntent().getDoubleExtra("latitude",0.00));
		curlongtitude = longtitude;
		curlatitude = latitude;
		XVolley mXVolley = XVolley.getInstance(mContext);
		mXVolley.postJSONObject(TravelExtUrlConfig.getNearScenicAreaDetails(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext, longtitude, latitude,tourism_id),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// A result_code of "0" marks success; any other code is ignored without a
						// message.
						if (jsonObject.getString("result_code").equals("0")) {
							JSONArray data = jsonObject.getJSONArray("data");
							JSONObject scenic_area = null;
							JSONObject geye_msg= null;
							JSONArray related_scenic_areas = null;
							// Only the last element of the data array is kept; an empty array
							// or missing keys leave values null, and the request is treated as failed.
							for (int i=0;i<data.size();i++){
								JSONObject obj = (JSONObject) data.get(i);
								scenic_area = obj.getJSONObject("scenic_area");
								geye_msg = obj.getJSONObject("geye_msg");
								related_scenic_areas = obj.getJSONArray("related_scenic_areas");
							}
							if (scenic_area == null || geye_msg == null || related_scenic_areas == null) {
								CommonUtils.showToast(TravelExtPlayActivityNew.this, "数据请求失败", Toast.LENGTH_SHORT);
								return;
							}
							// In debug mode the fetched camera data is not parsed; only a fixed id
							// is set on the existing entity.
							scenicAreaEntity = JSON.parseObject(scenic_area.toString(),ScenicAreaDataEntity.class);
							if(TravelExtPlayActivityNew.this.isDebug){
								entity
										.setGeyeId(1152);
							}else{
								entity = JSON.parseObject(geye_msg.toString(),GlobalEyeEntity.class);
							}
							// Copied into a new ArrayList so the list can be indexed and iterated
							// by the click and speech code.
							scenicAreas_list = new ArrayList<RelatedScenicAreasDataEntity>(
									JSONArray.parseArray(related_scenic_areas.toString(),
											RelatedScenicAreasDataEntity.class));
							// Messages are handled in posting order: the player is set up before
							// the tabs and list, and speech starts last once both are in place.
							if (scenicAreaEntity != null && scenicAreas_list != null) {
								handler.sendEmptyMessage(REQUEST_GEYE_MSG_SUCCESS);
								handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
								handler.sendEmptyMessage(REQUEST_VOICE);
							}else {
								CommonUtils.showToast(TravelExtPlayActivityNew.this, "数据请求失败", Toast.LENGTH_SHORT);
							}
						}
				}
		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
	}
	/**************************************Listener*******************************************************/
	@Override
	public void itemClickedListener(int position){
		TtsSpeechApi.getIntance().stopSpeaking();
		if (playList != null && playList.size() > 0) {
			Iterator<RelatedScenicAreasDataEntity> entry = playList.iterator();// 得到迭代器，
			while (entry.hasNext()) {
				if (entry.next() instanceof RelatedScenicAreasDataEntity) {
					entry.remove();
				}
			}
		}
		if (IsOpenVioce && scenicAreas_list!=null) {
			String msg = scenicAreas_list.get(position).getName()+ "，" +scenicAreas_list.get(position).getArea_describe() + "，" + "距离，" +scenicAreas_list.get(position).getDistance() + "公里";
			TtsSpeechApi.getIntance().toSpeech(this, msg, 0,"");
		}
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			long id) {
		// Only childPosition is used to index the related-spot list, whichever group was clicked;
		// returning false leaves the default click handling in place.
		Toast.makeText(this, scenicAreas_list.get(childPosition).getName(), Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean giveUpTouchEvent(MotionEvent event) {
		if (expandableListView.getFirstVisiblePosition() == 0) {
			if(tabSelectIndex!=CONTAINER_TAB0_INDEX){
				boolean bTop = SharedPreferencesUtil.getBoolean(mContext, "webViewToTop",
						false);
				if (bTop) {
					return true;
				}
			}else {
				View view = expandableListView.getChildAt(0);
				if (view != null && view.getTop() >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the default expand and collapse on group clicks.
		return false;
	}
	@Override
	public View getPinnedHeader() {
		ViewGroup headerGroup = (ViewGroup)getLayoutInflater().inflate(R.layout.travel_ext_expandable_list_group, null);
		headerGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Log.e(">>>>>>>>>>>>>>>>>>>>>>getPinnedHeader,2");
		return headerGroup;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		ExpandableListGroupDataEntity group = (ExpandableListGroupDataEntity) expandableListadapter.getGroup(firstVisibleGroupPos);
		if(screenIsChange){
			getWidgetHeight("updatePinnedHeader",playLayoutHeight);
			topLayout.setVisibility(View.VISIBLE);
			topLayout.bringToFront();
			tvAbout = (TextView)headerView.findViewById(R.id.about);
			tvTourismGuide = (TextView)headerView.findViewById(R.id.tourism_guide);
			tvTourismTicket = (TextView)headerView.findViewById(R.id.tourism_ticket);
			tvHotSale = (TextView)headerView.findViewById(R.id.hot_sale);
			if(tvTourismTicket.getVisibility() == View.GONE){
				Log.e(">>>>>>>>>>>>>>>>>>>>>>updatePinnedHeader,3");
			}else {
				Log.e(">>>>>>>>>>>>>>>>>>>>>>updatePinnedHeader,4");
			}
			go_there = (TextView)headerView.findViewById(R.id.image_go_there);
			tvAbout.setOnClickListener(this);
			tvTourismGuide.setOnClickListener(this);
			tvTourismTicket.setOnClickListener(this);
			tvHotSale.setOnClickListener(this);
			go_there.setOnClickListener(this);
		}else {
			if(stickyHeaderHeight < stickyHeader.getHeight()){
				screenChangeHeight = stickyHeader.getHeight();
			}
		}
	}
	@Override
	public void onClick(View v) {
	    v.setSelected(true);
	    int id = v.getId();
		Log.e("id="+id);
		if (id == R.id.about) {
					Log.e("about, id="+R.id.about);
					tabSelectIndex = CONTAINER_TAB0_INDEX;
					tvAbout.setSelected(true);
					tvTourismGuide.setSelected(false);
					if(tvTourismTicket.getVisibility()==View.VISIBLE){
						tvTourismTicket.setSelected(false);
					}
					tvHotSale.setSelected(false);
					container.removeAllViews();
					tv_url.setVisibility(View.GONE);
					if(scenicAreas_list!=null){
						getScenic_listData();
					}
		} else if (id == R.id.tourism_guide) {
					Log.e("tourism_guide, id="+R.id.tourism_guide);
					tabSelectIndex = CONTAINER_TAB1_INDEX;
					tvAbout.setSelected(false);
					tvTourismGuide.setSelected(true);
					if(tvTourismTicket.getVisibility()==View.VISIBLE){
						tvTourismTicket.setSelected(false);
					}
					tvHotSale.setSelected(false);
					describeLayout.setVisibility(View.GONE);
					expandableListadapter.setList(2,0,scenicAreaEntity,null);
					expandableListadapter.notifyDataSetChanged();
					if (guide_url != null && guide_url.contains("http")) {
						refreshView(CONTAINER_TAB1_INDEX);
						tv_url.setVisibility(View.GONE);
					} else {
						container.removeAllViews();
						tv_url.setVisibility(View.VISIBLE);
					}
		} else if (id == R.id.tourism_ticket) {
					Log.e("tourism_ticket, id="+R.id.tourism_ticket);
					tabSelectIndex = CONTAINER_TAB2_INDEX;
					tvAbout.setSelected(false);
					tvTourismGuide.setSelected(false);
					if(tvTourismTicket.getVisibility()==View.VISIBLE){
						tvTourismTicket.setSelected(true);
					}
					tvHotSale.setSelected(false);
					describeLayout.setVisibility(View.GONE);
					expandableListadapter.setList(2,0,scenicAreaEntity,null);
					expandableListadapter.notifyDataSetChanged();
					if (ticket_url != null && ticket_url.contains("http")) {
						refreshView(CONTAINER_TAB2_INDEX);
						tv_url.setVisibility(View.GONE);
					} else {
						container.removeAllViews();
						tv_url.setVisibility(View.VISIBLE);
					}
		} else if (id == R.id.hot_sale) {
					Log.e("hot_sale, id="+R.id.hot_sale);
					tabSelectIndex = CONTAINER_TAB3_INDEX;
					tvAbout.setSelected(false);
					tvTourismGuide.setSelected(false);
					if(tvTourismTicket.getVisibility()==View.VISIBLE){
						tvTourismTicket.setSelected(false);
					}
					tvHotSale.setSelected(true);
					describeLayout.setVisibility(View.GONE);
					expandableListadapter.setList(3,0,scenicAreaEntity,null);
					expandableListadapter.notifyDataSetChanged();
					if (hot_sale_url != null && hot_sale_url.contains("http")) {
						refreshView(CONTAINER_TAB3_INDEX);
						tv_url.setVisibility(View.GONE);
					} else {
						container.removeAllViews();
						tv_url.setVisibility(View.VISIBLE);
					}
		} else if (id == R.id.btn_return) {
					// Speech is stopped before leaving so it does not continue after the activity
					// closes.
					Log.e("btn_return, id="+R.id.btn_return);
					TtsSpeechApi.getIntance().stopSpeaking();
					this.onBackPressed();
		} else if (id == R.id.btn_voice) {
					// Turning voice on stores 0 under "VOICE_IS_OPEN" and starts speaking if area
					// data is loaded; turning it off stores 1 and stops speech.
					Log.e("btn_voice, id="+R.id.btn_voice);
					if (!IsOpenVioce) {
						btn_voice.setSelected(true);
						TtsSpeechApi.getIntance().stopSpeaking();
						SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 0);
						IsOpenVioce = true;
						if(scenicAreaEntity!=null){
							PlayVoice();
						}
					} else {
						btn_voice.setSelected(false);
						SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 1);
						TtsSpeechApi.getIntance().stopSpeaking();
						IsOpenVioce = false;
					}
		} else if (id == R.id.btn_share) {
					Log.e("btn_share, id="+R.id.btn_share);
					TtsSpeechApi.getIntance().stopSpeaking();
					// Any exception while starting the share screen, such as a null area entity
					// before data arrives, is swallowed.
					try {
						Intent it = new Intent(mContext,TravelExtShareActivity.class);
						it.putExtra("IS_TRAVEL_EXT_SHARE",
								true);
						it.putExtra("TRAVEL_EXT_TYPE",
								1);
						it.putExtra("detailStr",
								scenicAreaEntity.getName());
						startActivity(it);
					} catch (Exception e) {

					}
		} else if (id == R.id.image_go_there) {
					Log.e("image_go_there, id="+R.id.image_go_there);
					TtsSpeechApi.getIntance().stopSpeaking();
					// Both points are passed as "latitude,longitude" text, the start from the
					// intent coordinates and the end from the area entity, together with a stored
					// road name and the area name.
					if(curlatitude!=null && curlongtitude!=null){
						try {
							Intent scenicNavigator = new Intent(mContext, TravelExtScenicNavigator.class);
							String location =   curlatitude + ","+ curlongtitude;
							scenicNavigator.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT", location); // 出发点
							String scenic = scenicAreaEntity.getLatitude() + "," +scenicAreaEntity.getLongitude();
							scenicNavigator.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT", scenic); // 景区坐标
							String locName = SharedPreferencesUtil.getValue(mContext, "TRAVEL_EXT_KEY_ROAD_NAME", "");
							scenicNavigator.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME", locName); // 出发点名称
							String scenicName = scenicAreaEntity.getName();
							scenicNavigator.putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME", scenicName); // 到达点名称
							startActivity(scenicNavigator);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		} else if (id == R.id.full_screen){
			// The sticky layout is told the old flag value before it is flipped. Leaving full
			// screen returns to portrait and restores the cached play height; entering it stops
			// speech, hides the top bar and stretches the views.
			if(!screenIsChange){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				topLayout.setVisibility(View.VISIBLE);
				if(topLayout!=null && surfaceView!=null && playLayout!=null){
					changeWrapLayout("onClick",playLayoutHeight);
				}
				stickyLayout.setIsScreenChange(screenIsChange);
				screenIsChange = true;
			}else {
				TtsSpeechApi.getIntance().stopSpeaking();
				if(topLayout!=null && surfaceView!=null && playLayout!=null) {
					topLayout.setVisibility(View.GONE);
					changeFullLayout();
				}
				stickyLayout.setIsScreenChange(screenIsChange);
				screenIsChange = false;
			}
		}


	}
	/**
	 * Stretches the sticky header, play area and surface to fill their parents and switches to
	 * landscape.
	 */
	private void changeFullLayout(){
		stickyHeader.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		stickyHeader.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		playLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		playLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	/**
	 * Restores only the heights of the three views to the given value; their widths keep whatever
	 * changeFullLayout set.
	 */
	private void changeWrapLayout(String where,int height){
		stickyHeader.getLayoutParams().height =  height;
		playLayout.getLayoutParams().height = height;
		surfaceView.getLayoutParams().height = height;
	}
	/**
	 语音播报实例化*/
	@Override
	public void onSpeakBegin() {
	}
	
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakResumed() {
	}

	@Override
	public void onSpeakProgress(int percent) {
	}

	@Override
	public void onCompleted() {
		synchronized (playList) {
			TtsSpeechApi.getIntance().stopSpeaking();
			if(playList!=null && playList.size()>0){
				if (!IsOpenVioce) {
					Iterator<RelatedScenicAreasDataEntity> entry = playList.iterator();// 得到迭代器，
					while (entry.hasNext()) {
						if (entry.next() instanceof RelatedScenicAreasDataEntity) {
							entry.remove();
						}
					}
				}else {
					playList.remove(0);
					handler.sendEmptyMessageDelayed(TTS_SPEECH_SCENIC_AREA_INFOS, 1000);
				}
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		mLocalActivityManager.dispatchPause(true);
		if (IsOpenVioce) {
			TtsSpeechApi.getIntance().pauseSpeaking();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
		// The details are fetched on resume only until the area data has been loaded, so the
		// player, data and voice messages are not queued again.
		if (scenicAreaEntity == null) {
			getScenicAreaDetailsData();
		}
		if (IsOpenVioce) {
			TtsSpeechApi.getIntance().resumeSpeaking();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
		handler.removeCallbacksAndMessages(null);
		TtsSpeechApi.getIntance().stopSpeaking();
	}
	@Override
	public int setSurViewId() {
		return R.id.play_videoview;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{     if(!screenIsChange) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					topLayout.setVisibility(View.VISIBLE);
					if (topLayout != null && surfaceView != null&& playLayout != null) {
						changeWrapLayout("onKeyDown",playLayoutHeight);
					}
					stickyLayout.setIsScreenChange(screenIsChange);
					screenIsChange = true;
					return true;
			}else {
				finish();
				TtsSpeechApi.getIntance().stopSpeaking();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/***************webView相关********************************************/
	/**
	 * 页面添加做主页的话，必须得到两样东西， LocalActivityManager和id，两者缺一不可
	 * LocalActivityManager通过系统获取，id是Activity的标记
	 */


	public void refreshView(int id) {
		if (oldView != null) {
			container.removeView(oldView);
		}
		View historyView = createView(id);
		container.addView(historyView, new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.MATCH_PARENT,	LinearLayout.LayoutParams.MATCH_PARENT));
		oldView = historyView;
	}

	/**
	 * 加载view用于显示
	 */
	public View createView(int id) {
		Window subActivity = null;
		View view = null;
		if (CONTAINER_TAB1_INDEX == id) {
			subActivity = mLocalActivityManager.startActivity("tab1",
					new Intent(mContext, BrowserActivity.class)
							.putExtra("url", guide_url)
							.putExtra("title", "攻略")
							.putExtra("IS_FROM_TRAVEL", true));
			view = subActivity.getDecorView();
		} else if(CONTAINER_TAB2_INDEX == id){
			subActivity = mLocalActivityManager.startActivity("tab2",
					new Intent(mContext, BrowserActivity.class)
							.putExtra("url", ticket_url)
							.putExtra("title", "门票")
							.putExtra("IS_FROM_TRAVEL", true));
			view = subActivity.getDecorView();
		}else if(CONTAINER_TAB3_INDEX == id){
			subActivity = mLocalActivityManager.startActivity("tab3",
					new Intent(mContext, BrowserActivity.class)
							.putExtra("url", hot_sale_url)
							.putExtra("title", "热卖")
							.putExtra("IS_FROM_TRAVEL", true));
			view = subActivity.getDecorView();
		}
		return view;
	}
	//===============================================广告相关====================================================================
	class CountDown implements Runnable {
		Thread mThread;
		private final long mCountdownInterval;
		private long mStopTimeInFuture;
		boolean starting;
		/**
		 * The first argument is the total length in milliseconds, the second the amount subtracted
		 * on each step.
		 */
		public CountDown(long millisInFuture, long countDownInterval) {
			mCountdownInterval = countDownInterval;
			mStopTimeInFuture = millisInFuture;
			starting = false;
		}
		/**
		 * A second call while running does nothing, so only one counting thread exists at a time.
		 */
		public void start() {
			if (!starting) {
				mThread = new Thread(this);
				mThread.start();
				starting = true;
			}
		}
		/**
		 * Clearing the remaining time and the flag makes the loop exit at its next check.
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
			// Each pass subtracts one interval, posts a tick and sleeps 1000 ms. For 5000 ms and a
			// 1000 ms interval, ticks carry 4000, 3000, 2000, 1000 and 0, and the overlay is
			// hidden after the fifth pause.
			while (mStopTimeInFuture > 0 && starting) {
				mStopTimeInFuture = mStopTimeInFuture - mCountdownInterval;
				mHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The hide message is sent first and pending ticks are then dropped, so no stale
			// countdown text is set once the overlay hides.
			mHandler.sendEmptyMessage(1);
			mHandler.removeMessages(0);
			starting = false;
		}
		/**
		 * Built when CountDown is constructed in initData, so it uses that thread's looper.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case 0:
					long millisLeft = mStopTimeInFuture;
					String format = getString(R.string.glo_advert_time);
					// Whole seconds left are shown, with anything below one second shown as "1",
					// so the last tick for 0 ms still reads 1.
					format = String.format(format, millisLeft / 1000 < 1 ? "1"
							: ((millisLeft / 1000) + ""));
					advertTime.setText(format);
					break;
				case 1:
					advertLayout.setVisibility(View.GONE);
					break;
				}
			}
		};
	}

}
