/*
 * Carries the parsed road-notice entity beside the base response fields; NoticeTask fills it after
 * decoding the JSON result.
 */
package cn.welravia.road.notice.resp;

import cn.welravia.road.notice.entity.NoticeRoadEntity;
import cn.welravia.wisdom.http.BaseResp;

public class NoticeResp extends BaseResp {

	private NoticeRoadEntity roadNotice;

	public NoticeRoadEntity getNoticeList() {
		return roadNotice;
	}

	public void setNoticeList(NoticeRoadEntity roadNotice) {
		this.roadNotice = roadNotice;
	}

}
