/*
 * Holds the shared-preferences key under which the snapshot action type is stored.
 */
package cn.welravia.external.shoot.common;

/** 
 * SharedPreferences 键名。
 *
 */
public class ShootShareKey {
	
	public final static String KEY_SNAPSHOOT_ACTIONTYPE = "snapshoot_actiontype";

}
