/*
 * Holds fixed values for the snapshot feature: the image path, comment page size, connection
 * timeout, resource server port and home-page counts.
 */
package cn.welravia.external.shoot.common;

public class ShootConstants {
	// 图片访问
	public static String SNAPSHOT_IMAGE_URL = "/wisdomcity/image/snapshoot/";
	// 评论
	public static final int COMMENTS_COUNT = 10;
	// 超时时间
	public static int CONN_TIMEOUT = 10000;

	public static final String URL_RES_SERVER_PORT = "8082"; 
	/**首页最热 显示数 */
	public static final String SNAPSHOT_REQUEST_COUNT = "6";
	/**首页 评论数 */
	public static final int SNAPSHOT_COMMENTS_COUNT = 5;
	
}
