/*
 * Search helper tied to an Activity. It starts the network tasks for platform hot words, platform
 * keyword search and Baidu hot words, and opens a Baidu search page in BrowserActivity. Saving,
 * reading and deleting cached hot words is passed on to SearchInfoService. Baidu hot word loading
 * is throttled by a timestamp kept in SharedPreferences under "k_get_baidu_hotword_time". That
 * stamp is checked only when cached words already exist.
 */
package cn.welravia.wisdom.city.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.service.SearchInfoService;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * app搜索
 * 
 *
 */
public class SearchBo {

    private Activity activity;
    private Context context;

    private SearchInfoService service;

    public SearchBo(Activity activity) {
        this.activity = activity;
        // The application context is used for services, preferences and intents. The Activity
        // itself is used only to show toasts.
        this.context = activity.getApplicationContext();
        service = SearchInfoService.getInstance(context);
    }

    /**
     * 获取应用搜索热词
     */
    public void startSearchAppHotTask(HttpCallBack<?> icall) {
        Map<String, String> params = new HashMap<String, String>();
        String cityCode = MenuMgr.getInstance().getCityCode(context);
        String imsi = AppHelper.getMobileIMSI(context);
        params.put("city_code", cityCode);
        params.put("imsi", imsi);
        String url = Config.UrlConfig.URL_KEYWORD;
        CommonTask task = CommonTask.newInstance(
                icall, context, HotAppEntity.class);
        task.setParams(params, url);
        task.execute();

    }

    /**
     * 平台应用搜索
     * 
     * @param searchStr
     */
    public void startSearchAppFromPlatom(String searchStr, HttpCallBack<?> icall) {
        // The network check comes before the empty keyword check, and either failure only shows a
        // toast without starting a task.
        if (!CommonUtils.isNetConnectionAvailable(context)) {
            CommonUtils.showToast(activity, R.string.net_error,
                    Toast.LENGTH_SHORT);
        } else if (StringUtil.isEmpty(searchStr)) {
            CommonUtils.showToast(activity, R.string.search_keyword_hint,
                    Toast.LENGTH_SHORT);
        } else {
            String cityCode = MenuMgr.getInstance().getCityCode(context);
            Map<String, String> map = new HashMap<String, String>();
            map.put("key_word", searchStr);
            CommonStandardTask task = CommonStandardTask
                    .newInstance(icall, context, SearchListEntity.class);
            // The task gets the URL, the keyword map, the app version name, the account mobile
            // number and the city code, in that order.
            task.setParams(
                    Config.UrlConfig.URL_KEYWORD_SEARCH, map,
                    context.getString(R.string.version_name_update),
                    AccountMgr.getInstance().getMobile(context),
                    cityCode);
            task.execute();
        }
    }

