/*
 * Requests skin data from a URL given by the caller and returns the QuerySkinResp parsed from the
 * body.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.resp.QuerySkinResp;

public class QuerySkinTask extends
		BaseTask<Void, Void, QuerySkinResp> {

	private String url;

	public QuerySkinTask(HttpCallBack<QuerySkinResp> iCall, String url) {
		super(iCall);
		this.url = url;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(QuerySkinResp.class);
		QuerySkinResp resp = new QuerySkinResp();
		try {
			resp = (QuerySkinResp) request.execute(url);
			if (resp.isSuccess()) {
				String result = resp.getHttpResult();
				// The returned object is the one parsed from the body, so its status and desc come
				// from the JSON, not from the HTTP layer.
				resp = JsonUtil.toObject(result, QuerySkinResp.class);
			}
		} catch (Exception e) {
			// If parsing threw, the HTTP response object is marked here. If execute threw, the
			// fresh object created above is marked.
			resp.setStatus("-1");
			resp.setDesc("请求失败");
			Log.e(e.getMessage(), e);
			return resp;
		} finally {
			request.release();
			request = null;
		}
		return resp;
	}
}
