package cn.welravia.wisdom.utils;

/**
 * The same as cn.welravia.ui.tools.TopUtil, under the package that the old city screens import.
 */
public class TopUtil extends cn.welravia.ui.tools.TopUtil {
}
