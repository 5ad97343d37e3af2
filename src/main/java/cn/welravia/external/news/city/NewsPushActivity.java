/*
 * Displays one news item opened from a notification or widget. initData reads the item URL from
 * the intent and requests the content through NewsBo. NewsContentCallBack stores the result in
 * entity and loads a bundled HTML page. That page pulls the title, time, source, body and font
 * size back through the ShowNews bridge. The bottom buttons share a snapshot of the page, open
 * comments, change and persist the font size, or toggle the item's favourite state in the local
 * store, and each of these depends on entity being set first.
 */
package cn.welravia.external.news.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.base.NewsBaseActivity;
import cn.welravia.external.news.bo.NewsBo;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.service.NewsCollectService;
import cn.welravia.external.news.sqlite.service.NewsIsReadService;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 资讯推送页
 */
public class NewsPushActivity extends NewsBaseActivity {
	private ImageView shareBtn = null; // 分享按钮
	private ImageView commentBtn = null; // 评论按钮
	private ImageView fontSizeBtn = null; // 字体大小按钮
	private ImageView collectBtn = null; // 收藏按钮

	private WebView newsBrower; // 资讯展示web
	private LinearLayout loadingView; // 加载视图

	private String requestUrl = null; // 加载页面链接
	private NewsList entity;
	/**
	 * Mirrors the "news_fontSize" preference; it stays 0 when nothing has been stored yet.
	 */
	private int fontSize; // 加载字体大小
	private boolean isCollect = false; // 是否被收藏 false：未被收藏 true ：收藏
	/**
	 * The page gets no HTML injected; once loaded, its script fetches every field through the
	 * "news" interface.
	 */
	private String showNewsPage = "file:///android_asset/showNews.html"; // 展示资讯页面名称

	@Override
	protected int getMainContentViewId() {
		return R.layout.news_push;
	}

	@Override
	protected void initComponents() {
		shareBtn = (ImageView) findViewById(R.id.news_share_btn);
		commentBtn = (ImageView) findViewById(R.id.news_comment_btn);
		fontSizeBtn = (ImageView) findViewById(R.id.news_fontsize_btn);
		collectBtn = (ImageView) findViewById(R.id.news_collect_btn);

		newsBrower = (WebView) findViewById(R.id.news_content_web_view);
		loadingView = (LinearLayout) findViewById(R.id.news_loading_content);

		// 分享
		shareBtn.setOnClickListener(new BottomOnClickListener());
		// 评论
		commentBtn.setOnClickListener(new BottomOnClickListener());
		// 字体大小
		fontSizeBtn.setOnClickListener(new BottomOnClickListener());
		// 收藏
		collectBtn.setOnClickListener(new BottomOnClickListener());
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();

		requestUrl = intent.getStringExtra("NOTIFICATION_URL");
		// 判断是否为消息推送的新闻 ,若是消息推送的新闻，则标题显示为消息推送，否则显示小图标的标题
		String titleName = intent.getStringExtra("k_news_title");
		// Only widget launches keep the passed title; every other launch, such as a notification,
		// shows the fixed push title.
		boolean isFromWidget = intent.getBooleanExtra("k_is_widget", false);
		if (!isFromWidget)
			titleName = getString(R.string.news_push);
		TopUtil.updateTitle(mActivity, R.id.top_title, titleName);
		// Runs before any load so that the JavaScript bridge and the page-finished handler are in
		// place when the asset page opens.
		initWebView();

		// 字体大小
		if (!StringUtil.isEmpty(SharedPreferencesUtil.getValue(mContext, "news_fontSize")))
			fontSize = Integer
					.parseInt(SharedPreferencesUtil.getValue(mContext, "news_fontSize"));
		// Stays visible until onPageFinished runs or the callback reports a failed response.
		loadingView.setVisibility(View.VISIBLE);
		// The request is keyed only by requestUrl, and the reply is handled by
		// NewsContentCallBack.
		NewsBo.getInstance(mContext).getNewsContent(
				new NewsContentCallBack(newsBrower, loadingView), null, null, requestUrl);
	}

