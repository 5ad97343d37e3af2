/*
 * Page-navigation callbacks that a web client can forward to its owner, plus getReturnTitle, which
 * supplies the title passed to screens opened from a page.
 */
package cn.welravia.wisdom.city.web.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * webview 接口
 */
public interface WebClientListener {

	public boolean shouldOverrideUrlLoading(WebView view, String url);

	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl);

	public void onPageFinished(WebView view, String url);

	public void onPageStarted(WebView view, String url, Bitmap favicon);
	
	public String getReturnTitle();
}
