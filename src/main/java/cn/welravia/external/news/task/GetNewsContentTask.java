/*
 * Fetches one news article by id and channel on a background thread. It parses the raw HTTP result
 * into a NewsContentEntity and returns it attached to the response. The BaseTask superclass hands
 * that response to the callback given to the constructor.
 */
package cn.welravia.external.news.task;

import cn.welravia.external.news.entity.NewsContentEntity;
import cn.welravia.external.news.resp.NewsContentResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

public class GetNewsContentTask extends BaseTask<String, Void, NewsContentResp>{

	public GetNewsContentTask(HttpCallBack<NewsContentResp> callBack) {
		super(callBack);
	}

	@Override
	protected NewsContentResp doInBackground(String... params) {

		HttpRequest request = new HttpRequest(NewsContentResp.class);
		NewsContentResp resp = new NewsContentResp();
		// params[0] is the article id and params[1] the channel id, and both must be present.
		request.addParameter("id", params[0]);
		request.addParameter("channelID", params[1]);
		try {
			
			resp = (NewsContentResp) request.execute("http://news.example/httpClientParser/getNewsZWInfoById");
			NewsContentEntity entity = JsonUtil.toObject(resp.getHttpResult(), NewsContentEntity.class);
			resp.setEntity(entity);
		} catch (Exception e) {
			Log.e("Exception:" + e);
			// Status "-1" marks failure; if execute threw, resp is still the empty instance
			// created above.
			resp.setStatus("-1");
		} finally {
			request.release();
		}

		return resp;
	}
	
}
