package cn.welravia.wisdom.lbs;

/**
 * The same as cn.welravia.lbs.LocationUtils, for the city's location service.
 */
public class LocationUtils extends cn.welravia.lbs.LocationUtils {
}
