/*
 * Fragment-hosting activity base with a back button and two loading indicators, resolving views
 * and strings through compiled R ids. onCreate sets up the back button once. The progress bar is
 * found lazily, and the dialog is created on first use and then reused.
 */
package cn.welravia.road.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseFragmentActicity;
import cn.welravia.wisdom.tools.StringUtil;

public abstract class BaseRoadFragmentActicity extends BaseFragmentActicity {

	private LoadingBar mLoadingBar;

	private LoadingDialog mProgressDlg;

	protected View mReturn;

	private boolean mReturnEnable = true;

	private View.OnClickListener onReturnClickListener;

	// 可以在autoLayout的最后一个View放置<!--<include layout="@layout/inc_system_loading" />-->
	public void showProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.findViewById(R.id.loading_bar);
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	public void showProgressDialog() {
		this.showProgressDialog("");
	}

	public void showProgressDialog(String msg) {
		// Created only on first use; later calls reuse the same dialog and just replace its
		// message.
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
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mReturnEnable is never changed in this class, so the button is always shown and wired
		// when the layout has btn_return.
		this.setReturnBtnEnable();
	}
	
	private void setReturnBtnEnable() {
		mReturn = this.findViewById(R.id.btn_return);
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.INVISIBLE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());

				if (mReturn instanceof TextView) {
					String returnTitle = this.getReturnTitle();
					if (!StringUtil.isEmpty(returnTitle)) {
						((TextView) mReturn).setText(returnTitle);
					}
				}
			}
		}
	}
	// 返回按钮标题
	private String getReturnTitle() {
		String returnTitle = this.getIntent().getStringExtra("k_return_title");
		// Only null is replaced here; an empty extra still reaches the caller, which skips setText
		// for it.
		if (returnTitle == null) {
			returnTitle = "";
		}
		return returnTitle;
	}
	
	// 自定义返回按钮响应事件
	public void setOnReturnClickListener(View.OnClickListener listener) {
		onReturnClickListener = listener;
	}
	protected Class<?> getResouceClass() {
		return R.class;
	}
	
	// 返回按钮监听者
	private class OnReturnClickListener implements View.OnClickListener {

		public void onClick(View v) {

			// A listener set through setOnReturnClickListener takes over the click entirely;
			// otherwise the click acts like the back key.
			if (onReturnClickListener != null) {
				onReturnClickListener.onClick(v);
			} else {
				onBackPressed();
			}

		}
	}



}
