/*
 * Builds the screen for a WebActivity in code. A black vertical LinearLayout holds the activity's
 * WebView, which takes up all the space. The WebView opens at 100% scale with no vertical
 * scrollbar and has JavaScript enabled, including opening windows without a user action. The other
 * hooks are empty, and the two getters return 0 and null.
 */
package cn.welravia.web;

import android.graphics.Color;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class DefaultWebActivity extends WebActivity{

	public DefaultWebActivity() {
	}

	@Override
	protected void initLayout() {
		// This flag keeps the status bar visible instead of running full screen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0F);
		// Match-parent size with weight 1 lets the web view fill the container's remaining
		// vertical space.
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.BLACK);
		linearLayout.setLayoutParams(layoutParams);
		WebView appView = getWebView();
		appView.setLayoutParams(webViewParams);
		// 100 sets the starting zoom to 100 percent.
		appView.setInitialScale(100);
		appView.setVerticalScrollBarEnabled(false);
		WebSettings settings = appView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
		linearLayout.addView(appView);
		// This layout becomes the activity's whole content view.
		setContentView(linearLayout);
	}

	@Override
	protected void initComponents() {
	}
	@Override
	protected void initData() {
	}
	@Override
	protected int getMainContentViewId() {
		return 0;
	}

	@Override
	protected void setCustomTitleTop() {
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
