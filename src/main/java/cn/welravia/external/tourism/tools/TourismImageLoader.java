/*
 * Supplies BaseImageLoader's settings for tourism pictures: half the memory-cache share, five
 * loader threads, the SD-card directory from Constants, URLs passed through unchanged, and a
 * failure bitmap decoded from a resource.
 */
package cn.welravia.external.tourism.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.common.Constants;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 旅游景点、全景眼图片：网关给的是完整地址，缓存在旅游的SD卡图片目录。
 */
public class TourismImageLoader extends BaseImageLoader {

	private Bitmap defaultFailLoading;

	public TourismImageLoader(Context context) {
		super(context);
		// Runs after super(context) because setDefaultFailImage reads mContext and bitMap from the
		// base class.
		setDefaultFailImage(R.drawable.banner_default);
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return (float) 0.5;
	}

	@Override
	public String getImageDir() {
		return Constants.getSdcardImageRoot(mContext);
	}

	@Override
	public int getThreadCount() {
		return 5;
	}

	@Override
	public String patternUrl(String url) {
		// Null or empty URLs are normalised, so the base loader is never handed null.
		return StringUtil.isEmpty(url) ? "" : url;
	}

	@Override
	public Bitmap getLoadFailImage() {
		return defaultFailLoading;
	}

	public void setDefaultFailImage(int defaultFalidImage) {
		// Resource id 0 clears the failure image instead of decoding anything.
		if (defaultFalidImage == 0) {
			defaultFailLoading = null;
			return;
		}
		// Looks the id up in bitMap first and stores a fresh decode there, so a repeat call with
		// the same id decodes only once.
		defaultFailLoading = bitMap.get(defaultFalidImage);
		if (defaultFailLoading == null) {
			defaultFailLoading = BitmapFactory.decodeResource(mContext.getResources(), defaultFalidImage);
			bitMap.put(defaultFalidImage, defaultFailLoading);
		}
	}
}
