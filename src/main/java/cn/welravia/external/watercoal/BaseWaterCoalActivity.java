/*
 * Base class for the water, electricity and coal screens. It resolves resources by name through
 * the host package, paints the window background and wires an optional "btn_return" view during
 * onCreate. It also gives subclasses a lazily found "loading_bar", a message dialog that finish
 * and onDestroy both dismiss, and a check for whether one of the two newest tasks is rooted at the
 * home page.
 */
package cn.welravia.external.watercoal;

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
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public abstract class BaseWaterCoalActivity extends BaseActivity {

	/**
	 * Static, so every instance shares the value set by the most recently created activity;
	 * getIdentifier reads these two fields.
	 */
	protected static String pkgName;
	protected static Resources resource;
	protected LoadingBar mLoadingBar;
	protected LoadingDialog mProgress;
	protected View mReturn;
	/**
	 * Read only once, when onCreate calls setReturnBtnEnable(), so it must be changed before then
	 * to have any effect.
	 */
	private boolean mReturnEnable = true;//返回按钮显示标识


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and before the background and return-button lookups
		// below, because getIdentifier depends on them.
		resource = getResources();
		pkgName = getPackageName();
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawableResource(getIdentifier("white", IdentifierType.COLOR));
		setReturnBtnEnable();
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected int getIdentifier(String idName, String idType) {
		return resource.getIdentifier(idName, idType, pkgName);
	}
	
	/**
	 * The flag only moves from true to false; passing true leaves it unchanged.
	 */
	public void setReturnBtnEnable(boolean returnEnable) {
		if (!returnEnable) {
			this.mReturnEnable = returnEnable;
		}
	}

	/**
	 * Does nothing if the layout has no "btn_return" view; otherwise hides it or shows it with a
	 * back action and, for text views, the caller's title.
	 */
	private void setReturnBtnEnable() {
		mReturn = findViewById(getIdentifier("btn_return", IdentifierType.ID));
		if (mReturn != null) {
			if (!mReturnEnable) {
				mReturn.setVisibility(View.INVISIBLE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());
				if (mReturn instanceof TextView) {
					((TextView) mReturn).setText(getReturnTitle());
				}
			}
		}
	}

	private String getReturnTitle() {
		String returnTitle = getIntent().getStringExtra("k_return_title");
		// A missing extra becomes an empty string, so the return view shows no text rather than
		// null.
		if (returnTitle == null) {
			returnTitle = "";
		}
		return returnTitle;
	}

	private class OnReturnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			BaseWaterCoalActivity.this.onBackPressed();
		}

	}

	/**
	 * 显示状态加载条
	 */
	public void showProgressBar() {
		// The lookup is retried on each call until a "loading_bar" view is found; without one,
		// this does nothing.
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier("loading_bar", IdentifierType.ID));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏状态加载条
	 */
	public void hideProgressBar() {
		if (mLoadingBar == null) {
			mLoadingBar = (LoadingBar) findViewById(getIdentifier("loading_bar", IdentifierType.ID));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showProgressDialog() {
		showProgressDialog("");
	}

	public void showProgressDialog(String msg) {
		mProgress = LoadingDialog.getDialog(mActivity);
		// A null or empty message falls back to the "common_loading" string resource.
		if (StringUtil.isEmpty(msg)) {
			msg = this.getString(getIdentifier("common_loading", "string"));
		}
		mProgress.setMessage(msg);
		mProgress.show();
	}

	public void dismissProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}
	public boolean isExitsHomePage() {
		boolean isExists = false;
		// 判断最近的两个任务中是否有以首页为根的任务
		try {
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			String cmpNameTemp = null;
			// At most the two most recent tasks are checked; only their root activity's class name
			// is compared.
			List<RunningTaskInfo> runningTaskInfos = am
					.getRunningTasks(2);

			for (RunningTaskInfo runningTaskInfo : runningTaskInfos) {
				ComponentName cn = runningTaskInfo.baseActivity;
				cmpNameTemp = cn.getClassName();
				
				if (null != cmpNameTemp
						&& "cn.welravia.wisdom.city.home.HomePageActivity".equals(cmpNameTemp)) {
					isExists = true;
					break;
				}
			}
		} catch (SecurityException e) {
			Log.e(e.getMessage(), e);
		}
		return isExists;
	}
	@Override
	public void finish() {
		super.finish();
		// Also done in onDestroy, so a visible dialog is closed on either path.
		dismissProgressDialog();
	}

	/**
	 * Resource type names passed as the type argument of getIdentifier.
	 */
	public static class IdentifierType {
		public static final String ID = "id";
		public static final String LAYOUT = "layout";
		public static final String COLOR = "color";
		public static final String DRAWABLE = "drawable";
		public static final String STRING = "string";
		public static final String TYPE = "type";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		dismissProgressDialog();
	}

}
