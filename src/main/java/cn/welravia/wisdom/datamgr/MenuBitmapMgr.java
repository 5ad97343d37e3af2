/*
 * Resolves menu icons to Drawables by key, checking the inherited BitmapCache first and then the
 * SD card through ImageLoader. An empty key, or a key found in neither place, yields null.
 */
package cn.welravia.wisdom.datamgr;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.welravia.tools.BitmapCache;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.utils.ImageLoader;

public class MenuBitmapMgr extends BitmapCache {

	private static MenuBitmapMgr mInstance = new MenuBitmapMgr();

	private MenuBitmapMgr() {

	}

	public static MenuBitmapMgr getInstance() {
		if (mInstance == null) {
			mInstance = new MenuBitmapMgr();
		}
		return mInstance;
	}

	public Drawable getDrawable(String key) {

		if (StringUtil.isEmpty(key)) {
			return null;
		}
		Bitmap bitmap = getBitmap(key);
		if (bitmap == null) {
			// A bitmap read from the SD card is returned but not put into the cache here.
			bitmap = ImageLoader.getBitmapFromSdCard(key);
		}
		if (bitmap == null) {
			return null;
		} else {
			return new BitmapDrawable(bitmap);
		}
	}

}
