/*
 * Converts dip and sp values to pixels for the device's screen, decodes a Base64 string into a
 * Bitmap, and scales a Bitmap.
 */
package com.yl.android.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片与尺寸工具
 */
public class ImageUtils {

	/** dip转像素 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. Example: 5.3 dip at density 2.0
		// gives 10.6 + 0.5 = 11.1, so 11.
		return (int) (dipValue * scale + 0.5f);
	}

	/** sp转像素 */
	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/** Base64编码的图片数据转Bitmap，失败时返回null */
	public static Bitmap stringtoBitmap(String string) {
		try {
			// Invalid Base64 throws and is caught, giving null. Bytes that are not an image make
			// decodeByteArray return null as well.
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 缩放图片到指定宽高 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		// The last argument turns on filtering, so the scaled image is smoothed.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
