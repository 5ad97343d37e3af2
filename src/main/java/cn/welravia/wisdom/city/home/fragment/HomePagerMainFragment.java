/*
 * Host fragment whose onDestroyView removes up to five child fragments found by container id in
 * getFragmentManager(), using one transaction. setMustBeDestroyChildFragment(false) skips that
 * removal for the next teardown only, because the flag is set back to true after every
 * onDestroyView.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;

public class HomePagerMainFragment extends BaseFragment {

	private boolean mustBeDestroyChildFragment = true;

	@Override
	public void initComponents(View view) {
	}

	public void setMustBeDestroyChildFragment(boolean mustBeDestroyChildFragment) {
		this.mustBeDestroyChildFragment = mustBeDestroyChildFragment;
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void onDestroyView() {
		// 销毁所有的碎片
		if (mustBeDestroyChildFragment) {
			// 销毁子碎片
			try {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Fragment f = null;
				// Each id is looked up separately, so absent fragments are skipped and the rest
				// are still removed.
				if ((f = fm.findFragmentById(R.id.change_city_btn_fragment)) != null) {
					ft = ft.remove(f);
				}
				if ((f = fm.findFragmentById(R.id.common_use_fragment)) != null) {
					ft = ft.remove(f);
				}
				if ((f = fm.findFragmentById(R.id.adverting_fragment)) != null) {
					ft = ft.remove(f);
				}
				if ((f = fm.findFragmentById(R.id.hot_fragment)) != null) {
					ft = ft.remove(f);
				}
				if ((f = fm.findFragmentById(R.id.user_info_fragment)) != null) {
					ft = ft.remove(f);
				}
				// Allowing state loss lets the removal commit even when it runs after the activity
				// has saved its state.
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				// Any failure is only logged, and the flag reset and super.onDestroyView() still
				// run.
				Log.e(e.getMessage(), e);
			}

		}
		mustBeDestroyChildFragment = true;
		super.onDestroyView();
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.home_center_main_view;
	}

}
