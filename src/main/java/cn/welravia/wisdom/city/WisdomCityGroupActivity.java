/*
 * Base for pages that host child activities; it adds a title hook that runs once
 * BaseGroupActivity's onCreate has finished.
 */
package cn.welravia.wisdom.city;

import android.app.Activity;
import android.os.Bundle;

import cn.welravia.base.BaseGroupActivity;

/**
 * 类作用:内嵌子Activity的页面组基类，在基类的初始化之后设置自定义标题
 */
public abstract class WisdomCityGroupActivity extends BaseGroupActivity {

	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that any override the base class calls during its
		// setup already sees it.
		mActivity = this;
		super.onCreate(savedInstanceState);
		// Called after the base initialization, so subclasses can rely on that setup having
		// finished.
		setCustomTitleTop();
	}

	/**
	 * 【功能】 设置自定义标题
	 */
	protected abstract void setCustomTitleTop();

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
}
