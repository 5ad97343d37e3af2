package cn.welravia.wisdom.city.breakrules.resp;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.notify.WzCarEntity;

/**
 * 违章查询的响应：查询并保存成功后带上违章信息
 */
public class QueryWzCarResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	private WzCarEntity entity;

	public WzCarEntity getEntity() {
		return entity;
	}

	public void setEntity(WzCarEntity entity) {
		this.entity = entity;
	}
}
