/*
 * Base for map screens. onCreate removes the title bar and sets the layout from
 * getMainContentViewId, then calls initComponents, initMapview, initData and setCustomTitleTop in
 * that order, so map setup can use views found in initComponents and data loading can use the map.
 */
package cn.welravia.wifi.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.mapapi.MapActivity;

/**
 * wifi模块地图页面基类：布局、组件、地图、数据、标题依次初始化
 */
public abstract class BaseMapActivity extends MapActivity {

	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android throws when window features are requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getMainContentViewId());
		mContext = this;
		initComponents();
		initMapview();
		initData();
		setCustomTitleTop();
	}

	protected abstract int getMainContentViewId();

	protected abstract Class<?> getResouceClass();

	protected abstract void initComponents();

	/** 地图引擎与图层的初始化 */
	protected abstract void initMapview();

	protected abstract void initData();

	protected abstract void setCustomTitleTop();

	@Override
	protected boolean isRouteDisplayed() {
		// No route is shown on these maps, so the MapActivity hook always answers false.
		return false;
	}
}
