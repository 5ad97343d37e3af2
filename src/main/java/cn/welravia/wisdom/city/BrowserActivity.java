/*
 * Shows a web page in a WebView with back, forward and stop/refresh buttons, a progress bar and a
 * return button, and routes special link schemes to native handlers. initData reads the "url" and
 * "title" intent extras, wires the download, progress and page callbacks, then loads the page;
 * after that the WebViewClient intercepts each navigation. A link starting "api:" carries
 * URL-encoded JSON whose func_id selects a WebBridge or LocationBridge call, and several results
 * go back to the page by loading a javascript:icity_func('...') URL. The photo request stores
 * fileFullPath, which onActivityResult later reports to the page. mStopBtnState is shared by the
 * click handler and the page callbacks to track what the stop/refresh button currently does.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.welravia.config.BaseConfig;
import cn.welravia.skin.SkinManager;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.web.WebActivity;
import cn.welravia.web.bridges.LocationBridge;
import cn.welravia.web.bridges.WebBridge;
import cn.welravia.wisdom.sx.SxMPlayerActivity;
import cn.welravia.wisdom.utils.TopUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网站浏览
 */
public class BrowserActivity extends WebActivity {

	private WebView mBrowser;

	private Button mBackBtn;

	private Button mFawordBtn;

	protected View mReturn;

	private Button mStopBtn;

	/**
	 * True while the button shows the stop image and a click stops loading; false while it shows
	 * refresh and a click reloads.
	 */
	private boolean mStopBtnState = true;

	/**
	 * Both come from intent extras in initData; mTitle is shown by setCustomTitleTop.
	 */
	private String mUrl;
	private String mTitle;
	private WebBridge wb = new WebBridge(this);
	private LocationBridge lb = new LocationBridge();
	private ProgressBar mProgressBar;

	/**
	 * 文件保存的路径
	 */
	private File SDpath = Environment.getExternalStorageDirectory();
	/**
	 * Written by func_id 1 and read in onActivityResult, so it holds the most recent photo path,
	 * or stays empty if no photo was requested.
	 */
	private String filePath = "";
	private String fileFullPath = "";
	private String image = "";

	@Override
	protected void initComponents() {
		mBrowser = (WebView) findViewById(R.id.browser_view);
		mBackBtn = (Button) findViewById(R.id.browser_btn_back);
		mBackBtn.setOnClickListener(new OnClickListener());
		// Back and forward start disabled; onPageFinished enables them from the WebView history
		// after each load.
		mBackBtn.setEnabled(false);

		mFawordBtn = (Button) findViewById(R.id.browser_btn_faword);
		mFawordBtn.setOnClickListener(new OnClickListener());
		mFawordBtn.setEnabled(false);

		mStopBtn = (Button) findViewById(R.id.browser_btn_stop);
		mStopBtn.setOnClickListener(new OnClickListener());
		mProgressBar = (ProgressBar) findViewById(R.id.browser_loading);

		mReturn = findViewById(R.id.btn_return);
		mReturn.setOnClickListener(new OnClickListener());
	}

