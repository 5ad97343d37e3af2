/*
 * Plans a driving route between start and end coordinates passed in the launching Intent, draws it
 * on a map, shows three route-strategy tabs, and reads road-status summaries aloud by
 * text-to-speech. onCreate wires up the map, the radio-button tabs and a ViewPager of three
 * fragments, then starts the voice-preference, video-marker and road-info requests. Network and
 * location callbacks post codes to mHandler. The handler's cases store results in the
 * TrafficOrderRoadListMgr singleton, refresh tab titles and fill the playList queue. Speech runs
 * as a loop: startToBroadcast speaks the head of playList, and onCompleted removes it and posts
 * the next turn one second later. The speaker flag, page changes and myFinish empty or refill that
 * queue while holding a lock on playList.
 */
package cn.welravia.external.trafficbroadcast.activity;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.entity.NewRoadInfo;
import cn.welravia.external.trafficbroadcast.entity.PianHaoInfo;
import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity;
import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity.DataEntity;
import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity.RoadsEntity;
import cn.welravia.external.trafficbroadcast.fragment.TrafficOrderRoadTabFragment;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.tool.TTSController;
import cn.welravia.external.trafficbroadcast.util.BDHelper;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.TrafficOrderRoadListMgr;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.external.trafficbroadcast.view.MarqueeTextView;
import cn.welravia.road.datamgr.RoadVideoListMgr;
import cn.welravia.surfingscene.road.bo.RoadBo;
import cn.welravia.surfingscene.tools.VideoPlayerTool;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 高定位置导航
 */
