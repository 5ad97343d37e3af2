package cn.welravia.external.photo.location;

/**
 * 图吧的定位：一次定位得到AMapLocation，同城市定位所用的LocationBo。
 */
public class LocationBo extends cn.welravia.wisdom.city.changecity.location.LocationBo {
}