	/**
	 * 初始化 webview 属性
	 */
	private void initWebView() {
		// JavaScript is required because the asset page calls the "news" bridge to fill itself.
		newsBrower.getSettings().setJavaScriptEnabled(true);
		newsBrower.getSettings().setLoadsImagesAutomatically(true);
		newsBrower.getSettings().setPluginState(WebSettings.PluginState.ON);
		newsBrower.setBackgroundColor(Color.rgb(238, 238, 238));
		newsBrower.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		newsBrower.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Also runs after every reload, including the one triggered by a font change.
				loadingView.setVisibility(View.GONE);
			}
		});

		// Only ShowNews methods marked @JavascriptInterface can be called from the page, as
		// window-level object "news".
		newsBrower.addJavascriptInterface(new ShowNews(), "news");
	}

	/**
	 * 分享
	 */
	private void share() {
		// entity is null until a successful content response arrives.
		if (entity == null) {
			Toast.makeText(mContext, "请等待新闻加载完毕", Toast.LENGTH_SHORT).show();
			return;
		}
		String shareUrl = entity.getLink();
		Picture picture = newsBrower.capturePicture();
		// The bitmap matches the full captured content size at 2 bytes per pixel, so a 1080×5000
		// page takes about 10.8 MB.
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		picture.draw(canvas);
		startSharePlatform(mActivity, entity.getTitle(), bitmap, shareUrl);
	}

	public static void startSharePlatform(Activity activity, String shareContent, Bitmap bitmap,
			String shareUrl) {
		// Builds the share payload from the caller's arguments and fixed labels, then hands it to
		// CustomSocialShare.
		CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
		shareEntity.shareTitle = "爱城市";
		shareEntity.shareContent = shareContent;
		shareEntity.imageBitmap = bitmap;
		shareEntity.shareSource = "新闻资讯";
		shareEntity.shareUrl = shareUrl;
		CustomSocialShare.shareImagePlatform(activity, shareEntity, false);
	}

	/**
	 * 字体大小选择
	 */
	private void chooseFontSize() {
		// Maps the current size to a dialog row: 20→0, 18→1, 14→2. Any other value, including 0
		// when unset, falls back to row 1.
		int defaultcheck = 1;
		switch (getFontSize()) {
		case 14:
			defaultcheck = 2;
			break;
		case 18:
			defaultcheck = 1;
			break;
		case 20:
			defaultcheck = 0;
			break;
		default:
			break;
		}
		String[] fontSize = getResources().getStringArray(R.array.font_size_setting);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.font_size))
				.setSingleChoiceItems(fontSize, defaultcheck, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Reverse of the mapping above. An index outside 0–2 leaves the size
						// unchanged, but the page is still reloaded.
						switch (whichButton) {
						case 0:
							setFontSize(20);
							break;
						case 1:
							setFontSize(18);
							break;
						case 2:
							setFontSize(14);
							break;
						default:
							break;
						}
						// 刷新当前页面
						newsBrower.reload();
						dialog.dismiss();
					}
				}).setNegativeButton(getString(R.string.news_cancel), null).show();
	}

	/**
	 * 资讯内容回调
	 */
	class NewsContentCallBack implements HttpCallBack<BaseResp> {
		private WebView webView = null;
		private LinearLayout loadingView;

		/**
		 * 构造函数
		 */
		NewsContentCallBack(WebView webView, LinearLayout loadingView) {
			this.webView = webView;
			this.loadingView = loadingView;
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp resp) {
			try {
				if (resp.isSuccess()) {
					// Assigned before loadUrl so the page's bridge calls find data. The item is
					// then marked read, and the favourite icon is synced to the store.
					entity = (NewsList) resp.getObj();

					webView.loadUrl(showNewsPage);
					NewsIsReadService.getInstance(mContext).isRead(entity.getResultDetail_id());
					initCollect();
				} else {
					loadingView.setVisibility(View.GONE);
					Toast.makeText(mContext, "获取新闻内容失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("Exception: " + e);
				Toast.makeText(mContext, "获取新闻内容失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onNetWorkError() {
		}
	}

	/**
	 * 初始化收藏
	 */
	private void initCollect() {
		// 收藏id
		String collectId = entity.getResultDetail_id();
		// Sets the icon from the stored favourite state, keyed by the item's detail id.
		isCollect = NewsCollectService.getInstance(mContext).getCollect(collectId);

		if (isCollect)
			collectBtn.setImageResource(R.drawable.news_collect);
		else
			collectBtn.setImageResource(R.drawable.news_uncollect);
	}

	class BottomOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.news_share_btn) {
				// 分享
				share();
			} else if (id == R.id.news_comment_btn) {
				// 评论
				Intent it = new Intent(NewsPushActivity.this, NewsCommentActivity.class);
				startActivity(it);
			} else if (id == R.id.news_fontsize_btn) {
				// 字体大小
				chooseFontSize();
			} else if (id == R.id.news_collect_btn) {
				// 收藏
				if (entity == null || StringUtil.isEmpty(entity.getComment()))
					Toast.makeText(mContext, "请等待新闻加载完毕", Toast.LENGTH_SHORT).show();

				else {
					String collectId = entity.getResultDetail_id();
					// The state is re-read from the store rather than taken from the field, so the
					// toggle follows what is actually persisted.
					isCollect = NewsCollectService.getInstance(mContext).getCollect(collectId);

					if (isCollect) {
						NewsCollectService.getInstance(mContext).unCollect(collectId);
						collectBtn.setImageResource(R.drawable.news_uncollect);
						Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
					} else {
						// Saves the whole entity, with the current epoch milliseconds as a string.
						NewsCollectService.getInstance(mContext).collect(collectId,
								entity,
								String.valueOf(System.currentTimeMillis()));

						collectBtn.setImageResource(R.drawable.news_collect);
						Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}

	}

	/**
	 * These methods read entity directly, which works because the page is loaded only after the
	 * callback has assigned it.
	 */
	public class ShowNews {
		@JavascriptInterface
		public String getTitle() {
			return entity.getTitle();
		}

		@JavascriptInterface
		public String getTime() {
			String time = entity.getPubDate();

			// A missing value or the literal text "null" is returned as an empty string so the
			// page shows nothing.
			if (time == null || time.equals("null")) {
				time = "";
			}
			return time;
		}

		@JavascriptInterface
		public String getSource() {
			String source = entity.getSource();

			if (source == null || source.equals("null")) {
				source = "";
			}
			return source;
		}

		@JavascriptInterface
		public String getBody() {
			return entity.getComment();
		}

		@JavascriptInterface
		public int getScreenHeight() {
			return AppHelper.getScreenHeight(mContext);
		}

		@JavascriptInterface
		public int getCurFontSize() {
			return fontSize;
		}
	}

	/**
	 * Persists the size as a string, which initData parses back with Integer.parseInt on the next
	 * launch.
	 */
	public void setFontSize(int fontSize) {
		SharedPreferencesUtil.setValue(mContext, "news_fontSize", String.valueOf(fontSize));
		this.fontSize = fontSize;
	}

	public int getFontSize() {
		return fontSize;
	}
}
