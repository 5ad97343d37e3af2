/*
 * Base fragment that inflates its layout once and keeps it for later onCreateView calls. It drives
 * subclass setup in a fixed order: return button, initComponents, initData, updateTitle. The
 * return button calls the host activity's onBackPressed and takes its title from the activity
 * intent's k_return_title extra. It also toggles a loading_bar view and shows or dismisses a
 * LoadingDialog with a default message.
 */
package cn.welravia.external.photo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.StringUtil;

public abstract class PhotoBaseFragment extends Fragment {
	// 用于解析资源
	protected LayoutInflater mInflater;
	// 视图
	protected View view, mTopTitle;
	// 等待框
	protected LoadingDialog mProgress;
	// 返回按钮
	protected View mReturn;
	// Activity
	protected Activity mActivity;
	// 应用Context
	protected Context mContext;
	// 卡片式加载状态栏
	private View mLoadingTip;
	// 返回按钮是否可用
	private boolean mReturnEnable = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Application context, kept apart from mActivity, which the dialog and the back press use.
		mContext = getActivity().getApplicationContext();
	}

	/**
	 * 设置返回按钮
	 * 
	 */
	private void setReturnBtnEnable() {
		mReturn = view.findViewById(R.id.btn_return);
		if (mReturn != null) {
			if (!mReturnEnable) {
				// Unlike the activity base class, a disabled button here is GONE and takes no
				// space.
				mReturn.setVisibility(View.GONE);
			} else {
				mReturn.setVisibility(View.VISIBLE);
				mReturn.setOnClickListener(new OnReturnClickListener());
				if (mReturn instanceof TextView) {
					TextView tv = (TextView) mReturn;
					tv.setText(getReturnTitle());
				}				
			}
		}
	}

	/**
	 * 获取返回按钮右边的标题
	 * 
	 * @return 返回按钮右边的标题
	 * 
	 */
	private String getReturnTitle() {
		Intent intent = mActivity.getIntent();
		String title = intent.getStringExtra("k_return_title");
		if (title == null) {
			title = "";
		}
		return title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds the view and runs setup; mInflater is set before initComponents so
		// subclasses can use it there.
		if (view == null) {
			view = inflater.inflate(getMainContentViewId(), null);
			setReturnBtnEnable();
			mInflater = inflater;
			initComponents(view);
			initData();
			updateTitle(view);
		} else {
			try {
				// A cached view may still hang on its old container, so it is detached before
				// being returned; any exception, such as a missing parent, is ignored.
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeAllViews();
			} catch (Exception e) {
			}
		}
		return view;
	}

	public abstract int getMainContentViewId();

	/**
	 * <b>说明：</b>卡片式加载显示进度条
	 * <p>
	 */
	public void showProgressBar() {
		// Looked up lazily in the cached view, so onCreateView must have run first.
		if (null == mLoadingTip)
			mLoadingTip = view.findViewById(R.id.loading_bar);
		if (null != mLoadingTip) {
			mLoadingTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * <b>说明：</b>卡片式加载隐藏进度条
	 * <p>
	 */
	public void hideProgressBar() {
		if (null == mLoadingTip)
			mLoadingTip = view.findViewById(R.id.loading_bar);
		if (null != mLoadingTip) {
			mLoadingTip.setVisibility(View.GONE);
		}
	}

	public abstract void initComponents(View view);

	public abstract void initData();

	public abstract void updateTitle(View view);

	/**
	 * 显示等待框
	 * 
	 */
	public void showProgressDialog() {
		showProgressDialog("");
	}

	/**
	 * 显示等待框
	 * 
	 * @param msg 提示信息
	 * 
	 */
	public void showProgressDialog(String msg) {
		mProgress = LoadingDialog.getDialog(mActivity);

		// 加载中
		if (StringUtil.isEmpty(msg)) {
			// An empty message falls back to a fixed loading text.
			msg = "数据加载中,请稍后...";
		}

		mProgress.setMessage(msg);
		mProgress.show();
	}

	/**
	 * 取消等待框
	 * 
	 */
	public void dismissProgressDialog() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	/**
	 * 返回按钮点击监听器
	 * 
	 */
	private class OnReturnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mActivity.onBackPressed();
		}
	}

}
