/*
 * Shows, on a Baidu map, a route from the user's start point to one Wi-Fi access point, with
 * walking, transit and driving modes picked by three buttons. The access point and start
 * coordinates come from the launching Intent; initMKPlanNode turns them into the route's end nodes
 * and a popup showing address and distance. Every search clears the map overlays, and
 * MySearchListener later draws the first plan of the result. The shared searchState field, the
 * progress bar and a 20-second timer thread decide when a walking search counts as timed out.
 */
package cn.welravia.wifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wifi.R;
import cn.welravia.wifi.base.BaseMapActivity;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity;
import cn.welravia.wifi.tools.MapViewTools;
import cn.welravia.wifi.widget.ProgressBarAnimWeight;
import cn.welravia.wisdom.tools.CommonUtils;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;

/**
 * 类说明：wifi 列表项的地图路径搜索页面
 */
public class WifiItemMapRouteActivity extends BaseMapActivity implements View.OnClickListener{
 
	private MapView mMapView = null;
	private MyLocationOverlay mLocationOverlay = null;
	private ImageView BtnWalkingImage;
	private ImageView BtnBussingImage;
	private ImageView BtnCaringImage;
	private ImageView BtnMylocation;
	private TextView BtnBussingText;
	private TextView BtnCaringText;
	private TextView BtnWalkingText;
	private LinearLayout BtnCaringLine;
	private LinearLayout BtnBussingLine;
	private LinearLayout BtnWalkingLine;
	/**
	 * Read from the Intent extra "apItem"; its latitude and longitude strings give the route end
	 * point, and its location text fills the popup.
	 */
	private WifiGetApsResponseEntity.ApEntity apItem;
	/**
	 * Start latitude in plain degrees; initMKPlanNode scales it to the integer micro-degrees
	 * GeoPoint expects.
	 */
	private double startLat;
	private double startLon;
	private TextView wifiItemAddress;
	private TextView wifiItemDistance;
	/**
	 * The end and start nodes are created in initData and filled in initMKPlanNode; every search
	 * reads them, so they must be set before any route is requested.
	 */
	private MKPlanNode end;
	private MKPlanNode start;
	/**
	 * One search object serves all three modes, but its listener is attached only in
	 * showWalkingRoadLine, which onCreate runs first.
	 */
	private MKSearch mMKSearch;
	private ProgressBarAnimWeight progress;
	private View mPopView=null;
	/**
	 * Created once in initMapview and kept; onPause and onResume stop and restart it.
	 */
	private BMapManager mapManager=null;
	/**
	 * 解除进度条
	 */
	private void dismissProgress(){
		// Hides the progress bar; the timeout handler checks whether it is still visible to decide
		// whether a request is still pending.
		progress.setVisibility(View.GONE);
	}
	/**
	 * 显示进度条
	 */
	private void showProgress(){
		progress.setVisibility(View.VISIBLE);
		progress.setMessage("正在寻找最优路径,请稍等...");
		
	}
	/**
	 * 获得Layout
	 */
	@Override
	protected int getMainContentViewId() {
		return R.layout.wifi_act_item_map_route;
	}
	/**
	 * 获得本地类的标记R文件
	 */
	@Override
	protected Class<?> getResouceClass() {
		return null;
	}
	
