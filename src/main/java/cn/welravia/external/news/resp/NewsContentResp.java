/*
 * Holds a NewsContentEntity parsed from the HTTP result, next to the status fields inherited from
 * BaseResp.
 */
package cn.welravia.external.news.resp;

import cn.welravia.external.news.entity.NewsContentEntity;
import cn.welravia.wisdom.http.BaseResp;

public class NewsContentResp extends BaseResp{
	NewsContentEntity entity;

	public NewsContentEntity getEntity() {
		return entity;
	}

	public void setEntity(NewsContentEntity entity) {
		this.entity = entity;
	}
	
}
