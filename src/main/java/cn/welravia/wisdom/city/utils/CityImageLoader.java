package cn.welravia.wisdom.city.utils;

public class CityImageLoader {
}
