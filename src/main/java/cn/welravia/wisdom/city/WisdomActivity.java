/*
 * Base activity for the older city screens. Its helpers find the title-bar and loading views by
 * resource name through getIdentifier, and act only when the current layout contains them.
 */
package cn.welravia.wisdom.city;

import android.view.View;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * 城市客户端（旧版）Activity基类：布局中有loading_bar时可显示、隐藏加载进度。
 */
public abstract class WisdomActivity extends BaseActivity {

	private View mLoadingBar;
	protected View mReturn;

	public void showProgressBar() {
		setLoadingBarVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		setLoadingBarVisibility(View.GONE);
	}

	/**
	 * The loading bar is looked up once and then cached. When the layout has no loading bar, the
	 * lookup is retried on every call and nothing is shown.
	 */
	private void setLoadingBarVisibility(int visibility) {
		if (mLoadingBar == null) {
			mLoadingBar = findViewById(getIdentifier("loading_bar", "id"));
		}
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(visibility);
		}
	}

	/** 显示或隐藏标题栏的返回按钮（btn_return） */
	public void setReturnBtnEnable(boolean enable) {
		View back = findViewById(getIdentifier("btn_return", "id"));
		if (back != null) {
			// INVISIBLE rather than GONE, so the title bar keeps its layout when the button is
			// hidden.
			back.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 加载进度条上的提示文字（progress_tip） */
	public void updateProgressTip(String tip) {
		View view = findViewById(getIdentifier("progress_tip", "id"));
		if (view instanceof android.widget.TextView) {
			((android.widget.TextView) view).setText(tip);
		}
	}

	/** 标题栏标题（top_title） */
	public void setTopTitle(int resId) {
		View view = findViewById(getIdentifier("top_title", "id"));
		if (view instanceof android.widget.TextView) {
			((android.widget.TextView) view).setText(resId);
		}
	}

	/** 标题栏返回按钮：关闭当前页 */
	public class OnReturnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// As an inner class it finishes the enclosing activity, so it can be set directly as
			// the click listener of btn_return.
			finish();
		}
	}
}
