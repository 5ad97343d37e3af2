/*
 * Activity that opens a web page in a WebView, builds the page address from intent extras, and
 * shows a progress bar centred over the page. Page JavaScript can call an SDKUtils object, and
 * download requests go to a DownloadStartListener. startDownload looks at storage state and the
 * sizes of existing files, then offers an install, shows a toast or runs downloadTask. It reads
 * url and downloadTask, so both must be assigned before it is called. The static strings map is
 * loaded once in onCreate and cleared in onDestroy.
 */
package com.quanelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

public class OffersWebView extends Activity
{
	/**
	 * Stays null until onCreate builds it, so onKeyDown, onDestroy and onResume all check it
	 * first.
	 */
	WebView webView = null;
	ProgressBar progressBar;
	private String fullUrl = null;
	private String baseUrl = "";
	private String urlParams = "";
	private String userId = "";
	/**
	 * Only the exact string "true" finishes the activity after a download starts. parseParams can
	 * set this to null, so every check tests for null first.
	 */
	String finishOnClose = "false";
	boolean finishPending = true;
	DownloadTask downloadTask;
	String url;
	File downloadedFile = null;
	AlertDialog dialog = null;
	String fileName = "";
	/**
	 * Static, so all instances share it. It maps text keys such as "reminder" and "install" to
	 * display strings, and the casts assume the values are CharSequence.
	 */
	static Map strings;
	String downloadDir = "";
	
