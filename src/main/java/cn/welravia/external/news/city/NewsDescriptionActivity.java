/*
 * Shows news articles one per page in a ViewPager, starting from the list and position passed in
 * the intent. The position field tracks the page on screen: the page-change listener updates it,
 * and sharing, collecting and the fling handler all read it to find the current item. On each page
 * shown, including the first, the collect icon is refreshed from NewsCollectService and the
 * article is recorded as read. A gesture detector sees each touch first and handles horizontal
 * flings past either end: past the last page it shows a toast, and past the first page it closes
 * the screen.
 */
package cn.welravia.external.news.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.adapter.ContentViewPagerAdapter;
import cn.welravia.external.news.base.NewsBaseActivity;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.service.NewsCollectService;
import cn.welravia.external.news.sqlite.service.NewsIsReadService;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.InterceptViewPager;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新闻内容
 */
public class NewsDescriptionActivity extends NewsBaseActivity{
	/** 位置信息 */
	private int position;
	/** 收藏按钮 */
	private ImageView collectBtn = null;
	/** 分享按钮 */
	private ImageView shareBtn = null;
	/** 评论按钮 */
	private ImageView commentBtn = null;
	/** 字号按钮 */
	private ImageView fontSizeBtn = null;
	
	/** 收藏状态 **/
	private boolean isCollect = false;
	
	/** 内容页ViewPager */
	private InterceptViewPager contentViewPager;
	/** 滑动手势识别 */
	private GestureDetector gestureDetector;
	/** ViewPager适配器 */
	private ContentViewPagerAdapter adapter;
	
	/**
	 * Starts empty and is replaced by the list from the intent when one is supplied.
	 */
	private List<NewsList> newsList = new ArrayList<NewsList>();
	
	private Context context;
	
	@Override
	protected void initComponents() {

		shareBtn = (ImageView) findViewById(R.id.news_share_btn);
		commentBtn = (ImageView) findViewById(R.id.news_comment_btn);
		fontSizeBtn = (ImageView) findViewById(R.id.news_fontsize_btn);
		collectBtn = (ImageView) findViewById(R.id.news_collect_btn);

		contentViewPager = (InterceptViewPager) findViewById(R.id.news_content_view_pager);
		gestureDetector = new GestureDetector(mContext, new MyGestureDetector());
		
		shareBtn.setOnClickListener(new BottomOnClickListener());
		commentBtn.setOnClickListener(new BottomOnClickListener());
		fontSizeBtn.setOnClickListener(new BottomOnClickListener());
		collectBtn.setOnClickListener(new BottomOnClickListener());
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the detector reports the event handled, such as when onFling returns true at either
		// end of the list, the event is not passed on to the views and false is returned.
		if (!gestureDetector.onTouchEvent(event)) {
			return super.dispatchTouchEvent(event);
		} else{
			return false;
		}
	}
	
	/**
	 * 分享
	 */
	private void share(){

		// The current page's WebView is drawn in full into a new bitmap, which is shared along
		// with the article title and link.
		NewsList newsItem = adapter.getItem(position);
		String url = newsItem.getLink();
		WebView web=(WebView)adapter.getWebView(position);
		Picture capPicture =  web.capturePicture();
		int imgWidth = capPicture.getWidth();
		int imgHeight = capPicture.getHeight();
		// RGB_565 uses two bytes per pixel, so a 720 x 4000 page takes 5,760,000 bytes. A picture
		// of zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		capPicture.draw(canvas);
		startSharePlatform(mActivity, newsItem.getTitle(), bitmap, url);

	}
	
	/**
     * 拉起分享平台
     * 
     * @param activity
     * @param shareContent
     *            分享内容
     * @param imgBitmap
     *            分享图片
     * @param shareUrl
     *            分享链接
     */
    public static void startSharePlatform(Activity activity,
            String shareContent, Bitmap imgBitmap, String shareUrl) {
        // The share title and source are fixed strings; only the content text, image and link vary
        // per call.
        CustomSocialShareEntity socialShareEntity = new CustomSocialShareEntity();
        socialShareEntity.shareTitle = "爱城市";
        socialShareEntity.shareContent = shareContent;
        socialShareEntity.imageBitmap = imgBitmap;
        socialShareEntity.shareSource = "新闻资讯";
        socialShareEntity.shareUrl = shareUrl;
        CustomSocialShare.shareImagePlatform(activity, socialShareEntity,
                false);
    }
	
