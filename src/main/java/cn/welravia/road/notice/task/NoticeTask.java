/*
 * Fetches one page of road notices in the background. doInBackground builds the request from the
 * constructor's title filter, city code, page index and page size, and sends it to
 * Config.ROAD_NOTICE. On success it decodes the raw JSON into a NoticeRoadEntity stored on the
 * response. An exception sets the status to -1 instead of propagating, and the request is released
 * in the finally block.
 */
package cn.welravia.road.notice.task;

import android.content.Context;
import android.util.Log;

import cn.welravia.road.notice.common.Config;
import cn.welravia.road.notice.entity.NoticeRoadEntity;
import cn.welravia.road.notice.resp.NoticeResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.http.entity.Progress;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.StringUtil;

public class NoticeTask extends
		BaseTask<Void, Progress, NoticeTask> {
	Context context;
	String roadInfoTitle;
	String currentPage;
	String pageNumber;
	String cityCode;

	NoticeResp resp;

	public NoticeTask(HttpCallBack<NoticeResp> iCall, Context context,
			String roadInfoTitle, String pageNumber, String currentPage,
			String cityCode) {
		super(iCall, context);
		this.roadInfoTitle = roadInfoTitle;
		this.pageNumber = pageNumber;
		this.currentPage = currentPage;
		this.cityCode = cityCode;
	}

	@Override
	protected NoticeResp doInBackground(Void... params) {
		HttpRequest httpRequest = new HttpRequest(NoticeResp.class);
		// The title filter is sent only when non-empty; the city code and paging values are added
		// unconditionally, even when null.
		if (!StringUtil.isEmpty(roadInfoTitle)) { // 路况标题
			httpRequest.addParameter("roadInfoTitle", roadInfoTitle);
		}

		httpRequest.addParameter("city_code", cityCode); // 城市编码
		httpRequest.addParameter("currentPage", currentPage);// 当前页数
		httpRequest.addParameter("pageNumber", pageNumber);// 每页的记录数
		httpRequest.addParameter("currentPage", currentPage);// 当前页数
		// Starting from an empty response gives the catch block an object to mark if execute
		// throws.
		NoticeResp resp = new NoticeResp();
		try {
			resp = (NoticeResp) httpRequest.execute(noticeHttpUrl);
			if (resp.isSuccess()) {
				noticeResultStr = resp.getHttpResult();
				// A successful but empty body leaves the notice list null, so callers must check
				// getNoticeList before use.
				if (!StringUtil.isEmpty(noticeResultStr)) {
					NoticeRoadEntity mRoadNotice = (NoticeRoadEntity) JsonUtil
							.toObject(noticeResultStr,
									NoticeRoadEntity.class);
					resp.setNoticeList(mRoadNotice);
				}
				Log.d("NoticeTask",noticeResultStr);
			}
		} catch (Exception e) {
			resp.setStatus("-1");
		} finally {
			httpRequest.release();
		}
		return resp;
	}

	String noticeResultStr;
	// 路况信息url
	String noticeHttpUrl = Config.ROAD_NOTICE;

}
