/*
 * Static settings for the road module, extending the shared base config so its server root helper
 * can be used here.
 */
package cn.welravia.external.road.common;

import cn.welravia.config.BaseConfig;

public class Constants extends BaseConfig {

  public static String LOCATIONURL = "file:///android_asset/real_time_road_condition.html";

  public static String CORRECTFUNC = "changeLatLng";
  public static String SHOWLOCATIONFUNC = "showLocation";
  public static int CORRECTLOCATION = 101;
  public static int DISPLAYLOCATION = 102;
  public static String NOGPS = "1";
  public static String LOCATEERROR = "2";
  public static String ROADTITLE = "实时路况";

  public static int CONN_TIMEOUT = 10000;

  // 以下是路况的访问URL
  public static String URL = GET_SERVER_ROOT_URL() + "exter.shtml?serviceType=1056";
  public static double DEFAULLATITUDE = 26.11794;
  public static double DEFAULTLONGTITUDE = 119.325392;
}
