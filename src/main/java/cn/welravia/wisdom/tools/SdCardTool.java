package cn.welravia.wisdom.tools;

/**
 * The same as cn.welravia.tools.SdCardTool, under the package that the city's modules import.
 */
public class SdCardTool extends cn.welravia.tools.SdCardTool {
}
