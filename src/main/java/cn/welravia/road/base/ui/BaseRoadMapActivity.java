/*
 * Base activity for map screens that hosts an AMap 2D MapView and forwards the activity lifecycle
 * to it. onCreate shows a loading dialog, builds the map, and applies fixed UI settings and a
 * default camera. location() must be called separately to start fixes. The listener then dismisses
 * that dialog, stores the fix and recenters the map once or on request. Camera moves and map taps
 * call onRemovePop.
 */
package cn.welravia.road.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.map.IRoadMap;
import cn.welravia.road.map.widget.MapLocCameraView;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * 抽象地图页面，集成地图的一些基本功能
 * 
 * 
 */
public abstract class BaseRoadMapActivity extends BaseRoadActivity implements
		IRoadMap {

	/**
	 * MapView 是地图主控件
	 */
	public MapView mMapView = null;
	// 地图控制器
	public AMap aMap = null;
	/**
	 * 定位数据
	 */
	public AMapLocation locData = null;

	public MyLocationListenner myLocListener = new MyLocationListenner();

	/**
	 * isFirstLoc recenters on the first good fix; setting isRequest to true recenters on the next
	 * one, and both are cleared after a recenter.
	 */
	public boolean isFirstLoc = true;
	public boolean isRequest = false;
	public boolean showLocationOverlay;
	/****** 自定义弹出窗口开始 ************/
	public View mLocationView;
	public TextView mLocationTitle;

	public AMapLocation mBDLocation;
	public AMapLocationClient mLocClient; // 定位SDK的核心类
	private  UiSettings mUiSettings;
	
	public MapLocCameraView mapLocCameraView;

	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		String msg = getString(R.string.road_map_data_loading);
		// This dialog is shown before the layout exists and, in this class, is dismissed only by
		// the location listener.
		LoadingDialog.getDialog(this).setMessage(msg).show();
		super.onCreate(savedInstanceState);
		mMapView = (MapView) this.findViewById(R.id.road_map);
		mMapView.onCreate(savedInstanceState);
		aMap= mMapView.getMap();//得到aMap对象
		mUiSettings = aMap.getUiSettings();//实例化UiSettings类
		this.initmap();
	}

	private void initmap() {
		mUiSettings.setScaleControlsEnabled(true);//比例尺允许显示
		mUiSettings.setZoomControlsEnabled(true);//允许显示缩放按钮
		mUiSettings.setMyLocationButtonEnabled(false);//不显示定位按钮

		aMap.setMyLocationEnabled(true);// 打开定位图层
		aMap.setTrafficEnabled(true);//开始路况
		
		//默认福建地点定位
		LatLng point = new LatLng(26.08,119.28);
		// Starts from a fixed point at zoom level 18; changeCamera animates each move over one
		// second.
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point,18,0,30)),null);

		changeCamera(CameraUpdateFactory.zoomBy(15),null);//地图缩放级别增加15级
		// 地图视角变化时移除弹出框
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {

			}
			@Override
			public void onCameraChange(CameraPosition arg0) {
				onRemovePop();
			}
		});
		// 设置地图点击事件监听
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				onRemovePop();
			}
		});
		// 设置地图长按事件监听
		aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng arg0) {
			}
		});

	}
	
	protected void changeCamera(CameraUpdate update,AMap.CancelableCallback callback) {
		aMap.animateCamera(update, 1000, callback);  
	}

	public void location() {// 开启定位服务
		// Each call creates a new client; the option field is also reapplied in every location
		// callback.
		mLocClient = new AMapLocationClient(mContext);
		mLocClient.setLocationListener(myLocListener);
		option = new AMapLocationClientOption();
		option.setNeedAddress(true);
		// The interval is in milliseconds: 1000 * 10 requests a fix about every 10 seconds.
		option.setInterval(1000 * 10);
		mLocClient.setLocationOption(option);
		mLocClient.startLocation();

	}
		
	public AMapLocationClientOption option;


	@Override
	protected void onResume() {
		try {
		// Any exception from the map or from super.onResume is swallowed; if mMapView.onResume
		// throws, super.onResume is not reached.
		if (mMapView != null) {
			mMapView.setVisibility(View.VISIBLE);

			mMapView.onResume();
		}
		super.onResume();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location is stopped and the map destroyed before the parent teardown; failures are only
		// logged, so super.onDestroy still runs.
		releaseMap();
		super.onDestroy();
	}
	
	public void releaseMap(){
		try {
			if (mLocClient != null) {
				mLocClient.stopLocation();
			}
			if (mMapView != null) {
				// 退出时销毁地图
				mMapView.onDestroy();
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}		
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	};

	// 配置文件中自动生成了R文件，该方法一个简单的获取方式，可唯一确定一个资源，用在多个资源调用中不会因为重复的原因异常
	// 如 Resources.getIdentifier("room_meeing2", "layout");
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * 定位结果监听，首次定位或请求定位时将地图移动到当前位置
	 */
	public class MyLocationListenner implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// Dismissed on every callback, whether the fix succeeded or not.
			LoadingDialog.getDialog(BaseRoadMapActivity.this).dismiss();
			mLocClient.setLocationOption(option);
			if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				mBDLocation = location;
				RoadTool.saveCityName(mContext,location.getCity());
				// On a recenter the camera moves to the fix at zoom 18, the subclass hook runs,
				// and both flags are cleared. Later periodic fixes then update mBDLocation without
				// moving the map.
				if (isFirstLoc || isRequest) {
					LatLng loactionPoint = new LatLng(location.getLatitude(), location.getLongitude());
					changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(loactionPoint,18,0,30)),null);
					onLocationSuccess(location);
					isFirstLoc = false;
					isRequest = false;
				}
			}else {
				// A null or failed location only shows a toast; the flags stay set, so the next good fix
				// still recenters.
				CommonUtils.showToast(mActivity,getString(R.string.road_loaction_fail), Toast.LENGTH_SHORT);
			}
		}
		
	}
}
