package cn.welravia.tools;

/**
 * 存储卡工具：与cn.welravia.external.trafficbroadcast.tool.SdCardTool相同
 */
public class SdCardTool extends cn.welravia.external.trafficbroadcast.tool.SdCardTool {
}
