/*
 * Configures BaseImageLoader for menu icons and similar city images. Relative image paths are
 * resolved against the configured image root, and files are cached under wisdomcity/image_cache on
 * the SD card. An optional bitmap decoded from a resource is returned for failed loads.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 城市客户端的图片（菜单图标等）：相对地址接在图片根地址之后，缓存在SD卡的wisdomcity/image_cache。
 */
public class CityImageLoader extends BaseImageLoader {

	private Bitmap mDefaultFail;

	public CityImageLoader(Context context) {
		super(context);
	}

	public void setDefaultFailImage(int resId) {
		// Resource id 0 clears the failure image, so getLoadFailImage then returns null.
		if (resId == 0) {
			mDefaultFail = null;
			return;
		}
		// A bitmap already held in the inherited bitMap under this id is reused; otherwise it is
		// decoded once and stored there.
		mDefaultFail = bitMap.get(resId);
		if (mDefaultFail == null) {
			mDefaultFail = BitmapFactory.decodeResource(mContext.getResources(), resId);
			bitMap.put(resId, mDefaultFail);
		}
	}

	@Override
	public String patternUrl(String url) {
		// Null or empty input gives "".
		if (StringUtil.isEmpty(url)) {
			return "";
		}
		// Absolute http and https URLs pass unchanged. Anything else is appended to the root as
		// is; for example, icon/a.png becomes the root followed directly by icon/a.png, with no
		// separator added.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return Config.GET_IMAGE_ROOT_URL() + url;
	}

	@Override
	public String getImageDir() {
		return SdCardTool.getSdcardDir() + "/wisdomcity/image_cache";
	}

	@Override
	public Bitmap getLoadFailImage() {
		return mDefaultFail;
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return 0.5f;
	}

	@Override
	public int getThreadCount() {
		return 3;
	}
}
