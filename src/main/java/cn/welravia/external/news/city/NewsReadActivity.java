/*
 * Shows a city news screen with up to five channel tabs plus an overflow "more" list, and fetches
 * channels and their news through NewsBo callbacks. onCreate requests the channel list.
 * NewsItemCallBack then tags each tab with its channel settings and loads the first channel. Each
 * tab tap copies its tag into the shared fields channelID, itemType, bannerUrl, requestUrl and
 * max, which later requests and callbacks read. newsList is pointed at the selected tab's list in
 * mNewsListManage, so NewsListCallBack fills that tab's cache in place, GetMoreCallBack appends to
 * it, and going back to a filled tab redraws from it without a request. The item type and whether
 * a banner exists decide which of five pull-to-refresh lists showData brings forward; big-picture
 * channels also get a three-page image slider above their rows.
 */
package cn.welravia.external.news.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.adapter.BigPicListViewAdapter;
import cn.welravia.external.news.adapter.ListViewAdapter;
import cn.welravia.external.news.adapter.MoreListViewAdapter;
import cn.welravia.external.news.adapter.SlideImageAdapter;
import cn.welravia.external.news.base.NewsBaseActivity;
import cn.welravia.external.news.bo.NewsBo;
import cn.welravia.external.news.bo.SlideImageLayout;
import cn.welravia.external.news.common.Config;
import cn.welravia.external.news.entity.NewsChannelItem;
import cn.welravia.external.news.entity.NewsItemEntity;
import cn.welravia.external.news.entity.NewsItemTitleEntity;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.entity.NewsListEntity;
import cn.welravia.external.news.util.NewsImageLoader;
import cn.welravia.external.news.widget.BigImageView;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.CanChangeImageView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 有图新闻、无图新闻页面
 */

public class NewsReadActivity extends NewsBaseActivity {

	/**
	 * Prefix joined to a banner path that does not start with "http:" before the banner is loaded;
	 * a path "a.jpg" becomes imageBase + "a.jpg".
	 */
	static final String imageBase = Config.GET_IMAGE_ROOT_URL();

	// UI类型
	static final String NEWSBIGPIC = "1"; // 大图
	static final String NEWSNOBIGPIC = "2"; // 非大图
	static final String NEWSNOPIC = "3"; // 无图

	/**
	 * Selector bar under the channel tabs; setImageSlide slides it, and NewsItemCallBack sets its
	 * width from the channel count.
	 */
	private TextView tvSelectedItem = null;
	/**
	 * One of five pull-to-refresh lists, one per layout: big picture with slide header, non-big
	 * picture, non-big picture with banner header, plain with banner header, and plain; showData
	 * keeps one of them in front.
	 */
	private PullToRefreshListView bigPullToRefreshListView = null;
	private PullToRefreshListView noBigPullToRefreshListView = null;

	private PullToRefreshListView bannerPicPullToRefreshListView = null;
	private PullToRefreshListView bannerPullToRefreshListView = null;

	private PullToRefreshListView pullToRefreshListView = null;
	private ListView moreListView = null;
	private ViewPager viewPager = null;
	private ListView bigPicListView = null;
	private ListView noBigPicListView = null;

	private ListView bannerPicListView = null;
	private ListView bannerListView = null;

	private ListView listView = null;

	private FrameLayout mFrameLayout = null;
	private RelativeLayout newsChannelBar = null;
	private LinearLayout moreLoadingBar = null;
	private ProgressBar loadingBar=null;
	private TextView titleFirst = null;
	private TextView titleSecond = null;
	private TextView titleThree = null;
	private TextView titleFour = null;
	private TextView titleFive = null;
	private TextView more = null;
	/**
	 * Slot containers in the same order as tvList (five tabs, then "more"), so index j in one list
	 * matches index j in the other when empty tabs are hidden.
	 */
	private List<RelativeLayout> relativeList = new ArrayList<RelativeLayout>();
	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private RelativeLayout layout4;
	private RelativeLayout layout5;
	private RelativeLayout layout6;

	/**
	 * Page views of the slide pager, three entries rebuilt whenever a big-picture list is shown;
	 * onPageSelected loads images into them by page index.
	 */
	private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	private ImageView newsNoMore = null;
	private ViewGroup ScrollPage = null;
	private ViewGroup imageCircleView = null;
	/**
	 * Indicator dots, one per slide page; the size of three matches the three slide items taken
	 * from each big-picture list.
	 */
	private ImageView[] imageCircleViews = null;
	/**
	 * Index of the slide page in view, 0 to 2; it picks the slide title, the selected dot and the
	 * position passed to the detail screen.
	 */
	private int pageIndex = 0;
	private TextView tvSlideTitle = null;
	private SlideImageAdapter viewPaperAdapter = null;
	private BigPicListViewAdapter bigNewsAdapter = null;
	private ListViewAdapter newsAdapter = null;
	private Context context = null;

	/**
	 * Offset where the selector ended after the last tab tap, used as the start of the next slide
	 * animation.
	 */
	private int startX = 0;

	private SlideImageLayout slideLayout = null;

	/**
	 * initData replaces this with the intent's city code, so the default only holds until then.
	 */
	private String cityCode = "3501";
	
	// 新闻Item类型
	private String type = "0";
	
    /**
     * Screen title from the intent; also passed to each screen this one opens as its return title.
     */
    private String titleName;

	/* 当前打开的频道 */
	private int curChannel;

	/* 判断是否是大图，无图，小图 */
	private String itemType;
	/**
	 * Request type of the selected channel, sent with every list, refresh and load-more request.
	 */
	private String channelID = "";
	/**
	 * Page size sent with list requests; replaced by the channel's page size when a channel is
	 * chosen.
	 */
	private String max = "20";
	// 频道横幅图片地址
	private String bannerUrl;
	/* 获取新闻列表的URL */
	private String requestUrl;

	/* 判断是否是加载更多 */
	private boolean mIsLoadingMore = false;

	private MoreListViewAdapter moreListAdapter;

	/**
	 * One cached list per tab; newsList is pointed at one of these, so clearing or filling
	 * newsList changes that tab's cache.
	 */
	protected NewsListManage mNewsListManage = new NewsListManage();