public class TrafficOrderAMapActivity extends FragmentActivity implements
		AMap.OnCameraChangeListener, LocationSource, AMapLocationListener,
		AMapNaviListener, TtsSpeechApi.SpeechDelegate, CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, AMap.OnMarkerClickListener {

	/**
	 * Gates debugToast; while false, the same messages go only to Log.
	 */
	private boolean isDebug = false;

	private AMap mAMap;
	private MapView mMapView;
	/**
	 * Set by the map in activate and cleared in deactivate; onLocationChanged forwards fixes only
	 * while it is non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Speaker switch: 1 means broadcasting is on, 0 means off. onClick toggles it and myFinish
	 * forces it to 0. onCompleted, onPageSelected, onResume, onPause and getPianHao all read it
	 * before touching speech.
	 */
	private int ll_traffic_order_amap_speeker_flage = 1;

	private String trafficOrderFrom = null;
	private String trafficOrderTo = null;

	/**
	 * Placeholder endpoints; getIntentData overwrites both through setters, with 0.0 values when
	 * the Intent extras are missing or malformed.
	 */
	private NaviLatLng mNaviStart = new NaviLatLng(26.101978, 119.281799);
	private NaviLatLng mNaviEnd = new NaviLatLng(26.092907, 119.282349);
	/**
	 * Single-point lists handed to AMapNavi; calculateDriveRoute clears and refills them before
	 * each calculation.
	 */
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

	private AMapNavi aMapNavi;
	private ViewPager viewPager;
	/**
	 * Three fragments whose indexes match selectTag, selectMode, tvTimeTag and tvDistanceTag, so
	 * index 0 is the avoid-congestion tab throughout.
	 */
	private List<TrafficOrderRoadTabFragment> pagerList = new ArrayList<TrafficOrderRoadTabFragment>();

	/**
	 * Radio buttons in tab order, shared by reference with the pager adapter so page swipes can
	 * update their checked state.
	 */
	private List<RadioButton> selectTag = new ArrayList<RadioButton>();
	// 导航模式：躲避拥堵0,不走高速1,省钱优先,时间优先2
	private int[] selectMode = new int[3];

	private TextView tv_order_avoidPrior_time;
	private TextView tv_order_avoidPrior_distance;
	private TextView tv_order_policyPrior_time;
	private TextView tv_order_policyPrior_distance;
	private TextView tv_order_speedPrior_time;
	private TextView tv_order_speedPrior_distance;

	private RadioButton rb_traffic_order_tab_avoidPrior; // 避免拥堵
	private RadioButton rb_traffic_order_tab_policyPrior;// 政策优先
	private RadioButton rb_traffic_order_tab_speedPrior; // 时间优先

	/**
	 * Title views filled by updateTrafficOrderRodeTabTitle; index i shows the duration and
	 * distance of server data entry i.
	 */
	private List<TextView> tvTimeTag = new ArrayList<TextView>();
	private List<TextView> tvDistanceTag = new ArrayList<TextView>();

	private MarqueeTextView tv_head_title_top_right;
	private MarqueeTextView tv_head_title_bottom_right;

	private RouteOverLay mRouteOverLay;

	private TTSController ttsManager;
	private Context mContext;
	/**
	 * Passed to RoadBo.getVideoList as the video type filter.
	 */
	private String gloType = "1000";

	/**
	 * Handler code that makes startToBroadcast speak the head of playList; it is posted by
	 * initPlayList, onCompleted, onPageSelected and getPianHao.
	 */
	public static final int TTS_SPEECH_TRAFFIC_ORDER_ROADS = 49;
	/**
	 * When true, the next successful fix in onLocationChanged recenters the camera once;
	 * getIntentData sets it back to true after loading new endpoints.
	 */
	private boolean isFirstLoc = true;
	/**
	 * getLocation starts a lookup only while this is false; it becomes true once a lookup returns
	 * null.
	 */
	private boolean isLocation = false;

	/**
	 * Filled by getLocation's callback and cleared by requestTrafficOrderRoadInfo, so each fix
	 * feeds a single request.
	 */
	private AMapLocation curLocation = null;
	/**
	 * Has the same value, 1, as REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_AVOIDPRIOR, so both names
	 * reach the same handler case.
	 */
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_LOCATION = 1;
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_FAIL = 17;
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_ERROR = 18;
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS = 19;
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS_INIT_AVOIDPRIOR_LISTVIEW = 20;
	/**
	 * initPlayList compares the current page with ttsPreviousTag to decide whether to keep the
	 * queue or rebuild it.
	 */
	private int ttsCurrtentTag = 0;
	private int ttsPreviousTag = 0;

	//躲避拥堵
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_AVOIDPRIOR = 1;
	/**
	 * The string constants are sent as the strategy request parameter; the int constants are
	 * handler message codes.
	 */
	public static final String TRAFFIC_ORDER_ROAD_STRATEGY_AVOIDPRIOR = "4";
	//费用优先
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_POLICYPRIOR = 2;
	public static final String TRAFFIC_ORDER_ROAD_STRATEGY_POLICYPRIOR = "5";
	//时间优先
	public static final int REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_SPEEDPRIOR = 3;
	public static final String TRAFFIC_ORDER_ROAD_STRATEGY_SPEEDPRIOR = "0";
	
	/**
	 * 路况爆料、高清视频 导航界面的地图气泡标记
	 */
	static List<Marker> mGeteyeMarkerList = new ArrayList<Marker>();
	/**
	 * Static, so these lists outlive a single activity instance; initMarkerList empties both on
	 * each onCreate.
	 */
	static List<Marker> mRoadMarkerList = new ArrayList<Marker>();
	private ImageView iv_traffic_order_ampa_speeker;
	private LinearLayout ll_traffic_order_ampa_speeker;
	private LinearLayout ll_back;
	private LinearLayout ll_traffic_order_ampa_return;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The application context; the location client, Volley, the city-code lookup and the
		// location and video requests all use it.
		mContext = getApplicationContext();
		super.onCreate(savedInstanceState);

		// The TTS controller and the navigation singleton must exist before getIntentData, because
		// that method starts a route calculation whose result arrives in this activity's
		// AMapNaviListener callbacks.
		ttsManager = TTSController.getInstance(this);
		ttsManager.init();
		aMapNavi = AMapNavi.getInstance(this);
		aMapNavi.setAMapNaviListener(this);
		setContentView(R.layout.traffic_order_amap);

		// Order matters here. The map and mRouteOverLay must exist before getIntentData triggers a
		// route. initOrderMode must fill selectMode before getIntentData reads selectMode[0]. The
		// tab lists and fragments must exist before any handler message uses them.
		initView();
		initMarkerList();
		initAMapView(savedInstanceState);

		initOrderMode();
		initTrafficOrderTabTitle();
		initViewPage();

		// 获取片耳播报偏好设置
		getPianHao();

		// 获取地图显示的地址与目的地址
		getIntentData();

		// 高清视频与爆料
		geteye();

		// 获取爆料加载导航详情中
		getRoad();

	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_traffic_order_ampa_back);
		tv_head_title_top_right = (MarqueeTextView) findViewById(R.id.tv_head_title_top_right);
		tv_head_title_top_right.setInnerFocus(true);
		tv_head_title_bottom_right = (MarqueeTextView) findViewById(R.id.tv_head_title_bottom_right);
		tv_head_title_bottom_right.setInnerFocus(true);

		ll_traffic_order_ampa_speeker = (LinearLayout) findViewById(R.id.ll_traffic_order_ampa_speeker);
		ll_traffic_order_ampa_return = (LinearLayout) findViewById(R.id.ll_traffic_order_ampa_return);
		iv_traffic_order_ampa_speeker = (ImageView) findViewById(R.id.iv_traffic_order_amap_speeker);

		initViewEvent();
	}

	private void initViewEvent() {
		ll_back.setOnClickListener(this);
		ll_traffic_order_ampa_speeker.setOnClickListener(this);
		ll_traffic_order_ampa_return.setOnClickListener(this);
	}

	/**
	 * 消息处理
	 */
	protected final Handler mHandler = new Handler() {
		// The Handler is created without a Looper argument while the activity is being
		// constructed, so it binds to the main thread and every case below runs there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TTS_SPEECH_TRAFFIC_ORDER_ROADS:
				startToBroadcast();
				break;
			// The strategy cases share one pattern: with no fix yet, getLocation runs and later
			// re-posts the same code, and the retry then finds curLocation set and sends the
			// request.
			case REQUEST_TRAFFIC_ORDER_ROAD_LOCATION:
				if (curLocation == null) {
					getLocation(REQUEST_TRAFFIC_ORDER_ROAD_LOCATION);
				} else {
					// Position 0 stores the roads of the avoid-congestion tab as the current road
					// list.
					requestTrafficOrderRoadInfo(
							0,
							TRAFFIC_ORDER_ROAD_STRATEGY_AVOIDPRIOR);
				}

				break;
			// Refreshes the first fragment from the stored data; it is posted by
			// updateTrafficOrderRodeTabTitle.
			case REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS_INIT_AVOIDPRIOR_LISTVIEW:
				initAvoidPriorListViewForTrafficOrderRoad();
				break;
			case REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_POLICYPRIOR:
				if (curLocation == null) {
					getLocation(REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_POLICYPRIOR);
				} else {
					requestTrafficOrderRoadInfo(
							1,
							TRAFFIC_ORDER_ROAD_STRATEGY_POLICYPRIOR);
				}
				break;
			case REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_SPEEDPRIOR:
				if (curLocation == null) {
					getLocation(REQUEST_TRAFFIC_ORDER_ROAD_STRATEGY_SPEEDPRIOR);
				} else {
					requestTrafficOrderRoadInfo(
							2,
							TRAFFIC_ORDER_ROAD_STRATEGY_SPEEDPRIOR);
				}

				break;
			// Modes are updated from the new server strategies before the titles are redrawn and
			// the speech queue is rebuilt.
			case REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS:
				updateOrderMode();
				updateTrafficOrderRodeTabTitle();

				break;
			// On a network error the titles are redrawn from whatever data the manager already
			// holds.
			case REQUEST_TRAFFIC_ORDER_ROAD_ERROR:
				updateTrafficOrderRodeTabTitle();

				break;
			}
		}
	};

	/**
	 * 初始化AMap对象
	 */
	private void initAMapView(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.map_View);
		// The MapView lifecycle is also forwarded in onResume, onPause and onDestroy.
		mMapView.onCreate(savedInstanceState);// 必须要写
		initAMap();

		initAMapViewEvent();
	}

	private void initAMap() {
		// The guard makes getMap and setUpMap run only once, even if this method is called again.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {

		// Registering this activity as the LocationSource makes the map call activate and
		// deactivate on it.
		mAMap.setLocationSource(this);// 设置定位监听
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		mAMap.setMyLocationEnabled(true);
		mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		mAMap.setTrafficEnabled(true);// 选择地图路况
		mAMap.setOnMarkerClickListener(this);
	}

	private void initAMapViewEvent() {
		// One overlay is created here and reused by onCalculateRouteSuccess for every computed
		// path.
		mRouteOverLay = new RouteOverLay(mAMap, null);

	}

	private void initOrderMode() {

		// These defaults apply until updateOrderMode replaces them with the strategies from the
		// server response.
		selectMode[0] = aMapNavi.DrivingAvoidCongestion;// 躲避拥堵
		selectMode[1] = aMapNavi.DrivingNoExpressways;// 不走高速
		selectMode[2] = aMapNavi.DrivingFastestTime;// 时间优先

	}

	/**
	 * 初始化导航模式标题和导航模式标题
	 */
	private void initTrafficOrderTabTitle() {
		tv_order_avoidPrior_time = (TextView) findViewById(R.id.tv_order_avoidPrior_time);
		tv_order_avoidPrior_distance = (TextView) findViewById(R.id.tv_order_avoidPrior_distance);
		tv_order_policyPrior_time = (TextView) findViewById(R.id.tv_order_policyPrior_time);
		tv_order_policyPrior_distance = (TextView) findViewById(R.id.tv_order_policyPrior_distance);
		tv_order_speedPrior_time = (TextView) findViewById(R.id.tv_order_speedPrior_time);
		tv_order_speedPrior_distance = (TextView) findViewById(R.id.tv_order_speedPrior_distance);

		// Insertion order sets the index: 0 avoid congestion, 1 policy priority, 2 speed priority,
		// matching selectTag and selectMode.
		tvTimeTag.add(tv_order_avoidPrior_time);
		tvTimeTag.add(tv_order_policyPrior_time);
		tvTimeTag.add(tv_order_speedPrior_time);

		tvDistanceTag.add(tv_order_avoidPrior_distance);
		tvDistanceTag.add(tv_order_policyPrior_distance);
		tvDistanceTag.add(tv_order_speedPrior_distance);

	}

	/**
	 * 初始化导航模式滚动视图
	 */
	private void initViewPage() {
		// 1,视图滚动部分
		viewPager = (ViewPager) findViewById(R.id.vp_traffic_order_road);
		// 2,导航模式单选部分
		// 避免拥堵,政策优先,时间优先
		rb_traffic_order_tab_avoidPrior = (RadioButton) findViewById(R.id.rb_traffic_order_avoidPrior);
		rb_traffic_order_tab_policyPrior = (RadioButton) findViewById(R.id.rb_traffic_order_policyPrior);
		rb_traffic_order_tab_speedPrior = (RadioButton) findViewById(R.id.rb_traffic_order_speedPrior);

		// 2,每一个选项添加监听器
		rb_traffic_order_tab_avoidPrior.setOnCheckedChangeListener(this);
		rb_traffic_order_tab_policyPrior.setOnCheckedChangeListener(this);
		rb_traffic_order_tab_speedPrior.setOnCheckedChangeListener(this);

		// Clearing first makes the three fragments added by initDataFrament the only pages.
		pagerList.clear();

		selectTag.add(rb_traffic_order_tab_avoidPrior);
		selectTag.add(rb_traffic_order_tab_policyPrior);
		selectTag.add(rb_traffic_order_tab_speedPrior);
		// 3,添加数据
		initDataFrament();

	}

	public void initDataFrament() {

		// Builds exactly three pages whose "fragmentType" arguments are "fragment1", "fragment2"
		// and "fragment3".
		for (int i = 0; i < 3; i++) {
			TrafficOrderRoadTabFragment fragment = TrafficOrderRoadTabFragment
					.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("fragmentType", "fragment" + (i + 1));
			fragment.setArguments(bundle);
			pagerList.add(fragment);

		}

		TorvpPageListAdpter pageAdapter = new TorvpPageListAdpter(
				getSupportFragmentManager(), pagerList, selectTag);
		viewPager.setAdapter(pageAdapter);
		// The adapter is also the page listener, so a swipe recalculates the route and switches
		// the spoken queue.
		viewPager.setOnPageChangeListener(pageAdapter);
	}

	private void initTTSSpeechList() {

	}

	/**
	 * 获取由导航栏跳转过来地址意图
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Each extra is expected as "longitude,latitude".
		String strNaviStart = intent.getStringExtra("KEY_START_LON_LAT");
		String strNaviEnd = intent.getStringExtra("INTENT_END_LON_LAT");

		String msgHead = "getIntentData,";
		String msg = "开始坐标from intent :" + strNaviStart + "=======终点坐标"
				+ strNaviEnd;
		Log.e("traffic_e", "开始坐标from intent :" + strNaviStart + "=======终点坐标"
				+ strNaviEnd);
		debugToast(msgHead + msg);

		String[] naviStart = null;
		String[] naviEnd = null;

		// Both strings must be present, otherwise both endpoints stay at 0.0.
		if (strNaviStart != null && strNaviEnd != null) {
			naviStart = strNaviStart.split(",");
			naviEnd = strNaviEnd.split(",");
		}

		double dStartLongitude = 0.0d;
		double dStartLatitude = 0.0d;
		double dEndLongitude = 0.0d;
		double dEndLatitude = 0.0d;

		// Example: "119.28,26.10" splits into ["119.28","26.10"], giving longitude 119.28 and
		// latitude 26.10. A string with fewer than two parts leaves all four values at 0.0. A
		// non-numeric part makes Double.valueOf throw NumberFormatException, and this method does
		// not catch it.
		if (naviStart != null && naviEnd != null
				&& naviStart.length > 1 && naviEnd.length > 1) {
			dStartLongitude = Double.valueOf(naviStart[0]);
			dStartLatitude = Double.valueOf(naviStart[1]);
			dEndLongitude = Double.valueOf(naviEnd[0]);
			dEndLatitude = Double.valueOf(naviEnd[1]);

			msg = "开始坐标:"
					+ //
					dStartLongitude + "(float)" + dStartLatitude
					+ "=======终点坐标" + dEndLongitude + "(float)" + dEndLatitude;
			Log.e("traffic_e", "开始坐标:" + dStartLongitude + "(float)"
					+ dStartLatitude + "=======终点坐标" + dEndLongitude + "(float)"
					+ dEndLatitude);

		}

		debugToast(msgHead + msg);

		// The values are written into the existing NaviLatLng objects rather than replacing them.
		mNaviStart.setLongitude(dStartLongitude);
		mNaviStart.setLatitude(dStartLatitude);
		mNaviEnd.setLongitude(dEndLongitude);
		mNaviEnd.setLatitude(dEndLatitude);
		isFirstLoc = true;

		// The first route is drawn with the tab-0 mode, matching the tab shown initially.
		calculateDriveRoute(selectMode[0]);

		trafficOrderFrom = intent.getStringExtra("INTENT_START_ROAD_NAME");
		trafficOrderTo = intent.getStringExtra("INTENT_END_ROAD_NAME");

		msg = "从:" + trafficOrderFrom + "=======" + "到:" + trafficOrderTo;
		Log.e("traffic_e", "从:" + trafficOrderFrom + "=======" + "到:"
				+ trafficOrderTo);
		debugToast(msgHead + msg);
		// The header titles change only when both road names are present in the Intent.
		updateTitle();

	}

	private void updateTitle() {

		if (trafficOrderFrom != null && trafficOrderTo != null) {
			tv_head_title_top_right.setText(trafficOrderFrom);
			tv_head_title_bottom_right.setText(trafficOrderTo);
		}

	}

	/**
	 * 导航模式标签改变
	 * 
	 * @param position
	 */
	private void buttonCheck(int position) {
		// Checks the tab at position and gives it the highlight color; every other tab is
		// unchecked and gets the default text color.
		for (int i = 0; i < selectTag.size(); i++) {
			if (position == i) {
				selectTag.get(i).setChecked(true);
				selectTag.get(i).setTextColor(
						getResources().getColor(R.color.titlebar_background));
			} else {

				selectTag.get(i).setChecked(false);
				selectTag.get(i).setTextColor(
						getResources().getColor(R.color.txt_deep_black));

			}
		}

	}

	/**
	 * 导航模式标签联动监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The listener fires on both check and uncheck, so only the newly checked button is
		// handled.
		if (isChecked) {
			// A button that matches none of the three falls back to tab 0.
			int curTag = 0;
			if (buttonView == selectTag.get(0))
				curTag = 0;
			else if (buttonView == selectTag.get(1))
				curTag = 1;
			else if (buttonView == selectTag.get(2))
				curTag = 2;

			// 绘制导航模式对应的路线
			calculateDriveRoute(selectMode[curTag]);
			// When the page actually changes, setCurrentItem also triggers the adapter's
			// onPageSelected. With speech on, that callback rebuilds the queue for this tab.
			viewPager.setCurrentItem(curTag, true);
			pagerList.get(curTag).updateFragment(curTag);
			buttonCheck(curTag);
		}
	}

	/**
	 * 更新导航模式和逻辑标记
	 */
	public void updateOrderMode() {
		// Entry i of the server data sets selectMode[i]. For example, strategy "4" becomes mode 4.
		// A null or empty strategy keeps the earlier mode.
		List<DataEntity> dataEntry = TrafficOrderRoadListMgr.getInstance()
				.getToriDataList();

		for (int i = 0; i < dataEntry.size(); i++) {
			String strategy = dataEntry.get(i).getStrategy();
			if (strategy == null || strategy.isEmpty()) {
				continue;
			}
			selectMode[i] = Integer.valueOf(strategy);
			Log.e("traffic_e", "Out,更新模式，selectMode[" + i + "]=" + selectMode[i]);
		}

	}

	/**
	 * 更新导航模式标题
	 */
	public void updateTrafficOrderRodeTabTitle() {
		// Posted before the size check, so fragment 0 is refreshed even when the titles are
		// skipped.
		mHandler.sendEmptyMessage(REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS_INIT_AVOIDPRIOR_LISTVIEW);
		List<DataEntity> toriDataList = TrafficOrderRoadListMgr.getInstance()
				.getToriDataList();

		// Titles are written only when the server returned exactly one entry per tab (three).
		if (toriDataList == null || toriDataList.size() != selectMode.length)
			return;

		float duration = 0.0f;
		float distance = 0.0f;

		for (int i = 0; i < tvTimeTag.size(); i++) {
			try {
				// Example: duration "1800" gives 30.0 分钟 and distance "12500" gives 12.5 千米. If
				// parsing throws, the previous tab's values are shown instead, or 0.0 for the
				// first tab.
				duration = Float.valueOf(toriDataList.get(i).getDuration()) / 60;
				distance = Float.valueOf(toriDataList.get(i).getDistance()) / 1000;
			} catch (Exception e) {
				
			}
			tvTimeTag.get(i).setText(duration + "分钟");
			tvDistanceTag.get(i).setText(distance + "千米");
		}
		// Queues the roads of the current page for speech.
		initPlayList();
	}

	/**
	 * 躲避拥堵逻辑
	 */
	public void initAvoidPriorListViewForTrafficOrderRoad() {
		// Always reads entry 0, whichever page is showing, and hands its roads to the first
		// fragment.
		List<RoadsEntity> roadsEntity = new ArrayList<RoadsEntity>();

		List<DataEntity> data = TrafficOrderRoadListMgr.getInstance()
				.getToriDataList();
		if (data != null && data.size() > 0) {

			roadsEntity = data.get(0).getRoads();
			pagerList.get(0).updateFragment(0,
					data.get(0).getRoads());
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

	// 语音播放完成次数
	private int count = 0;

	@Override
	public void onCompleted() {
		// The same lock on playList is taken by initPlayList, onPageSelected, startToBroadcast and
		// myFinish.
		synchronized (playList) {
			Log.e("traffic_e", "语音播放, onCompleted()===============" + (++count)
					+ ",playlist=" + playList.size());

			// Speech is stopped before the queue is examined, so nothing overlaps the next turn.
			TtsSpeechApi.getIntance().stopSpeaking();

			if (playList == null) {

			} else if (playList.size() > 0) {

				// 如果开关被摁下就清空playlist所有信息
				if (ll_traffic_order_amap_speeker_flage == 0) {

					for (Iterator<RoadsEntity> entry = playList.iterator(); entry
							.hasNext();) {
						if (entry.next() instanceof RoadsEntity) {
							entry.remove();
						}
					}
					Log.e("traffic_e", "语音播放, onCompleted()==============="
							+ ",ll_traffic_order_amap_speeker_flage,,playlist="
							+ playList.size());
					return;
				}
				// Drops the item just spoken; after the lock is released, the next turn is posted.
				playList.remove(0);

			} else {
				// The queue is empty, so the loop ends until initPlayList, onPageSelected or
				// getPianHao posts again.
				Log.e("traffic_e", "语音播放, onCompleted()===============,全部完成playlist="
						+ playList.size());
				return;
			}
		}
		Log.e("traffic_e", "语音播放, onCompleted()===============,隔一秒再播放，playlist="
				+ playList.size());
		// The one-second delay spaces out consecutive road announcements.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(TTS_SPEECH_TRAFFIC_ORDER_ROADS), 1000);

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Road-report markers only log. Video markers open playback of their GlobalEyeEntity,
		// passing a return title as an extra.
		if (marker.getObject() instanceof NewRoadInfo.DataEntity) {
			Log.e("traffic_m", "路况爆料顶部展示");

		} else if (marker.getObject() instanceof GlobalEyeEntity) {
			Log.e("traffic_m", "进入天翼景象播放");
			// 高清视频展示.以图片作为播放的插图
			GlobalEyeEntity entity = (GlobalEyeEntity) marker.getObject();
			Intent intent = new Intent();
			intent.putExtra(
					"k_return_title",
					this.getString(R.string.glo_road_title));
			VideoPlayerTool
					.startRoadVideoByComponent(TrafficOrderAMapActivity.this, entity,
							intent);
		}
		marker.showInfoWindow();

		// Returning false lets the map run its default marker-click handling as well.
		return false;
	}

	private void getRoad() {

		// This first request does not wait for a location fix; it uses the saved coordinates when
		// curLocation is null.
		requestTrafficOrderRoadInfo(
				0,
				TRAFFIC_ORDER_ROAD_STRATEGY_AVOIDPRIOR);

	}

	private void getLocation(final int msgWhat) {

		if (!isLocation) {
			BDHelper.locate(mContext, new Callback<AMapLocation>() {

				@Override
				public boolean onData(AMapLocation data) {
					// A null result retries the lookup and then sets isLocation, which blocks any
					// later lookups.
					if (data == null) {
						getLocation(msgWhat);
						isLocation = true;
						return false;
					}

					Log.e("traffic_e", "城市===============" + data.getCity());

					// Storing the fix and re-posting msgWhat sends control back to the handler,
					// which now finds curLocation set and makes the request.
					curLocation = data;

					mHandler.sendEmptyMessage(msgWhat);

					return false;
				}
			});
		}
	}

	/**
	 * 请求规划路径下的道路详情
	 * @param position 道路列表所在的导航模式位置
	 * @param strategy 导航策略
	 */
	private void requestTrafficOrderRoadInfo(final int position,
			String strategy) {
		String longtitude;
		String latitude;
		// 获取到定位经纬度
		if (curLocation != null) {
			longtitude = "" + curLocation.getLongitude();
			latitude = "" + curLocation.getLatitude();
			curLocation = null;
		} else {
			// Falls back to the coordinates saved under the "KEY_LAT" and "KEY_LONG" preference
			// keys.
			latitude = SharedPreferencesUtil.getValue(this, "KEY_LAT");
			longtitude = SharedPreferencesUtil.getValue(this,
					"KEY_LONG");
		}
		// The request sends the user's position, both route endpoints and the strategy string.
		// Success stores the data, and failure posts the error code.
		XVolley.getInstance(mContext).postJSONObject(
				UrlConfig.getTrafficOrderRoadInfoUrl(),
				BaseRequestParam.getUserAgentParams(mContext),
				BaseRequestParam.getTrafficOrderRoadInfoParams(mContext,
						longtitude, latitude,

						"" + mNaviStart.getLongitude(), ""
								+ mNaviStart.getLatitude(), ""
								+ mNaviEnd.getLongitude(), ""
								+ mNaviEnd.getLatitude(), strategy),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String msg = "获取规划路径下的道路详情======================"
								+ response.toString();
						Log.e("traffic_e", msg);
						try {
							TrafficOrderRoadInfoEntity entity = JSON
									.parseObject(response.toString(),
											TrafficOrderRoadInfoEntity.class);
							// Only result_code "0" with a non-empty data list is accepted; any
							// other response posts nothing.
							if (entity.getResult_code().equals("0")
									&& entity.getData() != null
									&& entity.getData().size() > 0) {

								List<DataEntity> dataEntry = entity.getData();
								// position chooses which strategy entry's roads become the current
								// road list.
								List<RoadsEntity> roadsEntity = entity.getData()
										.get(position).getRoads();

								// The entity, its data list and the selected roads are stored in
								// the manager singleton, which every later title, fragment and
								// speech update reads.
								TrafficOrderRoadListMgr.getInstance()
										.setToriEntity(entity);
								TrafficOrderRoadListMgr.getInstance()
										.setToriDataList(dataEntry);
								// 设置避免拥堵导航模式下的最右面交通简报
								TrafficOrderRoadListMgr.getInstance()
										.setToriRoadsList(roadsEntity);

								mHandler.sendEmptyMessage(REQUEST_TRAFFIC_ORDER_ROAD_SUCCESS);

							}

						} catch (JSONException e) {

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessage(REQUEST_TRAFFIC_ORDER_ROAD_ERROR);

						String msg = "获取规划路径下的道路详情======================error="
								+ error.toString();
						Log.e("traffic_e", msg);

					}
				});
	}

	private void calculateDriveRoute(NaviLatLng start, NaviLatLng end, int mode) {

		// Replaces the endpoint objects themselves and then recalculates with the given mode.
		mNaviStart = start;
		mNaviEnd = end;
		calculateDriveRoute(mode);

	}

	/**
	 * 根据驾车模式 计算驾车路径
	 */
	private void calculateDriveRoute(int mode) {

		// Rebuilds each list to hold exactly one point, with no waypoints (null). The result
		// arrives in onCalculateRouteSuccess or onCalculateRouteFailure.
		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		aMapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, mode);// 参数依次为起点、终点、途经点、导航模式
	}

	/**
	 * 路况、高清视频，路况爆料初始化
	 */
	protected void initMarkerList() {

		// Only the list references are dropped here; removeMarker is what takes markers off the
		// map.
		mGeteyeMarkerList.clear();
		mRoadMarkerList.clear();

	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return super.onGenericMotionEvent(event);
	};

	/**
	 * 为天翼视界列表添加地图标记
	 * 
	 * @param data
	 */
	public void addGeteyeMarkers(List<GlobalEyeEntity> data) {

		// A null or empty list adds nothing.
		if (data == null || data.isEmpty())
			return;

		data.get(0).getLatitude();
		MarkerOptions markerOption;
		for (int i = 0; i < data.size(); i++) {
			markerOption = new MarkerOptions();

			// Latitude and longitude arrive as strings and are parsed to doubles; a non-numeric
			// value would throw NumberFormatException.
			markerOption.position(new LatLng(Double.parseDouble(data.get(i)
					.getLatitude()), Double.parseDouble(data.get(i)
					.getLongitude())));

			markerOption.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.camera_mark));

			Marker tempMarker = mAMap.addMarker(markerOption);
			// Attaching the entity lets onMarkerClick recover it and start its video.
			tempMarker.setObject(data.get(i));
			mGeteyeMarkerList.add(tempMarker);
		}
	}

	/**
	 * 将markerlist 的marker清除
	 * 
	 * @param data
	 */
	public void removeMarker(List<Marker> data) {
		// Takes each marker off the map but leaves the list itself unchanged, so callers clear it
		// afterward.
		if (data == null || data.isEmpty())
			return;
		for (int i = 0; i < data.size(); i++) {
			data.get(i).remove();
		}
	}

	/**
	 * 给交通简报的爆料信息打上标记
	 * 
	 * @param data
	 */
	private void addRoadInfoMarker(List<DataEntity> data) {
		// Old road markers are removed from the map and the list is emptied.
		removeMarker(mRoadMarkerList);
		mRoadMarkerList.clear();

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onStartNavi(int i) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

	}

	@Override
	public void onGetNavigationText(int i, String s) {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArriveDestination() {

	}

	/**
	 * 路线计算完毕
	 */
	@Override
	public void onCalculateRouteSuccess() {
		// Draws the path from the latest calculation on the shared overlay.
		AMapNaviPath naviPath = aMapNavi.getNaviPath();
		if (naviPath != null) {
			mRouteOverLay.setRouteInfo(naviPath);
			mRouteOverLay.addToMap();
		}

	}

	/**
	 * 方法必须重写 在onResume中调用onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The MapView must receive onResume; speech resumes only when the speaker flag is 1.
		mMapView.onResume();// 如果不写就无法定位
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);

		String msg = "onResume,mNaviStart.getLatitude=" + mNaviStart.getLatitude()
				+ ",mNaviStart.getLongitude=" + mNaviStart.getLongitude()
				+ "mNaviEnd.getLongitude=" + mNaviEnd.getLongitude()
				+ "mNaviEnd.getLatitude=" + mNaviEnd.getLatitude();
		debugToast(msg);
		Log.e("traffic_e", msg);

		// 继续语音播放
		if (ll_traffic_order_amap_speeker_flage == 1)
			TtsSpeechApi.getIntance().resumeSpeaking();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Speech pauses only when the speaker flag is on, matching the resume in onResume.
		mMapView.onPause();
		// 暂停语音播放
		if (ll_traffic_order_amap_speeker_flage == 1)
			TtsSpeechApi.getIntance().pauseSpeaking();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Releases the navigation singleton and the TTS controller obtained in onCreate.
		aMapNavi.destroy();
		ttsManager.destroy();

	}

	/**
	 * 调试模式下显示提示
	 * 
	 * @param message
	 */
	private void debugToast(String message) {
		// Toasts are shown only while isDebug is true.
		if (isDebug)
			Toast.makeText(TrafficOrderAMapActivity.this, message,
					Toast.LENGTH_LONG).show();

	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {

		// A failed route is only reported; the overlay keeps the previous path.
		String msg = "onCalculateRouteFailure, 路径规划出错" + errorCode;
		debugToast(msg);
		Log.e("traffic_e", msg);
	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(int i) {

	}

	@Override
	public void onGpsOpenStatus(boolean b) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes,
			byte[] bytes1) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only fixes with error code 0 reach the map's listener and move the location dot;
		// failures are logged with their code and text.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);// 显示定位点
				// On the first good fix, the camera moves to the route start, built here in
				// latitude-then-longitude order.
				if (isFirstLoc) {
					isFirstLoc = false;
					LatLng startLatLng = new LatLng(mNaviStart.getLongitude(),
							mNaviStart.getLatitude());
					LatLng endLatLng = new LatLng(mNaviEnd.getLongitude(),
							mNaviEnd.getLatitude());
					mAMap.moveCamera(CameraUpdateFactory
							.changeLatLng(new LatLng(mNaviStart.getLatitude(),
									mNaviStart.getLongitude())));
					CameraUpdateFactory.zoomTo(14);// 缩放
					MarkerOptions markerOption = new MarkerOptions();
					markerOption.position(new LatLng(aMapLocation.getLatitude(),
							aMapLocation.getLongitude()));
					markerOption.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_gcoding));
					markerOption.title("" + aMapLocation.getAddress());
					Log.e("traffic_e", "第一次定位");
					isFirstLoc = false;
				}
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
						+ aMapLocation.getErrorInfo();
				Log.e("traffic_e", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		Log.e("traffic_e", "activate");
		mListener = onLocationChangedListener;
		// The client is built once per activation. It asks for high accuracy, GPS first,
		// reverse-geocoded addresses and a 2000 ms interval, and each fix arrives in
		// onLocationChanged.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(mContext);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationOption.setNeedAddress(true);// 需要逆地址
			mLocationOption.setGpsFirst(true);// 优先返回GPS定位结果
			mLocationOption.setInterval(2000);// 定位间隔
			mLocationClient.setLocationOption(mLocationOption);
			// 开始定位
			mLocationClient.startLocation();
		}

	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		Log.e("traffic_e", "deactivate");
		mListener = null;
		// The client is stopped, destroyed and nulled, so the next activate builds a fresh one.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		LatLng startLatLng = new LatLng(mNaviStart.getLongitude(),
				mNaviStart.getLatitude());
		LatLng endLatLng = new LatLng(mNaviEnd.getLongitude(),
				mNaviEnd.getLatitude());
		// calculateLineDistance returns meters; the value is only logged before the camera moves
		// to the first point at zoom 14.
		float f = AMapUtils.calculateLineDistance(startLatLng, endLatLng);

		Log.e("traffic_e", "onCameraChange, f=" + f);

		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 14));
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

	}

	// 天翼视界
	private String areaCode;// 地区编码

	/**
	 * 得到天翼景象数据
	 */
	private void geteye() {
		// The area code is the city code with "00" appended; for example, city code "1234" becomes
		// "123400".
		areaCode = MenuMgr.getInstance().getCityCode(mContext)
				+ "00";
		RoadBo.getInstance().getVideoList(mContext, areaCode, gloType,
				new GeteyeCallBack());
	}

	class GeteyeCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String url) {
			// Return code "1" counts as success; the list is cached in RoadVideoListMgr and drawn
			// as camera markers.
			if (resp.getReturnCode().equals("1")) {
				List<GlobalEyeEntity> eyeEntity = resp.getGeyes();
				RoadVideoListMgr.getInstance().setGloList(
						eyeEntity);
				addGeteyeMarkers(eyeEntity);
			}
		}
	};

	/**
	 * 出行选项滑动条与数据添加
	 */
	private class TorvpPageListAdpter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {
		/**
		 * These fields hold the activity's own lists by reference, so the adapter and the activity
		 * see the same fragments and buttons.
		 */
		private List<TrafficOrderRoadTabFragment> pagerList;
		private List<RadioButton> selectTag;

		public TorvpPageListAdpter(FragmentManager fm,
				List<TrafficOrderRoadTabFragment> pagerList,
				List<RadioButton> rBtnList) {
			super(fm);
			this.pagerList = pagerList;
			this.selectTag = rBtnList;

		}

		@Override
		public Fragment getItem(int i) {
			return pagerList.get(i);
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageSelected(int i) {
			// Recalculates the route with the selected tab's mode and checks only that tab's
			// button.
			calculateDriveRoute(selectMode[i]);
			for (int index = 0; index < getCount(); index++) {
				if (i != index) {
					selectTag.get(index).setChecked(false);
				} else
					selectTag.get(index).setChecked(true);
			}
			// 切换页面播放语音
			if (ll_traffic_order_amap_speeker_flage == 1) {
				synchronized (playList) {
					Log.e("traffic_e", "ViewPage切换, ===============,上一个页面剩下，"
							+ "playlist=" + playList.size());

								
					for (Iterator<RoadsEntity> entry = playList.iterator(); entry
							.hasNext();) {
						if (entry.next() instanceof RoadsEntity) {
							entry.remove();
						}
					}
					// After the loop above the list is always empty, so this branch refills it
					// from the selected page's roads once they have been loaded.
					List<DataEntity> dataList = TrafficOrderRoadListMgr
							.getInstance().getToriDataList();
					if ((playList == null || playList.size() == 0)
							&& dataList != null && dataList.size() > i) {
						List<RoadsEntity> list = dataList.get(i)
								.getRoads();
						for (int k = 0; k < list.size(); k++) {
							playList.add(list.get(k));
						}
					}
					Log.e("traffic_e", "ViewPage切换, ===============,这个页面开始，"
							+ "playlist=" + playList.size());

					//开始播放
					mHandler.sendEmptyMessage(TTS_SPEECH_TRAFFIC_ORDER_ROADS);

				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}

	/*
	 * 
	 * 点击事件区
	 */
	@Override
	public void onClick(View v) {
		// Any click stops current speech first while the speaker flag is on.
		int id = v.getId();

		if (ll_traffic_order_amap_speeker_flage == 1)
			TtsSpeechApi.getIntance().stopSpeaking();

		if (id == R.id.ll_traffic_order_ampa_back) {

			myFinish();
		} else if (id == R.id.ll_traffic_order_ampa_speeker) {
			// Turning speech on calls initPlayList, which fills the queue and posts a broadcast.
			// Turning it off only flips the flag; onCompleted then empties the queue instead of
			// advancing.
			if (ll_traffic_order_amap_speeker_flage == 0) {
				ll_traffic_order_amap_speeker_flage = 1;
				iv_traffic_order_ampa_speeker
						.setBackgroundResource(R.drawable.speeker);

				initPlayList();
			} else {
				ll_traffic_order_amap_speeker_flage = 0;
				iv_traffic_order_ampa_speeker
						.setBackgroundResource(R.drawable.speeker_off);

			}
		} else if (id == R.id.ll_traffic_order_ampa_return) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing TrafficBroadcastActivityNew to the front
			// and closes the activities above it.
			myFinish();

			Intent intent = new Intent(mContext,
					TrafficBroadcastActivityNew.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else if (id == R.id.rb_traffic_order_avoidPrior) {

		} else if (id == R.id.rb_traffic_order_policyPrior) {

		} else if (id == R.id.rb_traffic_order_speedPrior) {

		}
	}

	/**
	 * 语音播放完成初始化
	 */
	private void initPlayList() {
		// On the same page, the queue is refilled only when it is empty, so a queue in progress
		// continues. On a new page, the queue is cleared and refilled, and that page is recorded.
		// For example, moving from page 0 to page 1 loads the roads of entry 1 and sets
		// ttsPreviousTag to 1.
		synchronized (playList) {

			Log.e("traffic_e", "语音播报开关按钮, playList=========" + playList.size());
			ttsCurrtentTag = viewPager.getCurrentItem();

			//与之前的页面int值相同
			if (ttsCurrtentTag == ttsPreviousTag) {

				List<DataEntity> dataList = TrafficOrderRoadListMgr
						.getInstance().getToriDataList();
				if ((playList == null || playList.size() == 0)
						&& dataList != null && dataList.size() > ttsCurrtentTag) {
					// The queue is refilled only when the road list manager holds data for the
					// current page index.
					List<RoadsEntity> list = dataList
							.get(ttsCurrtentTag).getRoads();
					for (int i = 0; i < list.size(); i++) {
						playList.add(list.get(i));
					}
				}

			}

			else {
				// 先清空再添加
				if (playList != null) {
					if (playList.size() > 0) {
						playList.clear();
					}

				}
				List<DataEntity> dataList = TrafficOrderRoadListMgr.getInstance()
						.getToriDataList();
				if (dataList != null && dataList.size() > ttsCurrtentTag) {
					List<RoadsEntity> list = dataList.get(ttsCurrtentTag).getRoads();

					for (int i = 0; i < list.size(); i++) {
						playList.add(list.get(i));
					}
				}
				ttsPreviousTag = ttsCurrtentTag;

			}
			// Posted even when the queue is empty; startToBroadcast then speaks nothing.
			mHandler.sendEmptyMessage(TTS_SPEECH_TRAFFIC_ORDER_ROADS);

		}

	}

	/**
	 * 使用局部同步处理playlist
	 */

	private List<RoadsEntity> playList = new ArrayList<RoadsEntity>();

	/**
	 * 语音播报
	 */
	private PianHaoInfo pInfo;

	/**
	 * 播报播放列表中的第一条路况
	 */
	public synchronized void startToBroadcast() {

		// The queue lock is taken inside the method's own monitor on the activity.
		synchronized (playList) {
			Log.e("traffic_e", "进行语音播报, startToBroadcast, playList==========="
					+ "========playList=" + playList.size());
			if (playList != null && playList.size() > 0) {

				// The message is "实时" followed by the road name and its status description,
				// skipping empty parts; road "A" with status "B" gives "实时AB".
				String playMsg = "";
				String headMsg = "实时";
				String title = playList.get(0).getRoad_name();
				String detail = playList.get(0).getRoad_status_des();

				if (!StringUtil.isEmpty(headMsg)) {
					playMsg = headMsg;
				}

				if (!StringUtil.isEmpty(title)) {
					playMsg += title;
				}

				if (!StringUtil.isEmpty(detail)) {
					playMsg += detail;
				}

				// pInfo is only set once the preference request returns non-null data, so speech
				// waits until then; getPianHao starts the broadcast when it arrives.
				if (pInfo != null) {
					// Passing this activity as the SpeechDelegate means its onCompleted drives the
					// next step of the loop.
					TtsSpeechApi.getIntance().toSpeech(
							this,
							playMsg,
							0,
							TtsSpeechApi.getLanguageVoice(mContext,
									pInfo.getVoice()));
				}

			}
		}

	}

	/**
	 * 获取片耳播报偏好设置
	 */
	private void getPianHao() {
		// On non-null data, the preference is stored and, if the speaker is on, a broadcast is
		// posted; a null result leaves pInfo unset, so nothing is spoken.
		CommonRequest.sendPianHaoRequest(this, new Callback<PianHaoInfo>() {
			@Override
			public boolean onData(PianHaoInfo data) {
				if (data != null) {
					pInfo = data;
					if (ll_traffic_order_amap_speeker_flage == 1) {
						mHandler.sendEmptyMessage(TTS_SPEECH_TRAFFIC_ORDER_ROADS);
					}
				}

				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = false;
		// Back is consumed and goes through myFinish, so speech is shut down before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Handle the back button
			myFinish();
			returnVal = true;
		} else {
			returnVal = super.onKeyDown(keyCode, event);
		}
		return returnVal;
	}

	private void myFinish() {
		// The flag is set to 0 first, so an onCompleted that runs later drains the queue instead
		// of advancing it. Pending broadcast messages are then removed so none fires after finish.
		ll_traffic_order_amap_speeker_flage = 0;

		synchronized (playList) {
			if (playList != null) {
				if (playList.size() > 0) {
					for (Iterator<RoadsEntity> entry = playList.iterator(); entry
							.hasNext();) {
						if (entry.next() instanceof RoadsEntity) {
							entry.remove();
						}
					}
				}
			}
		}
		if (mHandler != null) {
			mHandler.removeMessages(TTS_SPEECH_TRAFFIC_ORDER_ROADS);
		}
		
		finish();
	}

}
