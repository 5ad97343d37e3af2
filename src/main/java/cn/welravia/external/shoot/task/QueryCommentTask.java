/*
 * Background task that fetches one page of comments for a guid from a caller-supplied URL and
 * parses a successful body into a QueryCommentResp through JsonUtil.parseComment. setParams
 * supplies the URL, paging and guid and must be called before the task runs.
 */
package cn.welravia.external.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.resp.QueryCommentResp;
import cn.welravia.external.shoot.utils.JsonUtil;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

/**
 * 查询评论
 * 
 */
public class QueryCommentTask extends BaseTask<Void, Void, Void> {
	private int currentPage;
	private int pageNumber;
	private String url;
	private String guid;

	public QueryCommentTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	public void setParams(String url, int currentPage, int pageNumber,
			String guid) {
		this.currentPage = currentPage;
		this.pageNumber = pageNumber;
		this.url = url;
		this.guid = guid;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		QueryCommentResp resp = new QueryCommentResp();
		HttpRequest request = new HttpRequest(QueryCommentResp.class);
		// Page values are sent as decimal text, so currentPage 2 and pageNumber 10 become "2" and
		// "10"; both stay 0 if setParams was never called.
		request.addParameter("currentPage", currentPage + "");
		request.addParameter("pageNumber", pageNumber + "");
		request.addParameter("guid", guid);
		resp = (QueryCommentResp) request.execute(url);
		if (resp.isSuccess()) {
			// 解析报文
			String result = resp.getHttpResult();
			// Replaces the response from execute with the parsed one; when the request fails, that
			// unparsed response reaches the callback instead.
			resp = JsonUtil.parseComment(result);
		}
		return resp;
	}

}
