/*
 * Stores strings, ints, booleans and longs in private SharedPreferences files, using
 * icity_preferences when no file name is given. Only some overloads take a file name. getInteger
 * with a default, both boolean methods and both long methods always use the default file. Writes
 * use commit, so each setter blocks until the value is written.
 */
package cn.welravia.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存取：不给文件名（或给空名）时存在默认文件中
 */
public class SharedPreferencesUtil {

	public static final String DEFAULT_NAME = "icity_preferences";

	private static SharedPreferences prefs(Context context, String name) {
		// StringUtil.isEmpty also treats a blank name or the literal text null as missing, which
		// sends it to the default file.
		return context.getSharedPreferences(StringUtil.isEmpty(name) ? DEFAULT_NAME : name,
				Context.MODE_PRIVATE);
	}

	/** 没有值时返回"" */
	public static String getValue(Context context, String key) {
		return getValue(context, key, DEFAULT_NAME);
	}

	public static String getValue(Context context, String key, String name) {
		return prefs(context, name).getString(key, "");
	}

	public static void setValue(Context context, String key, String value) {
		setValue(context, key, value, DEFAULT_NAME);
	}

	public static void setValue(Context context, String key, String value, String name) {
		prefs(context, name).edit().putString(key, value).commit();
	}

	public static int getInteger(Context context, String key) {
		return getInteger(context, key, 0);
	}

	/**
	 * Java picks this overload over the name overload because the third argument is an int; it
	 * always reads the default file.
	 */
	public static int getInteger(Context context, String key, int def) {
		return prefs(context, DEFAULT_NAME).getInt(key, def);
	}

	public static int getInteger(Context context, String key, String name) {
		// A missing key reads as 0 here; no overload takes both a file name and a default.
		return prefs(context, name).getInt(key, 0);
	}

	public static void setInteger(Context context, String key, int value) {
		setInteger(context, key, value, DEFAULT_NAME);
	}

	public static void setInteger(Context context, String key, int value, String name) {
		prefs(context, name).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return prefs(context, DEFAULT_NAME).getBoolean(key, def);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context, DEFAULT_NAME).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context, DEFAULT_NAME).getLong(key, 0);
	}

	public static void setLong(Context context, String key, long value) {
		prefs(context, DEFAULT_NAME).edit().putLong(key, value).commit();
	}
}
