/*
 * Callbacks that a chrome client can forward: page load progress, and entering or leaving a
 * full-screen custom view.
 */
package cn.welravia.wisdom.city.web.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeListener {
	public void onProgressChanged(WebView view, int newProgress);

	public void onHideCustomView();

	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
}
