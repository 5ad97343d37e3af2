/*
 * Shows a map of Wi-Fi access points around a search center and lets the user choose the search
 * radius. A search starts from a device location fix or, in pick mode, from a tap on the map.
 * Either way centerPt is set and WifiListBo is asked to convert the center through GetBaiduToGps,
 * whose callback fills gpspt and calls requestAp. GetWifiDateCall then rebuilds the overlays and
 * draws the returned access points, and tapping one fills a popup list through
 * onFocusChangeListener and refreshListView. searchState is shared with a 20-second timer thread
 * and decides whether the slow-network toast appears.
 */
package cn.welravia.wifi.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wifi.R;
import cn.welravia.wifi.adapter.WifiPoiListAdapter;
import cn.welravia.wifi.base.BaseMapActivity;
import cn.welravia.wifi.bo.WifiListBo;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wifi.entity.LatToLonFromGoogleToBaiduEntity;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity;
import cn.welravia.wifi.entity.WifiRequestJosnEntity;
import cn.welravia.wifi.resp.ConvertLatLonTResp;
import cn.welravia.wifi.resp.WifiResp;
import cn.welravia.wifi.tools.MapViewTools;
import cn.welravia.wifi.widget.MyItemizedOverlay;
import cn.welravia.wifi.widget.ProgressBarAnimWeight;
import cn.welravia.wifi.widget.WifiItemOverlay;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.ItemizedOverlay.OnFocusChangeListener;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class WifiMapViewAvtivity extends BaseMapActivity implements OnClickListener {
	
	/**
	 * Delay in milliseconds before isOuttime posts its timeout message.
	 */
	private static final int SEARCH_TIMEOUT = 20000; //20秒
	private MapView mMapView = null;
	private BMapManager mapManager = null;
	private MyLocationOverlay mLocationOverlay = null;
	private LocationListener mLocationListener = null;
	private MyItemizedOverlay myItemizedOverlay;
	private WifiItemOverlay wifiOverlay;
	/**
	 * Device fix in E6 units, or null until the first fix arrives; the location button and the
	 * custom-distance confirm use it to tell whether a fix exists.
	 */
	private GeoPoint nowPoint;
	/**
	 * Search center in map coordinates, set by a fix or a tap; popup distances are measured from
	 * it, and requestAp pans the map to it.
	 */
	private GeoPoint centerPt;
	private View popView;
	private ListView wifiPoiListview;
	private Drawable marker;
	/**
	 * Popup height in pixels, recomputed on each marker focus before refreshListView uses it.
	 */
	private int height = 20;
	private ProgressBarAnimWeight toastWeight;
	
	private ImageView choicingCenterWifiBtn;//点选切换中心点
	private ImageView locationBtn;

	private ImageView setingBtn;
	private TextView wifiShowDistance;
	
	private GestureDetector gestureDetector;
	
	/**
	 * Access points shown in the popup: the entries of apList that share the focused marker's
	 * coordinates.
	 */
	private List<WifiGetApsResponseEntity.ApEntity> apPoiList;
	
	/**
	 * Access points from the latest successful response; onFocusChangeListener scans it.
	 */
	private List<WifiGetApsResponseEntity.ApEntity> apList;
	private WifiPoiListAdapter poiAdapter;
	/**
	 * Converted center sent to the service; one object updated in place by GetBaiduToGps and read
	 * by requestAp.
	 */
	private GeoPoint gpspt;
	
	private WifiRequestJosnEntity requestEntity;
	
	private LinearLayout settingoneLine;
	
	private LinearLayout settingDistancePop;
	private LinearLayout settingthreeLine;
	private LinearLayout settingfiveLine;
	private LinearLayout settingwaitLine;

	private WifiListBo bo;
	
	private Dialog selfDistanceDialog;
	
	private EditText mEditSelfDistance;
	private Button mBtnSelfconfirmation;
	private Button mBtnSelfCancel;
	private Animation mShake;
	
    private int searchState = 2;
    

	
	@Override
    protected int getMainContentViewId() {
	
		return R.layout.wifi_act_mapview;
	}

	@Override
	protected Class<?> getResouceClass() {
		
		return null;
	}

	@Override
	protected void initComponents() {
		
		mMapView = (MapView)findViewById(R.id.wifi_map);
		
		// Inflated without a parent, so it only appears once refreshListView adds it to the map at
		// a marker.
		popView = LayoutInflater.from(this).
				inflate(R.layout.wifi_map_pop_layout, null);
		wifiPoiListview = (ListView) popView.findViewById(R.id.wifi_poi_listview);
		//显示wifi搜索范围大小
		wifiShowDistance = (TextView) findViewById(R.id.wifi_show_chioce_distance);
		
		// 定位按钮
		locationBtn = (ImageView) findViewById(R.id.location_btn);
		toastWeight = (ProgressBarAnimWeight) findViewById(R.id.wifi_progress);
		
		locationBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a fix there is nowhere to pan, so only a toast is shown.
				if (nowPoint != null) {
		           mMapView.getController().animateTo(nowPoint);
			       mMapView.invalidate();
				} else {
					Toast.makeText(mContext, "对不起,定位失败...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 点选中心点按钮
		choicingCenterWifiBtn = (ImageView) findViewById(R.id.indep_wifi);
		choicingCenterWifiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//检查网络连接
            	if(!CommonUtils.isNetConnectionAvailable(mContext)) {
            		Toast.makeText(mContext, "网络连接问题，请您检查网络", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	// Toggles pick mode and swaps the button image so it shows whether the next tap
            	// sets the center.
            	if (selfCenterPoint == 1) {
            		selfCenterPoint = 0;
            		choicingCenterWifiBtn.setImageResource(R.drawable.wifi_btn_indep_normal);
            	} else {
            		selfCenterPoint = 1;
            		choicingCenterWifiBtn.setImageResource(R.drawable.wifi_btn_indep_press);
            	}
			}
		});
		//任意选点，设定距离
		setingBtn = (ImageView) findViewById(R.id.setting_btn);
		//显示一个pop
		setingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Toggles the distance menu; settingDistancePop is assigned further down, but the
				// listener reads the field only when clicked, after it is set.
				if(settingDistancePop.getVisibility()==View.GONE){
					settingDistancePop.setVisibility(View.VISIBLE);
				} else {
					settingDistancePop.setVisibility(View.GONE);
				}
			}
		});
		settingDistancePop = (LinearLayout) findViewById(R.id.setting_distance_pop);
		settingDistancePop.setVisibility(View.GONE);
		
		settingoneLine = (LinearLayout) findViewById(R.id.wifi_100_distance);
		/**设置100米范围内提取数据*/
         settingoneLine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settingDistancePop.setVisibility(View.GONE);
				// The radius is saved before the network check, so it is kept even offline and
				// used by the next search; for example, tapping here stores "100".
				SharedPreferencesUtil.setValue(mContext, "wifi_distance", String.valueOf(100));
				if(!CommonUtils.isNetConnectionAvailable(mContext)) {
            		Toast.makeText(mContext, "网络连接问题，请您检查网络", Toast.LENGTH_SHORT).show();
            		return;
            	}
				// With no center yet, a fix is requested and the location listener continues the
				// chain; with a center, requestAp runs directly with the gpspt already converted.
				if (centerPt == null) {
					searchState = 2;
					showProgress();
		        	isOuttime();
					mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
				} else {
					searchState = 2;
					isOuttime();
					//加载数据
					requestAp();
				}
			}
		});
		settingthreeLine = (LinearLayout) findViewById(R.id.wifi_300_distance);
		/**设置300米范围内提取数据*/
		settingthreeLine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settingDistancePop.setVisibility(View.GONE);
				// Same flow as the 100 m row, storing 300.
				SharedPreferencesUtil.setValue(mContext, "wifi_distance", String.valueOf(300));
				if(!CommonUtils.isNetConnectionAvailable(mContext)) {
            		Toast.makeText(mContext, "网络连接问题，请您检查网络", Toast.LENGTH_SHORT).show();
            		return;
            	}
				if (centerPt == null) {
					searchState = 2;
					isOuttime();
					showProgress();
					mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
				} else {
					searchState = 2;
					isOuttime();
					//加载数据
					requestAp();
				}
			}
		});
        settingfiveLine = (LinearLayout) findViewById(R.id.wifi_500_distance);
		/**设置500米范围内提取数据  */
		settingfiveLine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				settingDistancePop.setVisibility(View.GONE);
				// Same flow as the 100 m row, storing 500.
				SharedPreferencesUtil.setValue(mContext, "wifi_distance", String.valueOf(500));
				if(!CommonUtils.isNetConnectionAvailable(mContext)) {
            		Toast.makeText(mContext, "网络连接问题，请您检查网络", Toast.LENGTH_SHORT).show();
            		return;
            	}
				if (centerPt == null) {
					searchState = 2;
					isOuttime();
					showProgress();
					mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
				} else {
					searchState = 2;
					isOuttime();
					//加载数据
					requestAp();
				}
			}
		});
		settingwaitLine = (LinearLayout) findViewById(R.id.wifi_wait_distance);
		/**自定义距离设置 */
		settingwaitLine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The dialog is built in initData; its buttons are handled in this activity's
				// onClick.
				selfDistanceDialog.show();
			}
		});



		
	}

	@Override
	protected void initData() {
		
		// Starts at (0,0) and holds that until GetBaiduToGps writes the converted center into it.
		gpspt = new GeoPoint(0, 0);
		int distance = Constants.getDistance(mContext);
		wifiShowDistance.setText(
				mContext.getString(R.string.wifi_show_distance, distance));
		apPoiList = new ArrayList<WifiGetApsResponseEntity.ApEntity>(0);
		mLocationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Updates stop after the first fix, so each request yields one center and one
					// conversion.
					mapManager.getLocationManager().removeUpdates(mLocationListener);
					// Degrees are scaled to E6 integers and truncated; a latitude of 39.9 becomes
					// 39900000.
					int lat= (int) (location.getLatitude() * 1E6);
					int lon= (int) (location.getLongitude() * 1E6);
					nowPoint = new GeoPoint(lat, lon);
					centerPt = new GeoPoint(lat, lon);
					// The center goes back to decimal-degree strings because the conversion call
					// takes text coordinates.
					String centerLat = String.valueOf(centerPt.getLatitudeE6() / 1E6);
					String centerLng = String.valueOf(centerPt.getLongitudeE6() / 1E6);
					bo = new WifiListBo(WifiMapViewAvtivity.this);
					bo.getBaiduToGps(new GetBaiduToGps(), centerLat, centerLng);
					choicingCenterWifiBtn.setImageResource(R.drawable.wifi_btn_indep_normal);
				}
			}
		};
		mShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
		marker = getResources().getDrawable(R.drawable.wifi_mark_green);
		// Bounds must be set before the marker is drawn in an overlay; they also give the popup
		// its vertical offset in refreshListView.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		
		    selfDistanceDialog = new Dialog(mContext, R.style.wifi_dialog);
			selfDistanceDialog.setContentView(R.layout.wifi_dialog_self_distance);
			mEditSelfDistance = (EditText) selfDistanceDialog.findViewById(R.id.wifi_edit_self_distance);
			mBtnSelfconfirmation = (Button) selfDistanceDialog.findViewById(R.id.wifi_btn_self_distance_confirmation);
			// Both dialog buttons share this activity's onClick, which tells them apart by view
			// id.
			mBtnSelfconfirmation.setOnClickListener(this);
			mBtnSelfCancel = (Button) selfDistanceDialog.findViewById(R.id.wifi_btn_self_distance_cancel);
			mBtnSelfCancel.setOnClickListener(this);
	

	}
	
	@Override
	protected void setCustomTitleTop() {
		
	}

	@Override
	protected void initMapview() {

		// The manager is created and initialised once with the map key, then passed to the base
		// class before the map view is set up.
		if (mapManager == null) {
			mapManager = new BMapManager(getApplication());
			mapManager.init(Constants.MAPVIEW_KEY, null);
		}
		
		super.initMapActivity(mapManager);
		// 定位我的位置
		mLocationOverlay = new MyLocationOverlay(mContext, mMapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		// Starts at zoom level 16 with the device-location layer drawn on top.
		mMapView.getController().setZoom(16);
		mLocationOverlay.enableMyLocation();
		mMapView.getOverlays().add(mLocationOverlay);
		//未定位成功时，按下地图即停止定位更新
		mMapView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (nowPoint == null) {
						mapManager.getLocationManager().removeUpdates(mLocationListener);
					}
				}
				return false;
			}
		});
		//判断在非定位状态下，人为点选监听
		gestureDetector = new GestureDetector(new MyGestureDetector());
		// Every touch goes to gestureDetector; in pick mode a handled gesture also stops location
		// updates so a late fix cannot replace the tapped center.
		mMapView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event) && selfCenterPoint == 1) {
				        mapManager.getLocationManager().removeUpdates(mLocationListener);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// mMapView, mLocationOverlay and mapManager are used right after super.onCreate, so they
		// must already be set by then.
		mMapView.getOverlays().clear();
        mMapView.getOverlays().add(mLocationOverlay);
        // Offline, only the map engine starts and no search is attempted.
        if(!CommonUtils.isNetConnectionAvailable(mContext)) {
    		mapManager.start();
    		Toast.makeText(mContext, "网络连接问题，请您开启网络", Toast.LENGTH_SHORT).show();
    	} else {
    		mLocationOverlay.enableMyLocation();  
    		mapManager.start();
    		mMapView.invalidate();
    		// An automatic search runs only when the is_first_to_use_wifi preference holds a
    		// value.
    		if (!StringUtil.isEmpty(SharedPreferencesUtil.getValue(mContext, "is_first_to_use_wifi"))) {
    			mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
    			showProgress();
    			isOuttime();
    		}
    	}
	}
	
    /**
     * 1 means the next single tap on the map becomes the search center; the pick button toggles it
     * and a handled tap sets it back to 0.
     */
    private int selfCenterPoint = 0;
    
    private class MyGestureDetector extends SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Pixel coordinates are turned into a map point, a red marker replaces the previous
			// center marker, pick mode ends and the conversion chain starts; returning false
			// leaves the tap to the map.
			if (selfCenterPoint == 1) {
				showProgress();
				searchState = 2;
				isOuttime();
				mMapView.getOverlays().remove(myItemizedOverlay);
				selfCenterPoint = 0;
				int x = (int) event.getX();
				int y = (int) event.getY();

				Drawable centerMarkerOverlay = getResources().getDrawable(R.drawable.wifi_mark_red);
				
				centerPt = mMapView.getProjection().fromPixels(x, y);
				myItemizedOverlay = new MyItemizedOverlay(centerMarkerOverlay, mContext, centerPt);
				mMapView.getOverlays().add(myItemizedOverlay);
				String centerLat = String.valueOf(centerPt.getLatitudeE6() / 1E6);
				String centerLng = String.valueOf(centerPt.getLongitudeE6() / 1E6);
				// A tap can come before any fix, so the business object may not exist yet.
				if (bo == null) {
					bo = new WifiListBo(WifiMapViewAvtivity.this);
				}
				bo.getBaiduToGps(new GetBaiduToGps(), centerLat, centerLng);
				choicingCenterWifiBtn.setImageResource(R.drawable.wifi_btn_indep_normal);
			}
			return false;
		}
    	
    }
    
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// searchState works as a state flag. 2 means waiting for a location or data, 0 means APs
			// were drawn, and 1 means the timeout already fired. The "slow network" toast shows
			// only while the progress bar is still visible and the state is 0 or 2.
			if (searchState == 0 || searchState == 2) {
				if (1 == msg.what) {
					// 20秒定位失败
		        	if (toastWeight.getVisibility() == View.VISIBLE) {
						dismissProgress();
						if (nowPoint == null) {
						  Toast.makeText(WifiMapViewAvtivity.this, "亲，您的网络有点不给力", Toast.LENGTH_SHORT).show();
						} else {
	    					Toast.makeText(WifiMapViewAvtivity.this, "亲，您的网络有点不给力", Toast.LENGTH_SHORT).show();
						}
						searchState = 1;
		        	}
	        	} 
			} 
		}
		
	}; 
    
    
    /**
     * Starts a thread that sleeps 20 s (SEARCH_TIMEOUT) and then posts what=1 to mHandler. Each
     * call starts its own thread. Calling it more than once posts more than one timeout, and only
     * the searchState keeps them from repeating the toast.
     */
    public void isOuttime() {
    	new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(SEARCH_TIMEOUT);
					Message message = new Message();
					message.what = 1;
					//20秒后根据标签判断是否有数据进入,有跳过，无显示提示
					if (searchState == 2) {
						searchState = 2;
					} else {
						searchState = 1;
					}
	        		mHandler.sendMessage(message);
				} catch (Exception e) {
					
				}
			}
    		
    	}.start();
    }
    
	// 网络请求获取信息数据并监听
	class GetWifiDateCall implements HttpCallBack<WifiResp> {

		@Override
		public void call(WifiResp wifiResp) {
			// Clearing all overlays drops the previous access-point layer; the center marker is
			// put back at once, and each branch below re-adds the location layer.
			mMapView.getOverlays().clear();
			mMapView.removeView(popView);
			if (null != myItemizedOverlay) {
				mMapView.getOverlays().add(myItemizedOverlay);
			}
			
			if(wifiResp.isSuccess()) {
				try {
					dismissProgress();
					
					if (null == wifiResp.getResponseEntity()) {
		        		dismissProgress();
		        		Toast.makeText(mContext, wifiResp.getDesc(), Toast.LENGTH_SHORT).show();
	        		   mMapView.getOverlays().add(mLocationOverlay);
	        		   mMapView.invalidate();
		        	} else {
		        		
		        		apList = new ArrayList<WifiGetApsResponseEntity.ApEntity>(0);
						apList = wifiResp.getResponseEntity().getAps();
						
	        	        // Null and empty lists are both reported with the current radius, e.g.
	        	        // "500米范围内…".
	        	        if (null == apList || 0 == apList.size()) {
	        	        	
	        	        	Toast.makeText(mContext, Constants.getDistance(mContext) + "米范围内搜索不到ChinaNet", Toast.LENGTH_SHORT).show();
	        	        	mMapView.getOverlays().add(mLocationOverlay);
	        	        	mMapView.invalidate();
	        	        } else {
	        	        	mMapView.removeView(popView);
	    	        		mMapView.getOverlays().add(mLocationOverlay);
	    	        		wifiOverlay = new WifiItemOverlay(marker, apList);
	    					mMapView.getOverlays().add(wifiOverlay);
	    					// Marks the search as done so a pending timeout does not show the
	    					// slow-network toast.
	    					searchState = 0;
	    					wifiOverlay.setOnFocusChangeListener(onFocusChangeListener);
	    		     	
	        	        	mMapView.invalidate();
	        	        }
					}
				} catch (Exception e) {
					dismissProgress();
					Log.e("wifiGetDateCall:" + e);
		        	mMapView.getOverlays().add(mLocationOverlay);
					mMapView.invalidate();
				}
			} else {
				dismissProgress();
				Toast.makeText(mContext, wifiResp.getDesc(), Toast.LENGTH_SHORT).show();
				mMapView.getOverlays().add(mLocationOverlay);
				mMapView.invalidate();
				
			}
			
		}

		@Override
		public void progress(Object... params) {
			
		}

		@Override
		public void onNetWorkError() {
			
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.wifi_btn_self_distance_confirmation) {
			String distance = mEditSelfDistance.getText().toString();
			if (StringUtil.isEmpty(distance)) {
				CommonUtils.showErrorByEditText(mEditSelfDistance, "自定义距离不能为空", mShake);
			} else {
				// A non-numeric entry is treated as out of range. Only values from 0 to 3000 are
				// accepted.
				int selfDistance;
				try {
					// A non-numeric entry becomes -1 and fails the range check; "500" is accepted,
					// while "3500" and "abc" show the shake error.
					selfDistance = Integer.parseInt(distance);
				} catch (NumberFormatException e) {
					selfDistance = -1;
				}
				if (selfDistance >= 0 && selfDistance <= 3000) {
					settingDistancePop.setVisibility(View.GONE);
					SharedPreferencesUtil.setValue(mContext, "wifi_distance", String.valueOf(selfDistance));
					if(!CommonUtils.isNetConnectionAvailable(mContext)) {
	            		Toast.makeText(mContext, "网络连接问题，请您开启网络", Toast.LENGTH_SHORT).show();
	            		return;
	            	}
					// The branch depends on nowPoint, not centerPt, so a tapped center without a
					// device fix still requests a new fix.
					if (nowPoint == null) {
						searchState = 2;
						isOuttime();
						showProgress();
						CommonUtils.hideKeyboard(mContext);
						selfDistanceDialog.cancel();
						mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
					} else {
						CommonUtils.hideKeyboard(mContext);
						selfDistanceDialog.cancel();
						searchState = 2;
						isOuttime();
						//加载数据
						requestAp();
					}
				} else {
					CommonUtils.showErrorByEditText(mEditSelfDistance, "自定义距离只能在0~3000米之间", mShake);
				}
			}
		} else if (view.getId() == R.id.wifi_btn_self_distance_cancel) {
			selfDistanceDialog.cancel();
		}

	}
	// pop点击显示信息
	private final OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChanged(ItemizedOverlay<?> view, OverlayItem item) {
			int apMaxLength = 0;
			// Hides any open popup first, so a focus change to null just closes it.
			if (popView != null) {
				popView.setVisibility(View.GONE);
			}
			if (item != null) {
			WifiGetApsResponseEntity.ApEntity entity = wifiOverlay.getPoitem();
			double lat = Double.parseDouble(entity.getAp_latitude());
			double lng = Double.parseDouble(entity.getAp_longitude());

			// Distance is measured from the search center to the focused access point and
			// truncated to whole metres.
			double fixedOrgLat = centerPt.getLatitudeE6() / 1E6;
			double fixedOrgLon = centerPt.getLongitudeE6() / 1E6;
			int distance = (int) MapViewTools.getDistance(fixedOrgLat, fixedOrgLon, lat, lng);
			mMapView.removeView(popView);
			popView.setVisibility(View.VISIBLE);
			apPoiList.clear();
			
			for (WifiGetApsResponseEntity.ApEntity ap : apList) {
				// Coordinates are compared as exact strings, so only access points with identical
				// latitude and longitude text are grouped into the popup.
				if (entity.getAp_latitude().equals(ap.getAp_latitude()) && entity.getAp_longitude().equals(ap.getAp_longitude())) {
					apPoiList.add(ap);
				}

			}
			// A list of more than ten is cut to its first nine entries.
			if (apPoiList.size() > 10) {
				apPoiList = apPoiList.subList(0, 9);
			}
				for (WifiGetApsResponseEntity.ApEntity apPoi : apPoiList) {
					if(apMaxLength < apPoi.getAp_location().length())
						apMaxLength = apPoi.getAp_location().length();
					
				}
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				//-----------计算 pop框宽度
				apMaxLength += 8;
				popView.setMinimumWidth(apMaxLength * displayMetrics.widthPixels / 24);
				
				// Height grows with row count: on a 720 px wide screen one entry gives 150 px, two
				// give 210 px, and three or more give 270 px.
				if (apPoiList.size() == 1) {
					height = displayMetrics.widthPixels * 5 / 24;
				} else if (apPoiList.size() == 2){
					height = displayMetrics.widthPixels * 7 / 24;
				} else {
					height = displayMetrics.widthPixels * 9 / 24;
				}
				refreshListView(item.getPoint(), distance);
			}
		}

	};

	/**
	 * The first call creates the adapter; later calls pass the new list and distance through
	 * addParam and re-set the adapter so the rows refresh.
	 */
	private void refreshListView(GeoPoint point, int distance) {
		if (null == poiAdapter) {
			poiAdapter = new WifiPoiListAdapter(
					WifiMapViewAvtivity.this, apPoiList, distance);
			wifiPoiListview.setAdapter(poiAdapter);
			// The popup is anchored at the marker point, bottom-centred, and lifted by the marker
			// height minus 2 px so it sits above the pin.
			mMapView.addView(popView, new MapView.LayoutParams(
					 MapView.LayoutParams.WRAP_CONTENT,height,
					 point, 0,
					 -marker.getIntrinsicHeight() + 2, MapView.LayoutParams.BOTTOM_CENTER));
			mMapView.invalidate();
		} else {
			poiAdapter.addParam(apPoiList, distance);
			wifiPoiListview.setAdapter(poiAdapter); // 设置好layout,就调用此方法更新数据
			mMapView.addView(popView, new MapView.LayoutParams(
					 MapView.LayoutParams.WRAP_CONTENT,height,
					 point, 0,
					 -marker.getIntrinsicHeight() + 2, MapView.LayoutParams.BOTTOM_CENTER));
			mMapView.invalidate();
		}

	}


	public void requestAp() {
		// The progress bar appears here only when the is_first_to_use_wifi preference holds a
		// value.
		if (!StringUtil.isEmpty(SharedPreferencesUtil.getValue(mContext, "is_first_to_use_wifi"))) {
			showProgress();
		}
		mMapView.getController().animateTo(centerPt);
		requestEntity = new WifiRequestJosnEntity();
		// The request uses gpspt, not centerPt, so it only holds the converted center after
		// GetBaiduToGps has run.
		requestEntity.setLat(gpspt.getLatitudeE6() / 1E6);
		requestEntity.setLng(gpspt.getLongitudeE6() / 1E6);
		requestEntity.setRange(Constants.getDistance(mContext));
		requestEntity.setKeyword("");
		requestEntity.setHptype("");
		String vfjson = JsonUtil.toJson(requestEntity);
		// The radius label is refreshed after the request is sent, matching the radius in the
		// request.
		bo.getWifiListDate(new GetWifiDateCall(), Constants.WIFI_URL, vfjson);
		
    	int distance = Constants.getDistance(mContext);
    	wifiShowDistance.setText(
				mContext.getString(R.string.wifi_show_distance, distance));
	}
	  class GetBaiduToGps implements HttpCallBack<ConvertLatLonTResp> {

			@Override
			public void call(ConvertLatLonTResp convertLatLonTResp) {
				if (null != convertLatLonTResp && null != convertLatLonTResp.getResponseEntity()) {
					try {
						LatToLonFromGoogleToBaiduEntity reEntity = convertLatLonTResp.getResponseEntity();
					    int baiduLat = (int) (Double.parseDouble(reEntity.getY()) * 1E6);
 				        int baiduLon = (int) (Double.parseDouble(reEntity.getX()) * 1E6);
 				        // The returned point is mirrored across the center to take off the offset
 				        // the conversion added: center 39900000 and reply 39.906 give 39906000, so
 				        // the result is 39894000.
 				        int gpsLat = centerPt.getLatitudeE6()*2 - baiduLat;
 				        int gpsLon = centerPt.getLongitudeE6()*2 - baiduLon;
						gpspt.setLatitudeE6(gpsLat);
						gpspt.setLongitudeE6(gpsLon);
						requestAp();
					} catch (Exception e) {
						Log.i(e.toString());
						Toast.makeText(mContext, "数据请求失败", Toast.LENGTH_SHORT).show();
					}
				} else {

					// A missing response hides the progress bar; a parse failure above only shows
					// a toast.
					Toast.makeText(mContext, "亲，您的网络有点不给力", Toast.LENGTH_SHORT).show();
					dismissProgress();
				}
			}


			@Override
			public void progress(Object... params) {
				
			}

			@Override
			public void onNetWorkError() {
				
			}
			
		}
	
	@Override
	protected void onPause() {
		 // Location updates and the location layer stop before the map engine does; onResume
		 // restarts them in the opposite order.
		 mapManager.getLocationManager().removeUpdates(mLocationListener);
		 mLocationOverlay.disableMyLocation();
	     mapManager.stop();
	     super.onPause();
	}
	
	@Override
	protected void onResume() {
		 super.onResume();
	     mapManager.start();    
	     mMapView.invalidate();
	     mLocationOverlay.enableMyLocation();
	}
	
	private void dismissProgress() {
		// Hides the bar at once; the timeout handler checks this visibility to decide whether the
		// search is still running.
		toastWeight.setVisibility(View.GONE);
	}
	
	/**
	 * Created on the UI thread with the activity, so the progress bar is changed on that thread.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
	        toastWeight.setVisibility(View.VISIBLE);
			toastWeight.setMessage
			("正在搜索当中,请稍等...");
	}
		
	};
	
	private void showProgress() {
		// The bar appears through progressHandler, so it becomes visible only after the current UI
		// callback returns.
		new Thread() {
		@Override
		public void run() {
			super.run();
			try {

				Message message = new Message();
				
				message.what = 1;
				progressHandler.sendMessage(message);
			
			} catch (Exception e) {

			}
		}
	}.start();
		
	}
}
