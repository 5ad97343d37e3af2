package cn.welravia.wisdom.city.changecity.location;

public class LocationUtil {
}
