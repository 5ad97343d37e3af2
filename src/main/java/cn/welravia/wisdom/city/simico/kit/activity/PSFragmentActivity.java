/*
 * Same setup as PSActivity for FragmentActivity pages, except init receives no saved state. The
 * layout is set before init and click handling is an empty default.
 */
package cn.welravia.wisdom.city.simico.kit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * simico 带 Fragment 的页面基类：onCreate 时设置 getLayoutId() 的布局，再调用 init()
 */
public abstract class PSFragmentActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Runs after the layout is set, so views and fragment containers already exist.
		init();
	}

	protected abstract int getLayoutId();

	protected void init() {
	}

	@Override
	public void onClick(View v) {
	}
}
