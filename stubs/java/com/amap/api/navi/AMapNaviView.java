/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {

	private AMapNaviViewListener listener;

	public AMapNaviView(Context context) {
		super(context);
	}

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing in this stub; the SDK's navigation view creates its map here.
	 */
	public void onCreate(Bundle state) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle out) {
	}
}
