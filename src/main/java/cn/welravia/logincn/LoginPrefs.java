/*
 * Keeps login state in Android shared preferences. The limit date and package name go into a
 * private file named loginCN through putPref and getPref, while the logoff address lives in the
 * default preferences, so the two groups never share keys. Reads return a fallback when nothing
 * was saved: an empty string, or the gateway logoff URL.
 */
package cn.welravia.logincn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.welravia.logincn.login.HostMap;

/**
 * 偏好设置类
 *
 */
public final class LoginPrefs {
    public static String logoffAddress = "";
    public static void initLogin(){
        // Builds a HostMap only for what its constructor does, and the object is dropped.
        new HostMap();
    }
    private static void putPref(Context context, String key, String value)
    {
        // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously before returning.
        SharedPreferences.Editor editor = context.getSharedPreferences("loginCN", 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static String getPref(Context context, String key, String defValue)
    {
        return context.getSharedPreferences("loginCN", 0).getString(key, defValue);
    }


    public static void setLimitDate(Context context, String value)
    {
        putPref(context, "LimitDate", value);
    }
    public static String getLimitDate(Context context)
    {
        return getPref(context, "LimitDate", "");
    }

    public static void setPkgName(Context context, String value)
    {
        putPref(context, "PkgName", value);
    }
    public static String getPkgName(Context context)
    {
        return getPref(context, "PkgName", "");
    }


    //从用户偏好中获取离线登出地址
    public static String getLogoffAddress(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("LogoffAddress", "https://wlan.ct10000.com/logoff");
    }

    //将离线登出地址存入用户偏好中
    public static void setLogoffAddress(Context context, String logoff)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("LogoffAddress", logoff);
        editor.commit();
    }


}
