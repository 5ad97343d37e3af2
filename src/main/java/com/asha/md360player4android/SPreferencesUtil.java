/*
 * Wraps one private SharedPreferences file chosen by the constructor. Each setter opens an editor
 * and commits synchronously, and each getter returns the given default when the key is absent. The
 * activity uses the PREF_NAME file with two int keys for its saved modes.
 */
package com.asha.md360player4android;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferencesUtil {

    private SharedPreferences pre;

    public static final String PREF_NAME = "vr_mode";

    public static final String INTERACTIVE_MODE_MOTION = "INTERACTIVE_MODE";

    public static final String DISPLAY_MODE_GLASS = "DISPLAY_MODE_GLASS";

    /**
     * key names the preferences file, not an entry inside it.
     */
    public SPreferencesUtil(Context ctx, String key) {
        super();
        this.pre = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public void setInt(String key, int value) {
        pre.edit().putInt(key, value).commit();
    }

    public void setLong(String key, long value) {
        pre.edit().putLong(key, value).commit();
    }

    public void setString(String key, String value) {
        pre.edit().putString(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        pre.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defvalue) {
        return pre.getInt(key, defvalue);
    }

    public Long getLong(String key, Long defvalue) {
        return pre.getLong(key, defvalue);
    }

    public String getString(String key, String defvalue) {
        return pre.getString(key, defvalue);
    }

    public Boolean getBoolean(String key, Boolean defvalue) {
        return pre.getBoolean(key, defvalue);
    }
}
