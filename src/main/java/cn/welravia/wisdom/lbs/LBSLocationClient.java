package cn.welravia.wisdom.lbs;

public class LBSLocationClient {
}
