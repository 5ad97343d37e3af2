/*
 * Response carrying one PublicityEntity, the type whose nested Propaganda class
 * PublicityBroadcastReceiver reads.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.PublicityEntity;

public class PublicityResp extends BaseResp{

	private PublicityEntity publicity;

	public PublicityEntity getPublicity() {
		return publicity;
	}

	public void setPublicity(PublicityEntity publicity) {
		this.publicity = publicity;
	}
}