	/**
	 * 初始化组件
	 */
	@Override
	protected void initComponents() {
		mMapView=(MapView)findViewById(R.id.wifi_route_map);
		mPopView = super.getLayoutInflater().inflate(R.layout.wifi_route_pop_layout, null);
		// The popup was inflated with no parent, so its text views must be found through mPopView
		// rather than the activity.
		wifiItemAddress = (TextView) mPopView.findViewById(R.id.wifi_item_address);
		wifiItemDistance = (TextView) mPopView.findViewById(R.id.wifi_item_distance);
		BtnBussingLine = (LinearLayout) findViewById(R.id.wifi_btn_bussing_line);
		BtnBussingImage = (ImageView) findViewById(R.id.wifi_bussing_image);
		BtnBussingText = (TextView) findViewById(R.id.wifi_bussing_text);
		BtnWalkingLine = (LinearLayout) findViewById(R.id.wifi_btn_walking_line);
		BtnWalkingImage = (ImageView) findViewById(R.id.wifi_walking_image);
		BtnWalkingText = (TextView) findViewById(R.id.wifi_walking_text);
		BtnCaringLine =(LinearLayout) findViewById(R.id.wifi_btn_taxing_line);
		BtnCaringImage =(ImageView) findViewById(R.id.wifi_taxing_image);
		BtnCaringText =(TextView) findViewById(R.id.wifi_taxing_text);
		BtnMylocation = (ImageView) findViewById(R.id.wifi_btn_mylocation);
		BtnMylocation.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		Intent intent=getIntent();
		// The defaults passed to getDoubleExtra are used only when the caller supplies no start
		// coordinates.
		apItem=(WifiGetApsResponseEntity.ApEntity)intent.getSerializableExtra("apItem");
		//目前取的是我的纬度
		startLat=Double.valueOf(intent.getDoubleExtra("startLat", 26.1));
		//目前取的是我的经度
		startLon=Double.valueOf(intent.getDoubleExtra("startLon", 192));
		 //初始化步行按钮
		BtnWalkingLine.setBackgroundResource(R.drawable.wifi_btn_walking_bg_press);
		// Walking starts as the selected mode, matching the walking search that onCreate runs.
		BtnWalkingLine.setOnClickListener(this);
		BtnWalkingImage.setImageResource(R.drawable.wifi_btn_walking_image_press);
		BtnWalkingText.setTextColor(getResources().getColor(R.color.wifi_text_normal));
		//初始化打车按钮
		BtnCaringLine.setBackgroundResource(R.drawable.wifi_btn_taxing_bg_nomal);
		BtnCaringLine.setOnClickListener(this);
		BtnCaringImage.setImageResource(R.drawable.wifi_btn_taxing_image_nomal);
		BtnCaringText.setTextColor(getResources().getColor(R.color.wifi_text_press));
		// 初始化公交按钮
		BtnBussingLine.setBackgroundResource(R.drawable.wifi_btn_bussing_bg_nomal);
		BtnBussingLine.setOnClickListener(this);
		BtnBussingImage.setImageResource(R.drawable.wifi_btn_bussing_image_nomal);
		BtnBussingText.setTextColor(getResources().getColor(R.color.wifi_text_press));
		// 初始化progress
		progress=(ProgressBarAnimWeight)findViewById(R.id.wifi_progress);
		// These objects are needed by initMKPlanNode, which onCreate calls right after
		// super.onCreate returns.
		this.end=new MKPlanNode();
		this.start=new MKPlanNode();
		this.mMKSearch=new MKSearch();
		
	}
	/**
	 * 初始化起点和终点
	 */
	public void initMKPlanNode(){
		// Degrees are multiplied by 1e6 and truncated; for example, 26.1 becomes 26100000.
		start.pt=new GeoPoint((int)(startLat*1e6), (int)(startLon*1e6));
		// Double.parseDouble throws on a null or non-numeric string, so a malformed access point
		// stops the page here.
		int latitude=(int)(Double.parseDouble(apItem.getAp_latitude())*1e6);
		int longtinude=(int)(Double.parseDouble(apItem.getAp_longitude())*1e6);
		end.pt=new GeoPoint(latitude, longtinude);
		//搜索距离、能时和地点描述
		double  latitudeDestance=Double.parseDouble(apItem.getAp_latitude());
		//热点的经度
		double  longitudeDestance=Double.parseDouble(apItem.getAp_longitude());
		// The distance is cast to int, so a fractional value such as 153.8 is shown as "153米".
		int distance=(int)(MapViewTools.getDistance(startLat,startLon, latitudeDestance, longitudeDestance));
		wifiItemDistance.setText(String.valueOf(distance)+"米");
		wifiItemAddress.setText(apItem.getAp_location());
		// 将View添加至MapView中
		mMapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,end.pt,0,-30,MapView.LayoutParams.BOTTOM_CENTER));
		// The popup added just above is anchored at end.pt with its bottom centre 30 pixels above
		// the point.
		mPopView.setVisibility(View.VISIBLE);
		
	}
	/**
	 * 初始化地图
	 */
	@Override
	protected void initMapview() {	
		//地图开始引擎
		if (mapManager == null) {
			  // The manager is built and given the key only on first use; later calls only restart
			  // it.
			  mapManager = new BMapManager(this.getApplication());
			  mapManager.init(Constants.MAPVIEW_KEY, null);
		}
		mapManager.start();
		//实例化mapactivity
		super.initMapActivity(mapManager);
		//启动缩放器
		mMapView.setBuiltInZoomControls(true);
		//缩放地图的时候是否回调地图绘制事件
		mMapView.setDrawOverlayWhenZooming(true);
		//设置缩放级别
		mMapView.getController().setZoom(16);
		//设置地图图层
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		mLocationOverlay.enableMyLocation();
		// Added after the zoom and location setup; later searches clear all overlays, and the
		// listener adds this overlay back.
		mMapView.getOverlays().add(mLocationOverlay);
		mMapView.invalidate();
	}
	/**
	 * 设置标题
	 */
	@Override
	protected void setCustomTitleTop() {
	}
	/**
	 * 判断是否改变线路的资源  0 代表允许  1代表不允许
	 */
	private int searchState=2;
	/**
	 * Built on the main thread, so handleMessage runs on the UI thread and may change views posted
	 * to from the timer thread. A message with what equal to 1 reports a timeout only while the
	 * progress bar is still visible.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The branches for 0 and 2 behave the same. Both set searchState to 1 after reporting a
			// timeout, and the state 1 never triggers a toast.
			if(searchState==0){
				// State 0 means a walking route was found; state 1 means a timeout has already
				// been reported.
				if(msg.what==1){
					//判断进度条是否还在准备的情况
					if(progress.getVisibility()==View.VISIBLE){
						dismissProgress();
						Toast.makeText(WifiItemMapRouteActivity.this, "数据请求超时...", Toast.LENGTH_SHORT).show();
						searchState=1;
					}
				}
			}
			if(searchState==2){
				if(msg.what==1){
					if(progress.getVisibility()==View.VISIBLE){
						dismissProgress();
						Toast.makeText(WifiItemMapRouteActivity.this, "数据请求超时...", Toast.LENGTH_SHORT).show();
						searchState=1;
					}
				}
			}
			
		}
	};
	/**
	 * 超时的设置方法
	 */
	public void isOuttime(){
		//判断是否超时的线程实现在 20 秒后
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					// If the sleep is interrupted, the empty catch ends the thread without posting
					// a message.
					sleep(20000);
					Message msg=new Message();
					msg.what=1;
					// This reads and writes searchState from a background thread without
					// synchronization. The net effect is that any value other than 2 becomes 1
					// before the message is posted.
					if(searchState==2){
						searchState=2;
					}else{
						searchState=1;
					}
					// Each call to isOuttime starts its own thread, so every resume that passes
					// the state check schedules another message.
					mHandler.sendMessage(msg);
				} catch (Exception e) {
				}
			}
		}.start();
	}
	/**
	 * 点击事件 动态更改
	 */
	@Override
	public void onClick(View v) {
		// Each mode button marks itself with the press background and image and the
		// wifi_text_normal colour, resets the other two, then starts its search.
		if(v.getId()==R.id.wifi_btn_walking_line){
			//初始化步行按钮
			BtnWalkingLine.setBackgroundResource(R.drawable.wifi_btn_walking_bg_press);
			BtnWalkingImage.setImageResource(R.drawable.wifi_btn_walking_image_press);
			BtnWalkingText.setTextColor(getResources().getColor(R.color.wifi_text_normal));
			//初始化打车按钮
			BtnCaringLine.setBackgroundResource(R.drawable.wifi_btn_taxing_bg_nomal);
			BtnCaringImage.setImageResource(R.drawable.wifi_btn_taxing_image_nomal);
			BtnCaringText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			// 初始化公交按钮
			BtnBussingLine.setBackgroundResource(R.drawable.wifi_btn_bussing_bg_nomal);
			BtnBussingImage.setImageResource(R.drawable.wifi_btn_bussing_image_nomal);
			BtnBussingText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			showWalkingRoadLine();
		}else if(v.getId()==R.id.wifi_btn_bussing_line){
			//初始化步行按钮
			BtnWalkingLine.setBackgroundResource(R.drawable.wifi_btn_walking_bg_nomal);
			BtnWalkingImage.setImageResource(R.drawable.wifi_btn_walking_image_nomal);
			BtnWalkingText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			//初始化打车按钮
			BtnCaringLine.setBackgroundResource(R.drawable.wifi_btn_taxing_bg_nomal);
			BtnCaringImage.setImageResource(R.drawable.wifi_btn_taxing_image_nomal);
			BtnCaringText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			// 初始化公交按钮
			BtnBussingLine.setBackgroundResource(R.drawable.wifi_btn_bussing_bg_press);
			BtnBussingImage.setImageResource(R.drawable.wifi_btn_bussing_image_press);
			BtnBussingText.setTextColor(getResources().getColor(R.color.wifi_text_normal));
			showBussingRoadLine();
		}else if(v.getId()==R.id.wifi_btn_taxing_line){
			//初始化步行按钮
			BtnWalkingLine.setBackgroundResource(R.drawable.wifi_btn_walking_bg_nomal);
			BtnWalkingImage.setImageResource(R.drawable.wifi_btn_walking_image_nomal);
			BtnWalkingText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			//初始化打车按钮
			BtnCaringLine.setBackgroundResource(R.drawable.wifi_btn_taxing_bg_press);
			BtnCaringImage.setImageResource(R.drawable.wifi_btn_taxing_image_press);
			BtnCaringText.setTextColor(getResources().getColor(R.color.wifi_text_normal));
			// 初始化公交按钮
			BtnBussingLine.setBackgroundResource(R.drawable.wifi_btn_bussing_bg_nomal);
			BtnBussingImage.setImageResource(R.drawable.wifi_btn_bussing_image_nomal);
			BtnBussingText.setTextColor(getResources().getColor(R.color.wifi_text_press));
			showTaxingRoadLine();
		}else if(v.getId()==R.id.wifi_btn_mylocation){
		// Recentres on the start node, not on the live location shown by the overlay.
		mMapView.getController().animateTo(start.pt);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class must already have run the component, data and map setup, since the next
		// calls use the views, nodes and search object.
		super.onCreate(savedInstanceState);
		//初始化设置终点和起点
		initMKPlanNode();
		//移动
		mMapView.getController().animateTo(start.pt);
		//默认路径是步行
		showWalkingRoadLine();
	}
	@Override
	protected void onPause() {
		// Location updates and the map engine stop while the page is hidden; onResume restarts
		// them.
		mLocationOverlay.disableMyLocation();
		mapManager.stop();
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Without a network, only the engine restarts; the location overlay is not re-enabled, and
		// no progress bar or timer is started.
		if(!CommonUtils.isNetConnectionAvailable(mContext)){
			mapManager.start();
			Toast.makeText(mContext, "网络连接问题，请您检查网络", Toast.LENGTH_SHORT).show();
		}else{
		// Progress and the timer run only while searchState is 2, the value it keeps until a
		// walking search succeeds or a timeout is reported.
		if(searchState==2){
			showProgress();
		}
		mLocationOverlay.enableMyLocation();
		mapManager.start();
		mMapView.invalidate();
		if(searchState==2){
			isOuttime();
		}
		}
		super.onResume();
	}
	/**
	 * 搜索路径的监听器
	 * @category 搜索路径
	 */
	public class MySearchListener implements MKSearchListener{
		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
		}
		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		}
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			// The location overlay is re-added because the search call cleared every overlay.
			mMapView.getOverlays().add(mLocationOverlay);
			if(error == 0 && res != null){
				// Only the first route of the first plan is drawn; other plans in the result are
				// ignored.
				RouteOverlay routeOverlay = new RouteOverlay(mContext, mMapView);
				// 此处仅展示一个方案作为示例
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().add(routeOverlay);
				mMapView.invalidate();
			}else{
				//用来对查询路线没有结果的时候做的一些事情
				Toast.makeText(mContext, "对不起，未找到相应的驾驶路线结果", Toast.LENGTH_SHORT).show();
				mMapView.invalidate();
			}
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int iError) {
		}
		@Override
		public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
			
		}

		@Override
		public void onGetRGCShareUrlResult(String ruels, int error) {
			
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,
				int error) {
			// The location overlay is added before the transit overlay, so it sits below the route
			// in the overlay list.
			mMapView.getOverlays().add(mLocationOverlay);
			// A null result, an error code or a result without plans is treated as failure.
			if(null == result || error != 0 || result.getNumPlan() == 0){
				Toast.makeText(mContext, "抱歉，未找到相应的公交路线结果", Toast.LENGTH_SHORT).show();
				mMapView.invalidate();
			}else{
				TransitOverlay routeOverlay = new TransitOverlay(mContext, mMapView);
				// Only the first transit plan is drawn.
				routeOverlay.setData(result.getPlan(0));
				mMapView.getOverlays().add(routeOverlay);
				mMapView.invalidate();
			}
			
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			// Success sets searchState to 0, so later resumes show no progress bar and start no
			// timer.
			if(error==0&&res!=null){
			RouteOverlay walkingOverlay=new RouteOverlay(WifiItemMapRouteActivity.this, mMapView);
			//getPlan 0 是最佳 1 是次之 route 描述路线的子路径，一个子路径对应公交信息中的上车、步行和下车。
			walkingOverlay.setData(res.getPlan(0).getRoute(0));
			mMapView.getOverlays().add(walkingOverlay);
			//应该放到路线的下面
			mMapView.getOverlays().add(mLocationOverlay);
			// The progress bar is hidden before the timer fires, so a later timeout message finds
			// it gone and posts no toast.
			dismissProgress();
			//只有成功才可以改变这个状态
			searchState=0;
			mMapView.invalidate();
			}else{
				Toast.makeText(WifiItemMapRouteActivity.this, "抱歉，未找到相应的步行路线结果", Toast.LENGTH_SHORT).show();
				dismissProgress();
				mMapView.invalidate();
			}
		}
	}
	/**
	 * 公交路线显示
	 */
	public void showBussingRoadLine(){
		//先清除掉线路然后再显示
		mMapView.getOverlays().clear();
		// The transit search always uses the same fixed city name, whatever the start and end
		// points.
		mMKSearch.transitSearch("福州", start, end);	
	}
	/**
	 *　打车路线显示
	 */
	public void showTaxingRoadLine(){
		mMapView.getOverlays().clear();
		// The driving request uses empty city names for both nodes, and the policy is set after
		// the request is issued.
		mMKSearch.drivingSearch("",start,"",end);
		mMKSearch.setDrivingPolicy(1);
	}
	/**
	 * 步行路线显示
	 */
	public void showWalkingRoadLine(){
		//先清除掉线路然后再显示
		mMapView.getOverlays().clear();
		// Attaches a new listener before every walking search; transit and driving searches reuse
		// the last one attached.
		mMKSearch.init(mapManager, new MySearchListener());
		//起点的城市编码
		mMKSearch.walkingSearch("起点",start, "终点", end);
	}
}
