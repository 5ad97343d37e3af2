/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android-only native
 * libraries. Only the members the app calls; it keeps the camera and markers in memory and draws no
 * map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing here, unlike the SDK, where they create, draw and release
	 * the map.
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
