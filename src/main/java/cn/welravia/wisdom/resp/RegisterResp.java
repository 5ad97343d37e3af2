package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.*;

/**
 * Same shape as the login response: BaseResp plus one Account, null until setAccount is called.
 */
public class RegisterResp extends BaseResp {

	private Account account;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

}
