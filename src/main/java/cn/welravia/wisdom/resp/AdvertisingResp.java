package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

import java.util.List;

/**
 * Response carrying a list of Advertising entries; advs stays null until setAdvs is called.
 */
public class AdvertisingResp extends BaseResp {

	private List<Advertising> advs;

	public List<Advertising> getAdvs() {
		return advs;
	}

	public void setAdvs(List<Advertising> advs) {
		this.advs = advs;
	}

}
