/*
 * Base activity that sets the layout from getLayoutId() and then calls init with the saved state.
 * It also implements OnClickListener with an empty handler, so subclasses can register themselves
 * for clicks.
 */
package cn.welravia.wisdom.city.simico.kit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * simico 页面基类：onCreate 时设置 getLayoutId() 的布局，再调用 init(savedInstanceState)
 */
public abstract class PSActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// init runs after setContentView, so subclasses can look up views there.
		init(savedInstanceState);
	}

	protected abstract int getLayoutId();

	protected void init(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
	}
}
