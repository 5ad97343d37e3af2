package cn.welravia.external.xm.shoot.common;

import cn.welravia.external.xm.shoot.utils.ImageLoader;

public class Constants {
	
	/**
	 * Not final, so other code can change this timeout at runtime for every later reader.
	 */
	public static int CONN_TIMEOUT = 10000;
	
	//请求快照条目数量
	public static final String SNAPSHOT_REQUEST_COUNT = "6";
	//快照图片路径
	public static String SNAPSHOT_IMAGE_URL = "/wisdomcity/image/snapshoot/";
	//评论请求条目数量
	public static final int COMMENTS_COUNT = 10;
	//快照界面评论请求条目数量
	public static final int SNAPSHOT_COMMENTS_COUNT = 5;
	
	// Because it's static, this will be set up only once
	private static ImageLoader imageLoader = null;

	public static ImageLoader getImageLoader() {
		
		// Lazy creation with no synchronization, so two threads calling at once may each build
		// their own loader.
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		
		return imageLoader;
	}
}
