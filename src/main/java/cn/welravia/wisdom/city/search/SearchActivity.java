/*
 * Search screen with two swipeable pages, app hot words and Baidu hot words, switched by tapping
 * their titles or swiping. initData relies on views found in initComponents, so it has to run
 * after it; it creates the SearchBo, wires the ViewPager and listeners and fetches both word
 * lists. Each fetch uses the network when connected and the database cache otherwise, and network
 * results are written back to the database on a background thread. A runnable refetches both every
 * five minutes until onDestroy removes it, and the progress bar is hidden by posting a message to
 * mHandler.
 */
package cn.welravia.wisdom.city.search;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchActivity
 * @Description: 搜索Activity
 */
public class SearchActivity extends WisdomCityActivity {

	/**
	 * 百度搜索栏
	 */
	private View baiduSearchView;
	/**
	 * 应用搜索栏
	 */
	private View appSearchView;
	/**
	 * 频道viewpager
	 */
	private ViewPager mViewPager;

	/**
	 * Page position, 0 for app words and 1 for Baidu words, kept in step with curChannel.
	 */
	private int index = 0;

	/**
	 * 当前频道
	 */
	private int curChannel;

	/**
	 * One adapter holds the data for both pages; every fetch result is passed to it and followed
	 * by notifyDataSetChanged.
	 */
	private SearchSwitchPageAdapter mPageAdapter;

	private SearchBo bo;

	/**
	 * 搜索频道列表title
	 */
	private List<TextView> mTextViewList;

	/**
	 * 搜索渠道页面布局列表
	 */
	private List<View> mViewList = new ArrayList<View>(2);

	/**
	 * app底部焦点
	 */

	private TextView appSearchTitle;
	private ImageView appBottomScrollView;

	/**
	 * baidu底部焦点
	 */

	private TextView baiduSearchTitle;
	private ImageView baiduBottomScrollView;

	/**
	 * 百度热词实体列表。
	 */
	private List<BaiduHotWordEntity> mBaiduHotWords;

	/**
	 * The handler is created with the activity, on its main thread, so posting this code queues
	 * hideProgressBar on that thread's looper.
	 */
	public static final int HANDLER_HIDE_PROGRESSBAR = 1;

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_HIDE_PROGRESSBAR:
				hideProgressBar();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initComponents() {
		// 隐藏软键盘
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mViewPager = (ViewPager) findViewById(R.id.search_switch_viewpager);
		mTextViewList = new ArrayList<TextView>();

		appSearchTitle = (TextView) findViewById(R.id.app_search_channel_title);
		baiduSearchTitle = (TextView) findViewById(R.id.baidu_search_channel_title);

		// Order here must match mViewList, since onPageSelected maps page i to title i: 0 is the
		// app channel, 1 the Baidu channel.
		mTextViewList.add(appSearchTitle);
		mTextViewList.add(baiduSearchTitle);

		// 加载搜索应用布局页
		appSearchView = getLayoutInflater().inflate(R.layout.widget_search,
				null);

		// 百度搜索
		baiduSearchView = getLayoutInflater().inflate(R.layout.widget_search,
				null);

		// Both pages inflate the same widget_search layout; only their position in this list tells
		// them apart.
		mViewList.add(appSearchView);
		mViewList.add(baiduSearchView);

		appBottomScrollView = (ImageView) findViewById(R.id.app_search_bottom_line);
		baiduBottomScrollView = (ImageView) findViewById(R.id.baidu_search_bottom_line);

	}

	@Override
	protected void initData() {
		bo = new SearchBo(mActivity);

		index = 0;

		appSearchTitle.setOnClickListener(new ChannelOnClickListener());
		baiduSearchTitle.setOnClickListener(new ChannelOnClickListener());

		mPageAdapter = new SearchSwitchPageAdapter(mActivity, mViewList);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setOnPageChangeListener(new SearchPageSwitchListener());
		mViewPager.setCurrentItem(index);

		mBaiduHotWords = new ArrayList<BaiduHotWordEntity>();

		// Both lists are fetched right away, and the refresh runnable is then first posted to run
		// after 5 * 60 * 1000 = 300000 ms.
		getAppWordsFromUrl();
		getBaiduWordsFromUrl();

		// 启动定时器
		mHandler.postDelayed(runnable, 5 * 60 * 1000);
	}

	/**
	 * 定时EXECUTOR
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself after each run, so the refresh repeats every 300000 ms until
			// onDestroy removes the callback.
			getAppWordsFromUrl();
			getBaiduWordsFromUrl();
			mHandler.postDelayed(this, 5 * 60 * 1000);

		};
	};

	/**
	 * 获取app热门搜索信息
	 */
	private void getAppWordsFromUrl() {
		// Offline, the app words come straight from the database.
		if (CommonUtils.isNetConnectionAvailable(this)) {
			bo.startSearchAppHotTask(new GetHotAppSearch());
		} else {
			getAppWordsFromCache();
		}
	}

