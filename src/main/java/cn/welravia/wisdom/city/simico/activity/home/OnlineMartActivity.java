/*
 * Hosts one web page inside a tab of a HomeTabhostActivityNew parent, which takes back presses,
 * the avatar menu and the navigation-flag check in onResume. init builds the title bar, the error
 * view and the loading bar, then loadData creates a fresh IcityWebView and loads the URL stored in
 * shared preferences under a key ending in the current org code. WebView callbacks share the
 * isLoadError flag and use it to switch between the empty view and the page, and they drive the
 * progress bar. Login, logout, city-change and bottom-navigation broadcasts each call recycle and
 * then loadData, so the page is rebuilt with cookies cleared and the URL read again.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSFragmentActivity;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.web.view.IcityWebView;
import cn.welravia.wisdom.city.web.view.WebChromeListener;
import cn.welravia.wisdom.city.web.view.WebClientListener;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * @attention 在线商城界面
 */

public class OnlineMartActivity extends PSFragmentActivity {

	/**
	 * Replaced by each loadData call and set to null by recycle.
	 */
	private IcityWebView mWebView;

	/** 自定义标题栏 */
	private TextView location, displayName;

	private ImageView avatar, refresh;

	/**
	 * Holds the URL last read by loadData; refreshUrl can change it, but the next loadData
	 * overwrites it from getUrl.
	 */
	private String url;

	/** 标记是否加载错误 */
	protected boolean isLoadError;

	/**
	 * webviewroot keeps the current web view at child index 0, which recycle relies on when it
	 * removes that index.
	 */
	private RelativeLayout webviewroot, titlebar_web;

	/**
	 * Two instances of the same receiver class, one per action, so each can be unregistered on its
	 * own.
	 */
	private AccountBroadcastReceiver loginReceiver;
	private AccountBroadcastReceiver logoutReceiver;
	private ChangeCityBroadcastReceiver changeCityReceiver;
	private BottomNavigationBroadcastReceiver bottomNavigationReceiver;

	/** 进度条 */
	private ProgressBar mProgressBar;

	private EmptyView mEmptyView;

	@Override
	protected int getLayoutId() {
		return R.layout.simico_activity_online_mart;
	}

	@Override
	protected void init() {
		initActionBar();

		webviewroot = (RelativeLayout) findViewById(R.id.webviewroot);

		// 空白页面
		mEmptyView = (EmptyView) findViewById(R.id.empty_view);
		mEmptyView.setWebView(true);
		mEmptyView.setOnClickListener(this);
		// 默认为加载中状态
		mEmptyView.setState(EmptyView.STATE_HIDE);

		// The navigation flag starts as true both in preferences and in this intent; onResume
		// sends the user back through the parent whenever it reads false.
		SharedPreferencesUtil.setBoolean(this,
				"bottom_navigation_flag", true);
		getIntent().putExtra("bottom_navigation_flag", true);

		View loadingBar = getLayoutInflater().inflate(
				R.layout.widget_web_loading_bar, null);
		mProgressBar = (ProgressBar) loadingBar.findViewById(R.id.top_loading);
		LinearLayout.LayoutParams laodingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The loading bar goes in at index 0 first; loadData then inserts the web view at index 0,
		// which pushes the bar to index 1, draws it above the page and makes the web view the
		// child recycle removes.
		webviewroot.addView(loadingBar, 0, laodingParams);

		mProgressBar.setMax(100);

		// Receivers are registered after the first load; each one later rebuilds the web view
		// through recycle and loadData.
		loadData();

		registerAccountReceiver();
		registerChangeCityReceiver();
		registerBottomNavigationReceiver();

		super.init();
	}

