/*
 * Holds the shoot feature's shared settings: a connection timeout, item counts for snapshot and
 * comment requests, and the snapshot image path.
 */
package cn.welravia.external.xm.shoot.common;

public class ShootConstants {
	
	public static int CONN_TIMEOUT = 10000;
	
	//请求快照条目数量
	public static final String SNAPSHOT_REQUEST_COUNT = "6";
	//快照图片路径
	public static final String SNAPSHOT_IMAGE_URL = "/wisdomcity/image/snapshoot/";
	//评论请求条目数量
	public static final int COMMENTS_COUNT = 10;
	//快照界面评论请求条目数量
	public static final int SNAPSHOT_COMMENTS_COUNT = 5;
}
