/*
 * Shows one scenic area's detail screen and can read it and its related areas aloud by
 * text-to-speech. onCreate binds the views, reads the saved voice switch and starts a Volley POST.
 * A successful reply fills scenicAreaEntity and scenicAreas_list and posts two handler messages:
 * one fills the title, the list and the embedded top page, and the other starts speech. With voice
 * on, the related areas are copied into playList and spoken one per utterance; each onCompleted
 * drops the head and schedules the next after one second. Tabs embed BrowserActivity pages through
 * a LocalActivityManager, which must see this activity's lifecycle calls.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.activity.TrafficShareActivity;
import cn.welravia.external.travel.R;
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

public class TravelExtWapActivity extends Activity implements View.OnClickListener,
		TtsSpeechApi.SpeechDelegate {

	private Context mContext;
	private Handler handler;
	private ListView lv;
	/**
	 * The four tab labels (ticket, guide, about, hot sale) act as a radio group: onClick selects
	 * the tapped one and clears the other three by hand.
	 */
	private TextView top_title, tourism_ticket, tourism_guide, about, hot_sale;
	/**
	 * True until the first queued utterance, which alone gets the scenic area's name as a prefix.
	 * It is never reset, so later broadcasts in this instance skip the prefix.
	 */
	private boolean bFirstTTS = true;
	private ImageView btn_voice, btn_share;
	private TextView tv;
	private FrameLayout container;
	private RelativeLayout go_there;
	private LocalActivityManager mLocalActivityManager;
	/**
	 * Page addresses taken from scenicAreaEntity in getWapUrl; createView passes them as the "url"
	 * extra of the embedded BrowserActivity pages.
	 */
	private String ticket_url, guide_url, top_url, hot_sale_url;
	private TextView tv_url;
	private LinearLayout layout_about;
	/**
	 * Related areas from the last reply; null until a reply holds both parts. The list view,
	 * PlayVoice and item taps all read from it.
	 */
	private List<RelatedScenicAreasDataEntity> scenicAreas_list;
	private FrameLayout wap_container;
	private ScenicAreaDataEntity scenicAreaEntity;
	private TextView tv_area_describe;
	private LinearLayout describeLayout;
	/**
	 * Handler message codes. REQUEST_SCENIC_AREA_SUCCESS and REQUEST_VOICE are posted in that
	 * order after a reply, so the screen is filled before speech starts.
	 */
	private static final int REQUEST_SCENIC_AREA_SUCCESS = 1;
	private static final int REQUEST_VOICE = 2;
	private static final int TTS_SPEECH_SCENIC_AREA_INFOS = 3;
	private String curlatitude, curlongtitude;

	// 获取语音开关状态
	private int voiceFlag;
	/**
	 * The last view embedded by either refreshView or refreshTopView, removed before the next one
	 * is added.
	 */
	private View oldView;
	/**
	 * Queue of related areas still to speak; index 0 is the one being spoken. onCompleted and
	 * startToBroadcast both lock it, so removing the head and reading it cannot interleave.
	 */
	private List<RelatedScenicAreasDataEntity> playList = new ArrayList<RelatedScenicAreasDataEntity>();
	private TravelExtPlayAdapter adapter;
	private RelatedScenicAreasDataEntity scenicAreas = new RelatedScenicAreasDataEntity();

	private String latitude = null;
	private String longtitude = null;
	private Boolean IsOpenVioce = false;
	/**
	 * Text built up by PlayVoice and set back to empty after each run.
	 */
	private String scenicAreas_str = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_ext_wap_play_activity);
		mContext = this;
		initData();
		initHandler();
		mLocalActivityManager = new LocalActivityManager(
				(Activity) mContext, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);

		getScenicAreaDetailsData();
		lv_Click();

	}

	/**
	 * Binds the views and click targets, then reads the saved voice switch so IsOpenVioce is set
	 * before any reply arrives.
	 */
	private void initData() {
		top_title = (TextView) findViewById(R.id.top_title);
		hot_sale = (TextView) findViewById(R.id.hot_sale);
		tourism_ticket = (TextView) findViewById(R.id.tourism_ticket);
		tourism_guide = (TextView) findViewById(R.id.tourism_guide);
		about = (TextView) findViewById(R.id.about);// 概述
		about.setOnClickListener(this);
		tourism_guide.setOnClickListener(this);
		tourism_ticket.setOnClickListener(this);
		hot_sale.setOnClickListener(this);
		tv_area_describe = (TextView) findViewById(R.id.tv_image_describe);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		tv = (TextView) findViewById(R.id.btn_return);
		btn_voice = (ImageView) findViewById(R.id.btn_voice);
		btn_voice.setOnClickListener(this);
		tv.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		getVoiceIsOpen();

		go_there = (RelativeLayout) findViewById(R.id.go_there);
		describeLayout = (LinearLayout) findViewById(R.id.scenic_describe);
		go_there.setOnClickListener(this);
		layout_about = (LinearLayout) findViewById(R.id.layout_about);
		container = (FrameLayout) findViewById(R.id.container);
		tv_url = (TextView) findViewById(R.id.travelext_tv_null_url);
		lv = (ListView) findViewById(R.id.scenic_areas_list);
		wap_container = (FrameLayout) findViewById(R.id.wap_container);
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
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {

	}

	@Override
	public void onSpeakProgress(int percent) {

	}

	/**
	 * Speech finished. With voice on, the head is removed and startToBroadcast is scheduled one
	 * second later, so the queue empties one item per utterance. With voice off, the whole queue
	 * is emptied, which ends the chain. Example: queue A,B,C with voice on: A ends, B is spoken a
	 * second later, then C, and after C's completion the queue is empty and nothing more is
	 * posted.
	 */
	@Override
	public void onCompleted() {
		synchronized (playList) {
			TtsSpeechApi.getIntance().stopSpeaking();
			if (null != playList && playList.size() > 0) {
				if (!IsOpenVioce) {
					for (Iterator<RelatedScenicAreasDataEntity> entry = playList
							.iterator(); entry.hasNext();) {
						RelatedScenicAreasDataEntity value = entry.next();
						if (value instanceof RelatedScenicAreasDataEntity) {
							entry.remove();
						}
					}
				} else {
					playList.remove(0);
					handler.sendEmptyMessageDelayed(
							TTS_SPEECH_SCENIC_AREA_INFOS, 1000);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Selects the tapped view first; each tab branch below then clears the other tabs.
		v.setSelected(true);
		int id = v.getId();
		if (id == R.id.about) {
			tv_url.setVisibility(View.GONE);
			layout_about.setVisibility(View.VISIBLE);
			if (null != scenicAreas_list) {
				// Rebuilds the list adapter only after a reply has set scenicAreas_list, then
				// clears the embedded tab page.
				getScenic_listData();
			}
			container.removeAllViews();
			hot_sale.setSelected(false);
			tourism_ticket.setSelected(false);
			tourism_guide.setSelected(false);
		} else if (id == R.id.tourism_ticket) {
			layout_about.setVisibility(View.GONE);
			hot_sale.setSelected(false);
			tourism_guide.setSelected(false);
			about.setSelected(false);
			// Embeds the page only when the address contains "http". Otherwise the container is
			// emptied and the placeholder text is shown.
			if (null != ticket_url && ticket_url.contains("http")) {
				refreshView(3);
			} else {
				container.removeAllViews();
				tv_url.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.tourism_guide) {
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
		} else if (id == R.id.hot_sale) {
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
		} else if (id == R.id.btn_return) {
			TtsSpeechApi.getIntance().stopSpeaking();
			onBackPressed();
		} else if (id == R.id.btn_voice) {
			// Stored flag is inverted from IsOpenVioce: 0 means on and 1 means off, the same
			// mapping getVoiceIsOpen reads.
			if (!IsOpenVioce) {
				btn_voice.setSelected(true);
				TtsSpeechApi.getIntance().stopSpeaking();
				SharedPreferencesUtil.setInteger(mContext,
						"VOICE_IS_OPEN", 0);
				IsOpenVioce = true;
				if (null != scenicAreaEntity) {
					// Starting speech needs the reply data, so turning voice on before the reply
					// only records the switch. REQUEST_VOICE then speaks once the data arrives.
					PlayVoice();
				}
			} else {
				btn_voice.setSelected(false);
				SharedPreferencesUtil.setInteger(mContext,
						"VOICE_IS_OPEN", 1);
				TtsSpeechApi.getIntance().stopSpeaking();
				// Speech is stopped before the flag is cleared. If onCompleted then runs, it sees
				// voice off and empties the queue, so no next item is scheduled.
				IsOpenVioce = false;
			}
		} else if (id == R.id.btn_share) {
			TtsSpeechApi.getIntance().stopSpeaking();
			try {
				Intent intent = new Intent(mContext,
						TrafficShareActivity.class);
				intent.putExtra("IS_TRAVEL_EXT_SHARE", true);
				intent.putExtra("TRAVEL_EXT_TYPE", 1);
				intent.putExtra("detailStr", scenicAreaEntity.getName());
				startActivity(intent);
			} catch (Exception e) {

			}
		} else if (id == R.id.go_there) {
			TtsSpeechApi.getIntance().stopSpeaking();
			// curlatitude and curlongtitude come from String.valueOf in getScenicAreaDetailsData,
			// so they are non-null once onCreate has run. Missing extras give "0.0". Both
			// locations are passed to the navigator as "lat,lon" strings.
			if (null != curlatitude && null != curlongtitude) {
				try {
					Intent scenicNavigator = new Intent(mContext,
							TravelExtScenicNavigator.class);
					String location = curlatitude + "," + curlongtitude;
					scenicNavigator.putExtra(
							"TRAVEL_EXT_KEY_LOCATION_LON_LAT",
							location);
					String scenic = scenicAreaEntity.getLatitude() + ","
							+ scenicAreaEntity.getLongitude();
					scenicNavigator.putExtra(
							"TRAVEL_EXT_INTENT_SCENIC_LON_LAT",
							scenic);
					String locName = SharedPreferencesUtil.getValue(
							mContext, "TRAVEL_EXT_KEY_ROAD_NAME", "");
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

	/**
	 * Handles the request, fill and speech messages on the main thread, where the reply listener
	 * and onCompleted hand off their work.
	 */
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case REQUEST_SCENIC_AREA_SUCCESS:
					getScenicData(); // 获取景区相关信息
					getScenic_listData();
					refreshTopView(1);
					break;
				case REQUEST_VOICE:
					PlayVoice();// 语音播报
					break;
				case TTS_SPEECH_SCENIC_AREA_INFOS:
					startToBroadcast();
					break;
				}
			}
		};
	}

	/**
	 * 获取景区相关信息
	 */
	private void getScenicData() {
		// Must run before getScenic_listData and refreshTopView(1), which read the addresses and
		// scenicAreaEntity set here.
		getWapUrl();
		top_title.setText(scenicAreaEntity.getName());
	}

	/**
	 * 请求数据后进行语音播报
	 */

	private void PlayVoice() {
		// With related areas, fills playList in list order (add at index i into the queue) and
		// posts one broadcast message; onCompleted drives the rest. Without them, speaks the main
		// area's name and related description as one utterance.
		if (IsOpenVioce) {// 判断是否打开语音播报
			if (null != scenicAreas_list && scenicAreas_list.size() > 0) {
				for (int i = 0; i < scenicAreas_list.size(); i++) {
					scenicAreas = scenicAreas_list.get(i);
					playList.add(i, scenicAreas_list.get(i));
					scenicAreas_str += "，" + scenicAreas.getName() + "，"
							+ scenicAreas.getArea_describe() + "，距离，"
							+ scenicAreas.getDistance() + "公里，";
				}
				if (null != scenicAreas_str && null != scenicAreaEntity) {
					String msg_science = scenicAreaEntity.getName() + "，"
							+ scenicAreaEntity.getArea_related_describe();
					String msg = msg_science + "，相关景点，" + scenicAreas_str
							+ "，";
					handler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
					scenicAreas_str = "";
				}
			} else {
				if (null != scenicAreaEntity) {
					String msg = scenicAreaEntity.getName() + "，"
							+ scenicAreaEntity.getArea_related_describe();
					TtsSpeechApi.getIntance().toSpeech(this, msg, 0, "");
				}
			}
		}
	}

	/**
	 * 获取景区相关列表
	 */
	private void getScenic_listData() {
		// A new adapter is built on each call. An empty related list still sets the adapter but
		// also shows the description block with the area's related description instead.
		adapter = new TravelExtPlayAdapter(mContext);
		if (null != scenicAreas_list && !scenicAreas_list.equals(" ")) {
			adapter.setList(scenicAreas_list);
			adapter.notifyDataSetChanged();
			lv.setAdapter(adapter);
			if (scenicAreas_list.size() == 0) {
				describeLayout.setVisibility(View.VISIBLE);
				tv_area_describe.setText(scenicAreaEntity
						.getArea_related_describe());
			}

		}
	}

	/**
	 * 获取景区的网址
	 */
	private void getWapUrl() {
		// Only the ticket tab is hidden for an empty address. The other tabs stay visible and show
		// the placeholder when tapped.
		ticket_url = scenicAreaEntity.getTicket_url();
		if (StringUtil.isEmpty(ticket_url) || ticket_url.equals("")) {
			tourism_ticket.setVisibility(View.GONE);
		} else {
			tourism_ticket.setVisibility(View.VISIBLE);
		}
		guide_url = scenicAreaEntity.getStrategy_url();
		hot_sale_url = scenicAreaEntity.getHot_sale_url();
		top_url = scenicAreaEntity.getYingshi_url();
	}

	/**
	 * 获取景区相关内容
	 */
	private void getScenicAreaDetailsData() {
		// 取得参数
		Long tourism_id = this.getIntent().getLongExtra(
				"targetID", 0L);
		// Coordinates come from double extras defaulting to 0.00 and are sent as strings, so
		// missing extras send "0.0". They are also kept in curlatitude and curlongtitude for
		// navigation.
		latitude = String.valueOf(getIntent().getDoubleExtra(
				"latitude", 0.00));
		longtitude = String.valueOf(getIntent().getDoubleExtra(
				"longitude", 0.00));
		curlatitude = latitude;
		curlongtitude = longtitude;
		XVolley.getInstance(mContext).postJSONObject(
				TravelExtUrlConfig.getNearScenicAreaDetails(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext,
						longtitude, latitude, tourism_id),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						// Only result_code "0" is handled. Any other code, and any network error
						// passed to the empty error listener, leaves the screen as it is.
						if (jsonObject.getString("result_code").equals("0")) {
							JSONArray data = jsonObject
									.getJSONArray("data");
							JSONObject scenic_area = null;
							JSONArray related_scenic_areas = null;
							// Each element overwrites the previous values, so only the last
							// element of "data" is used.
							for (int i = 0; i < data.size(); i++) {
								JSONObject obj = (JSONObject) data.get(i);
								scenic_area = obj.getJSONObject("scenic_area");
								related_scenic_areas = obj
										.getJSONArray("related_scenic_areas");
							}
							scenicAreaEntity = null == scenic_area ? null : JSON.parseObject(
									scenic_area.toString(),
									ScenicAreaDataEntity.class);
							// Wrapped in a new ArrayList so later code can work with its own list
							// instance.
							scenicAreas_list = null == related_scenic_areas ? null : new ArrayList<RelatedScenicAreasDataEntity>( JSONArray.parseArray(
									related_scenic_areas.toString(),
									RelatedScenicAreasDataEntity.class));
							// Both parts are needed; if either is missing, no handler message is
							// sent and a failure toast is shown.
							if (null != scenicAreaEntity
									&& null != scenicAreas_list) {
								handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
								handler.sendEmptyMessage(REQUEST_VOICE);
							} else {
								CommonUtils
										.showToast(TravelExtWapActivity.this, "数据请求失败",
												Toast.LENGTH_SHORT);
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
	}

	/**
	 * 开始进行语音播报
	 */
	public synchronized void startToBroadcast() {
		// Speaks only playList's head; onCompleted removes it afterwards. Example with distance
		// 2.5 on the first run: name + "，相关景点，" + "A," + "descA," + "距离，2.5公里".
		synchronized (playList) {
			String s = "进行语音播报, startToBroadcast, playList===================playList="
					+ playList.size();
			if (null != playList && playList.size() > 0) {
				String playMsg = "";
				if (bFirstTTS) {
					bFirstTTS = false;
					String msg_science = scenicAreaEntity.getName();
					String msg = msg_science + "，相关景点，";
					playMsg += msg;
				}
				String title = playList.get(0).getName() + ",";
				String detail = playList.get(0).getArea_describe() + ",";
				String distance = "距离，" + playList.get(0).getDistance()
						+ "公里";
				// title, detail and distance always carry their literal suffix or prefix, so these
				// checks pass even when a field is empty.
				if (!StringUtil.isEmpty(title)) {
					playMsg += title;
				}
				if (!StringUtil.isEmpty(detail)) {
					playMsg += detail;
				}
				if (!StringUtil.isEmpty(distance)) {
					playMsg += distance;
				}
				TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
			}
		}
	}

	/**
	 * 列表监听事件
	 */
	private void lv_Click() {

		// A tap speaks just that item when voice is on. The queue is cleared first, so the tap's
		// onCompleted finds nothing to continue.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TtsSpeechApi.getIntance().stopSpeaking();
				if (IsOpenVioce) {
					if (null != scenicAreas_list) {
						String msg = scenicAreas_list.get(position).getName()
								+ "，"
								+ scenicAreas_list.get(position)
										.getArea_describe() + "，距离，"
								+ scenicAreas_list.get(position).getDistance()
								+ "公里";
						TtsSpeechApi.getIntance().stopSpeaking();
						if(null != playList  && !playList.isEmpty()){
							playList.clear();
						}
					
						TtsSpeechApi.getIntance().toSpeech(
								TravelExtWapActivity.this, msg, 0, "");

					}
				}
			}
		});

	}

	/**
	 * 获取语音开关状态
	 */
	private void getVoiceIsOpen() {
		// 获得语音播报的状态
		about.setSelected(true);
		// Defaults to 1, so voice is off until the user turns it on. Values other than 0 and 1
		// leave IsOpenVioce at its initial false.
		voiceFlag = SharedPreferencesUtil.getInteger(mContext,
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

	/**
	 * Swaps the embedded page in the lower container. The id picks the page in createView: 2
	 * guide, 3 ticket, 4 hot sale.
	 */
	private void refreshView(int id) {
		if (null != oldView) {
			container.removeView(oldView);
		}
		View historyView = createView("tab" + id);
		container.addView(historyView, new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		oldView = historyView;
	}

	/**
	 * Embeds page tab1, the top_url page, into the upper container after the reply arrives.
	 */
	private void refreshTopView(int id) {
		if (null != oldView) {
			wap_container.removeView(oldView);
		}
		View historyView = createView("tab" + id);
		wap_container.addView(historyView, new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		oldView = historyView;
	}

	/**
	 * Starts or reuses an embedded BrowserActivity under the id and returns its window's decor
	 * view for embedding. Ids other than tab1 to tab4 return null.
	 */
	private View createView(String id) {
		View view = null;
		if ("tab1".equals(id)) {
			view = mLocalActivityManager
					.startActivity(
							"tab1",
							new Intent(mContext, BrowserActivity.class).putExtra("url",
									top_url).putExtra("IS_FROM_TRAVEL", true))
					.getDecorView();
		} else if ("tab2".equals(id)) {
			view = mLocalActivityManager
					.startActivity(
							"tab2",
							new Intent(mContext, BrowserActivity.class).putExtra("url",
									guide_url).putExtra("title", "攻略")
									.putExtra("IS_FROM_TRAVEL", true))
					.getDecorView();
		} else if ("tab3".equals(id)) {
			view = mLocalActivityManager
					.startActivity(
							"tab3",
							new Intent(mContext, BrowserActivity.class).putExtra("url",
									ticket_url).putExtra("title", "门票")
									.putExtra("IS_FROM_TRAVEL", true))
					.getDecorView();
		} else if ("tab4".equals(id)) {
			view = mLocalActivityManager
					.startActivity(
							"tab4",
							new Intent(mContext, BrowserActivity.class).putExtra("url",
									hot_sale_url).putExtra("title", "热卖")
									.putExtra("IS_FROM_TRAVEL", true))
					.getDecorView();
		}
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes pause and resume on to the embedded tab activities, which are not managed by the
		// system directly.
		mLocalActivityManager.dispatchPause(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and stops speech; the key is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			TtsSpeechApi.getIntance().stopSpeaking();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down embedded activities, then drops pending handler messages so no queued
		// broadcast runs after destruction, and stops speech.
		mLocalActivityManager.dispatchDestroy(isFinishing());
		handler.removeCallbacksAndMessages(null);
		TtsSpeechApi.getIntance().stopSpeaking();
	}
}
