/*
 * ActivityGroup base with the same start-up order as the map base, minus the map and title steps:
 * no title bar, then the layout, mContext, initComponents and initData.
 */
package cn.welravia.wifi.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Window;

/**
 * wifi模块ActivityGroup基类：内容布局、组件与数据初始化的顺序同BaseActivity
 */
@SuppressWarnings("deprecation")
public abstract class WifiBaseGroupActivity extends ActivityGroup {

	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getMainContentViewId());
		mContext = this;
		initComponents();
		initData();
	}

	protected abstract int getMainContentViewId();

	protected abstract Class<?> getResouceClass();

	protected abstract void initComponents();

	protected abstract void initData();
}