	/**
	 * Every channel returned by the server, in order; the first five become tabs and the rest go
	 * to moreList.
	 */
	private List<NewsChannelItem> itemList = new ArrayList<NewsChannelItem>();
	/**
	 * Alias of the selected tab's list in mNewsListManage, not a copy; the list callbacks clear
	 * and fill it in place, and the click and scroll listeners read it.
	 */
	private List<NewsList> newsList = new ArrayList<NewsList>();
	private List<TextView> tvList = new ArrayList<TextView>();
	/**
	 * First three items of the shown big-picture list, feeding the slide pages and their titles.
	 */
	private List<NewsList> listBig;

	private NewsImageLoader loader;

	/**
	 * Channels from the sixth on, listed under the "more" tab.
	 */
	private List<NewsChannelItem> moreList = new ArrayList<NewsChannelItem>();
	private int colorGray;

	/**
	 * Banner header shared by the banner list and the banner picture list; created once and
	 * reloaded with the current bannerUrl each time a banner channel is shown.
	 */
	private CanChangeImageView bannearImageView;

    /**
     * Top-right button that opens the collection screen; hidden while a channel or list request is
     * pending and shown again when it ends.
     */
    private ImageView bigCollect;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The plain list starts hidden; showData brings up the list for the channel's item type
		// once data arrives.
		pullToRefreshListView.setVisibility(View.GONE);
		titleName = getIntent().getStringExtra("k_icity_menuname");
		if (titleName != null) {
			TopUtil.updateTitle(mActivity, R.id.top_title, titleName);
		}
		type = getIntent().getStringExtra("k_url");
		if (StringUtil.isEmpty(type) || type.indexOf("http://") < 0) {
			type = getIntent().getStringExtra("k_android_url");
		}
		if (StringUtil.isEmpty(type)) {
			CommonUtils.showToast(mActivity, "获取新闻类型失败，请稍后再试", Toast.LENGTH_SHORT);
		} else {
	         // 调用接口
            getNewsItem(new NewsItemCallBack(), cityCode, type);
		}
	}

	/**
	 * 获取新闻频道
	 * 
	 * @param iCall
	 * @param cityCode
	 * @param type
	 */
	private void getNewsItem(HttpCallBack<BaseResp> iCall, String cityCode,
			String type) {
		// Shows the spinner and hides the collect button; NewsItemCallBack undoes both on each of
		// its outcomes.
		loadingBar.setVisibility(View.VISIBLE);
		bigCollect.setVisibility(View.GONE);
		NewsBo.getInstance(mContext).getNewsItem(iCall, cityCode, type);
	}

	/**
	 * 请求新闻列表
	 * 
	 * @param iCall
	 * @param channelID
	 * @param max
	 * @param type
	 * @param maxID
	 * @param requestUrl
	 */
	private void getNewsList(HttpCallBack<BaseResp> iCall, String channelID,
			String max, String type, String maxID, String requestUrl) {
		// Same spinner handling as getNewsItem; NewsListCallBack resets both after its try and
		// catch, whatever the outcome.
		loadingBar.setVisibility(View.VISIBLE);
		bigCollect.setVisibility(View.GONE);
		NewsBo.getInstance(mContext).getNewsList(iCall, channelID, max, type,
				maxID, requestUrl);
	}

	/**
	 * Leaves the top spinner alone; the scroll listener shows moreLoadingBar and GetMoreCallBack
	 * hides it.
	 */
	void getMore(HttpCallBack<BaseResp> iCall, String channelID, String max,
			String type, String maxID, String requestUrl) {
		NewsBo.getInstance(mContext).getMore(iCall, channelID, max, type,
				maxID, requestUrl);
	}

	/**
	 * Ends the refresh state on all five lists, so whichever list was pulled stops its indicator
	 * without the callback needing to know which one.
	 */
	private void completeAllRefresh() {
		bigPullToRefreshListView.onRefreshComplete();
		noBigPullToRefreshListView.onRefreshComplete();
		bannerPicPullToRefreshListView.onRefreshComplete();
		bannerPullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	protected void initComponents() {
		// Application context for adapters, slide page views and toasts; ImagePageChangeListener
		// reads it when it is constructed, so it must be set before initData builds that listener.
		context  = getApplicationContext();
		
		titleFirst = (TextView) findViewById(R.id.tv_title_first);
		titleSecond = (TextView) findViewById(R.id.tv_title_second);
		titleThree = (TextView) findViewById(R.id.tv_title_three);
		titleFour = (TextView) findViewById(R.id.tv_title_four);
		titleFive = (TextView) findViewById(R.id.tv_title_five);
		more = (TextView) findViewById(R.id.tv_more_title);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		layout4 = (RelativeLayout) findViewById(R.id.layout4);
		layout5 = (RelativeLayout) findViewById(R.id.layout5);
		layout6 = (RelativeLayout) findViewById(R.id.layout6);
		relativeList.add(layout1);
		relativeList.add(layout2);
		relativeList.add(layout3);
		relativeList.add(layout4);
		relativeList.add(layout5);
		relativeList.add(layout6);
		tvSelectedItem = (TextView) findViewById(R.id.select_item);
		newsChannelBar = (RelativeLayout) findViewById(R.id.news_channel_bar);
		newsNoMore = (ImageView) findViewById(R.id.news_no_more_img);
		moreLoadingBar = (LinearLayout) findViewById(R.id.news_loading_more);
		loadingBar=(ProgressBar) findViewById(R.id.top_refresh);
		bigCollect= (ImageView) findViewById(R.id.top_right);
		TopUtil.updateRight(bigCollect, R.drawable.news_big_collect);
		
		tvList.add(titleFirst);
		tvList.add(titleSecond);
		tvList.add(titleThree);
		tvList.add(titleFour);
		tvList.add(titleFive);
		tvList.add(more);
		mFrameLayout = (FrameLayout) findViewById(R.id.big_layout);
		bigPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.news_big_pic_listview);
		noBigPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.news_no_big_listview);
		bannerPicPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.news_banner_pic_listview);
		bannerPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.news_banner_listview);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.news_listview);

		// Each list gets the same divider; a cache colour hint of 0 makes the scroll cache
		// background transparent.
		bigPicListView = bigPullToRefreshListView.getRefreshableView();
		bigPicListView.setDivider(getResources().getDrawable(
				R.drawable.news_divider));
		bigPicListView.setCacheColorHint(0);
		noBigPicListView = noBigPullToRefreshListView.getRefreshableView();
		noBigPicListView.setDivider(getResources().getDrawable(
				R.drawable.news_divider));
		noBigPicListView.setCacheColorHint(0);
		
		bannerPicListView = bannerPicPullToRefreshListView.getRefreshableView();
		bannerPicListView.setDivider(getResources().getDrawable(
				R.drawable.news_divider));
		bannerPicListView.setCacheColorHint(0);
		bannerListView = bannerPullToRefreshListView.getRefreshableView();
		bannerListView.setDivider(getResources().getDrawable(
				R.drawable.news_divider));
		bannerListView.setCacheColorHint(0);
		
		listView = pullToRefreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.news_divider));
		listView.setCacheColorHint(0);
		moreListView = (ListView) findViewById(R.id.news_more_listview);
		// A tap on a "more" row opens MoreNewsActivity with that channel's settings; position
		// indexes moreList directly because this list has no header.
		moreListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(mActivity, MoreNewsActivity.class);
				NewsChannelItem entity = moreList.get(position);
				i.putExtra("channel", entity.getRequestType());
				i.putExtra("titleName", entity.getTitle());
				i.putExtra("itemType", entity.getUiType());
				i.putExtra("bannerUrl", entity.getBanner());
				i.putExtra("requestUrl", entity.getChannelRequestUrl());
				i.putExtra("max", entity.getPage_size());
				i.putExtra("k_return_title", titleName);
				startActivity(i);

			}
		});
		// 有图新闻中的滚动图片
		LayoutInflater inflater = getLayoutInflater();
		// The slide pager, its three dots and its title are inflated once here and added as the
		// header of the big-picture list the first time that list is filled.
		ScrollPage = (ViewGroup) inflater.inflate(R.layout.page_topic_news,
				null);
		viewPager = (ViewPager) ScrollPage.findViewById(R.id.image_slide_page);
		imageCircleViews = new ImageView[3];
		imageCircleView = (ViewGroup) ScrollPage
				.findViewById(R.id.layout_circle_images);
		slideLayout = new SlideImageLayout(this);
		slideLayout.setCircleImageLayout(3);
		// Each dot is wrapped in a 10 by 10 layout from slideLayout and added to the dot row in
		// order, so dot i matches page i.
		for (int i = 0; i < 3; i++) {
			imageCircleViews[i] = slideLayout.getCircleImageLayout(i);
			imageCircleView.addView(slideLayout.getLinearLayout(
					imageCircleViews[i], 10, 10));
		}
		tvSlideTitle = (TextView) ScrollPage.findViewById(R.id.tvSlideTitle);
	}

	/**
	 * Turns the tapped tab white and the rest gray; the "more" label is grayed inside the loop and
	 * turned white afterwards only when it is the target. colorGray is set in initData, so this
	 * must run after that.
	 */
	private void changeColor(int id) {
		int i = 0;
		for (i = 0; i < 5; i++) {
			if (tvList.get(i).getId() == id) {
				tvList.get(i).setTextColor(Color.WHITE);
			} else {
				tvList.get(i).setTextColor(colorGray);
				more.setTextColor(colorGray);
			}
		}
		if (id == R.id.tv_more_title) {
			for (i = 0; i < 5; i++) {
				tvList.get(i).setTextColor(colorGray);
			}
			more.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Hides the other lists and brings forward the one chosen by the tab and channel settings.
	 * "more" shows moreListView; "1" shows the big-picture list; "2" shows the banner picture list
	 * when bannerUrl is set, otherwise the non-big list; "3" or empty shows the banner list or,
	 * without a banner, the plain list. Any other itemType leaves visibility unchanged.
	 */
	private void showData(int id) {
		if (id == R.id.tv_more_title) {
			newsNoMore.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.GONE);
			bigPullToRefreshListView.setVisibility(View.GONE);
			noBigPullToRefreshListView.setVisibility(View.GONE);
			bannerPullToRefreshListView.setVisibility(View.GONE);
			bannerPicPullToRefreshListView.setVisibility(View.GONE);
			// A new adapter is built from moreList on each visit; with no overflow channels the
			// empty-state image is put above it.
			moreListAdapter = new MoreListViewAdapter(context, moreList);
			moreListView.setAdapter(moreListAdapter);
			moreListView.bringToFront();
			moreListView.setVisibility(View.VISIBLE);
			if (moreList.size() == 0) {
				newsNoMore.bringToFront();
				newsNoMore.setVisibility(View.VISIBLE);
			}
		} else if (itemType != null) {
			// itemType stays null until the channel list has loaded, and no list is switched
			// before that.
			if (itemType.equals(NEWSBIGPIC)) {
				newsNoMore.setVisibility(View.GONE);
				moreListView.setVisibility(View.GONE);
				pullToRefreshListView.setVisibility(View.GONE);
				noBigPullToRefreshListView.setVisibility(View.GONE);
				bannerPullToRefreshListView.setVisibility(View.GONE);
				bannerPicPullToRefreshListView.setVisibility(View.GONE);
				bigPullToRefreshListView.bringToFront();
				bigPullToRefreshListView.setVisibility(View.VISIBLE);
			} else if (itemType.equals(NEWSNOBIGPIC)) {
				if(!StringUtil.isEmpty(bannerUrl)){
					newsNoMore.setVisibility(View.GONE);
					moreListView.setVisibility(View.GONE);
					pullToRefreshListView.setVisibility(View.GONE);
					bigPullToRefreshListView.setVisibility(View.GONE);
					noBigPullToRefreshListView.setVisibility(View.GONE);
					bannerPullToRefreshListView.setVisibility(View.GONE);
					bannerPicPullToRefreshListView.bringToFront();
					bannerPicPullToRefreshListView.setVisibility(View.VISIBLE);
				}else{
					newsNoMore.setVisibility(View.GONE);
					moreListView.setVisibility(View.GONE);
					pullToRefreshListView.setVisibility(View.GONE);
					bigPullToRefreshListView.setVisibility(View.GONE);
					bannerPicPullToRefreshListView.setVisibility(View.GONE);
					bannerPullToRefreshListView.setVisibility(View.GONE);
					noBigPullToRefreshListView.bringToFront();
					noBigPullToRefreshListView.setVisibility(View.VISIBLE);
				}

			} else if (itemType.equals(NEWSNOPIC)
					|| (StringUtil.isEmpty(itemType))) {
				if(!StringUtil.isEmpty(bannerUrl)){
					newsNoMore.setVisibility(View.GONE);
					moreListView.setVisibility(View.GONE);
					pullToRefreshListView.setVisibility(View.GONE);
					bigPullToRefreshListView.setVisibility(View.GONE);
					noBigPullToRefreshListView.setVisibility(View.GONE);
					bannerPicPullToRefreshListView.setVisibility(View.GONE);
					bannerPullToRefreshListView.bringToFront();
					bannerPullToRefreshListView.setVisibility(View.VISIBLE);
				}else{
					newsNoMore.setVisibility(View.GONE);
					moreListView.setVisibility(View.GONE);
					noBigPullToRefreshListView.setVisibility(View.GONE);
					bigPullToRefreshListView.setVisibility(View.GONE);
					bannerPicPullToRefreshListView.setVisibility(View.GONE);
					bannerPullToRefreshListView.setVisibility(View.GONE);
					pullToRefreshListView.bringToFront();
					pullToRefreshListView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Slides the selector v from startX to toX over 300 ms and keeps it at the end position. Tab
	 * colours change when the animation starts, but the tab's data is loaded or redrawn only when
	 * it ends.
	 */
	public void setImageSlide(View v, int startX, int toX, int startY,
			int toY, final int id) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY,
				toY);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				changeColor(id);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// newsList now aliases the tapped tab's cached list; an empty cache on a normal
				// tab triggers a fresh request with type "1" and maxID "0", the same values a pull
				// refresh sends.
				newsList = mNewsListManage.getNewsList(id);
				if ((newsList.size() == 0) && (curChannel != (R.id.tv_more_title))) {
					getNewsList(new NewsListCallBack(), channelID, max,
							"1", "0", requestUrl);
				} else {
					// The "more" tab has no news rows to draw, so only the top spinner and the
					// collect button are reset.
					if (curChannel == R.id.tv_more_title) {
						loadingBar.setVisibility(View.INVISIBLE);
						bigCollect.setVisibility(View.VISIBLE);
					} else {
						// A cached tab is redrawn from newsList without a request, through the
						// same item-type branches as NewsListCallBack; itemType was copied from
						// the tab's tag before the animation started.
						if (itemType.equals(NEWSBIGPIC)) {
							if (newsList.size() > 3) {
								// Same slicing as the first load: items 0..2 feed the slide pager
								// and the list adapter gets the rest from index 3.
								listBig = newsList.subList(0, 3);
								tvSlideTitle.setText(listBig.get(pageIndex)
										.getTitle());
								imageList.clear();
								imageList.addAll(initSwitchPage(context, listBig,
										channelID));
								viewPaperAdapter = new SlideImageAdapter(
										imageList);
								viewPager.setAdapter(viewPaperAdapter);
								viewPaperAdapter.notifyDataSetChanged();
								viewPager.setCurrentItem(0);
								if (bigPicListView.getHeaderViewsCount() == 0) {
									bigPicListView.addHeaderView(ScrollPage);
								}
								bigNewsAdapter = new BigPicListViewAdapter(
										context);
								bigNewsAdapter.setData(newsList.subList(3,
										newsList.size()));
								bigPicListView.setAdapter(bigNewsAdapter);
							}
							bigPullToRefreshListView.onRefreshComplete();
						} else if (itemType.equals(NEWSNOPIC)
								|| StringUtil.isEmpty(itemType)) {
							newsAdapter = new ListViewAdapter(context);
							newsAdapter.setData(newsList);
							
							if (!StringUtil.isEmpty(bannerUrl)) {
								if (bannearImageView == null) {
									bannearImageView = new CanChangeImageView(
											context);
									bannearImageView
									.setScaleType(ScaleType.FIT_XY);
								}
								// The prefixed URL is stored back in bannerUrl, so a later pass
								// finds "http:" at the start and leaves it unchanged.
								if (bannerUrl.indexOf("http:") != 0) {
									bannerUrl = imageBase + bannerUrl;
								}
								loader.setDefaultFailImage(R.drawable.news_icity_banner);
								loader.loadUrl(bannearImageView, bannerUrl);
								// The header is added only once; once it is there, list position 0
								// is the banner and rows start at position 1.
								if (bannerListView.getHeaderViewsCount() == 0) {
									bannerListView
									.addHeaderView(bannearImageView);
								}
								bannerListView.setAdapter(newsAdapter);
								bannerPullToRefreshListView.onRefreshComplete();
							} else {
								listView.setAdapter(newsAdapter);
								pullToRefreshListView.onRefreshComplete();
							}
						} else if (itemType.equals(NEWSNOBIGPIC)) {
							bigNewsAdapter = new BigPicListViewAdapter(context);
							bigNewsAdapter.setData(newsList);
							if (!StringUtil.isEmpty(bannerUrl)) {
								if (bannearImageView == null) {
									bannearImageView = new CanChangeImageView(
											context);
									bannearImageView
											.setScaleType(ScaleType.FIT_XY);
								}
								if (bannerUrl.indexOf("http:") != 0) {
									bannerUrl = imageBase + bannerUrl;
								}
								loader.setDefaultFailImage(R.drawable.news_icity_banner);
								loader.loadUrl(bannearImageView, bannerUrl);
								if (bannerPicListView.getHeaderViewsCount() == 0) {
									bannerPicListView
											.addHeaderView(bannearImageView);
								}
								bannerPicListView.setAdapter(bigNewsAdapter);
								bannerPicPullToRefreshListView
										.onRefreshComplete();
							} else {
								noBigPicListView
										.setAdapter(bigNewsAdapter);
								noBigPullToRefreshListView
										.onRefreshComplete();
							}
						}
					}
				}

			}
		});
		anim.setDuration(300);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}

	/**
	 * Builds three page views for the slide pager, as wide as the screen and 180 dp high. Only
	 * page 0 gets its image here; the others are loaded when onPageSelected selects them. The big
	 * image URL is used when it is non-empty, otherwise the normal image URL; with both empty the
	 * view shows only its background. listBig must hold at least three items.
	 */
	private ArrayList<ImageView> initSwitchPage(Context context,
			final List<NewsList> listBig, final String channelID) {
		ArrayList<ImageView> imageList = new ArrayList<ImageView>();
		int width =  AppHelper.getScreenWidth(mContext);
		int height = CommonUtils.convertDipToPx(mContext, 180);
		for (int i = 0; i < 3; i++) {
			BigImageView imgView = new BigImageView(context);
			imgView.setBackgroundResource(R.drawable.news_big_image_bg);
			imgView.setScaleType(ScaleType.FIT_XY);
			imgView.setImageHeight(CommonUtils.convertDipToPx(mContext, 180));
			
			if (i == 0) {
				if (!listBig.get(i).getBigImgUrl().equals("")) {
					loader.setDefaultFailImage(R.drawable.news_big_image_bg);
					loader.loadUrl(imgView, listBig.get(i).getBigImgUrl(), width, height);
				} else if (!listBig.get(i).getImageUrl().equals("")){
					loader.setDefaultFailImage(R.drawable.news_big_image_bg);
					loader.loadUrl(imgView, listBig.get(i).getImageUrl(), width, height);
				}
			}
			imageList.add(imgView);
			imgView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap opens the detail screen on the whole newsList at pageIndex; because
					// listBig is the first three items of that list, page index i is also newsList
					// index i.
					if (listBig != null && listBig.size() != 0) {
						Intent it = new Intent(NewsReadActivity.this,
								NewsDescriptionActivity.class);
						it.putExtra("newsList", (Serializable) newsList);
						it.putExtra("position", pageIndex);
						it.putExtra("channelID", channelID);
						it.putExtra("titleName", titleName);
						it.putExtra("k_return_title", titleName);
						startActivity(it);
					}
				}
			});
		}
		return imageList;
	}

	@Override
	protected void initData() {
		// Must run before anything that reads colorGray or loader. It points newsList at the first
		// tab's cache and sets curChannel to that tab, then wires every tab, list, refresh and
		// pager listener. The city code from the intent replaces the default; getStringExtra
		// returns null when the extra is absent.
		colorGray = getResources().getColor(R.color.dark_gray_787878);
		loader = new NewsImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.news_big_image_bg);
		curChannel = R.id.tv_title_first;
		newsList = mNewsListManage.getNewsList(R.id.tv_title_first);

		titleFirst.setOnClickListener(new TextViewOnClickListener());
		titleSecond.setOnClickListener(new TextViewOnClickListener());
		titleThree.setOnClickListener(new TextViewOnClickListener());
		titleFour.setOnClickListener(new TextViewOnClickListener());
		titleFive.setOnClickListener(new TextViewOnClickListener());
		more.setOnClickListener(new TextViewOnClickListener());
		cityCode = getIntent().getStringExtra("k_icity_citycode");

		bigPicListView.setOnItemClickListener(new ListViewItemClickListener());
		listView.setOnItemClickListener(new ListViewItemClickListener());
		bannerListView.setOnItemClickListener(new ListViewItemClickListener());
		bannerPicListView.setOnItemClickListener(new ListViewItemClickListener());
		noBigPicListView.setOnItemClickListener(new ListViewItemClickListener());

		bigPicListView.setOnScrollListener(new ListViewOnScrollListener());
		listView.setOnScrollListener(new ListViewOnScrollListener());
		bannerListView.setOnScrollListener(new ListViewOnScrollListener());
		bannerPicListView.setOnScrollListener(new ListViewOnScrollListener());
		noBigPicListView.setOnScrollListener(new ListViewOnScrollListener());

		pullToRefreshListView.setOnRefreshListener(new OnPullRefreshListener());
		noBigPullToRefreshListView
				.setOnRefreshListener(new OnPullRefreshListener());
		bannerPicPullToRefreshListView.setOnRefreshListener(new OnPullRefreshListener());
		bannerPullToRefreshListView.setOnRefreshListener(new OnPullRefreshListener());
		bigPullToRefreshListView.setOnRefreshListener(new OnPullRefreshListener());
		viewPager
