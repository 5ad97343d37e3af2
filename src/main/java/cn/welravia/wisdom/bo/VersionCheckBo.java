/*
 * Runs a manual version check. A spinner shows while a VersioncheckTask runs, then the app either
 * opens VersionUpdateActivity with the response or shows a toast saying the app is current. A
 * successful response that needs an update is kept in resp, so later checks skip the network and
 * go straight to the update screen.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.city.VersionUpdateActivity;
import cn.welravia.wisdom.resp.VersionResp;
import cn.welravia.wisdom.task.VersioncheckTask;

public class VersionCheckBo implements HttpCallBack<VersionResp> {

	private Activity mActivity;
	private ProgressDialog mCheckBar = null;
	private VersionResp resp;

	public void check(Activity activity) {
		// A cached response takes this shortcut and reuses the mActivity from the earlier call,
		// not the new activity argument.
		if (resp != null && resp.getNeedupdate()) {
			switchDownload(resp);
		}else{
			mActivity = activity;
			showProgress();
			VersioncheckTask versioncheckTask = new VersioncheckTask(this,
					mActivity);
			versioncheckTask.execute();
		}
	}

	private void showProgress() {
		// The dialog is created once and only hidden afterwards, so repeat checks reuse the same
		// instance.
		if (mCheckBar == null) {
			String title = mActivity
					.getString(R.string.more_version_checking);
			mCheckBar = new ProgressDialog(mActivity);
			mCheckBar.setMessage(title);
			mCheckBar.show();
		}
		mCheckBar.show();
	}

	private void hideProgress() {
		if (mCheckBar != null) {
			mCheckBar.dismiss();
		}
	}

	@Override
	public void call(VersionResp resp) {
		hideProgress();
		boolean needUpdate = resp.getNeedupdate();
		// Only a successful response that needs an update is cached. A failed request also ends in
		// the "newest version" toast.
		if (resp.isSuccess() && needUpdate) {
			this.resp = resp;
			switchDownload(resp);
		} else {
			String newest = mActivity.getString(R.string.more_version_newest);
			Toast.makeText(mActivity, newest, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载更新
	 * 
	 * @param resp
	 */
	private void switchDownload(final VersionResp resp) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("version", resp);
		Intent intent = new Intent();
		intent.setClass(mActivity, VersionUpdateActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}

}
