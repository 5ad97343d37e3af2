/*
 * Fetches the news columns for a city and type on a background thread. It parses the raw HTTP
 * result into a NewsItemEntity and stores that entity's column list on the response, which
 * BaseTask delivers to the constructor's callback.
 */
package cn.welravia.external.news.task;

import cn.welravia.external.news.entity.NewsItemEntity;
import cn.welravia.external.news.resp.NewsItemResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

public class GetNewsItemTask extends BaseTask<String, Void, NewsItemResp>{

	public GetNewsItemTask(HttpCallBack<NewsItemResp> callBack) {
		super(callBack);
	}

	@Override
	protected NewsItemResp doInBackground(String... params) {

		HttpRequest request = new HttpRequest(NewsItemResp.class);
		NewsItemResp resp = new NewsItemResp();
		// params[0] is the city code and params[1] the type.
		request.addParameter("cityCode", params[0]);
		request.addParameter("type", params[1]);
		try {
			
			resp = (NewsItemResp) request.execute("http://news.example/httpClientParser/getSMenuNewsZWList");
			NewsItemEntity entity = JsonUtil.toObject(resp.getHttpResult(), NewsItemEntity.class);
			// A result that parses to null throws here, is caught, and is reported as status "-1".
			resp.setList(entity.getNewsColumnList());
		} catch (Exception e) {
			Log.e("Exception:" + e);
			resp.setStatus("-1");
		} finally {
			request.release();
		}

		return resp;
	}
	
}
