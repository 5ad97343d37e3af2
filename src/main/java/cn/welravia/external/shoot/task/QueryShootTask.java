/*
 * Background task that requests one page of stories from a caller-supplied URL, filtered by city
 * code, order and action category, and parses a successful body into a QueryShootResp through
 * JsonUtil.parseShoot. setParams fills every field first; the mobile number is optional and is
 * sent only when present.
 */
package cn.welravia.external.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.resp.QueryShootResp;
import cn.welravia.external.shoot.utils.JsonUtil;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;

/**
 * 动态获取拍拍故事列表
 * 
 * 
 */
public class QueryShootTask extends BaseTask<Void, Void, Void> {

	public QueryShootTask(HttpCallBack<?> iCall) {
		super(iCall);
	}

	private int currentPage;
	private int pageNumber;
	private String cityCode;
	private String url;
	private String order;
	private String actionType;
	String mobile;

	/**
	 * The argument order here differs from the order of the request keys: actionType is sent as
	 * "action_category" and cityCode as "city_code".
	 */
	public void setParams(String url, int currentPage, int pageNumber,
			String cityCode, String order, String mobile, String actionType) {
		this.currentPage = currentPage;
		this.pageNumber = pageNumber;
		this.cityCode = cityCode;
		this.order = order;
		this.url = url;
		this.mobile = mobile;
		this.actionType = actionType;
	}

	@Override
	protected BaseResp doInBackground(Void... param) {
		Log.d("url:" + url + " currentPage:" + currentPage + " pageNumber:"
				+ pageNumber + " city_code:" + cityCode);
		QueryShootResp resp = new QueryShootResp();
		HttpRequest request = new HttpRequest(QueryShootResp.class);
		request.addParameter("currentPage", currentPage + "");
		request.addParameter("pageNumber", pageNumber + "");
		request.addParameter("city_code", cityCode);
		request.addParameter("order", order);
		request.addParameter("action_category", actionType);

		// Mobile is added only when StringUtil.isEmpty reports it non-empty, so a null or empty
		// number leaves the key out of the request entirely.
		if (!StringUtil.isEmpty(mobile)) {
			request.addParameter("mobile", mobile);
		}

		resp = (QueryShootResp) request.execute(url);
		// Parsing runs only on success; otherwise the response from execute, typed by
		// QueryShootResp.class, goes back unparsed.
		if (resp.isSuccess()) {
			// 解析报文
			String result = resp.getHttpResult();
			resp = JsonUtil.parseShoot(result);
		}
		return resp;
	}
}
