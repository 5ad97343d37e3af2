/*
 * Inherits the directory, threads and failure image from TourismImageLoader and only lowers the
 * memory-cache share from 0.5 to 0.3.
 */
package cn.welravia.external.tourism.tools;

import android.content.Context;

/**
 * 围观话题和广告的大图：与景点图片分开的内存缓存。
 */
public class SurroundImageLoader extends TourismImageLoader {

	public SurroundImageLoader(Context context) {
		super(context);
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return (float) 0.3;
	}
}
