/*
 * Keys for theme storage and the resource type names layout and drawable.
 */
package cn.welravia.skin;

public class SkinKey {
	/** 存储当前主题标识 */
	public static final String K_SKIN_CURRENT = "k_skin_current";
	public static final String R_LAYOUT = "layout";
	public static final String R_DRAWABLE = "drawable";
}
