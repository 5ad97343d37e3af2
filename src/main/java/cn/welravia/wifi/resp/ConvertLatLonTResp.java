/*
 * Extends the shared response type with the converted coordinate; responseEntity is null until
 * something sets it.
 */
package cn.welravia.wifi.resp;

import cn.welravia.wifi.entity.LatToLonFromGoogleToBaiduEntity;
import cn.welravia.wisdom.http.BaseResp;

/**
 * 坐标转换应答
 */
public class ConvertLatLonTResp extends BaseResp {

	private LatToLonFromGoogleToBaiduEntity responseEntity;

	public LatToLonFromGoogleToBaiduEntity getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(LatToLonFromGoogleToBaiduEntity responseEntity) {
		this.responseEntity = responseEntity;
	}
}
