/*
 * Base for photo screens that host fragments. After super.onCreate it looks up an optional
 * btn_return view, wires it to onBackPressed, and shows the k_return_title extra on it when the
 * view is a TextView; the view is found only if the layout is already set by then. It also offers
 * a loading bar that is looked up lazily and a wait dialog, which is dismissed when the activity
 * is destroyed.
 */
package cn.welravia.external.photo.base;

import android.view.View;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseFragmentActicity;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 图吧中含Fragment的Activity基类：同PhotoBaseActivity，提供返回按钮、卡片式加载状态栏和等待框。
 */
public abstract class PhotoBaseFragmentActivity extends BaseFragmentActicity {

	// 等待框
	protected LoadingDialog mProgress;
	// 返回按钮
	protected View mReturn;
	// 卡片式加载状态栏
	protected LoadingBar mLoadingBar;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReturn = findViewById(R.id.btn_return);
		if (mReturn != null) {
			mReturn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			String title = getIntent().getStringExtra("k_return_title");
			if (mReturn instanceof TextView && title != null) {
				((TextView) mReturn).setText(title);
			}
		}
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * 卡片式加载显示进度条
	 */
	public void showProgressBar() {
		// The bar is looked up by name through getIdentifier, and again only while it has not been
		// found; in a layout without loading_bar, both methods do nothing.
		if (null == mLoadingBar)
			mLoadingBar = (LoadingBar) findViewById(getResources().getIdentifier("loading_bar", "id", getPackageName()));
		if (null != mLoadingBar) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 卡片式加载隐藏进度条
	 */
	public void hideProgressBar() {
		if (null == mLoadingBar)
			mLoadingBar = (LoadingBar) findViewById(getResources().getIdentifier("loading_bar", "id", getPackageName()));
		if (null != mLoadingBar) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示等待框
	 */
	public void showProgressDialog(String msg) {
		// Each call fetches a dialog from LoadingDialog.getDialog and replaces mProgress; an empty
		// message becomes the common loading text.
		mProgress = LoadingDialog.getDialog(mActivity);
		if (StringUtil.isEmpty(msg)) {
			msg = getString(R.string.common_loading);
		}
		mProgress.setMessage(msg);
		mProgress.show();
	}

	/**
	 * 取消等待框
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or it is already hidden, so onDestroy can call
		// it without checks.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ensures a dialog that is still showing is not left attached to the destroyed activity's
		// window.
		dismissProgressDialog();
	}
}
