/*
 * Extends the shared response type with the hotspot query result, which is held in responseEntity
 * and is null until set.
 */
package cn.welravia.wifi.resp;

import cn.welravia.wifi.entity.WifiGetApsResponseEntity;
import cn.welravia.wisdom.http.BaseResp;

/**
 * 热点查询应答
 */
public class WifiResp extends BaseResp {

	private WifiGetApsResponseEntity responseEntity;

	public WifiGetApsResponseEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(WifiGetApsResponseEntity responseEntity) {
		this.responseEntity = responseEntity;
	}
}