	/**
	 * baseUrl is replaced only when URL is present, so it stays "" otherwise. For example, USER_ID
	 * "u1" makes urlParams end with "&publisher_user_id=u1&at=" followed by the current time in
	 * milliseconds.
	 */
	private void parseParams(Bundle extras)
	{
		if(extras != null)
		{
			if(extras.getString("URL") != null)
				this.baseUrl = extras.getString("URL");
			this.urlParams = extras.getString("URL_PARAMS");
			if(SDKUtils.isNull(this.urlParams))
				this.urlParams = "&" + this.urlParams;
			this.userId = extras.getString("USER_ID");
			this.urlParams = urlParams + "&publisher_user_id=" + userId;
			this.urlParams = urlParams + "&at=" + System.currentTimeMillis();
			this.finishOnClose = extras.getString("isFinshClose");
		}
	}
	// 开始下载
	final void startDownload() {
		try {
			// fileName and the expected size both come from url. The size is cast to int.
			fileName = downloadTask.getFileName(url);
			this.downloadDir = "/sdcard/download/";
			int urlFileSize = (int) downloadTask.getFileSize(url);
			// Partial data lives beside the final file under fileName + ".tmp". Its length
			// compared with urlFileSize tells whether a download is under way.
			File tmp = new File(downloadDir, fileName + ".tmp");			
			// 如果有存储卡
			String state = Environment.getExternalStorageState();
						
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				
					downloadedFile = new File(downloadDir, fileName);
					// A file of exactly the expected size counts as complete. For example, a
					// server size of 1000 and a local file of 1000 bytes shows the install or
					// download-again dialog.
					if (null != downloadedFile
							&& downloadedFile.length() == urlFileSize) {
						dialog = new AlertDialog.Builder(this)
								.setTitle((CharSequence) strings.get("reminder"))
								.setIcon(
										android.R.drawable.star_big_on)
								.setMessage((CharSequence) strings.get("app_already_exists"))
								.setPositiveButton((CharSequence) strings.get("install"),
										new InstallListener(this))
								.setNeutralButton((CharSequence) strings.get("download_again"),
										new DownloadAgainListener(this))
								.create();

						dialog.show();

						dialog.setOnCancelListener(new CancelListener(this));
					}
					
					// 还没有下载完成
					else if (tmp.length() < urlFileSize && tmp.length() !=0) {
						if (DownloadTask.downloading) {

							Toast.makeText(this, 
									(CharSequence) strings.get("waitting_for_download"), Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(this, 
									(CharSequence) strings.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
							tmp.delete();
							downloadTask.execute(url);
							if(finishOnClose != null && "true".equals(finishOnClose))
			    	        {
			    	        	OffersWebView.this.finish();	    		    	        	
			    	        }
						}
					}
					// 如果没有下载
					else {
						if (tmp.exists()) {
							tmp.delete();
						}
						if (downloadedFile.exists()) {
							downloadedFile.delete();
						}
						Toast.makeText(this, (CharSequence) strings.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
						downloadTask.execute(url);
						if(finishOnClose != null && "true".equals(finishOnClose))
		    	        {
		    	        	OffersWebView.this.finish();	    		    	        	
		    	        }
	
					}
				} else {
					// Without mounted storage, the app's own file area is used instead. Here a
					// complete file is deleted and downloaded again rather than offered for
					// install.
					downloadedFile = getFileStreamPath(fileName);
					if (null != downloadedFile
							&& downloadedFile.length() == urlFileSize) {
						downloadedFile.delete();
						Toast.makeText(this, 
	(CharSequence) strings.get("prepare_to_download"), Toast.LENGTH_SHORT).show();
						downloadTask.execute(url);
						if(finishOnClose != null && "true".equals(finishOnClose))
		    	        {
		    	        	OffersWebView.this.finish();	    		    	        	
		    	        }
					} else if(null != downloadedFile && downloadedFile.length()!=0) {
						Toast.makeText(this, (CharSequence) strings.get("waitting_for_download"), Toast.LENGTH_SHORT)
								.show();
					}else if(downloadedFile.length()==0)
					{
						Toast.makeText(this, (CharSequence) strings.get("prepare_to_download"), Toast.LENGTH_SHORT)
						.show();
						downloadTask.execute(url);
						if(finishOnClose != null && "true".equals(finishOnClose))
		    	        {
		    	        	OffersWebView.this.finish();	    		    	        	
		    	        }
					}
				}
			}catch (Exception ex) {
			}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {  
        	if (strings == null || strings.size() == 0) {
    			strings = AppConnect.loadLanguageMap(this);
    		}
        	parseParams(getIntent().getExtras());
    		if(baseUrl.indexOf("?") > -1)
    			fullUrl = baseUrl + urlParams;
    		else
    			fullUrl = baseUrl + "?a=1" + urlParams;
    		// Only spaces are encoded; other characters pass through unchanged.
    		fullUrl = fullUrl.replaceAll(" ", "%20");    		
	    	 
	    	RelativeLayout rLayout = new RelativeLayout(this);	    	
	    	
	    	webView = new WebView(this);
	    	progressBar = new ProgressBar(this);
	    	progressBar.setEnabled(true);
	    	progressBar.setVisibility(View.VISIBLE);
	        final WebSettings settings = webView.getSettings();	        
	        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);	        	        
	        LinearLayout mainLayout = new LinearLayout(this);	     
	        mainLayout.setOrientation(LinearLayout.VERTICAL);	    
	        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	        rLayout.setGravity(Gravity.CENTER);
	        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);	        
	        // The WebView fills the RelativeLayout and the progress bar is added after it, so the
	        // bar draws on top, centred.
	        rLayout.addView(webView, rLayoutParams);	    
	        rLayout.addView(progressBar, progressParam);
    		mainLayout.addView(rLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	        setContentView(mainLayout);	    		
			webView.setWebViewClient(new PageClient(this));	
			final SDKUtils sdkutils = new SDKUtils(this);
			// This has its own try, so a failure here still lets the remaining settings apply and
			// the page load.
			try
			{
				webView.addJavascriptInterface(sdkutils, "SDKUtils");
				settings.setJavaScriptEnabled(true);
			}catch(Exception e){}
			
	        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); 	    
	        WebView.enablePlatformNotifications();
	        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	        webView.setVerticalScrollBarEnabled(false);  
	        webView.setHorizontalScrollBarEnabled(false);
	        webView.setWebChromeClient(new  WebChromeClient());	       
	        webView.loadUrl(fullUrl);
	        webView.setDownloadListener(new DownloadStartListener(this));
        }
		catch (Exception e) 
		{			
			e.printStackTrace();
		}   
	}
	@Override  
    protected void onDestroy()
    {  
        try
        {
        	 if(webView != null)
        	 {
        		 // History and cache are cleared before destroy. Resetting strings makes the next
        		 // instance reload the language map.
        		 webView.clearHistory();
        		 webView.clearCache(true);
        		 webView.destroy();
        	 }
        	 strings = null;
        	 this.finish();
        }
        catch(Exception e){}
        super.onDestroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(webView != null)
		{
			// Runs on every key press; false keeps disk-cached files.
			webView.clearCache(false);
			// Back steps through the WebView history; with no history, the default handling takes
			// over.
			if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) 
			{	
				if(!finishPending)
				{	
					this.finish();	
					finishPending = true;
				}
				webView.goBack();    		
				return true;  
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	 @Override
	 protected void onResume()
	 {
		 // The page reloads from the built URL on every resume, including the resume that follows
		 // onCreate's own load.
		 if(fullUrl != null && webView != null)
			 webView.loadUrl(fullUrl);	      
	     super.onResume();
	 }
}
