/*
 * Base fragment for pages inside a ViewPager. The empty hooks are meant for subclasses to
 * override: selection in the pager, refresh, and back handling, where returning false lets the
 * host handle the key. It also has one lazily built, reused progress dialog for blocking waits.
 */
package cn.welravia.wisdom.city.simico.kit.activity;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * ViewPager 中的 simico 页面：被选中时 onSelectInViewPager，返回键先交给 onBackPressed
 */
public class PFragment extends Fragment {

	/**
	 * getClass() gives the runtime subclass, so each subclass logs under its own simple name.
	 */
	protected final String TAG = getClass().getSimpleName();

	private ProgressDialog mWaitDialog;

	public void onSelectInViewPager() {
	}

	/** 返回 true 表示已处理返回键 */
	public boolean onBackPressed() {
		return false;
	}

	public void refresh() {
	}

	protected void showWaitDialog(int resId) {
		// A fragment not attached to an activity has no context for the dialog, so the call is
		// ignored.
		if (getActivity() == null) {
			return;
		}
		// Built once and reused with a new message on each call. It is not cancelable, so only
		// hideWaitDialog closes it.
		if (mWaitDialog == null) {
			mWaitDialog = new ProgressDialog(getActivity());
			mWaitDialog.setCancelable(false);
		}
		mWaitDialog.setMessage(getString(resId));
		mWaitDialog.show();
	}

	protected void hideWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}
}
