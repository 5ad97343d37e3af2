/*
 * Starts GPS turn-by-turn navigation between two points passed in the launching intent. It reads
 * the coordinates into the startLatlng and endLatlng fields it shares with NaviActivity. Once
 * route calculation succeeds, it starts navigation in GPS mode.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.util.Utils;
import cn.welravia.wisdom.tools.CommonUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.example.external_trafficbroadcast.R;

/**
 * 
 * GPS全程导航页面
 * 
 */
public class GPSNaviActivity extends NaviActivity {
	
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_navi);
		mContext = getApplicationContext();
		
		//GPS是否打开
		isGpsEnable();

		naviView = (AMapNaviView) findViewById(R.id.navi_view);
		// Passes the saved state to the map navigation view's own lifecycle before its listener is
		// attached.
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
		initData();
	}

	/**
	 * 判断GPS是否打开
	 */
	private void isGpsEnable() {
		// Shows only a toast; navigation setup continues even when location is off.
		if (!Utils.isGpsEnable(mContext)) {
			CommonUtils.showToast(this, "定位服务未开启，请进入系统进行设置。",
					Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取Intent传过来的参数
		Intent intent = getIntent();
		// Missing extras default to 0, and 0 is treated as "not supplied". A point is set only
		// when both of its coordinates are nonzero, otherwise the field keeps the value
		// NaviActivity gave it.
		Double startLat = intent.getDoubleExtra("startLat", 0);
		Double startLon = intent.getDoubleExtra("startLon", 0);
		Double targetLat = intent.getDoubleExtra("targetLat", 0);
		Double targetLon = intent.getDoubleExtra("targetLon", 0);
		
		if (startLat != 0 && startLon != 0) {
			startLatlng = new NaviLatLng(startLat, startLon);
		}
		
		if (targetLat != 0 && targetLon != 0) {
			endLatlng = new NaviLatLng(targetLat, targetLon);
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		// Called after a route has been calculated; it starts real GPS guidance on that route.
		aMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}
}
