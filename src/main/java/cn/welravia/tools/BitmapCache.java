/*
 * Holds bitmaps under string keys through soft references, so the garbage collector may reclaim
 * them when memory runs low. After that, getBitmap returns null even though the key stays in the
 * map. Both methods synchronize on the instance.
 */
package cn.welravia.tools;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的图片缓存，按键存取，内存紧张时可被回收
 */
public class BitmapCache {

	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public synchronized Bitmap getBitmap(String key) {
		SoftReference<Bitmap> ref = cache.get(key);
		return ref == null ? null : ref.get();
	}

	public synchronized void saveBitmap(String key, Bitmap bitmap) {
		// Null keys and null bitmaps are ignored, so a null from getBitmap means the entry was
		// never stored or has been reclaimed.
		if (key != null && bitmap != null) {
			cache.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}
}
