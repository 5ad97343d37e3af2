package cn.welravia.external.trafficbroadcast.view.wheelpicker.core;

/**
 * 控制测试模式
 * */
public class AppConfig {

    // 测试模式，可输出日志
    public static final boolean DEBUG_ENABLE = true;

    // 日志tag
    public static final String DEBUG_TAG = "wheelpicker";

}
