/*
 * Holds storage path constants rooted at external storage, built once at class load; the cache
 * path nests inside the base directory.
 */
package cn.welravia.wisdom.city.utils;

import android.os.Environment;

public class CommonConstants {

  public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wisdomcity/";
  /**
   * 本地缓存目录
   */
  public static final String CACHE_DIR = BASE_DIR + ".cache/";

}
