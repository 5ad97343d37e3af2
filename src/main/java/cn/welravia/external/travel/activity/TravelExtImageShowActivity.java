/*
 * Shows the details of one scenic area and reads them aloud. It fetches the area and its related
 * areas from the server using the intent's targetID, latitude and longitude. The Volley callback
 * stores the parsed result in fields and posts handler messages, which build the banner, title and
 * related list first and then start the voice broadcast. Spoken items queue in playList:
 * startToBroadcast speaks the head, and onCompleted removes it and schedules the next item one
 * second later. The guide, ticket and hot-sale tabs embed a browser activity in the container
 * through a LocalActivityManager, and the banner pages itself every three seconds through mRun and
 * BannerPageListener.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.TrafficShareActivity;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtImageShowAdapter;
import cn.welravia.external.travel.adapter.TravelExtPlayAdapter;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片详情页面
 */
public class TravelExtImageShowActivity extends Activity implements View.OnClickListener, TtsSpeechApi.SpeechDelegate {
	/**
	 * Codes for messages on handler; the response callback sends both, in this order, after a
	 * successful parse.
	 */
	private static final int REQUEST_SCENIC_AREA_SUCCESS = 1;
	private static final int REQUEST_VOICE = 2;

	private Context mContext;

	/**
	 * Makes only the first broadcast utterance of this activity instance start with the main
	 * area's name and the related-areas lead-in.
	 */
	private boolean bFirstTTS = true;

	private TravelExtPlayAdapter adapter;
	private List<RelatedScenicAreasDataEntity> scenicAreas_list;
	/**
	 * Queue of related areas still to be spoken; index 0 is the item being spoken. PlayVoice fills
	 * it, onCompleted pops it, and a list-item tap clears it.
	 */
	private List<RelatedScenicAreasDataEntity> playList = new ArrayList<RelatedScenicAreasDataEntity>();
	/**
	 * Holds the last related area that PlayVoice iterated over.
	 */
	private RelatedScenicAreasDataEntity scenicAreas = new RelatedScenicAreasDataEntity();
	private ViewPager mBannerViewPager;
	private TravelExtImageShowAdapter mBannerAdapter;

	private TextView mBannerTitle, about, tourism_guide, tourism_ticket, hot_sale, top_title, tv, tv_area_describe, tv_url;

	private RelativeLayout go_there;
	private FrameLayout container;

	private LocalActivityManager mLocalActivityManager;
	private LinearLayout layout_about;
	private String latitude = null;
	private String longtitude = null;
	private ImageView btn_share;
	private ScenicAreaDataEntity scenicAreaEntity;
	private String ticket_url;
	private String guide_url;
	private String hot_sale_url;

	/**
	 * Handled by the same switch as codes 1 and 2, so its value must stay distinct from theirs.
	 */
	public static final int TTS_SPEECH_SCENIC_AREA_INFOS = 3;

	private ImageView full_screen, btn_voice, loading_image;
	private LinearLayout describeLayout;
	/**
	 * Holds the loaded main area at index 0; initBanner and the page listener read only that
	 * element.
	 */
	private List<ScenicAreaDataEntity> mBannnerActionEyeList = new ArrayList<ScenicAreaDataEntity>(1);
	private int mDelayTime = 3000;// 视图轮播3秒
	/**
	 * Index of the page currently shown, updated by onPageSelected; mRun computes the next page
	 * from it.
	 */
	private int selectIndex = 0;
	/**
	 * Carries only the banner timer, separate from handler, which carries the data and speech
	 * messages.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Set by getBannerSize from the ';'-separated banner URL string and shared with the adapter,
	 * the page listener and mRun.
	 */
	private String[] bannerUrls;
	private Boolean IsOpenVioce = true;// 是否打开播报

	private ListView lv;
	private String scenicAreas_str = "";

	/**
	 * Copies of the intent coordinates, passed as the start point for navigation.
	 */
	private String curlatitude, curlongtitude;