	/**
	 * @attention 初始化自定义标题栏
	 */
	private void initActionBar() {

		titlebar_web = (RelativeLayout) findViewById(R.id.titlebar_web);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		// 隐藏我的家头像
		avatar.setVisibility(View.INVISIBLE);
		// 隐藏切换城市
		findViewById(R.id.ly_location).setVisibility(View.INVISIBLE);
		findViewById(R.id.ly_location).setOnClickListener(this);
		location = (TextView) findViewById(R.id.tv_location);

		refresh = (ImageView) findViewById(R.id.iv_setting);
		Drawable drawable = getResources().getDrawable(
				R.drawable.simico_title_bar_refresh_selector);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		refresh.setImageDrawable(null);

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refreshPage();
			}
		});

		displayName = (TextView) findViewById(R.id.tv_name);

		avatar.setOnClickListener(this);

		// The title comes from the intent extra when present, otherwise from a fixed default text.
		String tv_title = getIntent().getStringExtra("k_bottom_is_headerfooter");
		if (tv_title != null) {
			displayName.setText(tv_title);
		} else {
			displayName.setText("惠购 " + "activity");
		}
		
		// "0" hides the whole custom title bar and any other value shows it; with no extra the
		// layout's own visibility stays.
		String is_headerfooter = getIntent().getStringExtra("isQuery");
		if (is_headerfooter != null) {
			if (is_headerfooter.equals("0")) {
				titlebar_web.setVisibility(View.GONE);
			} else {
				titlebar_web.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 显示进度条并设置初始进度
	 */
	private void initProgressBar() {
		// Starting at 10 makes the bar show some progress before the first onProgressChanged
		// callback arrives.
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.setProgress(10);
	}

	/**
	 * 重新加载当前页面
	 */
	private void refreshPage() {
		// Used by the title-bar refresh button and by a tap on the error view; nothing reloads
		// when there is no web view or it has no current URL, as when the stored URL was empty and
		// loadUrl never ran.
		if (mWebView != null) {
			mWebView.stopLoading();
			String u = mWebView.getUrl();
			if (!StringUtil.isEmpty(u)) {
				initProgressBar();
				mWebView.reload();
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {

		initProgressBar();

		// Each call builds a new web view, so callers that already have one call recycle first, as
		// the broadcast receivers do.
		mWebView = new IcityWebView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webviewroot.addView(mWebView, 0, params);

		mWebView.init(this);

		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);

		// 设置WebView的客户端
		mWebView.setWebClientListener(new WebClientListener() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Each followed link restarts the bar at 10.
				initProgressBar();

				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// isLoadError is reset in onPageStarted and set in onReceivedError, so a finish
				// callback that follows a failed load leaves the error view showing and the web
				// view hidden.
				if (!isLoadError) {

					// 正常加载
					if (mEmptyView.getState() != EmptyView.STATE_HIDE)
						mEmptyView.setState(EmptyView.STATE_HIDE);
					if (mWebView.getVisibility() != View.VISIBLE)
						mWebView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Clearing the flag here lets a later successful load, such as a retry from the
				// error view, hide the error view again in onPageFinished.
				isLoadError = false;

				// 开始加载远程页面
				if (mWebView.getVisibility() != View.VISIBLE)
					mWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The web view is made invisible, not gone, so it keeps its place in webviewroot
				// while the empty view shows the error state.
				isLoadError = true;

				// 加载远程页面失败，显示空白页
				if (mEmptyView.getState() != EmptyView.STATE_ERROR)
					mEmptyView.setState(EmptyView.STATE_ERROR);
				if (mWebView.getVisibility() != View.INVISIBLE)
					mWebView.setVisibility(View.INVISIBLE);
			}

			@Override
			public String getReturnTitle() {
				return null;
			}

		});

		mWebView.setWebChromeListener(new WebChromeListener() {

			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides; any lower value shows it again, so a new load after a
				// finished one brings the bar back, and the value is written in both cases.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					if (mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
				}
				mProgressBar.setProgress(newProgress);
			}

			@Override
			public void onHideCustomView() {

			}
		});

		// Read from preferences on every call, so after a city change the URL for the new org code
		// is loaded; an empty value leaves the web view blank.
		url = this.getUrl();// 获取子模块的URL
		if (!url.equals("")) {
			mWebView.loadUrl(url);
		}
	}

	/**
	 * 切换模块
	 */
	public void loadNativeApp(String pkgname, String clsname) {

		// Setting the flag to true before leaving keeps onResume from sending the user back when
		// this screen returns.
		SharedPreferencesUtil.setBoolean(this, "bottom_navigation_flag", true);

		Intent intent = new Intent();

		String org_code = MenuMgr.getInstance().getCityCode(this);
		intent.setClassName(this, clsname);
		// AREA_CODE is the city code with "00" appended, so "3301" becomes "330100", while
		// k_icity_citycode carries the code unchanged.
		intent.putExtra("AREA_CODE", org_code + "00");
		intent.putExtra("k_icity_citycode", org_code);
		intent.putExtra("bottom_navigation_flag", true);
		startActivity(intent);
	}

	/**
	 * 更新子模块的URL
	 */
	public void refreshUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取OnlineMartActivity模块的URL
	 */
	public String getUrl() {

		// The org code is appended directly to the key prefix; for org code "1234" the key is
		// "k_bottom_navigation_onlinemart_url1234", so each org code has its own stored URL.
		String org_code = SharedPreferencesUtil.getValue(this, "k_bottom_navigation_org_code");
		String url = SharedPreferencesUtil.getValue(this, "k_bottom_navigation_onlinemart_url" + org_code);

		return url;
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		if (v.getId() == R.id.empty_view) {
			// Only STATE_ERROR, which onReceivedError sets, retries the page; a tap while loading is
			// ignored.
			if (mEmptyView.getState() == EmptyView.STATE_ERROR) {
				refreshPage();
			}
		}
		else if (v.getId() == R.id.iv_avatar) {
			((HomeTabhostActivityNew) getParent()).showMenu();
		}
		else if (v.getId() == R.id.ly_location) {
			Intent i = new Intent(this, ChangeCityActivity.class);
			i.putExtra("k_result_title", getString(R.string.city_change));
			startActivity(i);
			Application.instance().addEventLog("index",
					MenuMgr.getInstance().getCityCode(this), "city-switch-out");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mWebView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The web view sees the new intent before the base class handles it.
		mWebView.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * Back is handed to the parent tab host instead of closing this activity.
	 */
	@Override
	public void onBackPressed() {
		((HomeTabhostActivityNew) getParent()).onBack();
	}

	/**
	 * 注册登录、注销的广播接收器
	 */
	private void registerAccountReceiver() {

		// 注册登录响应的广播
		loginReceiver = new AccountBroadcastReceiver();
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("action_login");
		registerReceiver(loginReceiver, loginFilter);

		// 注册注销响应的广播
		logoutReceiver = new AccountBroadcastReceiver();
		IntentFilter logoutFilter = new IntentFilter();
		logoutFilter.addAction("action_logout");
		registerReceiver(logoutReceiver, logoutFilter);
	}

	/**
	 * 解除登录、注销的广播接收器
	 */
	private void unRegisterAccountReceiver() {
		// 解注册
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
	}

	/**
	 * 用户登录、注销的消息接收器
	 */
	private class AccountBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Recycling before loadData clears cookies and removes the old web view, so the page
			// reloads without cookies set before the login or logout.
			recycle();
			loadData();
		}
	}

	private void registerChangeCityReceiver() {

		// 注册响应的广播
		changeCityReceiver = new ChangeCityBroadcastReceiver();
		IntentFilter changeCityFilter = new IntentFilter();
		changeCityFilter.addAction("action_changecity");
		registerReceiver(changeCityReceiver, changeCityFilter);
	}

	private void unRegisterChangeCityReceiver() {
		if (changeCityReceiver != null) {
			unregisterReceiver(changeCityReceiver);
			changeCityReceiver = null;
		}
	}

	private class ChangeCityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The rebuild reads the org code again in getUrl, so the page switches to the new
			// city's URL.
			recycle();
			loadData();
		}
	}

	/**
	 * 跳转到其他底部导航栏发的消息
	 * 
	 */
	private void registerBottomNavigationReceiver() {

		// 注册响应的广播
		bottomNavigationReceiver = new BottomNavigationBroadcastReceiver();
		IntentFilter bottomNavigationFilter = new IntentFilter();
		bottomNavigationFilter.addAction("action_bottom_navigation");
		registerReceiver(bottomNavigationReceiver, bottomNavigationFilter);
	}

	private void unRegisterBottomNavigationReceiver() {
		if (bottomNavigationReceiver != null) {
			unregisterReceiver(bottomNavigationReceiver);
			bottomNavigationReceiver = null;
		}
	}

	private class BottomNavigationBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Same rebuild as the other receivers: clear cookies, drop the old web view and load
			// the stored URL again.
			recycle();
			loadData();
		}
	}

	@Override
	protected void onResume() {

		// The flag is read before super.onResume; when it is false it is first reset to true, so
		// the next resume does not go back again, and then the parent's onBack runs.
		boolean bReturn = false;
		bReturn = SharedPreferencesUtil.getBoolean(this,"bottom_navigation_flag");

		location.setText(MenuMgr.getInstance().getCityName(getApplicationContext()));
		mWebView.resumeTimers();
		super.onResume();

		if (!bReturn) {
			 
			SharedPreferencesUtil.setBoolean(this,"bottom_navigation_flag", true);
			 
			((HomeTabhostActivityNew) getParent()).onBack();
		}
	}

	@Override
	protected void onDestroy() {
		// The null checks in each unregister method make a repeated call do nothing.
		unRegisterAccountReceiver();
		unRegisterChangeCityReceiver();
		unRegisterBottomNavigationReceiver();
		super.onDestroy();
	}

	// 移除并释放WebView，同时清除Cookie
	public void recycle() {
		// The null check stops a second call from destroying a web view that is already destroyed.
		if (mWebView != null) {

			removeCookie(getApplicationContext());

			// Index 0 is the web view because loadData inserted it there after the loading bar; it
			// is detached before it is stopped and destroyed.
			webviewroot.removeViewAt(0);
			mWebView.stopLoading();

			mWebView.clearHistory();

			mWebView.clearView();
			mWebView.removeAllViews();
			mWebView.clearCache(true);

			mWebView.destroyDrawingCache();
			mWebView.destroy();

			// Clearing the field lets refreshPage and recycle see that no web view exists until
			// loadData makes a new one.
			mWebView = null;
			System.gc();
		}
	}

	/**
	 * 清除所有Cookie
	 * 
	 * @param context
	 */
	private void removeCookie(Context context) {

		// CookieSyncManager.getInstance throws unless createInstance has run, so creation comes
		// first; sync then writes the removal to storage.
		CookieSyncManager.createInstance(context);

		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.removeAllCookie();

		CookieSyncManager.getInstance().sync();

	}
}
