/*
 * Extends BaseResp with a list of ShootElements, which stays null until setList is called.
 */
package cn.welravia.external.nd.shoot.resp;

import cn.welravia.external.nd.shoot.entity.ShootElements;
import cn.welravia.http.BaseResp;

import java.util.List;

public class QueryShootResp extends BaseResp {
	private List<ShootElements> list;

	public List<ShootElements> getList() {
		return list;
	}

	public void setList(List<ShootElements> list) {
		this.list = list;
	}
}
