/*
 * Response for an automatic login, carrying the Account in a field named map.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.Account;

public class AutoLoginResp extends BaseResp{
	
	private Account map; 

	public Account getMap() {
		return map;
	}

	public void setMap(Account map) {
		this.map = map;
	}
}
