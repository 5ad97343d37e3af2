/*
 * Tracks paging for snapshot queries: a fixed page size of 10, the next page number to fetch, and
 * whether a request is in flight.
 */
package cn.welravia.external.shoot.bo;

import cn.welravia.external.shoot.task.QueryShootTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.Log;

public class ShootBo implements HttpCallBack<BaseResp> {

	private final int mPageNumber = 10;
	private boolean httpLoading = false;
	private int mCurrentPage = 1;
	private HttpCallBack<BaseResp> call;

	public ShootBo(HttpCallBack<BaseResp> call) {
		this.call = call;
	}

	public boolean isLoading() {
		return httpLoading;
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	/** 发起首次查询请求 */
	public void query(String url, String order, String cityCode, String mobile, String actionType) {
		// Starts a request only before any response has arrived, while the page is still 1.
		if (mCurrentPage <= 1) {
			queryMore(url, order, cityCode, mobile, actionType);
		}
	}

	/** 加载下一页 */
	public void queryMore(String url, String order, String cityCode, String mobile, String actionType) {
		// Ignored while a request is pending; the page number advances only in call(), so repeated
		// calls never skip a page.
		if (httpLoading) {
			return;
		}
		Log.d("query start...");
		QueryShootTask task = new QueryShootTask(this);
		task.setParams(url, mCurrentPage, mPageNumber, cityCode, order, mobile, actionType);
		task.execute();
		httpLoading = true;
	}

	@Override
	public void call(BaseResp response) {
		Log.d("query success...");
		httpLoading = false;
		mCurrentPage++;
		call.call(response);
	}
}
