/*
 * Response that holds one FeedbackEntity through plain accessors, on top of BaseResp.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.FeedbackEntity;

public class FeedbackReplyResp extends BaseResp{

	private FeedbackEntity entity;

	public FeedbackEntity getEntity() {
		return entity;
	}

	public void setEntity(FeedbackEntity entity) {
		this.entity = entity;
	}
	
}
