package cn.welravia.wisdom.city;

import android.view.View;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * 城市客户端（旧版）Activity基类：布局中有loading_bar时可显示、隐藏加载进度。
 */
public abstract class WisdomActivity extends BaseActivity {

	private View mLoadingBar;

	public void showProgressBar() {
		setLoadingBarVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		setLoadingBarVisibility(View.GONE);
	}

	private void setLoadingBarVisibility(int visibility) {
		if (mLoadingBar == null) {
			mLoadingBar = findViewById(getIdentifier("loading_bar", "id"));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(visibility);
		}
	}
}
