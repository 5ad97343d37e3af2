/*
 * Fragment base that shows a modal loading dialog with the caller's message, or the common_loading
 * text when the message is empty.
 */
package cn.welravia.road.base.ui;

import cn.welravia.road.R;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.tools.StringUtil;

public abstract class BaseRoadFragment extends BaseFragment {

	private LoadingDialog mProgressDlg;

	public void showProgressDialog() {
		this.showProgressDialog("");
	}

	public void showProgressDialog(String msg) {
		// The dialog is created once and reused, so later calls only replace its message and show
		// it again.
		if (mProgressDlg == null) {
			mProgressDlg = LoadingDialog.getDialog(mActivity);
		}
		if (StringUtil.isEmpty(msg)) {
			msg = getString(R.string.common_loading);
		}
		mProgressDlg.setMessage(msg);
		mProgressDlg.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			mProgressDlg.dismiss();
		}
	}
}
