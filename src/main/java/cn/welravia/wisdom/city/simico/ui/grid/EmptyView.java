/*
 * Text view for a list's empty state, with each state mapped to a message and visibility. Web
 * pages get a different error text when setWebView(true) has been called.
 */
package cn.welravia.wisdom.city.simico.ui.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 列表的空状态提示：0 出错，2 无数据，3 已有数据（隐藏），4 加载中
 */
public class EmptyView extends TextView {

	public static final int STATE_ERROR = 0;
	public static final int STATE_NO_DATA = 2;
	public static final int STATE_HIDE = 3;
	public static final int STATE_LOADING = 4;

	/**
	 * Starts in the hidden state, but the view stays visible until setState is first called.
	 */
	private int mState = STATE_HIDE;
	private boolean mWebView;

	public EmptyView(Context context) {
		super(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getState() {
		return mState;
	}

	/**
	 * Any value other than the listed ones (for example 1) keeps the current text and makes the
	 * view visible.
	 */
	public void setState(int state) {
		mState = state;
		switch (state) {
		case STATE_ERROR:
			// The web flag is read here, so setWebView must be called before
			// setState(STATE_ERROR).
			setText(mWebView ? "网页加载失败，点击重新加载" : "加载失败，点击重试");
			break;
		case STATE_NO_DATA:
			setText("暂无数据");
			break;
		case STATE_LOADING:
			setText("加载中…");
			break;
		default:
			break;
		}
		// Only STATE_HIDE removes the view from layout; every other state shows it.
		setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
	}

	/** 网页页面的空状态：出错时提示点击重新加载 */
	public void setWebView(boolean webView) {
		mWebView = webView;
	}

	public void setTip(String tip) {
		setText(tip);
	}

	public void setMessage(String msg) {
		setText(msg);
	}
}