	/**
	 * 选择字体大小
	 */
	private void chooseFontSize(){
		// Maps the adapter's current font size to the dialog's preselected row: 20 is row 0, 18 is
		// row 1 and 14 is row 2. Any other size falls back to row 1.
		int defaultcheck = 1;
		switch (adapter.getFontSize()) {
		case 14:
			defaultcheck = 2;
			break;
		case 18:
			defaultcheck = 1;
			break;
		case 20:
			defaultcheck = 0;
			break;
		}
		final  String[] fontSize = getResources().getStringArray(R.array.font_size_setting);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.font_size));
		builder.setSingleChoiceItems(fontSize, defaultcheck,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						switch (whichButton) {
						case 0:
							adapter.setFontSize(20);
							break;
						case 1:
							adapter.setFontSize(18);
							break;
						case 2:
							adapter.setFontSize(14);
							break;
						}
						adapter.notifyDataSetChanged();
						dialog.dismiss();

					}
				});
		builder.setNegativeButton(getString(R.string.news_cancel), null);
		builder.show();

	}

	/**
	 * 底部按钮点击事件监听
	 */
	class BottomOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener class serves all four bottom buttons; each instance dispatches on the
			// id of the clicked view.
			int id = v.getId();
	        /* 分享 */
	        if (id == R.id.news_share_btn) {
	        	share();
	        }
	        
	        /* 评论 */
	        else if (id == R.id.news_comment_btn) {
	            Intent it = new Intent(NewsDescriptionActivity.this,NewsCommentActivity.class);
	            startActivity(it);
	        }
	            
	        /* 字号调整 */
	        else if (id == R.id.news_fontsize_btn) {
	        	chooseFontSize();
	        }
	        	
	        /* 收藏 */
	        else if (id == R.id.news_collect_btn) {
	        	NewsList newsItem = adapter.getItem(position);
	        	// An empty comment field is taken to mean the article has not finished loading, so
	        	// collecting is refused until it has.
	        	if(StringUtil.isEmpty(newsItem.getComment())){
	        		Toast.makeText(context, "请等待新闻加载完毕", Toast.LENGTH_SHORT).show();
	        	}else{
	        		String collectId = newsItem.getResultDetail_id();
	        		// The state is read again from storage here rather than taken from isCollect,
	        		// so the toggle follows what is stored even if the field is out of date.
	        		isCollect = NewsCollectService.getInstance(context).getCollect(collectId);
					if (isCollect) {
						// 取消收藏
						NewsCollectService.getInstance(context).unCollect(collectId);
						collectBtn.setImageResource(R.drawable.news_uncollect);
						Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
					}else{
						// 加入收藏
						NewsCollectService.getInstance(context).collect(collectId, newsItem, String.valueOf(System.currentTimeMillis()));
						collectBtn.setImageResource(R.drawable.news_collect);
						Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
					}
	        	}				
	        }
		}
	}

	

	/**
	 * ViewPager监听类
	 */
	class OnWebPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int page) {
			// position is shared with share, the collect button and the fling handler, so it is
			// updated before initCollect and the read record use it.
			position = page;
			
			initCollect(position);

			/* 记录已读文章ID */
			NewsIsReadService.getInstance(context).isRead(adapter.getItem(position).getResultDetail_id());
		}
	}

	/**
	 * Handles only flings that are more horizontal than vertical. Returning true here makes
	 * dispatchTouchEvent swallow the event, while false lets the pager handle it.
	 */
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float distanceX = Math.abs(e1.getX() - e2.getX());
			float distanceY = Math.abs(e1.getY() - e2.getY());
			if (distanceY < distanceX) {
				// A positive difference means the finger moved left, toward the next page.
				// Starting at x 300 and ending at x 100 gives 200, which on the last page shows a
				// toast instead of paging.
				if (e1.getX() - e2.getX() > 0) {
					// 最后一条消息
					 if (position == adapter.getCount() - 1) {
		                    CommonUtils.showToast(mActivity, "已经是最后一条新闻了",
		                            Toast.LENGTH_SHORT);
		                    return true;
		                }

				} else {
					// 第一条消息
					if (position == 0) {
						NewsDescriptionActivity.this.finish();
						return true;
		             }
				}
			}
			return false;
		}
	}

	@Override
	protected void initData() {
		// The application context is used for the toasts and for the collect and read services. It
		// is set here, so clicks and page changes rely on initData having run.
		context = getApplicationContext();
		
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		Serializable serializableNewsList = intent.getSerializableExtra("newsList");
		position = intent.getIntExtra("position", 0);
		if(serializableNewsList != null){
			// Unchecked cast: the extra is taken to be a list of NewsList, which is what
			// NewsCollectActivity sends as an ArrayList.
			newsList = (List<NewsList>) serializableNewsList;
		}

		if (titleName != null) {
			TopUtil.updateTitle(mActivity, R.id.top_title, titleName);
		} else {
			TopUtil.updateTitle(mActivity, R.id.top_title, R.string.newsTitle);
		}
		adapter = new ContentViewPagerAdapter(mActivity, newsList);
		contentViewPager.setAdapter(adapter);
		// Passing false to setCurrentItem jumps without animation. The listener is attached
		// afterwards, so this jump does not fire onPageSelected, and the two calls below do that
		// work by hand.
		contentViewPager.setCurrentItem(position, false);
		contentViewPager.setOnPageChangeListener(new OnWebPagerChangeListener());

		initCollect(position);
	
		/* 记录已读文章ID */
		NewsIsReadService.getInstance(context).isRead(adapter.getItem(position).getResultDetail_id());
	}
	
	/**
	 * 初始化收藏
	 * @param position
	 */
	private void initCollect(int position){
		// Reads the stored collect state of the item at the given position, keeps it in isCollect
		// and shows the matching icon: news_collect when the item is collected, news_uncollect
		// otherwise.
		NewsList newsItem = adapter.getItem(position);
		String collectId = newsItem.getResultDetail_id();
		isCollect = NewsCollectService.getInstance(context).getCollect(collectId);
		if (isCollect) {
			collectBtn.setImageResource(R.drawable.news_collect);
		}else{
			collectBtn.setImageResource(R.drawable.news_uncollect);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.news_description;
	}

}
