/*
 * Shows a publicity web page whose URL and id come from the starting Intent, with a progress bar,
 * a close button and a "don't show again" checkbox. The WebViewClient keeps ordinary links inside
 * the WebView but hands phone and SMS links to other activities. The WebChromeClient drives the
 * progress bar and closes the activity when the page closes its window, and downloads are passed
 * on as an ACTION_VIEW intent. The checkbox writes the shown id and a yes/no flag to shared
 * preferences.
 */
package cn.welravia.wisdom.city;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;

public class PublicityActivity extends WisdomActivity
{

    private WebView mBrowser;

    private ProgressBar mProgressBar;

    private CheckBox unShowCheckBox;

    private String mUrl;

    private String mId;

    @Override
    protected int getMainContentViewId()
    {
        return R.layout.act_publicity;
    }

    @Override
    protected Class<?> getResouceClass()
    {
        return R.class;
    }

    @Override
    protected void setCustomTitleTop()
    {
    }

    /**
     * Public handler taking a View; it returns RESULT_OK to the caller before finishing.
     */
    public void onCloseBtnClick(View view)
    {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void initComponents()
    {
        mBrowser = (WebView) findViewById(R.id.browser_view);
        mBrowser.setDownloadListener(new OnDownloadListener());
        mBrowser.setWebChromeClient(new OnWebChromeClient());
        mBrowser.setWebViewClient(new OnWebViewClientListener());

        mProgressBar = (ProgressBar) findViewById(R.id.browser_loading);

        unShowCheckBox = (CheckBox) findViewById(R.id.browser_btn_unshow);
        unShowCheckBox.setOnCheckedChangeListener(new OnCheckListener());
    }

    @Override
    protected void initData()
    {
        // onProgressChanged reports 0 to 100, matching this maximum.
        mProgressBar.setMax(100);
        mUrl = getIntent().getStringExtra("k_publicity_url");
        mId = getIntent().getStringExtra("k_publicity_id");

        Log.d("publictity url is : " + mUrl);

        // 设置web显示单列布局，根据网页内容显示大小
        mBrowser.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mBrowser.getSettings().setBuiltInZoomControls(true);
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBrowser.getSettings().setJavaScriptEnabled(true);
        // 启用插件
        mBrowser.getSettings().setPluginsEnabled(true);

        mBrowser.loadUrl(mUrl);
    }

    private class OnWebViewClientListener extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url.indexOf("tel:") < 0
                    && url.indexOf("wtai://wp/mc;") < 0)
            {
                // SMS links must start with "sms:". The rest of the URL becomes the address, and
                // the message body is empty.
                if (url.indexOf("sms:") == 0)
                {
                    Uri smsToUri = Uri.parse(url);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                            smsToUri);
                    sendIntent.putExtra("address",
                            url.replace("sms:", ""));
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);

                }
                else
                {
                    // Other links load in this same WebView. Showing the bar at 10 gives feedback
                    // before the first onProgressChanged arrives.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(10);

                    view.loadUrl(url);
                }
            }
            else
            {
                Intent it = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url.replace("wtai://wp/mc;", "tel:")));
                startActivity(it);
            }

            // Returning true for every URL means the WebView never loads one on its own; ordinary
            // links load only through the explicit view.loadUrl above.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl)
        {

            super.onReceivedError(view, errorCode, description, failingUrl);

        }

    }

    public class OnCheckListener implements CompoundButton.OnCheckedChangeListener
    {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked)
        {

            // The id is saved on every toggle, so the flag always pairs with the page that set it.
            // Checked stores "no" and unchecked stores "yes".
            SharedPreferencesUtil.setValue(mContext,
                    "k_publicity_id", mId);
            if (isChecked)
            {
                SharedPreferencesUtil.setValue(mContext,
                        "k_publicity_ishow", "no");
            }
            else
            {
                SharedPreferencesUtil.setValue(mContext,
                        "k_publicity_ishow", "yes");
            }
        }

    }

    private class OnWebChromeClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // The bar hides at 100 and reappears for any lower value, such as when a new page
            // starts.
            if (newProgress == 100)
            {
                mProgressBar.setVisibility(View.GONE);
            }
            else
            {
                if (mProgressBar.getVisibility() != View.VISIBLE)
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onCloseWindow(WebView window)
        {
            super.onCloseWindow(window);
            // A page that closes its own window ends the activity.
            finish();
        }

    }

    private class OnDownloadListener implements DownloadListener
    {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength)
        {
            // Downloads are not handled in the WebView; the URL goes to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
