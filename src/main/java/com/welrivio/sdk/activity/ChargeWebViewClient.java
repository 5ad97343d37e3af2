/*
 * Keeps every link of the charge web view inside that view, and ties the activity's wait dialog to
 * each page load: it is shown when a page starts and hidden when it finishes.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The charge page's web view: follows links inside itself and shows the wait dialog while a page loads. */
class ChargeWebViewClient extends WebViewClient {
	private final ChargeActivity activity;

	ChargeWebViewClient(ChargeActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the address here and returning true stops the system from handing the link to
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.showDialog();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideDialog();
	}
}
