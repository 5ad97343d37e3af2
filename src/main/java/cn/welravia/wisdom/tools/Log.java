package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.Log, under the package that the city's modules import.
 */
public class Log extends cn.welravia.tools.Log {
}