.setOnPageChangeListener(new ImagePageChangeListener());
		bigCollect.setOnClickListener(new ButtonOnClickListener());
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.news_list;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the image loader's memory cache; loader is created in initData.
		loader.clearMemeryCache();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the adapter that serves the current item type so rows redraw when the screen
		// comes back into view; "1" and "2" share bigNewsAdapter, and every other type uses
		// newsAdapter. Before any channel loads, itemType is null and nothing happens.
		if (itemType != null) {
			if (itemType.equals(NEWSBIGPIC) || itemType.equals(NEWSNOBIGPIC)) {
				if (bigNewsAdapter != null) {
					bigNewsAdapter.notifyDataSetChanged();
				}
			} else {
				if (newsAdapter != null) {
					newsAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Holds one list per tab, keyed by the tab's view id. The lists are created once and live as
	 * long as the activity, so a tab that has loaded reuses its items. An id outside the six tabs
	 * returns null.
	 */
	class NewsListManage {
		protected List<NewsList> mFirstTileList = new ArrayList<NewsList>();
		protected List<NewsList> mSecondTitleList = new ArrayList<NewsList>();
		protected List<NewsList> mThreeTitleList = new ArrayList<NewsList>();
		protected List<NewsList> mFourTitleList = new ArrayList<NewsList>();
		protected List<NewsList> mFiveTitleList = new ArrayList<NewsList>();
		protected List<NewsList> mMoreTitleList = new ArrayList<NewsList>();

		public List<NewsList> getNewsList(int category) {
			List<NewsList> list = null;
			if (category == R.id.tv_title_first) {
				list = mFirstTileList;
			} else if (category == R.id.tv_title_second) {
				list = mSecondTitleList;
			} else if (category == R.id.tv_title_three) {
				list = mThreeTitleList;
			} else if (category == R.id.tv_title_four) {
				list = mFourTitleList;
			} else if (category == R.id.tv_title_five) {
				list = mFiveTitleList;
			} else if (category == R.id.tv_more_title) {
				list = mMoreTitleList;
			}

			return list;

		}

	}

	/**
	 * Keeps the slide title, dots and page image in step with the pager; width and height are
	 * computed once, when initData builds the listener.
	 */
	private class ImagePageChangeListener implements OnPageChangeListener {
		private int width = AppHelper.getScreenWidth(context);
		private int height = CommonUtils.convertDipToPx(context, 180);

		@Override
		public void onPageScrollStateChanged(int pos) {
		}

		@Override
		public void onPageScrolled(int index, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// An index past the end of listBig wraps around; with three items, index 4 becomes 4 %
			// 3 = 1.
			int newPosition = index;
			if (newPosition >= listBig.size()) {
				newPosition = index % listBig.size();

			}
			pageIndex = newPosition;
			tvSlideTitle.setText(listBig.get(pageIndex).getTitle());
			// The selected dot is set on each pass and the others are cleared, leaving one dot
			// selected.
			for (int i = 0; i < imageCircleViews.length; i++) {
				imageCircleViews[pageIndex]
						.setBackgroundResource(R.drawable.news_dot_selected);
				if (pageIndex != i) {
					imageCircleViews[i]
							.setBackgroundResource(R.drawable.news_dot_none);
				}
			}
			// Loads the page's image on selection, with the same big-then-normal URL choice as
			// initSwitchPage, because only page 0 was loaded there.
			if (!listBig.get(pageIndex).getBigImgUrl().equals("")) {
				loader.setDefaultFailImage(R.drawable.news_big_image_bg);
				loader.loadUrl(imageList.get(pageIndex),
						listBig.get(pageIndex).getBigImgUrl(), width, height);
			} else if(!listBig.get(pageIndex).getImageUrl().equals("")){
				loader.setDefaultFailImage(R.drawable.news_big_image_bg);
				loader.loadUrl(imageList.get(pageIndex),
						listBig.get(pageIndex).getImageUrl(), width, height);
			}
			viewPaperAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Ignores a tap on the tab that is already selected. Otherwise it copies the tab's channel
	 * settings from its tag into the shared fields, records curChannel, slides the selector to the
	 * tab's slot and switches the visible list at once; the data follows when the animation ends.
	 */
	class TextViewOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (curChannel == id) {
				return;
			}
			// The slot offset is the tapped tab's width times its index; with a width of 170 px
			// the third tab slides to 340 px, and the first tab always slides to 0.
			int ItemWidth = v.getWidth();
			// NewsItemCallBack sets tags on the first five tabs; a tab without a tag keeps the
			// previous channel's settings.
			if (v.getTag() != null) {
				NewsItemTitleEntity titleEntity = (NewsItemTitleEntity) v.getTag();
				channelID = titleEntity.getRequestType().toString();
				itemType = titleEntity.getItemType().toString();
				bannerUrl = titleEntity.getBannerUrl().toString();
				requestUrl = titleEntity.getChannelRequsetUrl();
				max = titleEntity.getPageSize();
			}
			if (id == R.id.tv_title_first) {
				curChannel = R.id.tv_title_first;
				setImageSlide(tvSelectedItem, startX, ItemWidth *= 0, 0, 0, id);
				startX = 0;
			} else if (id == R.id.tv_title_second) {
				curChannel = R.id.tv_title_second;
				setImageSlide(tvSelectedItem, startX, ItemWidth, 0, 0, id);
				startX = ItemWidth;
			} else if (id == R.id.tv_title_three) {
				curChannel = R.id.tv_title_three;
				setImageSlide(tvSelectedItem, startX, ItemWidth * 2, 0, 0, id);
				startX = ItemWidth * 2;
			} else if (id == R.id.tv_title_four) {
				curChannel = R.id.tv_title_four;
				setImageSlide(tvSelectedItem, startX, ItemWidth * 3, 0, 0, id);
				startX = ItemWidth * 3;
			} else if (id == R.id.tv_title_five) {
				curChannel = R.id.tv_title_five;
				setImageSlide(tvSelectedItem, startX, ItemWidth * 4, 0, 0, id);
				startX = ItemWidth * 4;
			} else if (id == R.id.tv_more_title) {
				curChannel = R.id.tv_more_title;
				setImageSlide(tvSelectedItem, startX, ItemWidth * 5, 0, 0, id);
				startX = ItemWidth * 5;
			}
			showData(id);
			mFrameLayout.requestLayout();
		}

	}
	
	/**
	 * Opens the collection screen from the top-right button and passes titleName as its return
	 * title.
	 */
	class ButtonOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.top_right) {
				Intent i= new Intent(mContext, NewsCollectActivity.class);
				i.putExtra("k_return_title", titleName);
				startActivity(i);
			}
		}
	}

	/**
	 * Shared by all five lists; opens the detail screen on the whole newsList at the index of the
	 * tapped row.
	 */
	class ListViewItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// With a banner, position 0 is the banner header, and a tap on it does nothing.
				if ((!StringUtil.isEmpty(bannerUrl) && position == 0)) {
				} else {
					Intent it = new Intent(NewsReadActivity.this,
							NewsDescriptionActivity.class);
					it.putExtra("channelID", channelID);
					it.putExtra("titleName", titleName);
					it.putExtra("newsList", (Serializable) newsList);
					it.putExtra("k_return_title", titleName);
					// Maps list position to newsList index. Big-picture rows follow the slide
					// header and skip the three slide items, so with the slide as the only header,
					// position 1 is newsList index 3, hence +2. A banner header shifts rows by
					// one, so position 1 is index 0. Otherwise position and index match. An
					// exception, such as from a null itemType, is logged and no screen opens.
					if (itemType.equals(NEWSBIGPIC)) {
						it.putExtra("position", position + 2);
					}else if (!StringUtil.isEmpty(bannerUrl)) {
						it.putExtra("position", position - 1);
					} else {
						it.putExtra("position", position);
					}
					startActivity(it);

				}
			} catch (Exception e) {
				Log.e("Exception: " + e);
			}
		}
	}

	/**
	 * Shared by the five lists; trims cached images around the visible rows and asks for the next
	 * page when the bottom is reached.
	 */
	class ListViewOnScrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 获取可视的第一个和最后一个的position，清除前后第5个item在缓存中的图片
			int firstDisPosition = firstVisibleItem - 5;
			// Frees images five rows outside the visible range; with first visible 10 and 6
			// visible, the images at 5 and 21 are cleared when those indexes exist in newsList.
			int lastVisibleItem = firstVisibleItem + visibleItemCount;
			int lastDisPostion = lastVisibleItem + 5;

			try {
				if (firstDisPosition >= 0) {
					String url = newsList.get(firstDisPosition).getImageUrl();
					loader.clearMemeryCacheByKey(url);
				}
				if (lastDisPostion < newsList.size()) {
					String url = newsList.get(lastDisPostion).getImageUrl();
					loader.clearMemeryCacheByKey(url);

				}
			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				// Paging applies only to normal tabs. It fires when scrolling stops with the last
				// item at the top or bottom of the screen, and mIsLoadingMore blocks it while a
				// request is in flight.
				if (curChannel != R.id.tv_more_title) {
					int count = view.getCount();
					// 当滚动底部的时候，进行请求。
					if ((count - 1 == view.getFirstVisiblePosition() || count - 1 == view
							.getLastVisiblePosition())
							&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						if (!mIsLoadingMore && !newsList.isEmpty()) {
							moreLoadingBar.setVisibility(View.VISIBLE);
							moreLoadingBar.bringToFront();
							mIsLoadingMore = true;
							// The id of the current last item is sent as the paging cursor.
							// Nothing is requested while newsList is empty.
							final String maxID = newsList
									.get(newsList.size() - 1)
									.getResultDetail_id();
							getMore(new GetMoreCallBack(), channelID, max, "2",
									maxID, requestUrl);
						}
					}
				}
			} catch (Exception e) {
				Toast.makeText(mContext, "加载更多失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * A pull on any list requests the first page of the selected channel again, with type "1" and
	 * maxID "0"; NewsListCallBack then replaces newsList.
	 */
	class OnPullRefreshListener implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh() {
			getNewsList(new NewsListCallBack(), channelID, max,
					"1", "0", requestUrl);
		}

	}

	// 获取新闻频道列表监听
	class NewsItemCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Turns the channel list into tabs. It sizes the selector, labels and tags up to five
		 * tabs, moves the rest into moreList and hides empty slots, then copies the first
		 * channel's settings into the shared fields and requests its news. A failed response or a
		 * null list leaves the tabs as they are and shows a toast; an exception also hides the
		 * channel bar.
		 */
		@Override
		public void call(BaseResp rsp) {
			try {
				if (rsp.isSuccess()) {
					List<NewsChannelItem> mList = ((NewsItemEntity) rsp.getObj())
							.getNewsColumnList();
					if (mList != null) {
						itemList.clear();
						itemList.addAll(mList);

						// Selector width is the screen width less 20 dp, split over the slots: six
						// when there are more than five channels. On a 1080 px screen where 20 dp
						// is 60 px, that is 1020 / 6 = 170 px, or 1020 / 4 = 255 px with four
						// channels. Zero channels leave the width alone.
						int listSize = mList.size();
						if (listSize > 5) {
							tvSelectedItem.getLayoutParams().width = (AppHelper
									.getScreenWidth(mContext) - CommonUtils
									.convertDipToPx(mContext, 20)) / 6;
						} else if (listSize == 0) {
						} else {
							tvSelectedItem.getLayoutParams().width = (AppHelper
									.getScreenWidth(mContext) - CommonUtils
									.convertDipToPx(mContext, 20)) / listSize;

						}
						// A single channel hides the whole channel bar. Each index under 5 labels
						// tvList entry i and tags it with that channel's request type, UI type,
						// banner, URL and page size, which the tab click reads back.
						for (int i = 0; i < listSize; i++) {
							if (listSize == 1) {
								newsChannelBar.setVisibility(View.GONE);
							}
							if (i >= 5) {
								moreList.add(itemList.get(i));
								more.setText("更多");
							} else {
								NewsChannelItem item = itemList.get(i);
								tvList.get(i).setText(item.getTitle());
								NewsItemTitleEntity titleEntity = new NewsItemTitleEntity();
								titleEntity.setRequestType(item
										.getRequestType());
								titleEntity.setItemType(item.getUiType());
								titleEntity.setBannerUrl(item.getBanner());
								titleEntity.setChannelRequsetUrl(item
										.getChannelRequestUrl());
								titleEntity.setPageSize(item.getPage_size());
								tvList.get(i).setTag(titleEntity);
							}
						}
						// tvList and relativeList share indexes, so an empty label hides its own
						// slot; any empty label also hides the "more" slot at index 5.
						for (int j = 0; j < tvList.size(); j++) {
							String itemTitle = tvList.get(j).getText()
									.toString();
							if (StringUtil.isEmpty(itemTitle)) {
								relativeList.get(j).setVisibility(View.GONE);
								relativeList.get(5).setVisibility(View.GONE);
							}
						}
						tvSelectedItem.setVisibility(View.VISIBLE);
						// Reads the tag the loop above set for the first channel, so this step
						// relies on at least one channel being returned.
						final NewsItemTitleEntity entity = (NewsItemTitleEntity) tvList
								.get(0).getTag();
						channelID = entity.getRequestType().toString();
						itemType = entity.getItemType().toString();
						bannerUrl = entity.getBannerUrl();
						requestUrl = entity.getChannelRequsetUrl();
						max = entity.getPageSize();
						/* 进入后先请求新闻频道列表中第一个的新闻列表 */
						titleFirst.setTextColor(Color.WHITE);
						// The spinner is cleared here, and getNewsList shows it again straight
						// away for the first channel's list.
						loadingBar.setVisibility(View.INVISIBLE);
						bigCollect.setVisibility(View.VISIBLE);
						getNewsList(new NewsListCallBack(), channelID,
								max, "1", "0", requestUrl);
					} else {
						loadingBar.setVisibility(View.INVISIBLE);
						bigCollect.setVisibility(View.VISIBLE);
						Toast.makeText(context, "获取新闻频道失败", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					loadingBar.setVisibility(View.INVISIBLE);
					bigCollect.setVisibility(View.VISIBLE);
					Toast.makeText(context, "获取新闻频道失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Log.e("Exception:" + e);
				newsChannelBar.setVisibility(View.GONE);
				loadingBar.setVisibility(View.INVISIBLE);
				bigCollect.setVisibility(View.VISIBLE);
				Toast.makeText(context, "获取新闻频道失败,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... arg0) {
		}

	}

	// 获取新闻列表监听
	class NewsListCallBack implements HttpCallBack<BaseResp> {
		/**
		 * Fixed when the callback is created, which is when its request is sent, so a tab change
		 * before the response arrives can be detected.
		 */
		private final int requestChannel = curChannel;

		@Override
		public void call(BaseResp rsp) {
			try {
				if (rsp.isSuccess()) {
					List<NewsList>list=((NewsListEntity)rsp.getObj()).getNewsSummaryList();
					// A null list is not caught here; it fails at list.size() below and lands in
					// the catch block. An empty list keeps the tab's cached items and falls
					// through to the spinner reset after the catch.
					if (list != null && list.size() == 0) {
						Toast.makeText(context, "获取新闻失败", Toast.LENGTH_SHORT)
								.show();
						completeAllRefresh();
					} else if (curChannel == R.id.tv_more_title || requestChannel != curChannel) {
						// Results that come back after the tab has changed are thrown away, and
						// the cached list is left as it is; the spinner is still reset below.
						completeAllRefresh();
					}else{
						// Clears the selected tab's cache in place, through the newsList alias,
						// before filling it.
						newsList.clear();
						if (itemType.equals(NEWSBIGPIC)) {
							// With three items or fewer, nothing is added to newsList and no
							// adapter is rebuilt.
							if (list.size() > 3) {
								// The slide header is made visible each time a big-picture list
								// loads.
								ScrollPage.setVisibility(View.VISIBLE);
								newsList.addAll(list);
								listBig = list.subList(0, 3);
								tvSlideTitle.setText(listBig.get(pageIndex)
										.getTitle());
								imageList.clear();
								imageList.addAll(initSwitchPage(context, listBig,
										channelID));
								viewPaperAdapter = new SlideImageAdapter(
										imageList);
								viewPager.setAdapter(viewPaperAdapter);
								viewPaperAdapter.notifyDataSetChanged();
								viewPager.setCurrentItem(0);
								if (bigPicListView.getHeaderViewsCount() == 0) {
									bigPicListView.addHeaderView(ScrollPage);
								}
								bigNewsAdapter = new BigPicListViewAdapter(
										context);
								// Rows start at index 3 because the first three items are already
								// shown in the slide header; with 20 items the adapter gets
								// indices 3..19, which is 17 rows.
								bigNewsAdapter.setData(newsList.subList(3,
										newsList.size()));
								bigPicListView.setAdapter(bigNewsAdapter);
							}
							bigPullToRefreshListView.onRefreshComplete();
						} else if (itemType.equals(NEWSNOPIC)
								|| StringUtil.isEmpty(itemType)) {
							// Plain lists use ListViewAdapter over all of newsList, with the
							// banner list in front when bannerUrl is set.
							newsList.addAll(list);
							newsAdapter = new ListViewAdapter(context);
							newsAdapter.setData(newsList);
							if (!StringUtil.isEmpty(bannerUrl)) {
								if (bannearImageView == null) {
									bannearImageView = new CanChangeImageView(
											context);
									bannearImageView
											.setScaleType(ScaleType.FIT_XY);
								}
								if (bannerUrl.indexOf("http:") != 0) {
									bannerUrl = imageBase + bannerUrl;
								}
								loader.setDefaultFailImage(R.drawable.news_icity_banner);
								loader.loadUrl(bannearImageView, bannerUrl);
								if (bannerListView.getHeaderViewsCount() == 0) {
									bannerListView
											.addHeaderView(bannearImageView);
								}
								bannerListView.setAdapter(newsAdapter);
								bannerPullToRefreshListView.onRefreshComplete();
							} else {
								listView.setAdapter(newsAdapter);
								pullToRefreshListView.onRefreshComplete();
							}
						} else if (itemType.equals(NEWSNOBIGPIC)) {
							// Non-big-picture lists give all of newsList to BigPicListViewAdapter,
							// with no slide items held back.
							newsList.addAll(list);
							bigNewsAdapter = new BigPicListViewAdapter(context);
							bigNewsAdapter.setData(newsList);
							if (!StringUtil.isEmpty(bannerUrl)) {
								if (bannearImageView == null) {
									bannearImageView = new CanChangeImageView(
											context);
									bannearImageView
											.setScaleType(ScaleType.FIT_XY);
								}
								if (bannerUrl.indexOf("http:") != 0) {
									bannerUrl = imageBase + bannerUrl;
								}
								loader.setDefaultFailImage(R.drawable.news_icity_banner);
								loader.loadUrl(bannearImageView, bannerUrl);
								if (bannerPicListView.getHeaderViewsCount() == 0) {
									bannerPicListView
											.addHeaderView(bannearImageView);
								}
								bannerPicListView.setAdapter(bigNewsAdapter);
								bannerPicPullToRefreshListView
										.onRefreshComplete();
							} else {
								noBigPicListView
										.setAdapter(bigNewsAdapter);
								noBigPullToRefreshListView
										.onRefreshComplete();
							}
						}
						// Switches the visible list to match curChannel once the adapters are set.
						showData(curChannel);
					}
				} else {
					// All five lists are told the refresh has finished on failure.
					completeAllRefresh();
					Toast.makeText(context, "获取新闻列表失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				// Also reached by errors such as a null itemType or a null list; it clears the
				// spinner and every refresh state.
				loadingBar.setVisibility(View.INVISIBLE);
				bigCollect.setVisibility(View.VISIBLE);
				completeAllRefresh();
				Log.e("Exception:" + e);
				Toast.makeText(context, "获取新闻列表失败,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}
			// This runs after the try and after the catch, so the spinner hides and the collect
			// button returns on every outcome.
			loadingBar.setVisibility(View.INVISIBLE);
			bigCollect.setVisibility(View.VISIBLE);
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... arg0) {
		}
	}

	// 加载更多监听
	class GetMoreCallBack implements HttpCallBack<BaseResp> {

		/**
		 * Appends the next page to newsList and redraws the adapter for the current item type; an
		 * empty or failed page only shows a toast.
		 */
		@Override
		public void call(BaseResp rsp) {
			try {
				NewsListEntity entity=(NewsListEntity) rsp.getObj();
				List<NewsList>mList=entity.getNewsSummaryList();
				if (rsp.isSuccess() && mList != null && mList.size() != 0) {
					newsList.addAll(mList);
					// The early return skips the reset after the catch, so the flag and the bar
					// are reset here first.
					if (curChannel == R.id.tv_more_title) {
						mIsLoadingMore = false;
						moreLoadingBar.setVisibility(View.INVISIBLE);
						return;
					}
					// The adapters are not rebuilt: setData takes the grown list and
					// notifyDataSetChanged redraws it; with 40 items the big-picture adapter gets
					// 37 rows.
					if (itemType.equals(NEWSBIGPIC)) {
						// Keeps the same slicing as the first load, leaving out the slide items.
						bigNewsAdapter
								.setData(newsList.subList(3, newsList.size()));
						bigNewsAdapter.notifyDataSetChanged();
					} else if (itemType.equals(NEWSNOPIC) || StringUtil.isEmpty(itemType)) {
						newsAdapter.setData(newsList);
						newsAdapter.notifyDataSetChanged();
					} else if (itemType.equals(NEWSNOBIGPIC)) {
						bigNewsAdapter.setData(newsList);
						bigNewsAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(context, "没有获取到更多内容！！", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Log.e("Exception:" + e);
				Toast.makeText(context, "获取更多新闻失败,请检查网络", Toast.LENGTH_SHORT)
						.show();
				moreLoadingBar.setVisibility(View.INVISIBLE);
			}
			// Reached after a success, an empty page or an exception, so paging can start again on
			// the next scroll to the bottom.
			mIsLoadingMore = false;
			moreLoadingBar.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... arg0) {
		}
	}

}
