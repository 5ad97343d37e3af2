/*
 * Fragment base whose lifecycle hooks run the subclass steps in order. onAttach stores the
 * activity, onCreateView inflates getMainContentViewId and calls initComponents on it, and
 * onActivityCreated calls initData once both the view and the activity exist.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：创建视图时加载布局、初始化控件，视图创建后初始化数据。
 */
public abstract class BaseFragment extends Fragment {

	protected Activity mActivity;

	protected Activity mContext;

	protected LayoutInflater mInflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// False here because the fragment system adds the returned view to the container itself;
		// attaching it here would add it twice.
		View view = inflater.inflate(getMainContentViewId(), container, false);
		initComponents(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract int getMainContentViewId();

	public abstract void initComponents(View view);

	public abstract void initData();

	/**
	 * 显示加载进度，子类按需实现
	 */
	public void showProgressBar() {
	}

	/**
	 * 隐藏加载进度，子类按需实现
	 */
	public void hideProgressBar() {
	}
}
