/*
 * Base for the v6 city screens; progress is shown with a LoadingDialog obtained for this activity
 * rather than with a view in the layout.
 */
package cn.welravia.wisdom.city;

import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;

/**
 * 城市客户端（v6）Activity基类：资源按名称从应用资源中查找。
 */
public abstract class WisdomCityActivity extends BaseActivity {

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	/** 显示加载进度（本界面共用的加载对话框） */
	protected void showProgressBar() {
		// Showing a dialog from an activity that is finishing can fail with a window error, so
		// that case is skipped.
		if (!isFinishing()) {
			LoadingDialog.getDialog(this).show();
		}
	}

	protected void hideProgressBar() {
		LoadingDialog.getDialog(this).dismiss();
	}
}
