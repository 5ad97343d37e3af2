/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android-only native
 * libraries. Only the members the app calls; it keeps the camera and markers in memory and draws no
 * map.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final int resId;
	final Bitmap bitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}
}
