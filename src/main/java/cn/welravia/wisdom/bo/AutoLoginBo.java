/*
 * Runs an AutoLoginTask; when its response fails, call logs the account out through AccountMgr,
 * and otherwise refreshes the stored account with the returned one.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;

import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.resp.AutoLoginResp;
import cn.welravia.wisdom.task.AutoLoginTask;

public class AutoLoginBo implements HttpCallBack<AutoLoginResp> {

	private Activity mActivity;
	
	public AutoLoginBo(Activity activity){
		this.mActivity = activity;
	}
	
	public void autoLogin() {
		AutoLoginTask task = new AutoLoginTask(mActivity, this);
		task.execute();
	}

	@Override
	public void call(AutoLoginResp response) {
		
		AccountMgr mgr = AccountMgr.getInstance();
		if (!response.isSuccess()) {
			mgr.loginOut(mActivity);
		} else {
			Account account = response.getMap();
			mgr.refresh(mActivity,account);
		}
	}

}
