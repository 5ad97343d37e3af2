/*
 * Configures BaseImageLoader for uploaded pictures. It gives them the largest memory share of
 * these loaders (0.8), 20 threads and the photo cache directory. Relative URLs are resolved
 * against the upload image root rather than the general image root. Failed loads show a loading
 * drawable held in the shared bitMap cache.
 */
package cn.welravia.external.photo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 上传的图片
 */
public class PhotoImageLoader extends BaseImageLoader {

	private Bitmap defaultFailLoading;

	public PhotoImageLoader(Context context) {
		super(context);

		defaultFailLoading = bitMap.get(R.drawable.photo_loading);

		if (defaultFailLoading == null) {
			defaultFailLoading = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.photo_loading);
			bitMap.put(R.drawable.photo_loading, defaultFailLoading);
		}
	}

	@Override
	public float getMemoryCacheSizePercent() {
		// 0.8 is the fraction passed to the base loader's memory cache sizing.
		return (float) 0.8;
	}

	@Override
	public String getImageDir() {
		return Config.SDCARD_PHOTO_CACHE;
	}

	@Override
	public int getThreadCount() {
		return 20;
	}

	@Override
	public String patternUrl(String url) {

		if (StringUtil.isEmpty(url)) {
			return "";
		} else if (!StringUtil.isEmpty(url) && url.indexOf("http://") < 0) {
			return Constants.GET_UP_LOAD_IMAGE_ROOT_URL() + url;
		}

		return url;
	}

	@Override
	public Bitmap getLoadFailImage() {
		return defaultFailLoading;
	}

	public void setDefaultFailImage(int defaultFalidImage) {

		// Id 0 means no fallback, and getLoadFailImage then returns null. Other ids are decoded
		// once and cached in bitMap.
		if (defaultFalidImage == 0) {
			defaultFailLoading = null;
		} else {
			defaultFailLoading = bitMap.get(defaultFalidImage);
			if (defaultFailLoading == null) {
				defaultFailLoading = BitmapFactory.decodeResource(
						mContext.getResources(), defaultFalidImage);
				bitMap.put(defaultFalidImage, defaultFailLoading);
			}
		}

	}

}
