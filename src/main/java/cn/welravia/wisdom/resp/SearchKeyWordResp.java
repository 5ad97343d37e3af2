/*
 * Keyword search response that wraps a generic CommonEntity of KeyWord items behind plain getter
 * and setter methods.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.CommonEntity;
import cn.welravia.wisdom.entity.KeyWord;

public class SearchKeyWordResp extends BaseResp{

	private CommonEntity<KeyWord> entity;

	public CommonEntity<KeyWord> getEntity() {
		return entity;
	}

	public void setEntity(CommonEntity<KeyWord> entity) {
		this.entity = entity;
	}
}
