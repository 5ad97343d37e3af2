/*
 * Shared settings for the shoot feature: a channel name, a resource project path, a timeout,
 * comment and snapshot page sizes, a snapshot image path, and one ImageLoader handed out by
 * getImageLoader.
 */
package cn.welravia.external.nd.shoot.common;

import cn.welravia.external.nd.shoot.utils.ImageLoader;

public class Constants {
	public final static String CHANNEL="icity";
	/**
	 * Not final, so this path and the image path below can be reassigned at runtime.
	 */
	public static String URL_PROJECT_DIR="exter.shtml?";//资源服务路径的项目路径
	public static int CONN_TIMEOUT=10000;
	public static final int COMMENTS_COUNT=10;//每次加载评论条数
	public static final int SNAPSHOT_COMMENTS_COUNT = 5;//每次加载评论条数
	public static final String SNAPSHOT_REQUEST_COUNT="6";
	private static ImageLoader imageLoader;
	public static String SNAPSHOT_IMAGE_URL="/wisdomcity/image/snapshoot/";
	
	/**
	 * Builds the loader on the first call only; later calls return that same instance.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		return imageLoader;
	}
}
