/*
 * Fetches comments for a photo on a background thread. setParams must be called before execute,
 * because doInBackground sends those fields as guid, currentPage, pageNumber, type and city_code.
 * The body of a successful reply is parsed with XmlParser.parseComments into the response list,
 * and the response is returned from doInBackground.
 */
package cn.welravia.external.nd.shoot.task;

import android.app.Activity;

import cn.welravia.base.BaseTask;
import cn.welravia.external.nd.shoot.resp.QueryCommentResp;
import cn.welravia.external.nd.shoot.utils.XmlParser;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * 查询照片的评论：应答为 XML 的 item 列表。
 */
public class QueryCommentTask extends BaseTask<Void, Void, Void> {

	private String url;
	private long guid;
	private int page;
	private int len;
	private String type;
	private String cityCode;

	public QueryCommentTask(HttpCallBack<QueryCommentResp> iCall, Activity activity) {
		super(iCall, activity);
	}

	/**
	 * page counts from 1 and len is the number of comments a page.
	 */
	public void setParams(String url, long guid, int page, int len, String type, String cityCode) {
		this.url = url;
		this.guid = guid;
		this.page = page;
		this.len = len;
		this.type = type;
		this.cityCode = cityCode;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(QueryCommentResp.class);
		request.addParameter("guid", String.valueOf(guid));
		request.addParameter("currentPage", String.valueOf(page));
		// len is sent as pageNumber. ShootComments passes page 1 with a growing len to fetch every
		// comment shown so far.
		request.addParameter("pageNumber", String.valueOf(len));
		request.addParameter("type", type);
		request.addParameter("city_code", cityCode);
		QueryCommentResp resp = (QueryCommentResp) request.execute(url);
		// Without success or a body, the response is returned with no list set.
		if (resp.isSuccess() && resp.getHttpResult() != null) {
			// The body string is turned back into UTF-8 bytes because the parser reads from a
			// stream.
			resp.setList(XmlParser.parseComments(new ByteArrayInputStream(
					resp.getHttpResult().getBytes(StandardCharsets.UTF_8))));
		}
		return resp;
	}
}
