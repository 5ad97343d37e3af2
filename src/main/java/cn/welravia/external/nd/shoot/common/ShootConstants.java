/*
 * Repeats several values from Constants (page sizes, snapshot image path, timeout, request count)
 * and adds a resource server port, kept as a string.
 */
package cn.welravia.external.nd.shoot.common;

public class ShootConstants {
	public final static int COMMENTS_COUNT=10;//每次加载评论条数
	public final static String URL_RESOURCE_SERVER_PORT="8082";
	public static String SNAPSHOT_IMAGE_URL="/wisdomcity/image/snapshoot/";
	public static int CONN_TIMEOUT=10000;
	public static final int SNAPSHOT_COMMENTS_COUNT = 5;//每次加载评论条数
	public static final String SNAPSHOT_REQUEST_COUNT="6";

}
