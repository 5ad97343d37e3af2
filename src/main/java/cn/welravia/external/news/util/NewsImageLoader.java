/*
 * Configures BaseImageLoader for news pictures: the memory cache share, ten loader threads, a news
 * image directory, URL completion against the image root, and a fallback bitmap shown when loading
 * fails. The fallback is decoded once and kept in the inherited bitMap cache, keyed by resource
 * id.
 */
package cn.welravia.external.news.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.external.news.R;
import cn.welravia.external.news.common.Config;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 新闻图片
 */
public class NewsImageLoader extends BaseImageLoader {

	private Bitmap defaultFailLoading;

	public NewsImageLoader(Context context) {
		super(context);
		setDefaultFailImage(R.drawable.news_no_pic);
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return (float) 0.5;
	}

	@Override
	public String getImageDir() {
		return Config.SDCARD_NEWS;
	}

	@Override
	public int getThreadCount() {
		return 10;
	}

	@Override
	public String patternUrl(String url) {
		// Relative paths are joined to the image root.
		if (StringUtil.isEmpty(url)) {
			// Null or empty input yields an empty string rather than the bare root URL.
			return "";
		} else if (url.indexOf("http://") < 0) {
			return Config.GET_IMAGE_ROOT_URL() + url;
		}
		return url;
	}

	@Override
	public Bitmap getLoadFailImage() {
		return defaultFailLoading;
	}

	public void setDefaultFailImage(int defaultFalidImage) {
		// Resource id 0 clears the fallback, so getLoadFailImage then returns null.
		if (defaultFalidImage == 0) {
			defaultFailLoading = null;
		} else {
			defaultFailLoading = bitMap.get(defaultFalidImage);
			// The resource is decoded only on a cache miss; a later call with the same id reuses
			// the stored bitmap.
			if (defaultFailLoading == null) {
				defaultFailLoading = BitmapFactory.decodeResource(mContext.getResources(), defaultFalidImage);
				bitMap.put(defaultFalidImage, defaultFailLoading);
			}
		}
	}
}
