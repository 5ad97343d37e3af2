/*
 * Base activity for web pages. It lazily creates a single WebView and holds one Handler.
 * Subclasses build the screen in initLayout, which setContentView always calls. loadUrl and
 * getQueryParams both go through getWebView, so the view exists before it is used.
 */
package cn.welravia.web;

import android.os.Handler;
import android.webkit.WebView;

import cn.welravia.base.BaseActivity;

/**
 * 类作用:网页Activity基类。页面布局由子类在initLayout中搭建（内容布局id为0时只调用initLayout），
 * 脚本桥通过getWebView、getHandler、loadUrl和getQueryParams操作当前页面。
 */
public abstract class WebActivity extends BaseActivity {

	private WebView webView;
	private final Handler handler = new Handler();

	/**
	 * 【功能】 搭建页面布局
	 */
	protected abstract void initLayout();

	@Override
	public void setContentView(int layoutResID) {
		// Zero means there is no layout resource: inflation is skipped and initLayout builds
		// everything.
		if (layoutResID != 0) {
			super.setContentView(layoutResID);
		}
		initLayout();
	}

	public WebView getWebView() {
		// The WebView is created on the first call and reused afterwards, so every caller gets the
		// same instance.
		if (webView == null) {
			webView = new WebView(this);
		}
		return webView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void loadUrl(String url) {
		getWebView().loadUrl(url);
	}

	/**
	 * 当前页面地址中问号之后的参数部分，没有参数时为空串
	 */
	public String getQueryParams() {
		String url = getWebView().getUrl();
		if (url == null || url.indexOf('?') < 0) {
			return "";
		}
		// Returns everything after the first '?'; for example "a.html?id=3&t=1" gives "id=3&t=1".
		return url.substring(url.indexOf('?') + 1);
	}
}
