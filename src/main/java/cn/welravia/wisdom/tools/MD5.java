package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.MD5, under the package that the city's modules import.
 */
public class MD5 extends cn.welravia.tools.MD5 {
}
