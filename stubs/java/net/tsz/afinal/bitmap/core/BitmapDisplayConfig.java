// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves: a small working
// replacement with only the members this app calls. See README "Stand-ins".
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;

/** How a bitmap is decoded and what stands in while loading or after a failure. */
public class BitmapDisplayConfig {

	private int mMaxWidth;
	private int mMaxHeight;
	private Bitmap mLoadingBitmap;
	private Bitmap mLoadfailBitmap;

	public int getBitmapWidth() {
		return mMaxWidth;
	}

	public void setBitmapWidth(int width) {
		mMaxWidth = width;
	}

	public int getBitmapHeight() {
		return mMaxHeight;
	}

	public void setBitmapHeight(int height) {
		mMaxHeight = height;
	}

	public Bitmap getLoadingBitmap() {
		return mLoadingBitmap;
	}

	public void setLoadingBitmap(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	/**
	 * This stub has no setter, so this always gives null; afinal's config lets the failure image
	 * be set.
	 */
	public Bitmap getLoadfailBitmap() {
		return mLoadfailBitmap;
	}
}
