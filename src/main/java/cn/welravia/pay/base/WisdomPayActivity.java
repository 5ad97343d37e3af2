/*
 * Base screen for the recharge module. It wires the back button to onBackPressed, finds the
 * loading bar lazily and shows a modal loading dialog. The back button is looked up and its
 * visibility fixed once in onCreate, so setReturnBtnEnable only takes effect when called before
 * that.
 */
package cn.welravia.pay.base;

import android.os.Bundle;
import android.view.View;

import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.pay.R;

/**
 * 充值模块界面基类：返回按钮、加载条和加载对话框（同 BaseWaterCoalActivity）。
 */
public abstract class WisdomPayActivity extends BaseActivity {

	protected LoadingBar mLoadingBar;
	protected LoadingDialog mProgress;
	/**
	 * Starts true and can only turn false; it is read once in onCreate.
	 */
	private boolean mReturnEnable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View back = findViewById(R.id.btn_return);
		// A layout without btn_return is allowed, and then nothing is wired.
		if (back != null) {
			back.setVisibility(mReturnEnable ? View.VISIBLE : View.INVISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/** 只能关闭返回按钮，须在 onCreate 之前调用 */
	public void setReturnBtnEnable(boolean returnEnable) {
		if (!returnEnable) {
			mReturnEnable = false;
		}
	}

	public void showProgressBar() {
		setLoadingBarVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		setLoadingBarVisibility(View.GONE);
	}

	private void setLoadingBarVisibility(int visibility) {
		// Looked up on first use and kept. If the layout has no loading_bar, show and hide do
		// nothing, and the lookup is tried again on the next call.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(visibility);
		}
	}

	public void showProgressDialog() {
		// Overwrites mProgress, so dismissProgressDialog only reaches the dialog from the latest
		// call.
		mProgress = LoadingDialog.getDialog(mActivity);
		mProgress.setMessage(getString(R.string.common_loading));
		mProgress.show();
	}

	public void dismissProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing, so it does not outlive the activity window.
		dismissProgressDialog();
	}
}
