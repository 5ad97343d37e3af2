package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.JsonUtil, under the package that the city's modules import.
 */
public class JsonUtil extends cn.welravia.tools.JsonUtil {
}
