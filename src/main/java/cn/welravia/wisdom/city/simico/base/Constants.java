/*
 * Shared app-wide constants: cache and sync intervals in milliseconds, storage paths, broadcast
 * action names, the share link prefix and ad position ids.
 */
package cn.welravia.wisdom.city.simico.base;

import android.os.Environment;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.simico.kit.util.DateUtil;

public class Constants {



    /**
     * 5 * 60 * 1000 gives 300000 ms, five minutes.
     */
    public static final long NEWS_CACHE_TIME = 5 * 60 * 1000L;
    /**
     * Ten minutes, 600000 ms.
     */
    public static final long INTEVAL_SYNC_TIME = 10 * 60 *1000;

    public static final String APPID = "YOUR_APP_ID";
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wisdomcity/";
    public static final String CACHE_DIR = BASE_DIR + ".cache/";

    public static final String INTENT_ACTION_PREFIX = "cn.welravia.wisdom.city.intent.action.";
    public static final String INTENT_ACTION_SERVICE_CHANGED = INTENT_ACTION_PREFIX + "service_changed";
    public static final String INTENT_ACTION_DOWNLOAD_APP = INTENT_ACTION_PREFIX + "downloadapp";
    /**
     * Unlike the two actions above, this one does not use the package prefix.
     */
    public static final String INTENT_ACTION_EXIT_APP = "action_exit_app";
    /**
     * Evaluated once at class load, so the embedded yyyy-MM-dd date stays fixed for the process
     * lifetime; the string ends at id=.
     */
    public static final String SHARE_ROOT_URL = Config.GET_SERVER_ROOT_URL()+"icity-api-client-web/v7/infoConfCall/"+DateUtil.getNow("yyyy-MM-dd")+"/toInfoConfDetail?id=";


    public static final String BannerPosID = "YOUR_BANNER_POS_ID";
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String APPWallPosID = "YOUR_APP_WALL_POS_ID";

    public static final String GridAppWallPosID = "YOUR_GRID_APP_WALL_POS_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";

}