	@Override
	protected void onSkin() {
		super.onSkin();
		View menuLayout = findViewById(R.id.browser_menu);
		Drawable menuDrawable = SkinManager.getDrawable(mContext,
				R.drawable.menu_bg);
		menuLayout.setBackgroundDrawable(menuDrawable);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_browser;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, mTitle);
	}

	@Override
	protected void initData() {
		mUrl = this.getIntent().getStringExtra("url");
		mTitle = this.getIntent().getStringExtra("title");
		Log.d(mUrl);
		// The chrome client reports progress on a 0–100 scale, so a max of 100 lets the value be
		// used unchanged.
		mProgressBar.setMax(100);
		// 在WebView上监听到下载请求后，会回调onDownloadStart()方法来处理，我们可以通过Intent从这个地址来开始下载
		mBrowser.setDownloadListener(new OnDownloadListener());
		mBrowser.setWebViewClient(new OnWebViewClientListener());
		mBrowser.setWebChromeClient(new OnWebChromeClientListener());

		// 默认启用缩放功能
		mBrowser.getSettings().setSupportZoom(true);
		mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mBrowser.getSettings().setJavaScriptEnabled(true);
		mBrowser.getSettings().setPluginsEnabled(true);
		// Loading starts only after the listeners are set, so the first page's callbacks reach
		// them.
		mBrowser.loadUrl(mUrl);
	}

	/**
	 * 返回键的设置,返回的时候，是在网页上后退,不是退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRetValue = false;

		// Back walks the WebView history and closes the activity at the first page; returning true
		// keeps the superclass from also handling the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mBrowser.canGoBack()) {
				mBrowser.goBack();
			} else {
				finish();
			}
			bRetValue = true;
		} else {
			bRetValue = super.onKeyDown(keyCode, event);
		}

		return bRetValue;
	}

	/**
	 * 拍照返回后把结果回传给网页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			image = "{\"func_id\":\"1\",\"issucced\":\"true\",\"path\":\"file://" + fileFullPath + "\"}";
			// The JSON is wrapped in single quotes inside the javascript: URL and passed to the
			// page's icity_func.
			mBrowser.loadUrl("javascript:icity_func('" + image + "')");
		} else {
			image = "{\"func_id\":\"1\",\"issucced\":\"false\",\"path\":\"file://" + fileFullPath + "\"}";
			mBrowser.loadUrl("javascript:icity_func('" + image + "')");
		}
	}

	/**
	 * 菜单点击事件
	 */
	private class OnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_return:
				BrowserActivity.this.onBackPressed();
				break;

			// 后退
			case R.id.browser_btn_back:
				if (mBrowser.canGoBack()) {
					mBrowser.goBack();
				}
				break;
			// 前进
			case R.id.browser_btn_faword:
				if (mBrowser.canGoForward()) {
					mBrowser.goForward();
				}
				break;
			// 停止或刷新
			case R.id.browser_btn_stop:
				if (mBrowser != null) {
					if (mStopBtnState) // 如果目前是停止的事件(刷新按钮)
					{
						mBrowser.stopLoading();
						// clearCache(true) also deletes the cached files on disk, not just memory.
						mBrowser.clearCache(true);
						mStopBtn.setBackgroundResource(R.drawable.web_btn_refresh);
						mStopBtnState = false;
					} else // 刷新的事件
					{
						// The state flips to stop before reloading the current URL; onPageStarted
						// sets the same state again.
						mStopBtn.setBackgroundResource(R.drawable.web_btn_stop);
						mStopBtnState = true;
						mBrowser.loadUrl(mBrowser.getUrl());// 刷新
					}
				}
				break;
			}

		}
	}

	// 下载请求交给系统浏览器处理
	private class OnDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download URL is handed to whatever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	/**
	 * WebView设置ProgressBar的进度
	 */
	private class OnWebChromeClientListener extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides and the button switches to refresh; below 100 the bar is made
			// visible again.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);

				mStopBtn.setBackgroundResource(R.drawable.web_btn_refresh);
				mStopBtnState = false;
			} else {
				if (mProgressBar.getVisibility() != View.VISIBLE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
			mProgressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

	}

	// 处理拦截网页中的链接的点击事件
	private class OnWebViewClientListener extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Only the exact prefixes "api:" and "API:" match; a form like "Api:" falls through to
			// the final branch and loads as an ordinary page.
			if (url.indexOf("api:") == 0 || url.indexOf("API:") == 0) {
				// 调用本地java方法，只接受本应用服务器上的页面的调用
				if (view.getUrl() == null || !view.getUrl().startsWith(BaseConfig.GET_SERVER_ROOT_URL())) {
					return true;
				}
				try {
					url = URLDecoder.decode(url, "UTF-8");
					// Decoding happens before the prefix is cut, e.g.
					// "api:%7B%22func_id%22%3A%222%22%7D" becomes api:{"func_id":"2"}, leaving
					// {"func_id":"2"}.
					String json = url.substring(4);
					Log.i(json);
					JSONObject map = JsonUtil.parseJSON(json);
					int func_id = Integer.parseInt(map.getString("func_id"));
					switch (func_id) {
					case 1:
						Long time = System.currentTimeMillis();
						// The file name is the current time in milliseconds, so each photo request
						// gets a new path; the directory is created when absent.
						filePath = SDpath.getPath() + "/wisdomcity/tmp";
						fileFullPath = filePath + "/" + time + ".jpg";
						File dir = new File(filePath);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						wb.photograph(fileFullPath);
						break;
					case 2:
						String informaitons = wb.personalImformations();
						mBrowser.loadUrl("javascript:icity_func('"
								+ informaitons + "')");
						break;
					case 5:
						String pack_name = map.getString("pack_name");
						String pack_mainfunc = map.getString("pack_mainfunc");
						wb.openActivity(pack_name + "." + pack_mainfunc, "");
						break;

					case 6:
						// SMS, call and alert receive the whole JSON text and read their own
						// fields from it.
						wb.sendSMS(json);
						break;
					case 7:
						wb.callPhone(json);
						break;
					case 8:
						String title = map.getString("title");
						String content = map.getString("content");
						wb.share(title, content);
						break;
					case 4:
						wb.showAlert(json);
						break;
					case 9:
						// There is no break here, so after getPhone the code continues into case
						// 1000 and shares the title and content.
						wb.getPhone(mBrowser);
						// 继续执行下面的分享
					case 1000:
						// 奥运分享
						String olympicTitle = map.getString("title");
						String olympicContent = map.getString("content");
						wb.olympicShare(olympicTitle, olympicContent);
						break;
					case 3:
						String ret = null;
						ret = lb.getLatitudeAndLongitude(BrowserActivity.this);
						mBrowser.loadUrl("javascript:icity_func('" + ret + "')");
						break;
					default:
						break;
					}

				} catch (JSONException e) {
					Log.e("JSONException" + e);
				} catch (UnsupportedEncodingException e) {
					Log.e("UnsupportedEncodingException" + e);
				}
			}

			else if (url.indexOf("tel:") >= 0
					|| url.indexOf("wtai://wp/mc;") >= 0) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url.replace("wtai://wp/mc;", "tel:")));
				startActivity(callIntent);

			} else if (url.indexOf("sms:") == 0) {
				Uri smsToUri = Uri.parse(url);
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
				// The recipient is the URL with "sms:" removed, and the body starts empty.
				sendIntent.putExtra("address", url.replace("sms:", ""));
				sendIntent.putExtra("sms_body", "");
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			} else if (url.toLowerCase().contains("rtsp://")) {
				Bundle bundle = new Bundle();
				bundle.putString(SxMPlayerActivity.KEY_BROWSER_URL, url);
				Intent intent = new Intent();
				intent.setClass(BrowserActivity.this, SxMPlayerActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// Other URLs load in this same WebView; the bar shows 10 at once, before the
				// chrome client reports any progress.
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(10);

				view.loadUrl(url);
				mStopBtn.setBackgroundResource(R.drawable.web_btn_stop);
				mStopBtnState = true;
			}

			// Every URL is handled here, so returning true stops the WebView's own navigation;
			// ordinary pages still load through view.loadUrl above.
			return true;
		}

		// 网页加载完
		public void onPageFinished(WebView view, String url) {
			try {
				// Navigation buttons are refreshed after every finished load, and failures are
				// only logged.
				mFawordBtn.setEnabled(view.canGoForward());
				mBackBtn.setEnabled(view.canGoBack());
				mStopBtn.setBackgroundResource(R.drawable.web_btn_refresh);
				mStopBtnState = false;
			} catch (Exception ex) {
				Log.e("browser exception: ", ex);
			}
		}

		// 网页开始加载
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new page load turns the button back into stop.
			mStopBtn.setBackgroundResource(R.drawable.web_btn_stop);
			mStopBtnState = true;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
	
		}
	}

}
