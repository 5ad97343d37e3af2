/*
 * Everything except the memory-cache share comes from TourismImageLoader; this share is 0.2
 * instead of 0.5.
 */
package cn.welravia.external.tourism.tools;

import android.content.Context;

/**
 * 全景眼播放页的图片（广告图）：与景点图片分开的内存缓存。
 */
public class GloImageLoader extends TourismImageLoader {

	public GloImageLoader(Context context) {
		super(context);
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return (float) 0.2;
	}
}