    /**
     * 去百度搜一下
     */
    public void searchBaidu(String searchStr) {
        if (StringUtil.isEmpty(searchStr)) {
            CommonUtils.showToast(activity, R.string.search_keyword_hint,
                    Toast.LENGTH_SHORT);
        } else {
            String url = Config.UrlConfig.URL_BAIDU_HOTWORLD + searchStr
                    + "&from=YOUR_BAIDU_FROM_ID";
            Intent i = new Intent(context, BrowserActivity.class);
            i.putExtra("title", "百度搜索");
            i.putExtra("url", url);
            i.putExtra("k_return_title", "搜索");
            i.putExtra("isQuery", "1");
            // The flag is needed because the activity is started from the application context, not
            // from an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public String getString(int resID) {
        return context.getResources().getString(resID);
    }

    /**
     * 加载百度热词
     * 
     * @param icall
     */
    public boolean startSearchBaiduHotWordTask(HttpCallBack<BaiduHotWordResp> icall) {
        // Returns true when a load was started, and false when cached words exist and the last
        // load is still within the interval.
        boolean isRef = true;//是否要更新热词
        // refreshBaiduWords is true when cached words exist; with no cache, the words are loaded
        // at once whatever the stored time.
        if (!refreshBaiduWords()) {
            loadBaiduData(icall);
        } else {
            String preTime = SharedPreferencesUtil.getValue(
                    context, "k_get_baidu_hotword_time");
            // With no stored time, the words are loaded. Otherwise they are reloaded only when
            // TimeUitls.compareTime of now against the stored time exceeds 10.
            if (StringUtil.isEmpty(preTime)) {
                loadBaiduData(icall);
            } else if (TimeUitls.compareTime(TimeUitls.getCurrentTime(),
                    preTime) > 10) {
                // 超出时间间隔就更新热词
                loadBaiduData(icall);
            } else {
                isRef = false;
            }
        }
        return isRef;

    }

    private void loadBaiduData(HttpCallBack<BaiduHotWordResp> icall) {
        loadBaiduKeyWordTask(icall);
        // The timestamp is written right after the task is started, so the interval counts from
        // the start of the request.
        SharedPreferencesUtil.setValue(context,
                "k_get_baidu_hotword_time",
                TimeUitls.getCurrentTime());
    }

    protected boolean refreshBaiduWords() {
        List<BaiduHotWordEntity> baiduHotWords = BaiduHotWordMgr
                .getInstance().getBaiduHotWords();
        // The in-memory list from BaiduHotWordMgr is checked first, and the database is read only
        // when that list is null or empty.
        if (baiduHotWords == null
                || baiduHotWords.size() <= 0) {
            baiduHotWords = getBaiduHotWords();
        }
        return (baiduHotWords != null && baiduHotWords.size() > 0);
    }

    /**
     * 百度热词数据加载
     * 
     */
    public void loadBaiduKeyWordTask(HttpCallBack<BaiduHotWordResp> icall) {
        if (!CommonUtils.isNetConnectionAvailable(context)) {
            CommonUtils.showToast(activity, R.string.net_error,
                    Toast.LENGTH_SHORT);
        } else {
            SearchBaiduHotWordTask task = new SearchBaiduHotWordTask(icall);
            task.execute();
        }
    }

    /**
     * 删除百度热词
     */
    public void deleteBaiduWords() {
        service.deleteBaiduWords();
    }

    /**
     * 把百度热词保存到数据库
     * 
     * @param baiduHotWords
     *            百度热词
     */
    public void saveBaiduWords(List<BaiduHotWordEntity> baiduHotWords) {
        service.saveBaiduWords(baiduHotWords);
    }

    /**
     * 获取百度热词
     * 
     * @return
     */
    public List<BaiduHotWordEntity> getBaiduHotWords() {
        return service.getBaiduHotWords();
    }

    /**
     * 保存平台热词
     * 
     * @param appHotWords
     *            平台热词
     */
    public void saveAppWords(HotAppEntity appHotWords) {
        // Only the item_list of the response is passed to the service for saving.
        List<AppHotWordEntity> wordEntiyList = appHotWords.getItem_list();
        service.saveAppWords(wordEntiyList);
    }

    /**
     * 删除平台热词
     */
    public void deleteAppWords() {
        service.deleteAppWords();
    }

    /**
     * 获取平台热词
     * 
     * @return
     */
    public List<AppHotWordEntity> getAppHotWords() {
        return service.getAppHotWords();
    }

    /**
     * 返回长度为n随机序列
     * 
     * @param total
     * @return
     */
    public static int[] GetRandomSequence(int total) {
        // Builds a random permutation of 0..total-1. Each step picks one of the end+1 values not
        // yet used, outputs it, and moves the last unused value into its slot. For total 3 with
        // picks 1, 0, 0: [0,1,2] outputs 1 and becomes [0,2]; then it outputs 0 and leaves [2];
        // then it outputs 2, giving [1,0,2]. A total of 0 returns an empty array, and a negative
        // total throws NegativeArraySizeException.
        int[] sequence = new int[total];
        int[] output = new int[total];
        for (int i = 0; i < total; i++) {
            sequence[i] = i;
        }
        int outputIndex = 0;
        int end = total - 1;
        Random rand = new Random();
        for (int i = 0; i < total; i++) {
            int num = rand.nextInt(end + 1);
            output[outputIndex++] = sequence[num];
            sequence[num] = sequence[end];
            end--;
        }
        return output;
    }

}
