/*
 * Callback receiving the bitmap produced by an HTTP image request.
 */
package com.welrivio.sdk.interf;

import android.graphics.Bitmap;

/**
 * 发送http请求后返回的bitmap
 * 
 */
public interface OnHttpImageRequestResult {
	void onHttpRequestResult(Bitmap  b);
}
