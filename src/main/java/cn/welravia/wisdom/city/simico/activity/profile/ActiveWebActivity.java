/*
 * Shows the activity list web page for the current city in a WebView, with a title bar whose back
 * button shares its history logic with the hardware back key. init sets up the title bar and finds
 * the views, builds the page URL from the server root and city code, enables JavaScript, zoom and
 * DOM storage, attaches a progress callback that toggles a loading bar, then loads the page. Both
 * back paths step back through WebView history, skipping extra entries for certain URLs. Once
 * history is empty they hand control to the tab host parent, or finish the activity when there is
 * none.
 */
package cn.welravia.wisdom.city.simico.activity.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew;
import cn.welravia.wisdom.city.simico.api.request.BaseRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled(true) call made in init.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActiveWebActivity extends PSActivity {

    private WebView mWebFile;
    private String mUrl;
    private ProgressBar mLoadingBar;
    /**
     * True while the loading bar is shown for the current load, so onProgressChanged shows it only
     * once per load and hides it again at 100.
     */
    private boolean mProgressActive;

    @Override
    public int getLayoutId() {
        return R.layout.simico_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initActionBar();
        mWebFile = (WebView) findViewById(R.id.webFile);
        mLoadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        // 参数
        mUrl = BaseRequest.serverRoot
                + "icity-api-client-web/v7/activity/toList?os_type=android&product_id=icity&client_type=icity_ver&city_code="
                + Application.getCurrentCity();

        // With false, clearCache drops only the in-memory cache and keeps cached files on disk.
        mWebFile.clearCache(false);
        WebSettings websettings = mWebFile.getSettings();
        // Built-in zoom controls only take effect because setSupportZoom is also enabled.
        websettings.setJavaScriptEnabled(true);
        websettings.setSupportZoom(true); // 支持缩放
        websettings.setBuiltInZoomControls(true);
        websettings.setDomStorageEnabled(true);

        mWebFile.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebFile.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activities and WebViews measure progress with different scales.
                getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);

                // Example: progress 10 shows the bar and sets the flag, 40 changes nothing, and
                // 100 hides the bar and clears the flag so the next load can show it again.
                if (newProgress < 100 && !mProgressActive) {
                    mLoadingBar.setVisibility(View.VISIBLE);
                    mProgressActive = true;
                } else if (newProgress == 100) {
                    mLoadingBar.setVisibility(View.INVISIBLE);
                    mProgressActive = false;
                }
            }
        });
        mWebFile.loadUrl(mUrl);
        // 设置焦点
        mWebFile.requestFocus();
    }

    private void initActionBar() {
        View titleBar = findViewById(R.id.titlebar_web);
        titleBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebFile.canGoBack()) {
                    String url = mWebFile.getUrl();
                    // For URLs carrying tkFlag=1 or type=2, the two steps in the loop plus the
                    // goBack after it move back three history entries instead of one.
                    if (url.endsWith("tkFlag=1") || url.contains("tkFlag=1") || url.contains("type=2")) {
                        for (int i = 0; i < 2; i++)
                            mWebFile.goBack();
                    }
                    mWebFile.goBack();

                } else {
                    // With no history left, the tab host parent handles back when this activity is
                    // embedded in it; otherwise getParent returns null and the activity finishes.
                    HomeTabhostActivityNew parent = (HomeTabhostActivityNew) ActiveWebActivity.this
                            .getParent();
                    if (parent != null) {
                        parent.onBack();
                    } else {
                        finish();
                    }
                }
                mWebFile.getUrl();
            }
        });
        // The edit button is hidden, and the title comes from the k_bottom_is_headerfooter extra,
        // falling back to a fixed default when the extra is absent.
        titleBar.findViewById(R.id.btn_edit).setVisibility(View.INVISIBLE);
        String tv_title = getIntent().getStringExtra("k_bottom_is_headerfooter");
        if (tv_title != null) {
            ((TextView) titleBar.findViewById(R.id.tv_title)).setText(tv_title);
        } else {
            ((TextView) titleBar.findViewById(R.id.tv_title)).setText("活动");
        }

    }

    @Override
    public void onBackPressed() {

        // Same history and parent logic as the title-bar back button; the two blocks must be kept
        // in step when either is changed.
        if (mWebFile.canGoBack()) {
            String url = mWebFile.getUrl();
            if (url.endsWith("tkFlag=1") || url.contains("tkFlag=1") || url.contains("type=2")) {
                for (int i = 0; i < 2; i++)
                    mWebFile.goBack();
            }
            mWebFile.goBack();
        } else {
            HomeTabhostActivityNew parent = (HomeTabhostActivityNew) getParent();
            if (parent != null) {
                parent.onBack();
            } else {
                finish();
            }
        }

    }

}
