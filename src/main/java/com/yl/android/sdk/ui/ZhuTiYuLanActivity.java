/*
 * Shows a locally stored theme page in a full-screen WebView and fills it with the user's picture
 * path and sign text. onCreate reads the page path and user fields from the "superaixiucsbase"
 * preferences and closes at once if no page path is stored. initViewData enables JavaScript, loads
 * the page as a file URL and exposes this activity to page script as "webmine". When loading
 * reaches 100%, setImgSign calls the page's init function; a load error posts to handler, which
 * closes the activity.
 */
package com.yl.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yl.android.sdk.utils.ContentData;
import com.yl.android.sdk.utils.StringUtil;

public class ZhuTiYuLanActivity extends Activity {
	private WebView myWebView;
	private String zhuTiSd = "";
	private String ztUrl = "";
	private SharedPreferences share;
	private String userId, userPhone, userUrl,signText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentData.createMyfile();
		share = this.getSharedPreferences("superaixiucsbase", MODE_PRIVATE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Log.e("xmf", "widthPixels:" + dm.widthPixels + ";heightPixels:"
				+ dm.heightPixels);
		userId = share.getString("sharedcspersenid", "");
		userPhone = share.getString("sharedcsphonenum", "");
		zhuTiSd = share.getString("sharedcszhutiyulanyl", "");
		ztUrl = share.getString("sharedcszhutiyulanylthemeurl", "");
		// Without a stored page path there is nothing to show, so a toast appears and finish()
		// ends the activity before any view is built, leaving myWebView null.
		if (StringUtil.isEmpty(zhuTiSd)) {
			Toast.makeText(this, "您还没有设置主题", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			userUrl = share.getString("sharedcszhutiusersd", "");
			// signText comes from the launching Intent rather than preferences and may be null;
			// setImgSign turns null or the text "null" into an empty string.
			signText = this.getIntent().getStringExtra("signText");
			LinearLayout allLinr = new LinearLayout(this);

			myWebView = new WebView(this);
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			allLinr.addView(myWebView, lp);
			setContentView(allLinr);
			initViewData();
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initViewData() {
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		myWebView.setWebChromeClient(new WebChromeClient());
		try {

			myWebView.loadUrl("file:///" + zhuTiSd);

		} catch (Exception e) {
			e.printStackTrace();
		}
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!StringUtil.isEmpty(url)) {
					// A URL containing isDown after its first character goes to whatever app
					// handles ACTION_VIEW; every other URL stays in this WebView.
					if (url.indexOf("isDown") > 0) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} else {
						// The "webmine" bridge is attached only when the next page is a file URL
						// and removed for any other scheme, so only file pages reach closemine.
						if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
							view.addJavascriptInterface(ZhuTiYuLanActivity.this, "webmine");
						} else {
							view.removeJavascriptInterface("webmine");
						}
						view.loadUrl(url);
					}
				}
				// Returning true for every URL, including empty ones, tells the WebView that this
				// method has handled navigation itself.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				view.clearView();
				handler.obtainMessage().sendToTarget();
			}

		});
		myWebView.addJavascriptInterface(this, "webmine");

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	/**
	 * Page script calls this through the "webmine" interface to close the screen.
	 */
	public void closemine() {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress can reach 100 more than once, e.g. after each navigation, so init may be
			// called again for every completed page.
			if(newProgress==100){
				setImgSign();
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	private void setImgSign(){

		if (StringUtil.isEmpty(userUrl) || "null".equals(userUrl)) {
			userUrl = "";
		}
		if (StringUtil.isEmpty(signText) || "null".equals(signText)) {
			signText = "";
		}
		myWebView.loadUrl("javascript:init('" + escapeJs(userUrl) + "','','','" + escapeJs(signText) + "')");
	
	}

	// 转义后才能放进单引号包围的JS字符串
	private static String escapeJs(String s) {
		// The two values sit inside single-quoted JavaScript literals. Backslashes are doubled
		// first so that the backslashes added for quotes and line breaks are not doubled again;
		// e.g. a'b\c becomes a\'b\\c.
		return s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

}
