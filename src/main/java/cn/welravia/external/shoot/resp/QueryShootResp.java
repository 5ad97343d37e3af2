/*
 * ShootResp that also carries the list of Shoot records a story query returns.
 */
package cn.welravia.external.shoot.resp;

import cn.welravia.external.shoot.entity.Shoot;

import java.util.List;

public class QueryShootResp extends ShootResp {

	private List<Shoot> list;

	public List<Shoot> getList() {
		return list;
	}

	public void setList(List<Shoot> list) {
		this.list = list;
	}

}
