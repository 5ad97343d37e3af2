package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.SharedPreferencesUtil, under the package that the city's modules import.
 */
public class SharedPreferencesUtil extends cn.welravia.tools.SharedPreferencesUtil {
}
