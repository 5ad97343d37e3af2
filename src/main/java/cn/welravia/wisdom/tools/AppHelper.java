package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.AppHelper, under the package that the city's modules import.
 */
public class AppHelper extends cn.welravia.tools.AppHelper {
}
