/*
 * Asks the server for a city's bottom navigation tabs, saves each tab's settings in shared
 * preferences, starts downloads of its icons, and writes JSON snapshots of each reply to external
 * storage. reqBottomNavigationTask builds a signed JSON request and hands the reply to a callback.
 * The no-argument form uses MyBottomNavigationCallBack, which walks the returned tabs by list
 * position. Preference keys are a fixed name followed by org code and zero-based position, so
 * readers must use the same org code and position. Icon downloads finish asynchronously in
 * BottomIconListener, which records a flag keyed by file name.
 */
package cn.welravia.wisdom.city.bottomnavigation;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.utils.CityDownloader;
import cn.welravia.wisdom.city.utils.ConfigUtil;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CrytoUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomNavigationBo {
    private Context mContext;
    private Activity mActivity;
    /**
     * Every icon download started by this instance shares this listener; its success callback
     * marks the downloaded file name as present.
     */
    private AjaxCallBack<File> listener;
    /**
     * Starts every snapshot file name built here; with its trailing underscore removed it also
     * names the snapshot folder under BASE_DIR.
     */
    private static final String PREFIX_BOTTOM_NAVIGATION_ = "bottom_navigation_";

    /**
     * Computed once when the class loads from the external storage root; every snapshot folder is
     * created beneath it.
     */
    public static final String BASE_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/wisdomcity/";
    public static final String CACHE_DIR = BASE_DIR + ".cache/";
    /**
     * Fallback city code for reqBottomNavigationTask(callBack) when MenuMgr has no stored code;
     * the one-argument constructor leaves it null.
     */
    private String defaultCity;

    public BottomNavigationBo(Activity activity, String defaultCity) {
        this.mContext = activity;
        this.mActivity = activity;
        this.defaultCity = defaultCity;
        //进行下载底部图标监听
        listener = new BottomIconListener();
    }

    /**
     * Without a default city, an empty stored city code makes the request go out with a null
     * city_code and org_code.
     */
    public BottomNavigationBo(Activity activity) {
        this.mContext = activity;
        this.mActivity = activity;
        listener = new BottomIconListener();
    }

    /**
     * 下载底部图标的监听
     */
    class BottomIconListener extends AjaxCallBack<File> {
        @Override
        public void onSuccess(File t) {
            super.onSuccess(t);
            // The flag key is the bare file name, not the org code or position, so two icons with
            // the same file name share one flag; nothing in this class records failures.
            setBottomIconDownloadFlag(t.getName(), true);
        }
    }

    /**
     * 设置底部图标下载标识
     *
     * @param filename 文件名
     * @param flag
     */
    public void setBottomIconDownloadFlag(String filename, Boolean flag) {
        // Names that StringUtil reports empty are skipped, so no flag is written under an empty
        // key.
        if (!StringUtil.isEmpty(filename)) {
            SharedPreferencesUtil.setBoolean(mActivity, filename, flag);
        }
    }


    /**
     * 请求底部导航
     *
     * @param callBack
     * @param mChoiceCityCode
     */
    public void reqBottomNavigationTask(HttpCallBack<?> callBack, String mChoiceCityCode) {
        final Map<String, String> params = new HashMap<>();
        final String javaKey = "YOUR_DES3_KEY";
        final String appKey = "YOUR_APP_KEY";
        String encryString = "";
        //签名：先取md5码，之后使用java 密钥加密
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestampstring = sdf.format(new Date());
        params.put("product_id", "icity");
        params.put("client_version", AppHelper.getVersionCode(mContext) + "");
        params.put("client_type", mContext.getString(R.string.version_name_update));
        params.put("city_code", mChoiceCityCode);
        // No location is looked up; both coordinates are always sent as the literal unknown.
        params.put("longitude", "unknown");
        params.put("latitude", "unknown");
        params.put("client_channel_type", ConfigUtil.readChannelName(mContext, Config.UMENG_CHANNEL_KEY));
        params.put("os_type", "android");
        params.put("imsi", AppHelper.getMobileIMSI(mContext));
        params.put("imei", AppHelper.getIMEI(mContext));
        params.put("timestamp", timestampstring);
        // org_code repeats city_code, so the same value is sent under both keys.
        params.put("org_code", mChoiceCityCode);

        //进行加密
        try {
            // Signing takes two steps: an MD5 over city code, appKey and timestamp, then that
            // digest is encoded with javaKey and the same timestamp; the result is sent as sign.
            encryString = CrytoUtils.md5(mChoiceCityCode, appKey, timestampstring);
            encryString = CrytoUtils.encode(javaKey, timestampstring, encryString);
            params.put("sign", encryString);
        } catch (Exception e) {
            // A signing failure aborts the call with an unchecked exception before the task is
            // created, so no request is sent and the callback is never called.
            throw new RuntimeException(e);
        }
        String url = Config.UrlConfig.URL_BOTTOM_NAVIGATION;
        // MyBottomNavigationCallBack casts resp.getObj() to the response class given here, so the
        // two must match.
        CommonStandardTask task = CommonStandardTask.newInstance(callBack, mContext, BottomNavigationEntityResp.class);
        task.setContentType("application/json;charset=UTF-8");
        // The whole parameter map is sent as one JSON body, matching the content type set just
        // above.
        task.setParams(url, JsonUtil.toJson(params), "");
        task.execute();
    }

    /**
     * 请求底部导航
     *
     * @param callBack
     */
    public void reqBottomNavigationTask(HttpCallBack<?> callBack) {
        // An empty stored code falls back to defaultCity; equals is called on the result, so
        // getCityCode must not return null here.
        String org_code = MenuMgr.getInstance().getCityCode(mContext);
        if (org_code.equals("")) {
            org_code = defaultCity;
        }
        reqBottomNavigationTask(callBack, org_code);

    }

    /**
     * 请求底部导航
     *
     */
    public void reqBottomNavigationTask() {
        // With this entry point the reply is handled by MyBottomNavigationCallBack, which stores
        // the tabs and starts their icon downloads.
        reqBottomNavigationTask(new MyBottomNavigationCallBack());
    }


    /**
     * 根据url去下载底部图标
     *
     * @param url
     * @param org_code
     * @return
     */
    public String downBottomIconByUrl(String url, String org_code, int position) {
        String back = patternUrl(url);
        Log.i("--底部导航图片url:--" + back);
        String urlstrKey = back;
        // An empty URL returns null without downloading, which downBottomIcons treats as failure;
        // otherwise the full URL is returned at once, before the download finishes.
        if (StringUtil.isEmpty(urlstrKey)) {
            back = null;
        } else {
            CityDownloader loader = new CityDownloader(mActivity);
            // The bottom-icons category with org code and position tells the downloader which tab
            // slot the file belongs to.
            loader.setCategory(CityDownloader.CATEGORY_BOTTOM_ICONS, org_code, position);
            loader.setResume(false);
            // The download runs in the background, and only the shared listener learns whether it
            // succeeded.
            loader.down(urlstrKey, listener);
        }
        return back;
    }

    /**
     * 下载底部图标
     *
     * @param position
     * @param org_code
     * @param bottomNavigationEntity
     * @return 2下载选中状态成功，1未选中状态下载失败，0失败
     */
    public int downBottomIcons(int position, String org_code, BottomNavigationEntity bottomNavigationEntity) {
        // Result: 0 when the clicked icon URL is empty, 1 when only the unclicked icon URL is
        // empty, 2 when both downloads were started and their URLs cached; the unclicked icon is
        // tried only after the clicked one.
        int back = 0;
        StringBuffer pngbuf = new StringBuffer();
        //底部导航图片下载 选中图片
        String url = bottomNavigationEntity.getNavigation_icon();
        url = downBottomIconByUrl(url, org_code, position);
        if (url != null) {
            // Each URL is added with a trailing comma, so clicked URL A and unclicked URL B build
            // A,B, after the last comma is removed below.
            pngbuf.append(url).append(",");
            //底部导航图片下载 未选中图片
            String url_uncklick = bottomNavigationEntity.getNavigation_icon_unclick();
            url_uncklick = downBottomIconByUrl(url_uncklick, org_code, position);
            if (url_uncklick == null) {
                back = 1;
            } else {
                pngbuf.append(url_uncklick).append(",");
                // Removing the final comma leaves exactly the two URLs joined by one comma.
                int location = pngbuf.length() - 1;
                pngbuf.deleteCharAt(location);
                // The URLs are cached when the downloads start, not when they finish, so this
                // value can list files still being fetched.
                cacheBottomIconsUrls(position, org_code, pngbuf.toString());
                back = 2;
            }
        }
        return back;
    }

    /**
     * 缓存底部图标的url，记录已下载的图标url
     *
     * @param position
     * @param org_code
     * @param urls
     */
    public void cacheBottomIconsUrls(int position, String org_code, String urls) {
        // The key is the fixed name followed directly by org code and position, e.g. org code 100
        // and position 2 give k_bottom_icons_pngs_complete1002.
        SharedPreferencesUtil.setValue(mActivity, "k_bottom_icons_pngs_complete" + org_code + position, urls);
    }

    /**
     * 拼接数据
     *
     * @param head_png
     * @return
     */
    public String patternUrl(String head_png) {
        String back = "";
        if (!StringUtil.isEmpty(head_png)) {
            back = head_png;
        } else {
            return back;
        }
        if (!StringUtil.isEmpty(back) && (back.indexOf("http://") < 0) && (back.indexOf("https://") < 0)) {
            back = Config.GET_IMAGE_ROOT_URL() + back;
        }
        Log.i("bottom icon url:" + back);
        return back;
    }


    /**
     * First saves a snapshot of the raw data array, then, for a successful reply, writes each
     * tab's settings under keys ending in org code and position, and finally saves a per-tab
     * version log.
     */
    class MyBottomNavigationCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp resp) {
            // Gets one line per tab comparing new and stored update_version; it is written to disk
            // at the end even when the reply failed, in which case it stays empty.
            JSONArray data = new JSONArray();
            JSONArray tagJson = null;
            // Local time for snapshot file names; underscores and hyphens keep colons and spaces
            // out of the name.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
            String time = formatter.format(new Date());
            String prefixStr;
            try {
                // A parse error or missing data array leaves tagJson null, which selects the
                // placeholder snapshot below instead of stopping the handler.
                JSONObject jsonObject = new JSONObject(resp.getHttpResult());
                tagJson = jsonObject.getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //有缓存文件到sd卡
            if (tagJson != null) {
                // This snapshot is named with the response timestamp, the other two with local
                // time.
                prefixStr = PREFIX_BOTTOM_NAVIGATION_ + MenuMgr.getInstance().getCityCode(mContext) + "_" + resp.getTimestamp();
                //有缓存文件
                new SaveCacheBottomNavigationTask(prefixStr).execute(tagJson);
            } else {
                //有缓存文件到sd卡
                prefixStr = PREFIX_BOTTOM_NAVIGATION_ + MenuMgr.getInstance().getCityCode(mContext) + "_" + time + "_tagJson==null";
                //无缓存文件

                JSONArray jsonArray = new JSONArray();
                // The placeholder holds the local time and a note, so a file is still written when
                // no data array came back.
                try {
                    jsonArray.put(0, time);
                    jsonArray.put(1, "this jsonArray value is null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new SaveCacheBottomNavigationTask(prefixStr).execute(jsonArray);
            }

            // Per-tab preferences are written only for a successful reply; a failed one still
            // reaches the final snapshot.
            if (resp.isSuccess()) {
                BottomNavigationEntityResp navigationRsp = (BottomNavigationEntityResp) resp.getObj();
                List<BottomNavigationEntity> navigationList = navigationRsp.getData();
                int update_version_src = -1;
                // The list index becomes the suffix of every key, so the order of the reply
                // decides each tab's slot.
                for (int position = 0; position < navigationList.size(); position++) {
                    BottomNavigationEntity bottomNavigationEntity = navigationList.get(position);
                    String org_code = MenuMgr.getInstance().getCityCode(mContext);
                    // With no stored city code, each entity's own org_code is used, so keys can
                    // then differ from tab to tab.
                    if (org_code.equals(""))
                        org_code = bottomNavigationEntity.getOrg_code();
                    int update_version_new = bottomNavigationEntity.getUpdate_version();
                    // The earlier version is read before being overwritten; here it only feeds the
                    // log line.
                    update_version_src = SharedPreferencesUtil.getInteger(mContext, "k_bottom_navigation_update_version" + org_code + position, -1);
                    try {
                        data.put(position, "update_version_new=" + update_version_new+",update_version_src" + update_version_src);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //导航页面更新标识
                    SharedPreferencesUtil.setInteger(mContext, "k_bottom_navigation_update_version" + org_code + position, update_version_new);
                    //导航总页数
                    SharedPreferencesUtil.setInteger(mContext, "k_bottom_navigation_data_items_num" + org_code + position, navigationList.size());
                    //导航orgcode,提供闹钟检测
                    SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_org_code", org_code);
                    //底部导航文字
                    String navigation_name = bottomNavigationEntity.getNavigation_name();
                    // Names longer than two characters are cut to their first two, e.g. a
                    // four-character name keeps only its first two; the name must be non-null.
                    if (navigation_name.length() > 2) {
                        navigation_name = navigation_name.substring(0, 2);
                    }
                    SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_name" + org_code + position, navigation_name);
                    //底部导航图标
                    String navigation_icon = bottomNavigationEntity.getNavigation_icon();
                    String navigation_icon_unclick = bottomNavigationEntity.getNavigation_icon_unclick();
                    // Both icon URLs must be non-null here; an empty but non-null URL passes this
                    // check and is then rejected inside downBottomIcons.
                    if ((navigation_icon != null) && (navigation_icon_unclick != null)) {
                        downBottomIcons(position, org_code, bottomNavigationEntity);
                        // Full URLs are stored right away, whether or not the downloads later
                        // succeed.
                        SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_navigation_icon_url" + org_code + position, patternUrl(navigation_icon));
                        SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_default_icon_url" + org_code + position, patternUrl(navigation_icon_unclick));
                    }
                    //解析底部导航表省份的app标签
                    BottomNavigationEntity.BottomNavigationApp bottomNavigationApp = bottomNavigationEntity.getApp();
                    //是否需要登录
                    String is_login = bottomNavigationApp.getIs_login();
                    SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_is_need_login" + org_code + position, is_login);
                    //是否是所需网页，是则展示单独的导航页面
                    String is_headerfooter = bottomNavigationApp.getIs_headerfooter();
                    SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_is_headerfooter" + org_code + position, is_headerfooter);
                    //应用类型
                    String app_type = bottomNavigationApp.getApp_type();
                    SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_app_type" + org_code + position, app_type);
                    // app_type must be non-null; only wap stores a URL and only native_app stores
                    // package and class names, so any other type stores just the type.
                    if (app_type.equals("wap")) {
                        //url
                        String url = bottomNavigationApp.getUrl();
                        //type:wap
                        SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_platform_url" + org_code + position, url);
                    } else if (app_type.equals("native_app")) {
                        //android_pkgname android_clsname
                        String android_pkgname = bottomNavigationApp.getAndroid_pkgname();
                        String android_clsname = bottomNavigationApp.getAndroid_clsname();
                        //type:native_app
                        SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_android_pkgname" + org_code + position, android_pkgname);
                        SharedPreferencesUtil.setValue(mContext, "k_bottom_navigation_android_clsname" + org_code + position, android_clsname);
                    }
                }
            }
            prefixStr = PREFIX_BOTTOM_NAVIGATION_ + MenuMgr.getInstance().getCityCode(mContext) + "_" + time + "_response==" + "isSuccess";
            // Writes the version lines collected in data to a third file named with local time.
            new SaveCacheBottomNavigationTask(prefixStr).execute(data);

        }

        /**
         * Progress and network errors are ignored, so a failed request leaves the tab settings
         * stored earlier as they were.
         */
        @Override
        public void progress(Object... args) {

        }

        @Override
        public void onNetWorkError() {

        }
    }


    /**
     * Does the file write off the UI thread; each instance carries its own file name and is run
     * once.
     */
    class SaveCacheBottomNavigationTask extends AsyncTask<JSONArray, Void, Void> {
        private String prefix;

        SaveCacheBottomNavigationTask(String prefix) {
            this.prefix = prefix;
        }

        @Override
        protected Void doInBackground(JSONArray... params) {
            // Only the first array passed to execute is written.
            saveCacheBottomNavigation(params[0], prefix);
            return null;
        }
    }

    /**
     * Writes the array's JSON text to a file named prefixStr, replacing any file of that name; a
     * null array writes nothing.
     */
    public static void saveCacheBottomNavigation(JSONArray tagJson, String prefixStr) {
        if (tagJson == null)
            return;
        String json = tagJson.toString();
        File cacheDir, baseDir = new File(CACHE_DIR);
        // Names starting with fail- or error- go to a separate failanderror folder, others to the
        // bottom_navigation folder; every name built in this file starts with the prefix, so it
        // lands in the second folder.
        if ((prefixStr.startsWith("fail-")) || (prefixStr.startsWith("error-"))) {
            cacheDir = new File(BASE_DIR + PREFIX_BOTTOM_NAVIGATION_ + "failanderror" + "/");
        } else {
            cacheDir = new File(BASE_DIR + PREFIX_BOTTOM_NAVIGATION_.substring(0, PREFIX_BOTTOM_NAVIGATION_.length() - 1) + "/");
        }
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream fails
        // and the exception is only printed.
        cacheDir.mkdirs();

        File cache = new File(cacheDir, prefixStr);
        if (cache.exists()) {
            cache.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cache);
            // getBytes uses the platform default charset for the JSON text.
            fos.write(json.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when the write throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
