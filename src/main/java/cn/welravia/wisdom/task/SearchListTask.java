/*
 * Runs a keyword search within a city. setParams stores the keyword and city code. doInBackground
 * sends them with the IMSI, OS type and a fixed baseLine of 400. When the request succeeds, the
 * response is rebuilt from its own JSON body.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.resp.SearchListResp;

public class SearchListTask extends BaseTask<Void, Void, Void>{
	String url = Constants.UrlConfig.URL_KEYWORD_SEARCH;
	String keyWord;
	String cityCode;
	/**
	 * Evaluated once per instance, right after the BaseTask constructor returns, so it uses
	 * whatever mContext that constructor left.
	 */
	String imsi = AppHelper.getMobileIMSI(mContext);
	
	public SearchListTask(Context context, HttpCallBack<SearchListResp> call) {
		super(call, context);
	}

	public void setParams(String keyWord, String cityCode) {
		this.keyWord = keyWord;
		this.cityCode = cityCode;
	}
	
	@Override
	protected BaseResp doInBackground(Void... params) {
		Log.d("url: " + url);
		
		HttpRequest request = new HttpRequest(SearchListResp.class);
		SearchListResp resp = new SearchListResp();
		try {
			request.addParameter("city_code", cityCode);
			request.addParameter("imsi", imsi);
			request.addParameter("os_type", "1");
			request.addParameter("key_word", keyWord);
			request.addParameter("baseLine", "400");
			
			resp = (SearchListResp) request.execute(url);

			if (resp.isSuccess()) {
				Log.d("search result message: " + resp.getHttpResult());
				// The parsed object replaces resp entirely, so every field, status included, now
				// comes from the JSON body rather than the HTTP wrapper.
				resp = JsonUtil.toObject(resp.getHttpResult(), SearchListResp.class);
			}
			
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			// resp is either the pre-created object or the one from execute, so it is non-null
			// here unless JsonUtil returned null.
			resp.setStatus("-1");
		} finally {
			request.release();
		}
		return resp;
	}

}