	/**
	 * 从数据库获取app数据
	 */
	private void getAppWordsFromCache() {
		// With no cached words the new entity keeps its default item list, and the adapter still
		// receives it and redraws.
		List<AppHotWordEntity> appList = bo.getAppHotWords();
		HotAppEntity entity = new HotAppEntity();
		if (appList != null && appList.size() > 0) {
			entity.setItem_list(appList);
		}
		mPageAdapter.setHotAppEntity(entity);
		mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
		mPageAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取云配百度热词
	 */
	private void getBaiduWordsFromUrl() {
		// When startSearchBaiduHotWordTask returns false no request was started, so cached words
		// are shown instead, as when offline.
		showProgressBar();
		if (CommonUtils.isNetConnectionAvailable(this)) {
			boolean flag = bo.startSearchBaiduHotWordTask(new GetBaiduHotWordCallBack());
			if (!flag) {
				refreshBaiduWords();
			}
		} else {
			refreshBaiduWords();
		}
	}

	/**
	 * 刷新百度热词
	 */
	protected boolean refreshBaiduWords() {
		// Memory first, then database: if BaiduHotWordMgr holds 10 words they are used and the
		// database is not read, and only an empty store falls back to bo.getBaiduHotWords. When
		// both are empty it returns false and leaves the adapter and progress bar untouched.
		boolean result = true;
		mBaiduHotWords = BaiduHotWordMgr.getInstance().getBaiduHotWords();
		if (mBaiduHotWords == null || mBaiduHotWords.size() <= 0) {
			mBaiduHotWords = bo.getBaiduHotWords();
		}
		if (mBaiduHotWords != null && mBaiduHotWords.size() > 0) {
			mPageAdapter.setBaiduHotWords(mBaiduHotWords);
			mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
			mPageAdapter.notifyDataSetChanged();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 存入数据库
	 * 
	 * @param baiduHotWords
	 */
	private void save2db(final List<BaiduHotWordEntity> baiduHotWords) {
		// Runs off the main thread; delete runs before save in the same thread, so the stored set
		// is replaced by this list.
		new Thread() {

			@Override
			public void run() {
				bo.deleteBaiduWords();
				bo.saveBaiduWords(baiduHotWords);
			}
		}.start();
	}

	/**
	 * 存入数据库
	 * 
	 * @param appHotWords
	 */
	private void save2db(final HotAppEntity appHotWords) {
		// Same delete-then-save replacement for app words, also on its own background thread.
		new Thread() {

			@Override
			public void run() {
				bo.deleteAppWords();
				bo.saveAppWords(appHotWords);
			}
		}.start();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_search;
	}

	/**
	 * 切换搜索栏导航的底部焦点
	 * 
	 * @param position
	 */
	public void changeSearchBar(int position) {
		// Only positions 0 and 1 are handled; any other value leaves both lines as they were.
		if (position == 0) {
			appBottomScrollView.setVisibility(View.VISIBLE);
			baiduBottomScrollView.setVisibility(View.INVISIBLE);
		} else if (position == 1) {
			appBottomScrollView.setVisibility(View.INVISIBLE);
			baiduBottomScrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the runnable stops the five-minute refresh; otherwise the handler would keep
		// running fetches after the activity is destroyed.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 搜索栏频道标题点击事件
	 * 
	 */
	class ChannelOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int clickedId = v.getId();
			// Tapping the current channel does nothing; curChannel starts at 0, which no resource
			// id equals, so the first tap always switches.
			if (clickedId != curChannel) {
				if (clickedId == R.id.app_search_channel_title) {// 应用热门频道
					index = 0;
					curChannel = R.id.app_search_channel_title;
				} else if (clickedId == R.id.baidu_search_channel_title) {// 百度热搜频道
					index = 1;
					curChannel = R.id.baidu_search_channel_title;
				}
				// When the page actually changes, setCurrentItem also triggers onPageSelected,
				// which sets the same index and channel again.
				mViewPager.setCurrentItem(index);
				changeSearchBar(index);
			}
		}
	}

	/**
	 * 滑动页面监听事件
	 * 
	 */
	class SearchPageSwitchListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps index and curChannel in step after a swipe, so a later tap on the now-current
			// title is ignored.
			index = position;
			curChannel = mTextViewList.get(index).getId();
			changeSearchBar(index);
		}
	}

	class GetHotAppSearch implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// On failure an empty HotAppEntity replaces what the page showed; only successful
			// results are saved to the database.
			HotAppEntity entity = new HotAppEntity();
			if (resp.isSuccess()) {
				entity = (HotAppEntity) resp.getObj();
				save2db(entity);
			}
			mPageAdapter.setHotAppEntity(entity);
			mPageAdapter.notifyDataSetChanged();
			mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			// A network error only hides the progress bar and leaves the page data as it was.
			mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
		}
	}

	public class GetBaiduHotWordCallBack implements HttpCallBack<BaiduHotWordResp> {

		@Override
		public void call(BaiduHotWordResp resp) {
			// 如果访问成功
			if (resp.isSuccess()) {
				// On success the words go to the in-memory store and the database; on failure
				// mBaiduHotWords keeps its previous value, which is passed to the adapter again
				// below.
				mBaiduHotWords = resp.getHotWordList();
				BaiduHotWordMgr.getInstance().refreshData(SearchActivity.this, mBaiduHotWords);
				save2db(mBaiduHotWords);
			}
			mPageAdapter.setBaiduHotWords(mBaiduHotWords);
			mPageAdapter.notifyDataSetChanged();
			mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			// As with the app words, a network error only hides the progress bar.
			mHandler.obtainMessage(HANDLER_HIDE_PROGRESSBAR).sendToTarget();
		}
	}
}
