/*
 * Starts loading an advert image from a URL through SurroundImageLoader, with no target view
 * given.
 */
package cn.welravia.external.tourism.advert;

import android.content.Context;

import cn.welravia.external.tourism.tools.SurroundImageLoader;

public class AdvertBo {
	public void loadAdvertImage(final Context context, String url) {
		SurroundImageLoader loader = new SurroundImageLoader(context);
		loader.loadUrl(null, url);
	}
}
