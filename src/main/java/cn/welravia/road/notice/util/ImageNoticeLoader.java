/*
 * Configures the shared image loader for notice images. Cached files go to Config.SDCARD_NOTICE
 * and failed loads get no placeholder image. The memory cache percent is 0.3 and the loader runs
 * three threads.
 */
package cn.welravia.road.notice.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.welravia.road.notice.common.Config;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

public class ImageNoticeLoader extends BaseImageLoader {

	public ImageNoticeLoader(Context context) {
		super(context);
	}

	public String patternUrl(String url) {
		String newUrl = null;
		if (StringUtil.isEmpty(url)) {
			newUrl = "";
		} else {
			if (!StringUtil.isEmpty(url) && url.indexOf("http://") < 0) {
				url = Config.GET_IMAGE_ROOT_URL() + url;
			}
			newUrl = url;
			Log.i("NoticePatternUrl url:" + newUrl);
		}
		return newUrl;
	}

	@Override
	public String getImageDir() {
		return Config.SDCARD_NOTICE;
	}

	@Override
	public Bitmap getLoadFailImage() {
		return null;
	}

	@Override
	public float getMemoryCacheSizePercent() {
		return 0.3f;
	}

	@Override
	public int getThreadCount() {
		return 3;
	}

}
