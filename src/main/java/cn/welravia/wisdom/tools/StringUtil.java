package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.StringUtil, under the package that the city's modules import.
 */
public class StringUtil extends cn.welravia.tools.StringUtil {
}
