/*
 * Loads a page of news summaries for one channel on a background thread. It sends the channel, row
 * count, operation type and max id, then parses the HTTP result into a NewsListEntity. The summary
 * list is put on the response, which BaseTask returns to the callback.
 */
package cn.welravia.external.news.task;

import cn.welravia.external.news.entity.NewsListEntity;
import cn.welravia.external.news.resp.NewsListResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

public class GetNewsListTask extends BaseTask<String, Void, NewsListResp>{

	public GetNewsListTask(HttpCallBack<NewsListResp> callBack) {
		super(callBack);
	}

	@Override
	protected NewsListResp doInBackground(String... params) {

		HttpRequest request = new HttpRequest(NewsListResp.class);
		NewsListResp resp = new NewsListResp();
		// Expects four params in this order: channel id, rows count, operation type, max id.
		request.addParameter("channelID", params[0]);
		request.addParameter("rowsCount", params[1]);
		request.addParameter("operationType", params[2]);
		request.addParameter("maxID", params[3]);
		try {
			
			resp = (NewsListResp) request.execute("http://news.example/httpClientParser/getNewsZWInfo");
			NewsListEntity entity = JsonUtil.toObject(resp.getHttpResult(), NewsListEntity.class);
			resp.setList(entity.getNewsSummaryList());
		} catch (Exception e) {
			// Any failure, including a parse that yields null, leaves status "-1" on the response.
			Log.e("Exception:" + e);
			resp.setStatus("-1");
		} finally {
			request.release();
		}

		return resp;
	}
	
}
