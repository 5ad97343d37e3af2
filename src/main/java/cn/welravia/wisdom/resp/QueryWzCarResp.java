package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

/**
 * Response adding one WzCarEntity to BaseResp; entity stays null until setEntity is called.
 */
public class QueryWzCarResp extends BaseResp {

	private WzCarEntity entity;

	public WzCarEntity getEntity() {
		return entity;
	}

	public void setEntity(WzCarEntity entity) {
		this.entity = entity;
	}

}
