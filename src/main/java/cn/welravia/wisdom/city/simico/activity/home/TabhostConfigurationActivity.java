/*
 * Shows a plain tab page inside a HomeTabhostActivityNew parent, which handles its back presses.
 * onResume sends the user back through the parent when the shared bottom_navigation_flag
 * preference reads false, after resetting it to true, and loadNativeApp sets it to true before
 * starting another activity so that coming back here does not go back.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.content.Intent;
import android.os.Bundle;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.kit.activity.PSFragmentActivity;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class TabhostConfigurationActivity extends PSFragmentActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.simico_activity_configuration;
	}

	@Override
	public void onBackPressed() {
		((HomeTabhostActivityNew) getParent()).onBack();
	}

	@Override
	protected void onResume() {

		boolean bReturn = false;
		bReturn = SharedPreferencesUtil.getBoolean(this,
				"bottom_navigation_flag");

		super.onResume();

		if (!bReturn) {

			SharedPreferencesUtil.setBoolean(this,
					"bottom_navigation_flag", true);

			((HomeTabhostActivityNew) getParent()).onBack();
		}
	}

	@Override
	protected void init() {

		super.init();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * 切换模块
	 */
	public void loadNativeApp(String pkgname, String clsname) {

		SharedPreferencesUtil.setBoolean(this, "bottom_navigation_flag", true);

		Intent intent = new Intent();
		String org_code = MenuMgr.getInstance().getCityCode(this);
		// Class names containing the surfingscene package are used as given; any other is prefixed
		// with pkgname, so pkgname "a.b" and clsname "Main" give "a.b.Main".
		if (clsname.contains("cn.welravia.wisdom.surfingscene")) {
			intent.setClassName(this, clsname);
		} else {
			intent.setClassName(this, pkgname + "." + clsname);
		}
		intent.putExtra("AREA_CODE", org_code + "00");
		intent.putExtra("k_icity_citycode", org_code);
		intent.putExtra("bottom_navigation_flag", true);
		startActivity(intent);
	}
}
