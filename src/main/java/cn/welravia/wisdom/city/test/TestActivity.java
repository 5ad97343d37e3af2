/*
 * Minimal test screen whose setup hooks do nothing; it only shows the act_test layout and reports
 * R.class as its resource class.
 */
package cn.welravia.wisdom.city.test;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;

public class TestActivity extends WisdomCityActivity {

	@Override
	protected void initComponents() {
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_test;
	}
	
	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
	
}
