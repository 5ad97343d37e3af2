/*
 * Runs the Baidu hot word request as a BaseTask and turns the HTTP body into a BaiduHotWordResp.
 * doInBackground fetches the raw response, then hands its text to parseResp, which reads the JSON
 * object under "hot" and builds one BaiduHotWordEntity (word and url) per numbered entry. A failed
 * request or failed parse gives back a response with status "-1". The HttpCallBack given to the
 * constructor is passed to BaseTask.
 */
package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度热词获取task
 */
public class SearchBaiduHotWordTask extends BaseTask<Void, Void, BaiduHotWordResp> {

    public SearchBaiduHotWordTask(HttpCallBack<BaiduHotWordResp> iCall) {
        super(iCall);
    }

    @Override
    protected BaseResp doInBackground(Void... params) {
        HttpRequest request = new HttpRequest(BaiduHotWordResp.class);
        BaiduHotWordResp resp = new BaiduHotWordResp();
        try {
            // The fetched response is replaced by the parsed one, so the caller gets only what
            // parseResp builds, not other fields of the raw response.
            resp = (BaiduHotWordResp) request.execute(Config.UrlConfig.GET_BAIDU_HOTWORLD_URL());
            String result = resp.getHttpResult();
            resp = parseResp(result);
        } catch (Exception e) {
            Log.e("获取百度热词异常:" + e);
            // If execute or parsing throws, resp may still be the empty object made above, so
            // status "-1" is the only sign of failure.
            resp.setStatus("-1");
            return resp;

        } finally {
            // The request is released on both the success return and the early return in the catch
            // block.
            request.release();
        }
        return resp;
    }

    /**
     * 解析数据
     * 
     * @param result
     * @return
     */
    private BaiduHotWordResp parseResp(String result) {
        BaiduHotWordResp resp = new BaiduHotWordResp();
        try {
            List<BaiduHotWordEntity> hotWordList = new ArrayList<BaiduHotWordEntity>();
            JSONObject hotJSONObj = new JSONObject(result).getJSONObject(
                    "hot");
            // Entries are keyed "1" to "50" and the loop stops at the first missing key; for
            // example, keys "1", "2" and "4" give two entries, and "4" is skipped.
            for (int i = 1; i < 51; i++) {
                if (!hotJSONObj.has("" + i))
                    break;
                JSONObject itemHotWord = hotJSONObj.getJSONObject("" + i);
                BaiduHotWordEntity entity = new BaiduHotWordEntity();
                entity.setWord(itemHotWord.getString("word"));
                entity.setUrl(itemHotWord.getString("url"));
                hotWordList.add(entity);
            }
            resp.setHotWordList(hotWordList);
        } catch (JSONException e) {
            Log.e("解析百度热词Resp异常:" + e);
            resp.setStatus("-1");
        }
        return resp;
    }

}
