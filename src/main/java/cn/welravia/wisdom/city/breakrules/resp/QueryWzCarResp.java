/*
 * Response to a violation query; it takes the server's desc message out of the raw result. The
 * violation entity is filled in by the caller through setEntity.
 */
package cn.welravia.wisdom.city.breakrules.resp;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.entity.WzCarEntity;

import org.json.JSONObject;

/**
 * 违章查询的响应：服务端的提示（desc），查询并保存成功后带上违章信息
 */
public class QueryWzCarResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	private WzCarEntity entity;

	@Override
	public void setResult(String result) {
		super.setResult(result);
		try {
			// A missing desc gives null. A result that is not a JSON object throws, which leaves
			// desc at whatever super.setResult set.
			setDesc(new JSONObject(result).optString("desc", null));
		} catch (Exception e) {
			// 没有返回内容
		}
	}

	public WzCarEntity getEntity() {
		return entity;
	}

	public void setEntity(WzCarEntity entity) {
		this.entity = entity;
	}
}
