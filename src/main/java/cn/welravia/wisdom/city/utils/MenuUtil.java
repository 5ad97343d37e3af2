/*
 * Reads and writes the chosen city's code and name in shared preferences under fixed keys, with
 * caller-supplied fallbacks when a value is empty. The province code is the first two characters
 * of the stored city code.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

public class MenuUtil {

    public static String getCityCode(Context context) {
        return getCityCode(context, "");
    }

    /**
     * Returns defaultVal when context is null, without touching preferences, or when the stored
     * code is empty.
     */
    public static String getCityCode(Context context, String defaultVal) {
        if (null != context) {
            String cityCode = SharedPreferencesUtil.getValue(context,
                    "k_local_city_code");
            if (StringUtil.isEmpty(cityCode))
                cityCode = defaultVal;
            return cityCode;
        } else
            return defaultVal;
    }

    public static void setCityCode(Context context, String cityCode) {
        SharedPreferencesUtil.setValue(context,
                "k_local_city_code", cityCode);
    }

    public static String getCityName(Context context) {
        return SharedPreferencesUtil.getValue(context,
                "k_local_city_name");
    }

    /**
     * Falls back to defaultVal whenever the stored name is empty.
     */
    public static String getCityName(Context context, String defaultVal) {
        String cityName = getCityName(context);
        if (StringUtil.isEmpty(cityName))
            cityName = defaultVal;
        return cityName;
    }

    public static void setCityName(Context context, String cityName) {
        SharedPreferencesUtil.setValue(context,
                "k_local_city_name", cityName);
    }

    /**
     * 格式化的地区代码
     */
    public static String getProvinceCode(Context context, String fullKey) {
        // The key must be longer than two characters: "110100" gives "11", while a two-character
        // key gives an empty string rather than itself.
        if (!StringUtil.isEmpty(fullKey) && fullKey.length() > 2) {
            return fullKey.substring(0, 2);
        } else
            return "";
    }

    /**
     * 获取省份编码
     */
    public static String getProviceCode(Context context) {
        // Uses the empty default, so with no stored city code the result is an empty string.
        String key = getCityCode(context);
        return getProvinceCode(context, key);
    }
}
