/*
 * Module activity base layered on the shared BaseActivity. It adds mActivity, a layout id of 0
 * meaning the subclass builds its own view, and lookup of resource ids by name.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 模块Activity基类：在cn.welravia.base.BaseActivity之上提供mActivity、
 * 按名称取资源id，标题栏默认不做处理。
 */
public abstract class BaseActivity extends cn.welravia.base.BaseActivity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that mActivity is already non-null while the parent's
		// onCreate runs.
		mActivity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setCustomTitleTop() {
	}

	/** getMainContentViewId()为0：子类在onCreate中自己设置界面 */
	@Override
	public void setContentView(int layoutResID) {
		// Zero skips layout inflation, leaving the subclass to build its own content.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
		}
	}

	/**
	 * 获取资源的id值：先从getResouceClass()的R类中按类型和名称取，取不到再按名称从应用资源中查找
	 *
	 * @param resourceName 资源名称
	 * @param resourceType 资源类型，如id、string、drawable
	 */
	protected int getIdentifier(String resourceName, String resourceType) {
		// Example: ("title", "id") first tries the title field of the R$id class of
		// getResouceClass(), then falls back to the app resources.
		return ResourceHelper.getIdentifier(this, getResouceClass(), resourceName, resourceType);
	}
}