	private int voiceFlag;
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_ext_image_activity);
		mContext = this;
		// initData must run before lv_Click because it finds lv. initHandler must run before
		// getScenicAreaDetailsData because the response callback posts to handler.
		initData();
		initHandler();
		// Hosts the browser activities embedded by the tabs; dispatchCreate has to run before
		// refreshView starts any of them.
		mLocalActivityManager = new LocalActivityManager((Activity) mContext, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		getScenicAreaDetailsData();
		lv_Click();
	}

	private void lv_Click() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Cuts off whatever is being spoken, including a running broadcast, before reading the
			// tapped item.
			TtsSpeechApi.getIntance().stopSpeaking();
			if (IsOpenVioce && scenicAreas_list != null) {
				String msg = scenicAreas_list.get(position).getName() + "，" + scenicAreas_list.get(position).getArea_describe() + "，"
						+ "距离，" + scenicAreas_list.get(position).getDistance() + "公里";
				TtsSpeechApi.getIntance().stopSpeaking();
				// With playList emptied, onCompleted for this utterance finds nothing to pop, so
				// the sequential broadcast ends here.
				if (playList != null && !playList.isEmpty()) {
					playList.clear();
				}
				TtsSpeechApi.getIntance().toSpeech(TravelExtImageShowActivity.this, msg, 0, "");
			}

		} });
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing true tells the embedded activities the host is finishing.
		mLocalActivityManager.dispatchPause(true);
		if (IsOpenVioce) {
			TtsSpeechApi.getIntance().pauseSpeaking();
		}
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) // 获取到匹配的操作
				{
				// Runs before REQUEST_VOICE because both are queued back to back. The banner,
				// title and list therefore exist before speech starts.
				case REQUEST_SCENIC_AREA_SUCCESS:
					initBanner();
					getScenicData();// 获取景区链接及景区名
					getScenic_listData();
					break;
				case REQUEST_VOICE:
					PlayVoice();
					break;
				case TTS_SPEECH_SCENIC_AREA_INFOS:
					startToBroadcast();
					break;
				}
			}
		};
	}

	/**
	 * Builds a fresh adapter on each call, both after loading and on every About click.
	 */
	private void getScenic_listData() {
		adapter = new TravelExtPlayAdapter(mContext);
		if (scenicAreas_list != null && !scenicAreas_list.equals(" ")) {
			adapter.setList(scenicAreas_list);
			adapter.notifyDataSetChanged();
			lv.setAdapter(adapter);
			// With no related areas, the related description text is shown in place of the empty
			// list.
			if (scenicAreas_list.size() == 0) {
				describeLayout.setVisibility(View.VISIBLE);
				tv_area_describe.setText(scenicAreaEntity.getArea_related_describe());
			}
		}

	}

	private void initData() {
		top_title = (TextView) findViewById(R.id.top_title);
		mBannerViewPager = (ViewPager) findViewById(R.id.travel_ext_img_viewpager);
		mBannerTitle = (TextView) findViewById(R.id.travel_ext_img_banner_title);

		hot_sale = (TextView) findViewById(R.id.hot_sale);
		tourism_ticket = (TextView) findViewById(R.id.tourism_ticket);
		tourism_guide = (TextView) findViewById(R.id.tourism_guide);
		about = (TextView) findViewById(R.id.about);
		about.setOnClickListener(this);
		tourism_guide.setOnClickListener(this);
		tourism_ticket.setOnClickListener(this);
		hot_sale.setOnClickListener(this);
		loading_image = (ImageView) findViewById(R.id.loading_image);
		tv_area_describe = (TextView) findViewById(R.id.tv_image_describe);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		tv = (TextView) findViewById(R.id.btn_return);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);

		btn_voice.setOnClickListener(this);
		tv.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		getVoiceIsOpen();// 默认开启语音
		go_there = (RelativeLayout) findViewById(R.id.go_there);

		describeLayout = (LinearLayout) findViewById(R.id.scenic_describe);

		go_there.setOnClickListener(this);

		layout_about = (LinearLayout) findViewById(R.id.layout_about);
		container = (FrameLayout) findViewById(R.id.container);
		tv_url = (TextView) findViewById(R.id.travelext_tv_null_url);
		full_screen = (ImageView) findViewById(R.id.full_screen);
		full_screen.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.scenic_areas_list);
		lv.setFocusable(false);

	}

	private void getWapUrl() {
		ticket_url = scenicAreaEntity.getTicket_url();
		// The ticket tab is hidden without a ticket URL. The guide and hot-sale tabs stay visible,
		// and their clicks fall back to tv_url.
		if (StringUtil.isEmpty(ticket_url) || ticket_url.equals("")) {
			tourism_ticket.setVisibility(View.GONE);
		} else {
			tourism_ticket.setVisibility(View.VISIBLE);

		}
		guide_url = scenicAreaEntity.getStrategy_url();
		hot_sale_url = scenicAreaEntity.getHot_sale_url();
	}

	/**
	 * Counts the banner images and stores the split URLs in bannerUrls. For example,
	 * "a.jpg;b.jpg;c.jpg" gives 3. An empty or null URL gives 0 and leaves bannerUrls unchanged.
	 */
	private int getBannerSize(ScenicAreaDataEntity entity) {
		int s = 0;
		if (null != entity) {
			String url = entity.getArea_banner_url();
			if (!TextUtils.isEmpty(url)) {
				bannerUrls = url.split(";");
				if (bannerUrls.length > 0) {
					s = bannerUrls.length;
				}
			}
		}
		return s;
	}

	/**
	 * 初始化轮播图片
	 */
	private void initBanner() {
		// Stays 1 when no entity was loaded, so the adapter may then get a null bannerUrls.
		int size = 1;
		mBannerTitle.setText("");
		if (null != mBannnerActionEyeList && mBannnerActionEyeList.size() > 0) {
			ScenicAreaDataEntity entity = mBannnerActionEyeList.get(0);
			size = getBannerSize(entity);
			if (null != entity) {
				mBannerTitle.setText(entity.getName());
			}
		}
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 10, 0);
		}
		mBannerAdapter = new TravelExtImageShowAdapter(mContext, bannerUrls);
		mBannerViewPager.setAdapter(mBannerAdapter);
		mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
		mBannerViewPager.setCurrentItem(0);
		// The three-second timer starts only with two or more images. After that, onPageSelected
		// keeps it going.
		if (size > 1) {
			uiHandler.postDelayed(mRun, mDelayTime);
		}
	}

	/**
	 * 动画效果轮播视图监听
	 */
	class BannerPageListener implements ViewPager.OnPageChangeListener {
		/**
		 * Each page change, whether from a swipe or from mRun, cancels the pending step and posts
		 * a new one. A manual swipe therefore restarts the three-second count.
		 */
		@Override
		public void onPageSelected(int index) {
			selectIndex = index;
			// With one image or none, the timer is dropped and the pager is pinned to page 0.
			if (bannerUrls.length <= 1) {
				uiHandler.removeCallbacks(mRun);
				mBannerViewPager.setCurrentItem(0);
			} else {
				uiHandler.removeCallbacks(mRun);
				uiHandler.postDelayed(mRun, mDelayTime);
				ScenicAreaDataEntity entity = mBannnerActionEyeList.get(0);
				if (null != entity) {
					mBannerTitle.setText(entity.getName());
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	/**
	 * 用于动画轮播意图
	 */
	private Runnable mRun = new Runnable() {
		@Override
		public void run() {
			// This checks the banner URL count; with more than one image it advances and wraps
			// back to page 0 after the last image.
			if (bannerUrls == null || bannerUrls.length <= 1) {
				mBannerViewPager.setCurrentItem(0);
			} else {
				// With 3 URLs and selectIndex 2, this gives (2+1)%3 = 0. Changing the page fires
				// onPageSelected, which posts this runnable again.
				mBannerViewPager.setCurrentItem((selectIndex + 1) % bannerUrls.length);
			}
		}
	};

	/**
	 * The browser view currently in container, so refreshView can remove it before adding the next
	 * tab.
	 */
	private View oldView;

	@Override
	public void onClick(View v) {
		// The clicked view is highlighted first, and each tab branch then clears the other three.
		// The highlight follows the last tab clicked.
		v.setSelected(true);
		int viewId = v.getId();
		if (viewId == R.id.btn_return) { // 返回
			TtsSpeechApi.getIntance().stopSpeaking();
			onBackPressed();
		} else if (viewId == R.id.about) { // 详情
			// Shows the local details pane and drops any embedded browser page.
			tv_url.setVisibility(View.GONE);
			layout_about.setVisibility(View.VISIBLE);
			if (scenicAreas_list != null) {
				getScenic_listData();
			}
			container.removeAllViews();
			hot_sale.setSelected(false);
			tourism_ticket.setSelected(false);
			tourism_guide.setSelected(false);
		} else if (viewId == R.id.tourism_ticket) { // 景区门票
			layout_about.setVisibility(View.GONE);
			hot_sale.setSelected(false);
			tourism_guide.setSelected(false);
			about.setSelected(false);
			// Only a URL containing "http" opens the embedded browser; anything else shows the
			// tv_url placeholder.
			if (null != ticket_url && ticket_url.contains("http")) {
				refreshView(3);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.tourism_guide) { // 旅游攻略
			layout_about.setVisibility(View.GONE);
			hot_sale.setSelected(false);
			tourism_ticket.setSelected(false);
			about.setSelected(false);

			if (null != guide_url && guide_url.contains("http")) {
				refreshView(2);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);

			}
		} else if (viewId == R.id.hot_sale) { // 热卖
			layout_about.setVisibility(View.GONE);
			tourism_ticket.setSelected(false);

			tourism_guide.setSelected(false);
			about.setSelected(false);

			if (null != hot_sale_url && hot_sale_url.contains("http")) {

				refreshView(4);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.btn_voice) { // 语音播报
			// Toggles broadcasting. VOICE_IS_OPEN is saved as 0 when turning voice on and 1 when
			// turning it off.
			if (!IsOpenVioce) {
				btn_voice.setSelected(true);

				TtsSpeechApi.getIntance().stopSpeaking();
				SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 0);
				IsOpenVioce = true;
				// Restarts the broadcast from the loaded data only once the server response has
				// arrived.
				if (scenicAreaEntity != null) {
					PlayVoice();
				}
			} else {
				btn_voice.setSelected(false);
				SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 1);// 关闭语音播报;
				TtsSpeechApi.getIntance().stopSpeaking();
				IsOpenVioce = false;

			}
		} else if (viewId == R.id.btn_share) { // 分享
			TtsSpeechApi.getIntance().stopSpeaking();
			try {
				Intent intent = new Intent(mContext, TrafficShareActivity.class);
				intent.putExtra("IS_TRAVEL_EXT_SHARE", true);
				intent.putExtra("TRAVEL_EXT_TYPE", 1);
				// If the area has not loaded, getName throws, the catch drops it, and no share
				// screen opens.
				intent.putExtra("detailStr", scenicAreaEntity.getName());
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (viewId == R.id.go_there) { // 前往景区
			TtsSpeechApi.getIntance().stopSpeaking();
			// The start point is passed as "latitude,longitude" from the intent, and the
			// destination uses the loaded area's coordinates in the same order.
			if (curlatitude != null && curlongtitude != null) {
				try {
					Intent intent = new Intent(mContext, TravelExtScenicNavigator.class);
					String location = curlatitude + "," + curlongtitude;
					intent.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT", location);
					String scenic = scenicAreaEntity.getLatitude() + "," + scenicAreaEntity.getLongitude();
					intent.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT", scenic);
					String locName = SharedPreferencesUtil.getValue(mContext, "TRAVEL_EXT_KEY_ROAD_NAME", "");
					intent.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME", locName);
					String scenicName = scenicAreaEntity.getName();
					intent.putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME", scenicName);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (viewId == R.id.full_screen) {
			// Full-screen images need the loaded entity, which is passed whole as an extra.
			if (scenicAreaEntity != null) {
				Intent intent = new Intent(mContext, TravelExtFullImageShowActivity.class);
				intent.putExtra("Image_Scenic_AreaEntity", scenicAreaEntity);
				startActivity(intent);
			}
		}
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
		// Locks playList because startToBroadcast reads it under the same lock.
		synchronized (playList) {
			TtsSpeechApi.getIntance().stopSpeaking();

			if (playList != null && playList.size() > 0) {
				// If voice was switched off, every queued item is removed, so nothing more is
				// spoken.
				if (!IsOpenVioce) {
					Iterator<RelatedScenicAreasDataEntity> entry = playList.iterator();
					while (entry.hasNext()) {
						if (entry.next() instanceof RelatedScenicAreasDataEntity) {
							entry.remove();
						}
					}
				} else {
					// Pops the item just spoken and asks for the next after one second. Once the
					// list is empty, startToBroadcast does nothing and the chain stops. For
					// example, 3 related areas give 3 utterances spaced one second apart.
					playList.remove(0);
					handler.sendEmptyMessageDelayed(TTS_SPEECH_SCENIC_AREA_INFOS, 1000);
				}
			}

		}
	}

	/**
	 * 
	 * @Description: 默认开启语音播报
	 */
	private void getVoiceIsOpen() {
		// On every creation of the activity, voice starts on and the About tab starts highlighted.
		about.setSelected(true);
		btn_voice.setSelected(true);
		IsOpenVioce = true;
	}

	/**
	 * 加载景区链接及景区名称
	 */

	private void getScenicData() {
		// Needs scenicAreaEntity; it is only reached from the success message, which is sent after
		// a non-null check.
		getWapUrl();
		top_title.setText(scenicAreaEntity.getName());
	}

	/**
	 * 
	 * @Title: startToBroadcast
	 * @Description: 开始按照list进行语音播报
	 */
	public synchronized void startToBroadcast() {
		// Speaks only the head of playList; onCompleted advances the queue. The first call yields,
		// for example, "Name，相关景点，A,descA,距离，2公里".
		synchronized (playList) {
			String s = "进行语音播报, startToBroadcast, playList===================playList=" + playList.size();
			if (playList != null && playList.size() > 0) {

				String playMsg = "";
				if (bFirstTTS) {
					bFirstTTS = false;
					String msg_science = scenicAreaEntity.getName();
					playMsg += msg_science + "，相关景点，";
				}

				String title = playList.get(0).getName() + ",";
				String detail = playList.get(0).getArea_describe() + ",";
				String distance = "距离，" + playList.get(0).getDistance() + "公里";
				if (!StringUtil.isEmpty(title)) {
					playMsg += title;
				}
				if (!StringUtil.isEmpty(detail)) {
					playMsg += detail;
				}
				if (!StringUtil.isEmpty(distance)) {
					playMsg += distance;
				}

				TtsSpeechApi.getIntance().toSpeech(TravelExtImageShowActivity.this, playMsg, 0, "");
			}
		}

	}

	/**
	 * Copies every related area into playList and starts the queued broadcast through the handler.
	 * If there are no related areas, it speaks the main area's name and related description as one
	 * utterance.
	 */
	private void PlayVoice() {
		if (IsOpenVioce) {
			if (scenicAreas_list != null && scenicAreas_list.size() > 0) {
				for (int i = 0; i < scenicAreas_list.size(); i++) {
					scenicAreas = scenicAreas_list.get(i);
					// Inserts at index i, so each item keeps its position from scenicAreas_list.
					playList.add(i, scenicAreas_list.get(i));
					scenicAreas_str = scenicAreas_str + "，" + scenicAreas.getName() + "，" + scenicAreas.getArea_describe() + "，距离，"
							+ scenicAreas.getDistance() + "公里，";
				}
				if (scenicAreas_str != null && scenicAreaEntity != null) {
					String msg_science = scenicAreaEntity.getName() + "，"
							+ scenicAreaEntity.getArea_related_describe();
					String s = msg_science + "，相关景点，" + scenicAreas_str + "，";
					// Goes through the handler rather than calling startToBroadcast directly, so
					// the first utterance starts on the main thread.
					handler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
					scenicAreas_str = "";
				}
			} else if (scenicAreaEntity != null) {
				String msg = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
				TtsSpeechApi.getIntance().toSpeech(TravelExtImageShowActivity.this, msg, 0, "");
			}
		}
	}

	private Handler handler;

	/**
	 * 
	 * @Description:获取景区的详细数据
	 */

	private void getScenicAreaDetailsData() {

		// A missing targetID becomes 0.
		Long tourism_id = getIntent().getLongExtra("targetID", 0l);
		// Missing coordinates default to 0, so the fields hold "0.0" rather than null.
		latitude = String.valueOf(getIntent().getDoubleExtra("latitude", 0f));
		longtitude = String.valueOf(getIntent().getDoubleExtra("longitude", 0f));
		curlatitude = latitude;
		curlongtitude = longtitude;

		XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getNearScenicAreaDetails(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext, longtitude, latitude, tourism_id),
				new Response.Listener<com.alibaba.fastjson.JSONObject>() {
					@Override
					public void onResponse(com.alibaba.fastjson.JSONObject jsonObject) {
						// A result_code other than "0" is ignored with no message; network errors
						// are likewise ignored by the empty error listener.
						if (jsonObject.getString("result_code").equals("0")) {
							JSONArray data = jsonObject.getJSONArray("data");
							JSONObject scenic_area = null;
							JSONArray related_scenic_areas = null;
							// Only the last element of data is kept; with an empty array both
							// values stay null and the failure message is shown.
							for (int i = 0; i < data.size(); i++) {
								JSONObject item = (JSONObject) data.get(i);
								scenic_area = item.getJSONObject("scenic_area");
								related_scenic_areas = item.getJSONArray("related_scenic_areas");
							}
							// A missing object or array leaves the matching field null, which
							// leads to the failure toast below.
							scenicAreaEntity = scenic_area == null ? null
									: JSON.parseObject(scenic_area.toString(), ScenicAreaDataEntity.class);
							scenicAreas_list = related_scenic_areas == null ? null
									: new ArrayList<RelatedScenicAreasDataEntity>(
									JSONArray.parseArray(related_scenic_areas.toString(),
											RelatedScenicAreasDataEntity.class));
							// Both the area and its related list must parse before any UI or
							// speech message is sent.
							if (scenicAreaEntity != null && scenicAreas_list != null) {
								mBannnerActionEyeList.add(scenicAreaEntity);
								handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
								handler.sendEmptyMessage(REQUEST_VOICE);
							} else {
								CommonUtils.showToast(TravelExtImageShowActivity.this, "数据请求失败", 0);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the embedded activities and any speech paused in onPause, but only while voice
		// is on.
		mLocalActivityManager.dispatchResume();
		if (IsOpenVioce) {
			TtsSpeechApi.getIntance().resumeSpeaking();
		}
	}

	/**
	 * back键退出Activity,并停止语音播放
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops speech here too, because finishing alone would let an ongoing utterance continue.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			TtsSpeechApi.getIntance().stopSpeaking();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
		// Drops queued messages so no broadcast step or UI setup runs after destruction.
		handler.removeCallbacksAndMessages(null);
		TtsSpeechApi.getIntance().stopSpeaking();
	}

	/**
	 * Replaces the previously embedded page with the one for tabId; callers pass 2 (guide), 3
	 * (ticket) or 4 (hot sale).
	 */
	private void refreshView(int tabId) {

		if (oldView != null) {
			container.removeView(oldView);
		}
		View decorView = createView("tab" + tabId);

		container.addView(decorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		oldView = decorView;
	}

	/**
	 * Starts BrowserActivity under the tab's id with that tab's URL and title, and returns its
	 * decor view for embedding. Any other id returns null.
	 */
	private View createView(String str) {
		View decorView = null;
		if ("tab2".equals(str)) {
			decorView = mLocalActivityManager.startActivity(
					"tab2",
					new Intent(mContext, BrowserActivity.class).putExtra("url", guide_url).putExtra("title", "攻略")
							.putExtra("IS_FROM_TRAVEL", true)).getDecorView();
		} else if ("tab3".equals(str)) {
			decorView = mLocalActivityManager.startActivity(
					"tab3",
					new Intent(mContext, BrowserActivity.class).putExtra("url", ticket_url).putExtra("title", "门票")
							.putExtra("IS_FROM_TRAVEL", true)).getDecorView();
		} else if ("tab4".equals(str)) {
			decorView = mLocalActivityManager.startActivity(
					"tab4",
					new Intent(mContext, BrowserActivity.class).putExtra("url", hot_sale_url).putExtra("title", "热卖")
							.putExtra("IS_FROM_TRAVEL", true)).getDecorView();
		}
		return decorView;
	}
}
