/*
 * Hands out one lazily created ImageLoader, built on the first call and reused afterwards.
 */
package cn.welravia.external.shoot.common;

import cn.welravia.external.shoot.utils.ImageLoader;

public class Constants {

	private static ImageLoader imageLoader = null;

	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		return imageLoader;
	}

}
