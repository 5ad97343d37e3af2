package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.StreamUtil, under the package that the city's modules import.
 */
public class StreamUtil extends cn.welravia.tools.StreamUtil {
}
