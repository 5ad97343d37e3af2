package cn.welravia.external.travel.util;

import cn.welravia.external.trafficbroadcast.util.Utils;

/**
 * 景点导游的工具：与路况播报相同(GPS是否打开等)
 */
public class TravelExtUtils extends Utils {
}
