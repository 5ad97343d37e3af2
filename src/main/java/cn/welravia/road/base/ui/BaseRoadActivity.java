/*
 * Base activity for the road screens that wires an optional back button and two loading
 * indicators: an inline bar and a modal dialog. onCreate finds the button after the parent class
 * has run, then shows or hides it from a flag. Its clicks go to a replaceable listener or to back
 * navigation, and its label may come from an intent extra. Views and strings are resolved by name
 * through getIdentifier, so the layout needs btn_return and loading_bar for those features to act.
 */
package cn.welravia.road.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;

public abstract class BaseRoadActivity extends BaseActivity {

	private boolean mReturnEnable = true;

	protected View mReturn;

	private View.OnClickListener onReturnClickListener;

	protected LoadingBar mLoadingBar;

	protected LoadingDialog mProgressDlg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setReturnBtnEnable();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	/**
	 * 是否显示返回按钮
	 * 
	 * @param enable
	 */
	public void setReturnBtnEnable(boolean enable) {
		// Only a false argument changes the flag, so the button cannot be re-enabled here; the
		// flag is read only in onCreate, so a later call has no visible effect.
		if (!enable) {
			mReturnEnable = enable;
		}
	}

	private void setReturnBtnEnable() {
		mReturn = this.findViewById(this.getIdentifier("btn_return", "id"));
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.INVISIBLE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());

				if (mReturn instanceof TextView) {
					String returnTitle = this.getReturnTitle();
					// An empty title keeps whatever text the layout already gives the button.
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
		if (StringUtil.isEmpty(returnTitle)) {
			returnTitle = "";
		}
		return returnTitle;
	}

	// 自定义返回按钮响应事件
	public void setOnReturnClickListener(View.OnClickListener listener) {
		onReturnClickListener = listener;
	}

	// 可以在autoLayout的最后一个View放置<!--<include layout="@layout/inc_system_loading" />-->
	public void showProgressBar() {
		// The bar is looked up lazily and cached; if the layout has no loading_bar, the lookup
		// repeats on each call and nothing happens.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.findViewById(this.getIdentifier(
					"loading_bar", "id"));
		}
		if (mLoadingBar != null && !mLoadingBar.isShown()) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) this.findViewById(this.getIdentifier(
					"loading_bar", "id"));
		}
		if (mLoadingBar != null && mLoadingBar.isShown()) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	public void showProgressDialog() {
		this.showProgressDialog("");
	}

	public void showProgressDialog(String msg) {
		// An empty message falls back to the common_loading string, resolved by name.
		mProgressDlg = LoadingDialog.getDialog(mActivity);

		if (StringUtil.isEmpty(msg)) {
			msg = getString(getIdentifier("common_loading", "string"));
		}
		mProgressDlg.setMessage(msg);
		mProgressDlg.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			mProgressDlg.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// Dismissing here and again in onDestroy is harmless because dismissProgressDialog only
		// acts on a showing dialog.
		this.dismissProgressDialog();
	}

	/**
	 * 销毁
	 */
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
	}

	// 返回按钮监听者
	private class OnReturnClickListener implements View.OnClickListener {

		public void onClick(View v) {

			// A custom listener replaces the default back behaviour entirely rather than running
			// before it.
			if (onReturnClickListener != null) {
				onReturnClickListener.onClick(v);
			} else {
				onBackPressed();
			}

		}
	}




}
