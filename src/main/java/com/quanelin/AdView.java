/*
 * Shows an ad in a WebView placed inside a caller-supplied LinearLayout. The two-argument
 * constructor appends a query string from AppConnect.b to the ad URL and registers a k listener
 * through AppConnect.a. DisplayAd checks a shared-preference flag, builds a zero-height
 * RelativeLayout, creates the WebView (which records startTime and starts thread a), exposes an
 * SDKUtils object to page JavaScript, installs client b and attaches everything to the parent
 * layout. handleUrl decides whether a clicked URL loads in place, opens in a named browser or
 * opens an activity.
 */
package com.quanelin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdView {
    
    /**
     * Appended to the base URL; query parameters follow the trailing "?".
     */
    private static String adShowPath = "ad/show?";
    
    long startTime;
    private k connectListener = null;
    RelativeLayout adContainer = null;
    Context context;
    private LinearLayout parentLayout;
    int showTime = 10;
    boolean isShowing = false;
    final Handler mHandler = new Handler();
    protected boolean enabled = true;
    boolean visible = true;
    int count = 0;
    String adUrl = "http://203.0.113.10:80/action/" + adShowPath;
    protected Thread thread = null;
    private WebView webView;

    /**
     * Leaves context and parentLayout null, so DisplayAd needs the two-argument constructor first;
     * its preference read sits outside the try block.
     */
    public AdView() {

    }

    public AdView(Context context, LinearLayout layout) {
        this.context = context;
        this.parentLayout = layout;
        this.adUrl = adUrl + new AppConnect().b(context);
        connectListener = new k(context);
        AppConnect.a(context, connectListener);
    }

    /**
     * 建立webview
     * 
     * @return
     */
    private WebView createWebView() {

        WebView wv = new WebView(context);

        wv.setLayoutParams(new ViewGroup.LayoutParams(
                new SDKUtils(context).initAdWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv.setHorizontalScrollBarEnabled(false);

        wv.setVerticalScrollBarEnabled(false);

        wv.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = wv.getSettings();

        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }

        // Taken just before thread a starts, and thread a receives this object and the new
        // WebView.
        startTime = System.currentTimeMillis();

        thread = new a(this, wv);
        thread.start();

        return wv;

    }

    private void openActivity(String url) {

        // The target activity class comes from AppConnect.f and receives the URL as the "URL"
        // extra.
        Intent i = new Intent(context, AppConnect.f(context));
        i.putExtra("URL", url);
        // URLs containing "down?" also carry isFinshClose set to the string "true".
        if (url.contains("down?"))
            i.putExtra("isFinshClose", "true");
        context.startActivity(i);

    }

    /**
     * 处理点击跳转地址
     * 
     * @param wv
     * @param url
     * @return
     */
    final boolean handleUrl(WebView wv, String url) {
        // Starts true, so false is returned only for a URL SDKUtils.isNull rejects; a caught
        // exception still returns true.
        boolean userIsInstalling = true;

        try {
            if (SDKUtils.isNull(url)) {
                userIsInstalling = false;

            } else if (url.contains("_self")) {

                wv.loadUrl(url);

            } else if (url.startsWith("browser://")) {

                int start = url.indexOf("browser://");
                int end = url.indexOf("http://");

                String browserName = url.substring(
                        start + "browser://".length(), end);

                String openUrl = url.substring(url.indexOf("http://"));

                if (!"".equals(browserName)) {
                    new SDKUtils(context).openUrlByBrowser(browserName, openUrl);
                } else {
                    openActivity(url);
                }

                userIsInstalling = true;

            } else {
                userIsInstalling = true;

                openActivity(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userIsInstalling;
    }

    public void DisplayAd() {
        DisplayAd(showTime);
    }

    public void DisplayAd(int sht) {

        SharedPreferences preferences = context.getSharedPreferences(
                "ShowAdFlag", Context.MODE_PRIVATE);
        // Defaults to true, so ads show unless show_ad_flag was stored as false.
        boolean showAd = preferences.getBoolean("show_ad_flag", true);
        if (showAd == false)
            return;

        try {
            adContainer = new RelativeLayout(context);
            // The container starts with zero height.
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0));

            webView = createWebView();
            SDKUtils sdk = new SDKUtils(context, mHandler, adContainer,
                    parentLayout);

            try {
                // Page JavaScript reaches the sdk object under the name "SDKUtils"; failures here
                // are ignored and display continues.
                webView.addJavascriptInterface(sdk, "SDKUtils");
            } catch (Exception e) {
            }

            WebView.enablePlatformNotifications();

            webView.setWebViewClient(new b(this));

            webView.setWebChromeClient(new WebChromeClient());

            // LOAD_NO_CACHE fetches every load from the network instead of the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            adContainer.addView(webView);

            // Each DisplayAd call adds a new container without removing earlier ones.
            parentLayout.addView(adContainer);

        } catch (Exception e) {
        }
    }
}
