/*
 * Supplies ViewPager pages that each show one news article in a WebView. A page's view is inflated
 * once, kept in viewMap by position and reused. A bundled HTML page loads and reads the title,
 * time, source, body, screen height and font size through the "news" JavaScript interface, bound
 * to that page's position. If the entry has no body yet, NewsBo fetches it first. The callback
 * then stores the body in the list entry and loads the page. notifyDataSetChanged and
 * getItemPosition together make every page rebuild, with the container cleared on the first
 * destroy.
 */
package cn.welravia.external.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.bo.NewsBo;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻内容的界面 用于ViewPager
 * 
 */
public class ContentViewPagerAdapter extends PagerAdapter {

	private Context context;
	private final LayoutInflater mInflater;
	
	/**
	 * Replaced by the constructor argument. ShowNews and NewsContentCallBack read and write its
	 * entries by position.
	 */
	private List<NewsList> list = new ArrayList<NewsList>(); 
	/**
	 * Entries are never removed, so a page that comes back reuses its inflated view and WebView.
	 * getWebView depends on this cache.
	 */
	private SparseArray<View> viewMap = new SparseArray<View>();
	
	/**
	 * Set by notifyDataSetChanged and cleared by the next destroyItem call.
	 */
	private boolean isRefresh = false;
	
	private String showNewsPage = "file:///android_asset/showNews.html";
	
	private int screenHeight;
	
	 /** 字体大小 */
    private int fontSize;

	public ContentViewPagerAdapter(Activity context, List<NewsList> list) {
		// Only the application context is kept. Starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK, which the download listener adds.
		this.context = context.getApplicationContext();
		mInflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.list = list;
		
		// fontSize stays 0 when nothing is stored. A stored value that is not numeric makes
		// parseInt throw.
		if (!StringUtil.isEmpty(SharedPreferencesUtil.getValue(this.context, "news_fontSize"))) {
			fontSize = Integer.parseInt(SharedPreferencesUtil.getValue(this.context, "news_fontSize"));
		}

		this.screenHeight = AppHelper.getScreenHeight(context);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// During a refresh, the first destroy call removes every child from the container. Later
		// calls then remove views one position at a time.
		if (isRefresh) {
			isRefresh = false;
			container.removeAllViews();
		} else {
			// The view is detached, but it stays in viewMap for reuse.
			container.removeView(viewMap.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = viewMap.get(position);
		
		if (view == null) {
			// Inflated with no parent. The ViewPager applies layout params in addView.
			view = mInflater.inflate(R.layout.news_viewpager_web_item, null);
			viewMap.put(position, view);
		}
			
		final WebView webView = (WebView) view.findViewById(R.id.web_view);
		final LinearLayout loadingView = (LinearLayout) view.findViewById(R.id.news_loading_content);
		
		// Settings are applied again on each instantiation, including to cached views.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		
		webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                String strPage;
            	// A URL that already has a query after its first character gets "&ffcs=city"
            	// appended, and any other URL gets "?ffcs=icity". The result opens in an external
            	// ACTION_VIEW handler.
            	if (url.indexOf("?") > 0) {
            		strPage = "&ffcs=city";
            	} else {
            		strPage = "?ffcs=icity";
            	}
            	
            	Uri uri = Uri.parse(url + strPage);
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
		
		webView.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		
		// Each WebView gets its own interface object, bound to its position.
		webView.addJavascriptInterface(new ShowNews(position), "news");
		
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingView.setVisibility(View.GONE);
			}
		});
		
		NewsList model = list.get(position);
		
		// The comment field holds the article body. An empty body triggers a fetch, and the page
		// loads only after the body arrives.
		if (StringUtil.isEmpty(model.getComment())) {
			loadingView.setVisibility(View.VISIBLE);
			NewsBo.getInstance(context).getNewsContent(
					new NewsContentCallBack(position, webView, loadingView),
					model.getResultDetail_id(),
					model.getChannelID(),
					model.getRequest_detail_url());
		} else {
			webView.loadUrl(showNewsPage);
		}
		
		((ViewPager) container).addView(view, 0);
		return view;
	}
	
	public void setFontSize(int size) {
		SharedPreferencesUtil.setValue(this.context, "news_fontSize", String.valueOf(size));
		fontSize = size;
	}
	
	public int getFontSize () {
		return fontSize;
	}
	
	public NewsList getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * The position must have been instantiated before, because viewMap returns null otherwise.
	 */
	public View getWebView(final int position) {
		View view = viewMap.get(position);
		return view.findViewById(R.id.web_view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so ViewPager destroys and instantiates all pages again
        // after notifyDataSetChanged.
        return POSITION_NONE;
    }
	
	@Override
	public void notifyDataSetChanged() {
		isRefresh = true;
		super.notifyDataSetChanged();
	}
	
	public class ShowNews {
		private int position;
		
		ShowNews(int position) {
		 	this.position = position;
		}
		
        @JavascriptInterface
        public String getTitle() {
            return list.get(position).getTitle();
        }
        
        @JavascriptInterface
        public String getTime() {
        	String result = list.get(position).getPubDate();
			// The literal text "null" is treated the same as a missing value.
			if (result == null || result.equals("null")) {
				result = "";
			}
            return result;
        }
        
        @JavascriptInterface
        public String getSource() {
        	String result = list.get(position).getSource();
			if (result == null || result.equals("null")) {
				result = "";
			}
            return result;
        }
        
        @JavascriptInterface
        public String getBody() {
            return list.get(position).getComment();
        }
        
        @JavascriptInterface
        public int getScreenHeight() {
        	return screenHeight;
        }
        
        @JavascriptInterface
        public int getCurFontSize() {
           // Returns the last value set or loaded from preferences, or 0 if neither has happened.
           return fontSize;
        }
	}
	
	class NewsContentCallBack implements HttpCallBack<BaseResp> {
		
		private int position;
		private WebView webView;
		private LinearLayout loadingView;
		
		NewsContentCallBack(int position, WebView webView, LinearLayout loadingView) {
			this.position = position;
			this.webView = webView;
			this.loadingView = loadingView;
		}
		
		@Override
		public void call(BaseResp result) {
			try { 
				if (result.isSuccess()) {
					NewsList models = (NewsList) result.getObj();
					// Stores the body in the shared list, so returning to this position loads the
					// page without fetching again.
					list.get(position).setComment(models.getComment());
					webView.loadUrl(showNewsPage);
				} else {
					loadingView.setVisibility(View.GONE);
					Toast.makeText(context, "获取新闻内容失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any exception, such as a failed cast or an index past the list end, shows the
				// same failure toast.
				Log.e("Exception: " + e);	
				Toast.makeText(context, "获取新闻内容失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {
		}
	}
}
