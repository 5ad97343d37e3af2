package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.CommonUtils, under the package that the city's modules import.
 */
public class CommonUtils extends cn.welravia.tools.CommonUtils {
}
