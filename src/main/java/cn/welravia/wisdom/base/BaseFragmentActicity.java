/*
 * FragmentActivity base. onCreate hides the title, sets both activity fields, sets the layout and
 * then calls initComponents and initData in that order.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 含Fragment的Activity基类，流程同BaseActivity：设置布局、初始化控件、初始化数据。
 */
public abstract class BaseFragmentActicity extends FragmentActivity {

	protected Activity mActivity;

	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting window features after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = this;
		mContext = this;
		setContentView(getMainContentViewId());
		initComponents();
		initData();
	}

	protected abstract int getMainContentViewId();

	protected abstract void initComponents();

	protected abstract void initData();

	/**
	 * 获取资源类
	 */
	protected abstract Class<?> getResouceClass();

	/**
	 * 获取资源的id值
	 */
	protected int getIdentifier(String resourceName, String resourceType) {
		// Looks first in the R class from getResouceClass(), then in the app resources by name.
		return ResourceHelper.getIdentifier(this, getResouceClass(), resourceName, resourceType);
	}
}
