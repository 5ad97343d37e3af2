/*
 * Shows a driving route from a start point to a scenic destination on a map, lets the user switch
 * among three driving strategies on a three-page pager, and reads the chosen route aloud. onCreate
 * wires up the map, the navigation engine, speech and the widgets. It then reads the start and end
 * points from the intent, asks the navigation engine for a route with the first strategy, and
 * posts both points to a route-details service. A successful response is cached in the
 * CalculateRouteEntityMgr singleton, fills the time and distance labels, replaces the default
 * strategies and queues the current page's route for speech. Page swipes and radio-button checks
 * recalculate the route with that page's strategy, and onCalculateRouteSuccess draws it. Speech
 * runs through playList: an entry is added, a handler message runs startToBroadcast, and
 * onCompleted drops the spoken entry.
 */
package cn.welravia.external.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welravia.external.travel.Fragment.TravelExtTabFragment;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.entity.CalculateRouteDataEntity;
import cn.welravia.external.travel.entity.TravelExtCalculateRouteEntity;
import cn.welravia.external.travel.tools.TTSController;
import cn.welravia.external.travel.util.CalculateRouteEntityMgr;
import cn.welravia.external.travel.util.DebugUtils;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.external.travel.view.MarqueeTextView;
import cn.welravia.tts.utils.TtsSpeechApi;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Route and speech state live in activity fields shared by the UI callbacks, the map and
 * navigation listeners, the speech callbacks and the two handlers.
 */
