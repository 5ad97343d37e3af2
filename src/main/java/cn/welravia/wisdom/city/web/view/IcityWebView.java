/*
 * Provides a WebView whose behaviour is set up by init. init enables JavaScript and DOM storage
 * and installs fixed client objects that forward page and chrome events to listeners held in
 * fields. Listeners can be set before or after init, since each event reads the field when it
 * fires; with no listener the event is dropped. init must be called before pages load, otherwise
 * the default settings and clients stay in place.
 */
package cn.welravia.wisdom.city.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页：init 打开 JavaScript 与存储，页面事件交给 WebClientListener / WebChromeListener
 */
public class IcityWebView extends WebView {

	/**
	 * Null until init is called.
	 */
	private Activity mActivity;
	private WebClientListener mClientListener;
	private WebChromeListener mChromeListener;

	public IcityWebView(Context context) {
		super(context);
	}

	public IcityWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init(Activity activity) {
		mActivity = activity;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Without a listener this returns false, so the WebView loads the URL itself.
				return mClientListener != null && mClientListener.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The base class handlers are not called, so only the listener sees these events.
				if (mClientListener != null) {
					mClientListener.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mClientListener != null) {
					mClientListener.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mClientListener != null) {
					mClientListener.onReceivedError(view, errorCode, description, failingUrl);
				}
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (mChromeListener != null) {
					mChromeListener.onProgressChanged(view, newProgress);
				}
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// With no listener, the request to show a custom view is ignored and callback is
				// never invoked.
				if (mChromeListener != null) {
					mChromeListener.onShowCustomView(view, callback);
				}
			}

			@Override
			public void onHideCustomView() {
				if (mChromeListener != null) {
					mChromeListener.onHideCustomView();
				}
			}
		});
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setWebClientListener(WebClientListener l) {
		mClientListener = l;
	}

	public void setWebChromeListener(WebChromeListener l) {
		mChromeListener = l;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
