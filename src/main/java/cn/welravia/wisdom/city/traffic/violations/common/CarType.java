package cn.welravia.wisdom.city.traffic.violations.common;

/**
 * 车型
 *
 */
public class CarType {
    // 小型车
    public static String SMALL_CAR = "02";
}