public class TravelExtScenicNavigator extends FragmentActivity implements AMap.OnCameraChangeListener, LocationSource,
		AMapLocationListener, AMapNaviListener, TtsSpeechApi.SpeechDelegate, CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, AMap.OnMarkerClickListener {

	private MapView mMapView;
	private AMap mAMap;
	private Context mContext;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private AMapNavi aMapNavi;// 导航
	/**
	 * Start point of the route, used for route calculation, the route-details request, the first
	 * camera move and the GPS navigation intent.
	 */
	private NaviLatLng mLocation;// 定位导航-起点
	/**
	 * End point of the route, used together with mLocation in the same places.
	 */
	private NaviLatLng mScenic;// 定位导航-终点

	private String navFrom = null;// 导航起点
	private String navTo = null;// 导航终点

	/**
	 * Reused on each calculation: cleared and refilled with exactly one point before each call to
	 * the navigation engine.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();// 起点
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();// 终点

	private Bundle mSavedInstanceState;
	/**
	 * Cleared after the first successful location fix, so the camera is moved only once.
	 */
	private boolean isFirstLoc = true;// 是否首次定位
	private boolean isLocation = false;// 是否定位
	private TextView tvScnicNavigatorBack;// TitleBar
	private AMapLocation curLocation = null;

	private MarqueeTextView mtvTitleTopRight;// 导航线路Title,上
	private MarqueeTextView mtvTitleBottomRight;// 导航线路Title,下

	// Fragment
	private List<TravelExtTabFragment> pagerList = new ArrayList<TravelExtTabFragment>();
	private List<RadioButton> selectTag = new ArrayList<RadioButton>();
	private List<TextView> selectTextTime = new ArrayList<TextView>();
	private List<TextView> selectTextDistance = new ArrayList<TextView>();
	private RadioButton rbAvoidPrior;
	private RadioButton rbPolicyPrior;
	private RadioButton rbSpeedPrior;
	private TextView tvTabNameAvoidPriorTime;
	private TextView tvTabNameAvoidPriorDistance;
	private TextView tvTabNamePolicyPriorTime;
	private TextView tvTabNamePolicyPriorDistance;
	private TextView tvTabNameSpeedPriorTime;
	private TextView tvTabNameSpeedPriorDistance;

	private ViewPager viewPager;
	private int[] selectMode = new int[3];// 路线规划模式

	private Button btnNavBegin;// 开始导航

	private LinearLayout llSpeeker;
	private ImageView ivSpeeker;

	private LinearLayout llBacktoMain;

	private RouteOverLay mRouteOverLay;// 在地图上绘制路线

	/**
	 * Gates every speech action: resume, pause, stop on click, page-change announcements and
	 * continuing after a phrase completes.
	 */
	private int btnSpeekerFlag = 1; // 0:关闭声音； 1：打开声音
	private boolean isFirstTTS = true;

	private TTSController ttsManager;// 语音播报
	/**
	 * Pager index of the route to announce, read from the ViewPager in initPlayList.
	 */
	private int ttsCurrtentTag = 0;// 当前播报内容
	/**
	 * Pager index last announced, compared with ttsCurrtentTag to tell a new page from a repeat of
	 * the same page.
	 */
	private int ttsPreviousTag = 0;// 上一次播报内容
	/**
	 * Queue of route entries waiting to be spoken, guarded by its own monitor in every method that
	 * touches it. Each add happens only on an emptied list, so it holds at most one entry.
	 */
	private List<CalculateRouteDataEntity> playList = new ArrayList<CalculateRouteDataEntity>();

	private final int TRAVEL_EXT_UPDATE_ROUTE_FRAGMENT = 1;
	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the activity.
	 * Refreshing the first page is queued here rather than done inline.
	 */
	Handler CalculateRouteHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TRAVEL_EXT_UPDATE_ROUTE_FRAGMENT: // 更新Fragment路线规划
				initAvoidPriorFragment();
				break;
			default:
				break;
			}
		}
	};

	private final int TTS_SPEECH_SCENIC_NAV_INFOS = 2;
	/**
	 * Starting speech is always posted through this handler, so onDestroy can drop pending
	 * announcements, including the one delayed by a second in onCompleted.
	 */
	Handler scenicNavHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TTS_SPEECH_SCENIC_NAV_INFOS:// 启动播放界面可进行播报
				startToBroadcast();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化Fragment-初始化
	 */
	public void initAvoidPriorFragment() {
		// Read from the singleton cache that getCalculateRouteDetails fills before it sends the
		// update message.
		List<CalculateRouteDataEntity> data = CalculateRouteEntityMgr.getInstance().getRouteDataList();
		// Only page 0 gets the full list and the "from,to" label. Nothing happens before the
		// response has been cached or when it was empty.
		if (data != null && data.size() > 0) {
			// 数据刷新
			pagerList.get(0).updateFragment(0, data, navFrom + "," + navTo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The application context outlives this activity and is handed to preferences, Volley and
		// the location client.
		mContext = getApplicationContext();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_ext_scenic_navigator_amap);

		// Kept so initAmapView can pass it on to MapView.onCreate.
		mSavedInstanceState = savedInstanceState;
		initTitleView();// 初始化--Title
		// Must run before initDriveRoute, because the route overlay is built on the AMap obtained
		// here.
		initAmapView();// 初始化--Amap
		initTTS();// 初始化--TTS
		initDriveRoute();// 初始化--规划路线
		// Fills selectMode before getIntentData uses selectMode[0] for the first route
		// calculation.
		initDrivingMode();// 初始化--路线规划模式
		initWidgetsView();// 初始化--其他控件
		initViewPage();// 初始化ViewPage
		// Sets mLocation and mScenic, which the route-details request on the next line reads.
		getIntentData();// 获取Intent数据
		getCalculateRouteDetails();// 获取路径规划信息
	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPage() {
		viewPager = (ViewPager) findViewById(R.id.vp_scenic_navigator_route);
		initTabTitleName();// 初始化标题
		initTabRadioButton();// 初始化下方的RadioButton;

		// Pages are rebuilt from scratch. The three tab lists share one index order: 0 avoid
		// congestion, 1 no expressways, 2 fastest.
		pagerList.clear();
		selectTag.add(rbAvoidPrior);
		selectTag.add(rbPolicyPrior);
		selectTag.add(rbSpeedPrior);

		selectTextTime.add(tvTabNameAvoidPriorTime);
		selectTextTime.add(tvTabNamePolicyPriorTime);
		selectTextTime.add(tvTabNameSpeedPriorTime);

		selectTextDistance.add(tvTabNameAvoidPriorDistance);
		selectTextDistance.add(tvTabNamePolicyPriorDistance);
		selectTextDistance.add(tvTabNameSpeedPriorDistance);

		initDataFragment();
	}

	/**
	 * 初始化ViewPage数据
	 */
	private void initDataFragment() {
		// One fragment per strategy, so three pages, matching PAGER_COUNT in the adapter.
		for (int i = 0; i < selectMode.length; i++) {
			TravelExtTabFragment fragment = TravelExtTabFragment.newInstance();
			// 传递参数:默认
			Bundle bundle = new Bundle();
			bundle.putString("fragment", navFrom + navTo);
			fragment.setArguments(bundle);
			pagerList.add(fragment);
		}

		TravelExtTabFragmentPagerAdapter pageAdapter = new TravelExtTabFragmentPagerAdapter(getSupportFragmentManager(),
				pagerList, selectTag);
		viewPager.setAdapter(pageAdapter);
		// The adapter also serves as the page listener, so swiping runs onPageSelected.
		viewPager.setOnPageChangeListener(pageAdapter);
	}

	/**
	 * Serves exactly three prebuilt fragments and keeps the radio buttons, route, and speech in
	 * step with the visible page. It holds the activity's own lists, not copies.
	 */
	private class TravelExtTabFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		private List<TravelExtTabFragment> fragments;
		private List<RadioButton> selectTag;

		/**
		 * Fixed page count; getItem indexes the fragment list, so that list must hold at least
		 * three entries.
		 */
		private final int PAGER_COUNT = 3;

		public TravelExtTabFragmentPagerAdapter(FragmentManager fm,
				List<TravelExtTabFragment> pagerList, List<RadioButton> selectTag) {
			super(fm);
			this.fragments = pagerList;
			this.selectTag = selectTag;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return PAGER_COUNT;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		// 正在滑动
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * 页面转到
		 *
		 * @param position
		 *            :页面index
		 */
		@Override
		public void onPageSelected(int position) {
			// 路径规划
			calculateDriveRoute(selectMode[position]);

			// 页面切换
			for (int i = 0; i < getCount(); i++) {
				// Checking the page's button fires onCheckedChanged when its state changes. That
				// handler recalculates the same strategy and scrolls to this same page.
				if (position != i) {
					selectTag.get(i).setChecked(false);
				} else {
					selectTag.get(i).setChecked(true);
				}
			}

			// 语音播报
			if (btnSpeekerFlag == 1) {
				// Any entry left from the previous page is discarded, then the new page's route is
				// queued and speech is started through the handler.
				synchronized (playList) {
					String s = "ViewPage切换, ===============,上一个页面剩下，playlist=" + playList.size();
					DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, s);
					// 移除所有上一个播报
					Iterator<CalculateRouteDataEntity> entry = playList.iterator();
					while (entry.hasNext()) {
						CalculateRouteDataEntity val = entry.next();
						// True for every non-null element, so the loop empties the list of all
						// non-null entries.
						if (val instanceof CalculateRouteDataEntity) {
							entry.remove();
						}
					}

					// 最新播报更新
					if (playList == null || playList.size() == 0) {
						// Expects the cached list to have an entry at this page index, for example
						// index 2 after swiping to the fastest-route page.
						List<CalculateRouteDataEntity> list = CalculateRouteEntityMgr.getInstance().getRouteDataList();
						if (list != null) {
							playList.add(list.get(position));
						}
					}

					String msg = "ViewPage切换, ===============,这个页面开始，playlist=" + playList.size();
					DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg);
					scenicNavHandler.sendEmptyMessage(TTS_SPEECH_SCENIC_NAV_INFOS);
				}
			}

		}
	}

	// ViewPage Fragment,变换颜色
	private void buttonCheck(int index) {
		// Marks only the selected index: its button is checked and its two labels use the selected
		// colour, while all others are unchecked and greyed.
		for (int i = 0; i < selectTag.size(); i++) {
			if (index == i) {
				selectTag.get(i).setChecked(true);
				selectTextTime.get(i).setTextColor(
						getResources().getColor(R.color.travel_ext_tab_text_background_select));
				selectTextDistance.get(i).setTextColor(
						getResources().getColor(R.color.travel_ext_tab_text_background_select));
			} else {
				selectTag.get(i).setChecked(false);
				selectTextTime.get(i).setTextColor(
						getResources().getColor(R.color.travel_ext_tab_text_background_unselect));
				selectTextDistance.get(i).setTextColor(
						getResources().getColor(R.color.travel_ext_tab_text_background_unselect));
			}
		}
	}

	/**
	 * 按钮选择监听
	 *
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also fires this listener and is ignored, so each tap acts once, for the newly
		// checked button.
		if (isChecked) {
			// Buttons are matched by identity: policyPrior maps to 1, speedPrior to 2, and
			// anything else, including avoidPrior, falls back to 0.
			int curTag = 0;
			if (buttonView == selectTag.get(1)) {
				curTag = 1;
			} else if (buttonView == selectTag.get(2)) {
				curTag = 2;
			}
			// 路线规划
			calculateDriveRoute(selectMode[curTag]);
			viewPager.setCurrentItem(curTag, true);
			// This overload of updateFragment gets only the index and label, not the data list
			// passed in initAvoidPriorFragment.
			pagerList.get(curTag).updateFragment(curTag, navFrom + "," + navTo);
			buttonCheck(curTag);
		}
	}

	/**
	 * 初始化Tab RadioButton
	 */
	private void initTabRadioButton() {
		rbAvoidPrior = (RadioButton) findViewById(R.id.rb_scenic_navigator_avoidPrior);
		rbPolicyPrior = (RadioButton) findViewById(R.id.rb_scenic_navigator_policyPrior);
		rbSpeedPrior = (RadioButton) findViewById(R.id.rb_scenic_navigator_speedPrior);
		rbAvoidPrior.setOnCheckedChangeListener(this);
		rbPolicyPrior.setOnCheckedChangeListener(this);
		rbSpeedPrior.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化Tab标题
	 */
	private void initTabTitleName() {
		tvTabNameAvoidPriorTime = (TextView) findViewById(R.id.tv_scenic_navigator_avoidPrior_time);
		tvTabNameAvoidPriorDistance = (TextView) findViewById(R.id.tv_scenic_navigator_avoidPrior_distance);
		tvTabNamePolicyPriorTime = (TextView) findViewById(R.id.tv_scenic_navigator_policyPrior_time);
		tvTabNamePolicyPriorDistance = (TextView) findViewById(R.id.tv_scenic_navigator_policyPrior_distance);
		tvTabNameSpeedPriorTime = (TextView) findViewById(R.id.tv_scenic_navigator_speedPrior_time);
		tvTabNameSpeedPriorDistance = (TextView) findViewById(R.id.tv_scenic_navigator_speedPrior_distance);
	}

	/**
	 * 初始化--自动播放
	 */
	private void initTTS() {
		// Shared speech controller; onDestroy releases it.
		ttsManager = TTSController.getInstance(TravelExtScenicNavigator.this);
		ttsManager.init();
	}

	/**
	 * 初始化--规划路线
	 */
	private void initDriveRoute() {
		aMapNavi = AMapNavi.getInstance(this);
		// This activity receives the engine's callbacks; onCalculateRouteSuccess draws each
		// computed path.
		aMapNavi.setAMapNaviListener(this);

		setAMapRouteEvent();
	}

	private void setAMapRouteEvent() {
		// The overlay is tied to the map from initAMap, so mAMap must already be set here.
		mRouteOverLay = new RouteOverLay(mAMap, null);
	}

	private void updateNaviMode(List<CalculateRouteDataEntity> routeDataList) {
		for (int i = 0; i < selectMode.length; i++) {
			// Replaces the defaults with the server's strategy codes for pages 0 to 2. It needs at
			// least three entries, each with an integer strategy, or Integer.valueOf throws.
			selectMode[i] = Integer.valueOf(routeDataList.get(i).getStrategy());
		}
	}

	/**
	 * 出行方式选择
	 */
	private void initDrivingMode() {
		// Defaults that hold until the route-details response replaces them in updateNaviMode.
		selectMode[0] = AMapNavi.DrivingAvoidCongestion;// 躲避拥堵
		selectMode[1] = AMapNavi.DrivingNoExpressways;// 不走高速
		selectMode[2] = AMapNavi.DrivingFastestTime;// 高速优先
	}

	/***
	 * 路线规划
	 *
	 * @param start
	 *            :起点
	 * @param end
	 *            :终点
	 * @param mode
	 *            :规划路线模式
	 */
	private void calculateDriveRoute(NaviLatLng start, NaviLatLng end, int mode) {
		// Stores the points, so later strategy switches reuse them through the one-argument
		// overload.
		mLocation = start;
		mScenic = end;
		calculateDriveRoute(mode);
	}

	private void calculateDriveRoute(int mode) {
		// Exactly one start and one end point; the null third argument passes no waypoints.
		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mLocation);
		mEndPoints.add(mScenic);
		// 按所选策略计算驾车路线
		boolean isSuccess = aMapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, mode);
		// The result only reports whether the request was accepted. The route itself arrives later
		// through onCalculateRouteSuccess or onCalculateRouteFailure.
		if (!isSuccess) {
			DebugUtils.eLogAndShowToast(this, "路径模式=" + mode + "," + "路线计算失败,检查参数情况");
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		String location = intent.getStringExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT");
		String scenic = intent.getStringExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT");
		// The stored road name is overwritten on the next line by the intent extra, which is null
		// when the extra is absent.
		navFrom = SharedPreferencesUtil.getValue(mContext, "TRAVEL_EXT_KEY_ROAD_NAME", "");
		navFrom = intent.getStringExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME");
		navTo = intent.getStringExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME");
		// update TitleView 导航起点，终点路名
		updateTitleViewName(navFrom, navTo);

		String[] naviStart = null;
		String[] naviEnd = null;
		if (location != null && scenic != null) {
			// Extras are "latitude,longitude" strings. For example, "30.5,114.3" gives latitude
			// 30.5 and longitude 114.3.
			naviStart = location.split(",");
			naviEnd = scenic.split(",");
		}

		double dStartLatitude = 0;
		double dStartLongitude = 0;
		double dEndLatitude = 0;
		double dEndLongitude = 0;

		// Both points must parse, or both keep latitude 0 and longitude 0. A non-numeric part
		// makes Double.valueOf throw NumberFormatException.
		if (naviStart != null && naviEnd != null && naviStart.length > 1 && naviEnd.length > 1) {
			dStartLatitude = Double.valueOf(naviStart[0]);
			dStartLongitude = Double.valueOf(naviStart[1]);
			dEndLatitude = Double.valueOf(naviEnd[0]);
			dEndLongitude = Double.valueOf(naviEnd[1]);
		}

		// 开始路线规划
		mLocation = new NaviLatLng(dStartLatitude, dStartLongitude);
		mScenic = new NaviLatLng(dEndLatitude, dEndLongitude);
		// The first route always uses the page-0 default strategy, since the server's strategies
		// have not arrived yet.
		calculateDriveRoute(selectMode[0]);

	}

	/**
	 * 秒--->分钟
	 *
	 * @param second
	 * @return
	 */
	private String secToMin(String second) {
		String s;
		// Null or empty input shows "0分钟" instead of throwing.
		if (TextUtils.isEmpty(second)) {
			s = "0分钟";
		} else {
			// Plain division with no rounding, so "90" gives 1.5 and "1.5分钟", and "600" gives
			// "10.0分钟".
			Double dMin = Double.valueOf(second) / 60;
			String sMin = String.valueOf(dMin);
			s = sMin + "分钟";
		}
		return s;
	}

	/**
	 * 米--->千米
	 *
	 * @param meter
	 * @return
	 */
	private String meterToKilometer(String meter) {
		String s;
		// Null or empty input shows "0千米".
		if (TextUtils.isEmpty(meter)) {
			s = "0千米";
		} else {
			// For example, "2500" gives 2.5 and "2.5千米". Non-numeric input throws
			// NumberFormatException.
			Double dKilometer = Double.valueOf(meter) / 1000;
			String sKilometer = String.valueOf(dKilometer);
			s = sKilometer + "千米";
		}
		return s;
	}

	/**
	 * 路线规划,fragment,初始化--最佳方案标题
	 *
	 * @param routeDataList
	 */
	private void updateTabTitleName(List<CalculateRouteDataEntity> routeDataList) {
		// Only queued here. The first page is refreshed on a later pass of the main loop, after
		// the list has already been cached by the caller.
		CalculateRouteHandler.sendEmptyMessage(TRAVEL_EXT_UPDATE_ROUTE_FRAGMENT);

		// Needs at least three entries, indexed in the same order as the pages.
		String avoidPriorTime = routeDataList.get(0).getDuration();
		String avoidPriorDistance = routeDataList.get(0).getDistance();

		String policyPriorTime = routeDataList.get(1).getDuration();
		String policyPriorDistance = routeDataList.get(1).getDistance();

		String speedPriorTime = routeDataList.get(2).getDuration();
		String speedPriorDistance = routeDataList.get(2).getDistance();

		// 秒-->分钟显示
		tvTabNameAvoidPriorTime.setText(secToMin(avoidPriorTime));
		tvTabNameAvoidPriorDistance.setText(meterToKilometer(avoidPriorDistance));

		tvTabNamePolicyPriorTime.setText(secToMin(policyPriorTime));
		tvTabNamePolicyPriorDistance.setText(meterToKilometer(policyPriorDistance));

		tvTabNameSpeedPriorTime.setText(secToMin(speedPriorTime));
		tvTabNameSpeedPriorDistance.setText(meterToKilometer(speedPriorDistance));

		// 播放列表拼接
		initPlayList();
	}

	/**
	 * 路径推荐
	 */
	private void getCalculateRouteDetails() {
		// Sends the start longitude and latitude twice, followed by the destination, longitude
		// before latitude in each pair.
		XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getCalculateRouteDetailsUrl(),
				TravelExtRequestParam.getRequestHeads(mContext),
				TravelExtRequestParam.getCalculateRouteDetailsParams(mContext,
						String.valueOf(mLocation.getLongitude()), String.valueOf(mLocation.getLatitude()),
						String.valueOf(mLocation.getLongitude()), String.valueOf(mLocation.getLatitude()),
						String.valueOf(mScenic.getLongitude()), String.valueOf(mScenic.getLatitude())),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						String msg = "获取路径规划信息," + jsonObject.toString();
						DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg);
						try {
							TravelExtCalculateRouteEntity entity = JSON.parseObject(jsonObject.toString(),
									TravelExtCalculateRouteEntity.class);
							// Only result code "0" with a non-empty data list is used. Any other
							// response leaves the cache and labels unchanged.
							if (entity.getResult_code().equals("0") && entity.getData() != null
									&& entity.getData().size() > 0) {
								List<CalculateRouteDataEntity> routeDataList = entity.getData();
								// 数据缓存,CalculateRouteDataEntityMgr
								CalculateRouteEntityMgr.getInstance().setRouteData(entity);
								CalculateRouteEntityMgr.getInstance().setRouteDataList(routeDataList);
								// 初始化tab标题--最佳方案
								updateTabTitleName(routeDataList);
								// 行驶模式更新
								updateNaviMode(routeDataList);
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
	 * init--初始化标题
	 */
	private void initTitleView() {
		// The back text view, the return layout and the navigation button each get a separate
		// ScenicNavigatorViewListener instance, all sharing one click handler.
		tvScnicNavigatorBack = (TextView) findViewById(R.id.tv_scenic_navigator_back);
		mtvTitleTopRight = (MarqueeTextView) findViewById(R.id.mtv_title_top_right);
		mtvTitleTopRight.setInnerFocus(true);
		mtvTitleBottomRight = (MarqueeTextView) findViewById(R.id.mtv_title_bottom_right);
		mtvTitleBottomRight.setInnerFocus(true);

		setTitleViewEven();
	}

	/**
	 * 监听设置
	 */
	private void setTitleViewEven() {
		tvScnicNavigatorBack.setOnClickListener(new ScenicNavigatorViewListener());
	}

	/**
	 * 更新导航起点，终点
	 *
	 * @param from
	 * @param to
	 */
	private void updateTitleViewName(String from, String to) {
		mtvTitleTopRight.setText(from);
		mtvTitleBottomRight.setText(to);
	}

	/**
	 * init--初始化Amap地图
	 */
	private void initAmapView() {
		mMapView = (MapView) findViewById(R.id.map_View);
		// The MapView lifecycle is forwarded by hand here, in onResume, onPause and onDestroy.
		mMapView.onCreate(mSavedInstanceState);
		initAMap();
	}

	private void initAMap() {
		// Fetches the map once; later calls keep the existing instance.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpAMap();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
		// Speech is resumed only while the speaker switch is on, matching the pause in onPause.
		if (btnSpeekerFlag == 1) {
			TtsSpeechApi.getIntance().resumeSpeaking();
		}
	}

	private void setUpAMap() {
		// With a location source set and my-location enabled, the map calls activate, which starts
		// the location client.
		mAMap.setLocationSource(this);// 设置定位监听
		// Starts at zoom level 14.
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		mAMap.setMyLocationEnabled(true);

		// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
		mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		// 设置地图实施状况
		mAMap.setTrafficEnabled(true);

		mAMap.setOnMarkerClickListener(this);// 观察

		// 监听Amap地图拖拽的事件回调
		mAMap.setOnCameraChangeListener(this);// amap地图中心移动时发生的回调(拖动地图时调用)

	}

	/**
	 * 其他控件
	 */
	private void initWidgetsView() {
		llSpeeker = (LinearLayout) findViewById(R.id.ll_scenic_navigator_ampa_speeker);
		ivSpeeker = (ImageView) findViewById(R.id.iv_scenic_navigator_amap_speeker);
		llBacktoMain = (LinearLayout) findViewById(R.id.ll_scenic_navigator_ampa_return);
		btnNavBegin = (Button) findViewById(R.id.btn_nav_begin);
		setWidgetsViewEven();
	}

	/**
	 * 监听设置
	 */
	private void setWidgetsViewEven() {
		llSpeeker.setOnClickListener(new ScenicNavigatorViewListener());
		llBacktoMain.setOnClickListener(new ScenicNavigatorViewListener());
		btnNavBegin.setOnClickListener(new ScenicNavigatorViewListener());

	}

	/**
	 * 内部类
	 */
	private class ScenicNavigatorViewListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// When the speaker is on, speech stops before every click, including the speaker
			// toggle itself.
			int mID = v.getId();
			// 返回按钮之前 关闭播报
			if (btnSpeekerFlag == 1) {
				TtsSpeechApi.getIntance().stopSpeaking();
			}

			if (mID == R.id.tv_scenic_navigator_back) {
				/**
				 * 返回
				 */
				finish();
			} else if (mID == R.id.ll_scenic_navigator_ampa_speeker) {
				/**
				 * 语音播报开启与关闭
				 *
				 * @ status : 1: 打开声音 0：关闭声音
				 */
				if (btnSpeekerFlag == 0) {
					btnSpeekerFlag = 1;
					ivSpeeker.setBackgroundResource(R.drawable.travel_ext_speeker);
					// 语音播放
					initPlayList();
				} else {
					btnSpeekerFlag = 0;
					ivSpeeker.setBackgroundResource(R.drawable.travel_ext_speeker_off);
				}
			} else if (mID == R.id.ll_scenic_navigator_ampa_return) {
				/**
				 * 返回
				 */
				finish();
			} else if (mID == R.id.btn_nav_begin) {
				// 跳转到GPS导航
				if (mLocation != null && mScenic != null) {
					Intent gps = new Intent(TravelExtScenicNavigator.this, GPSNaviActivity.class);
					gps.putExtra("startLat", mLocation.getLatitude());
					gps.putExtra("startLon", mLocation.getLongitude());
					gps.putExtra("targetLat", mScenic.getLatitude());
					gps.putExtra("targetLon", mScenic.getLongitude());
					startActivity(gps);
				}
			}
		}
	}

	/**
	 * 初始化播放列表
	 */
	private void initPlayList() {
		// Chooses between repeating the current page and switching pages by comparing the pager's
		// current item with the last announced index.
		synchronized (playList) {
			String s = "语音播报开关按钮, playList=========" + playList.size();
			ttsCurrtentTag = viewPager.getCurrentItem();
			if (ttsCurrtentTag == ttsPreviousTag) { // 同一个播报
				// The same page is queued again only when the previous entry has already been
				// spoken or discarded.
				if (playList == null || playList.size() == 0) {
					List<CalculateRouteDataEntity> list = CalculateRouteEntityMgr.getInstance().getRouteDataList();
					// Assumes the route list was already cached and has an entry for the current
					// page. Before the route response arrives, getRouteDataList may be null and
					// nothing is added.
					if (list != null) {
						playList.add(list.get(ttsCurrtentTag));
					}
				}

			} else { // 不同播报

				// 移除所有上一个播报
				if (playList != null && playList.size() > 0) {
					// Each add happens on an emptied list, so the list holds at most one entry and
					// this loop leaves it empty.
					for (int i = 0; i < playList.size(); i++) {
						playList.remove(i);
					}
				}

				List<CalculateRouteDataEntity> list = CalculateRouteEntityMgr.getInstance().getRouteDataList();
				if (list != null) {
					playList.add(list.get(ttsCurrtentTag));
				}
				// Remembers this page, so a later call on the same page counts as a repeat.
				ttsPreviousTag = ttsCurrtentTag;
			}

			// Speech is queued even when no entry was added; startToBroadcast then finds an empty
			// list and says nothing.
			scenicNavHandler.sendEmptyMessage(TTS_SPEECH_SCENIC_NAV_INFOS);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		// Fixes are handled only between activate and deactivate, while the map's listener is set.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				if (isFirstLoc) {
					isFirstLoc = false;
					// The first successful fix centres the map on the start point from the intent,
					// not on the fix itself.
					mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocation.getLatitude(), mLocation
							.getLongitude())));// 将地图移动到定位点
					/**
					 * Camera: 地图相机，可以控制地图的中心点、旋转角度、倾斜角度以及缩放级别
					 * zoomTo：改变当前地图的缩放级别
					 */
					CameraUpdateFactory.zoomTo(14);

					MarkerOptions markerOption = new MarkerOptions();
					markerOption.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
					markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.travel_ext_location));
					markerOption.title("" + aMapLocation.getAddress());
					isFirstLoc = false;
				}
			} else {
				// A non-zero error code is logged with its code and message, and the first-fix
				// flag stays set.
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
				DebugUtils.eLog(errText);
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		if (btnSpeekerFlag == 1) {
			TtsSpeechApi.getIntance().pauseSpeaking();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending and delayed speech messages, so startToBroadcast cannot run after the
		// activity is gone.
		scenicNavHandler.removeCallbacksAndMessages(null);
		mMapView.onDestroy();
		// Releases the navigation engine instance obtained in initDriveRoute.
		aMapNavi.destroy();
		ttsManager.destroy();
	}

	/**
	 * 导航初始化失败
	 */
	@Override
	public void onInitNaviFailure() {

	}

	/**
	 * 当GPS位置有更新时的回调方法
	 *
	 * @param aMapNaviLocation
	 */
	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}

	/**
	 *
	 * @param i
	 *            导航播报类型
	 * @param s
	 *            返回回调字符串
	 */
	@Override
	public void onGetNavigationText(int i, String s) {

	}

	/**
	 * 结束模拟导航
	 */
	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {

	}

	/**
	 * 到达途经点回调
	 */
	@Override
	public void onArrivedWayPoint(int i) {

	}

	/**
	 * 到达目的地回调
	 */
	@Override
	public void onArriveDestination() {

	}

	/**
	 * 路径计算成功回调, 路线绘制
	 */
	@Override
	public void onCalculateRouteSuccess() {
		// The engine can report success without a path, and in that case nothing is drawn.
		AMapNaviPath naviPath = aMapNavi.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 画路线
		mRouteOverLay.setRouteInfo(naviPath);
		mRouteOverLay.addToMap();
	}

	/**
	 * 初始化成功
	 */
	@Override
	public void onInitNaviSuccess() {

	}

	/**
	 * 导航启动
	 *
	 * @param i
	 *            :导航模式
	 */

	@Override
	public void onStartNavi(int i) {

	}

	/**
	 * 偏航后重新计算回调
	 */
	@Override
	public void onReCalculateRouteForYaw() {

	}

	/**
	 * 拥堵的时候重新计算回调
	 */
	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	/**
	 * GPS开关状态回调
	 */
	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	/**
	 * 交通信息更新回调
	 */
	@Override
	public void onTrafficStatusUpdate() {

	}

	/**
	 * 交通设施信息更新回调
	 *
	 * @param trafficFacilityInfo
	 */
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	/**
	 * 导航信息更新回调
	 *
	 * @param aMapNaviInfo
	 */
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	/**
	 * 当转向路口道路提示，路口放大图信息
	 */
	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		DebugUtils.eLog("activate");
		mListener = onLocationChangedListener;
		// The client is built once per activation. deactivate clears it, so the next activate
		// creates a new one.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(mContext);
			mLocationOption = new AMapLocationClientOption();
			mLocationClient.setLocationListener(this);
			// High-accuracy mode, GPS first, with an address attached to each fix, once every 2000
			// ms.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setNeedAddress(true);
			mLocationOption.setGpsFirst(true);// 优先使用gps定位
			mLocationOption.setInterval(2000);// 定位间隔2秒
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		DebugUtils.eLog("deactivate");
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();// 销毁上下文
			mLocationClient = null;
			mLocationOption = null;
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker handling in place.
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSpeakBegin() {

	}

	@Override
	public void onBufferProgress(int i, int i1, int i2, String s) {

	}

	@Override
	public void onSpeakPaused() {

	}

	@Override
	public void onSpeakProgress(int i) {

	}

	/**
	 * 播报结束:声音关闭时清空播放列表,否则移除已播内容并在1秒后继续播报
	 */
	@Override
	public void onCompleted() {
		synchronized (playList) {
			// count only numbers the completions shown in the debug message.
			String msg = "语音播放, onCompleted()===============" + ++count + ",playlist=" + playList.size();
			DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg);
			TtsSpeechApi.getIntance().stopSpeaking();
			String msg1;
			if (playList != null && playList.size() > 0) {
				// With sound off, the queue is emptied instead of continuing.
				if (btnSpeekerFlag == 0) {
					Iterator<CalculateRouteDataEntity> entry = playList.iterator();
					while (entry.hasNext()) {
						CalculateRouteDataEntity val = entry.next();
						if (val instanceof CalculateRouteDataEntity) {
							entry.remove();
						}
					}
					msg1 = "语音播放, onCompleted()===============,btnSpeekerFlag,,playlist=" + playList.size();
					DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg1);
				} else {
					// Drops the spoken head. Because the queue holds at most one entry, the
					// announcement one second later finds an empty list.
					playList.remove(0);
					msg1 = "语音播放, onCompleted()===============,隔一秒再播放，playlist=" + playList.size();
					DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg1);
					scenicNavHandler.sendEmptyMessageDelayed(TTS_SPEECH_SCENIC_NAV_INFOS, 1000);
				}
			} else {
				msg1 = "语音播放, onCompleted()===============,全部完成playlist=" + playList.size();
				DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg1);
			}
		}
	}

	@Override
	public void onSpeakResumed() {

	}

	private int count;

	/**
	 * 播报总功能:路径规划TTS,状态更新
	 */
	public synchronized void startToBroadcast() {
		// Also synchronized on the activity, so two broadcasts cannot build their messages at the
		// same time.
		synchronized (playList) {
			String msg = "进行语音播报, startToBroadcast, playList===================playList=" + playList.size();
			DebugUtils.eLogAndShowToast(TravelExtScenicNavigator.this, msg);
			if (playList != null && playList.size() > 0) {
				String headMsg = "路径规划,";
				// Only the head entry is spoken; onCompleted removes it afterwards.
				CalculateRouteDataEntity entity = playList.get(0);
				String strRoute = "";
				// Each road name is followed by ",到". For example, roads A and B give "A,到B,到".
				for (int i = 0; i < entity.getRoads().size(); i++) {
					strRoute = strRoute + entity.getRoads().get(i) + ",到";
				}

				// Adds the start name in front when it is missing. With navFrom "X", the example
				// becomes "X-A,到B,到".
				if (!strRoute.contains(navFrom)) {
					strRoute = navFrom + "-" + strRoute;
				}
				// If navTo is "Y", it is appended: "X-A,到B,到Y". If navTo is "B", which already
				// appears, only the last character is cut: "X-A,到B,".
				if (!strRoute.contains(navTo)) {
					strRoute = strRoute + navTo;
				} else {
					strRoute = strRoute.substring(0, strRoute.length() - 1); // 去掉末尾一个字符
				}

				String title = strRoute;
				// The taxi cost from the entry is added after the route text.
				String detail = ",打车约" + entity.getTaxi_cost() + "元";

				String playMsg = "";
				// headMsg and detail are never empty here, so only title can be skipped.
				if (!StringUtil.isEmpty(headMsg)) {
					playMsg = headMsg;
				}
				if (!StringUtil.isEmpty(title)) {
					playMsg = playMsg + title;
				}
				if (!StringUtil.isEmpty(detail)) {
					playMsg = playMsg + detail;
				}
				TtsSpeechApi.getIntance().toSpeech(TravelExtScenicNavigator.this, playMsg, 0, "");
			}
		}
	}

}
