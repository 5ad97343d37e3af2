/*
 * Base for tourism screens. It resolves resources by name through a static Resources and package
 * name captured in onCreate, and sets up an optional return button whose visibility is fixed once
 * in onCreate. It also offers a lazily found inline loading bar and a modal loading dialog, which
 * is dismissed on finish and destroy. Going back by button or by system back always clears the
 * "bottom_navigation_flag" preference.
 */
package cn.welravia.external.tourism;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public abstract class BaseTourismActivity extends BaseActivity {

	/**
	 * Static and shared by every instance; reassigned on each onCreate, and getIdentifier depends
	 * on it together with pkgName.
	 */
	protected static Resources resource;

	protected LoadingDialog mProgress;

	protected static String pkgName;

	protected LoadingBar mLoadingBar;

	protected View mReturn;

	/*
	 * 返回按钮默认显示
	 */
	private boolean mReturnEnable = true;

	protected void initComponents() {

	}

	protected int getMainContentViewId() {
		return 0;
	}

	protected void initData() {
	}

	/**
	 * 不支持通过反射机制获取资源
	 */
	@SuppressWarnings("rawtypes")
	protected Class getResouceClass() {
		return null;
	}

	protected int getIdentifier(String idName, String idType) {
		// Looks a resource up by name and IdentifierType in this app's package;
		// Resources.getIdentifier returns 0 when no match exists.
		return resource.getIdentifier(idName, idType, pkgName);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else in onCreate so that getIdentifier has a Resources and package
		// name to use.
		resource = getResources();
		pkgName = getPackageName();
		super.onCreate(savedInstanceState);
		// The return button state is applied once here, so setReturnBtnEnable(false) must be
		// called before this point to have any effect.
		setReturnBtnEnable();

	}

	/**
	 * 设置返回按钮状态：可见、不可见
	 * 
	 * @param enable
	 *            false：不可见 true：可见
	 */
	public void setReturnBtnEnable(boolean enable) {
		// Only false is stored: passing true never re-enables the button once it has been
		// disabled.
		if (!enable) {
			mReturnEnable = enable;
		}
	}

	/**
	 * 设置返回按钮的状态
	 */
	private void setReturnBtnEnable() {
		// The layout may omit a "btn_return" view; in that case nothing is done.
		mReturn = findViewById(getIdentifier("btn_return", IdentifierType.ID));
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.INVISIBLE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());
				if (mReturn instanceof TextView) {
					String returnTitle = getReturnTitle();
					// getReturnTitle turns a missing extra into "", so the existing label is kept
					// unless the caller passed "k_return_title".
					if (!StringUtil.isEmpty(returnTitle)) {
						((TextView) mReturn).setText(returnTitle);
					}

				}
			}
		}
	}

	private String getReturnTitle() {

		String returnTitle = getIntent().getStringExtra("k_return_title");

		if (returnTitle == null) {
			returnTitle = "";
		}

		return returnTitle;
	}

	/**
	 * Resource type names passed as the defType argument of getIdentifier.
	 */
	public static class IdentifierType {

		public static final String ID = "id";
		public static final String LAYOUT = "layout";
		public static final String DRAWABLE = "drawable";
		public static final String STRING = "string";
		public static final String TYPE = "type";
		public static final String COLOR = "color";
	}

	private class OnReturnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SharedPreferencesUtil.setBoolean(BaseTourismActivity.this,
					"bottom_navigation_flag", false);
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		SharedPreferencesUtil.setBoolean(BaseTourismActivity.this,
				"bottom_navigation_flag", false);
		super.onBackPressed();
	}

	/**
	 * 显示加载对话框
	 */
	public void showProgressBar() {
		// The view is looked up once and cached; if the layout has no "loading_bar", the lookup is
		// repeated on each call and nothing is shown.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier("loading_bar",
					IdentifierType.ID));
		}

		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier("loading_bar",
					IdentifierType.ID));
		}

		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 显示进度提示框
	 */
	public void showProgressDialog() {
		showProgressDialog("");
	}

	/**
	 * 显示进度提示框
	 */
	public void showProgressDialog(String msg) {
		// A dialog is fetched on every call and replaces any previous reference in mProgress.
		mProgress = LoadingDialog.getDialog(mActivity);
		if (StringUtil.isEmpty(msg)) {
			// An empty or null message falls back to the "common_loading" string resource.
			msg = getString(getIdentifier("common_loading", IdentifierType.STRING));
		}
		mProgress.setMessage(msg);
		mProgress.show();
	}

	/**
	 * 取消提示进度框
	 */
	public void dismissProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	/**
	 * 最近的任务中是否以首页为根页面
	 */
	public boolean isExitsHomePage() {
		try {
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the two most recent tasks are checked, so the home page counts only if one of
			// them has it as its root activity.
			List<RunningTaskInfo> taskList = am.getRunningTasks(2);
			for (RunningTaskInfo runningTaskInfo : taskList) {
				ComponentName cn = runningTaskInfo.baseActivity;
				String className = cn.getClassName();
				if ("cn.welravia.wisdom.city.home.HomePageActivity".equals(className)) {
					return true;
				}
			}
		} catch (SecurityException e) {
			// Without permission to read tasks the error is logged and the method answers false.
			Log.e(e.getMessage(), e);
		}

		return false;
	}

	@Override
	public void finish() {
		super.finish();
		dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
	}
}
