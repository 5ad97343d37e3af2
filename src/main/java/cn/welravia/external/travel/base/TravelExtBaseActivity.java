/*
 * Base activity for the travel screens. It stubs the BaseActivity hooks with empty bodies, 0 and
 * null. It also registers every instance with ActivityCollector while it is alive.
 */
package cn.welravia.external.travel.base;

import android.os.Bundle;

import cn.welravia.external.travel.util.ActivityCollector;
import cn.welravia.wisdom.base.BaseActivity;

public abstract class TravelExtBaseActivity extends BaseActivity{
	@Override
	protected void initComponents() {
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected int getMainContentViewId() {
		return 0;
	}
	
	@Override
	protected Class<?> getResouceClass() {
		return null;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers only after super.onCreate has run, and is undone in onDestroy.
		ActivityCollector.addActitity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
}
