/*
 * Fetches search keywords for the current city. doInBackground sends the city code and IMSI. When
 * the HTTP call succeeds, it parses the raw JSON into a CommonEntity of KeyWord, copies that
 * entity's status and description onto the response, and attaches the entity. The result goes back
 * through BaseTask to the callback.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CommonEntity;
import cn.welravia.wisdom.entity.KeyWord;
import cn.welravia.wisdom.resp.SearchKeyWordResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SearchKeyWordTask extends BaseTask<Void, Void, Void> {

	public SearchKeyWordTask(HttpCallBack<SearchKeyWordResp> iCall,
			Context context) {
		super(iCall, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {

		HttpRequest request = new HttpRequest(SearchKeyWordResp.class);
		// Created up front so the catch block always has an object to mark with status -1, even if
		// execute throws.
		SearchKeyWordResp resp = new SearchKeyWordResp();
		try {
			String cityCode = MenuMgr.getInstance().getCityCode(mContext);
			String imsi = AppHelper.getMobileIMSI(mContext);
			request.addParameter("city_code", cityCode);
			request.addParameter("imsi", imsi);
			resp = (SearchKeyWordResp) request.execute(Constants.UrlConfig.URL_KEYWORD);
			if (resp.isSuccess()) {
				String result = resp.getHttpResult();
				CommonEntity<KeyWord> keyWords = parseToKeyWordInfo_keyWord(result);
				// The status and description from the JSON body replace the HTTP-level ones, so
				// the callback sees the server's business result.
				resp.setStatus(keyWords.getStatus());
				resp.setDesc(keyWords.getDesc());
				resp.setEntity(keyWords);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			resp.setStatus("-1");// 反馈失败
		} finally {
			request.release();
		}
		return resp;
	}

	/**
	 * json 转实体类
	 *
	 * @param jsonResult
	 *            json
	 * @return
	 */
	public static CommonEntity<KeyWord> parseToKeyWordInfo_keyWord(
			String jsonResult) {
		// The anonymous TypeToken subclass keeps the KeyWord type argument at runtime, which Gson
		// needs to build CommonEntity's typed contents. CommonEntity.class alone would not carry
		// it.
		Type type = new TypeToken<CommonEntity<KeyWord>>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, type);
	}

}
