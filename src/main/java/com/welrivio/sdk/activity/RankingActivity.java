/*
 * Shows four ranking tabs (boys, girls, publishing and complete works) as children of a
 * ViewFlipper, switched by the top buttons or by a horizontal fling. The int type selects the tab.
 * It indexes the flipper child, the saved scroll positions and, for the first three tabs, the name
 * tables used when a row opens RankingDetailActivity. It is written to shared preferences on
 * destroy and read back on create. The first three lists share one ClassificationAdapter, while
 * the complete-works list is filled from NewRankingListManager, which downloads over HTTP when its
 * cached list is missing or invalid; a loading popup and a retry panel go with that load.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.welrivio.sdk.data.NewRankingListManager;
import com.welrivio.sdk.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 新排行榜.
 */
public class RankingActivity extends IqiyooActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final String TAG = "RankingActivity";

	/**
	 * The values 0 to 3 also serve as ViewFlipper child indexes and listviewPosition indexes, so
	 * the flipper's children must be laid out in this order.
	 */
	private static final int TYPE_BOY = 0;
	private static final int TYPE_GIRL = 1;
	private static final int TYPE_TRADITIONAL = 2;
	private static final int TYPE_QUANBEN = 3;

	/**
	 * Each Chinese name table runs parallel to its English table: onItemClick reads both at the
	 * same position, so they must keep the same order and count (9, 9 and 6 entries).
	 */
	private static final String[] rankingTrditionalName = { "出版总榜", "影视剧本榜",
			"生活休闲榜", "经管励志榜", "灵异悬疑榜", "文学小说榜", "文史传记榜", "教育教辅榜", "社科科普榜" };
	private static final String[] rankingTrditionalEnglishName = { "ranking",
			"script", "life", "encourage", "cliffhang", "short", "masterpiece",
			"education", "science" };

	private static final String[] rankingBoysName = { "男生总榜", "现代都市榜", "玄幻奇幻榜",
			"历史军事榜", "武侠仙侠榜", "游戏竞技榜", "科幻小说榜", "官场职场榜", "连载精品榜" };
	private static final String[] rankingBoysEnglishName = { "boys", "city",
			"occult", "history", "faery", "game", "sci-fi", "official",
			"serialize" };

	private static final String[] rankingGirlsName = { "女生总榜", "现代言情榜",
			"古装言情榜", "幻想言情榜", "穿越重生榜", "青春校园榜" };
	private static final String[] rankingGirlsEnglishName = { "girls",
			"sensation", "Ancient_costume_romance", "Fantasy_love", "fancy",
			"youth" };

	/**
	 * Both two-level tables are indexed first by type, so their rows follow TYPE_BOY, TYPE_GIRL
	 * and TYPE_TRADITIONAL. TYPE_QUANBEN has no row because its list uses its own click listener.
	 */
	static final String[][] rankingName = { rankingBoysName, rankingGirlsName,
			rankingTrditionalName };
	private static final String[][] rankingEnglishName = {
			rankingBoysEnglishName, rankingGirlsEnglishName,
			rankingTrditionalEnglishName };

	// 全本排行榜适配器
	RankingAdapter adapter;
	// 分类排行榜适配器.
	private ClassificationAdapter classificationAdapter;

	// 手势检测.
	GestureDetector gestureDetector;
	// view翻转时的触摸事件.
	private View.OnTouchListener onTouchListener;

	// 男生, 女生和出版分类对应的listview
	private ListView listview1;
	private ListView listview2;
	private ListView listview3;
	// 全本列表
	private ListView listview4;
	// 4个listview的容器
	private ViewFlipper viewFlipper;
	// 当前显示那个listview的标志, 0-男生, 1-女生, 2-出版, 3-全本
	int type = TYPE_BOY;
	// 4个listview的滚动位置
	int[] listviewPosition = { 0, 0, 0, 0 };

	// 在线列表管理器
	NewRankingListManager rankingListManager;
	// 在线列表
	List listRankings = null;
	// 是否下载完了列表
	boolean rankingLoaded = false;

	// 在线列表相关的封面加载器
	List coverLoaderList;
	// 在线列表相关封面
	Map imageViews = Collections.synchronizedMap(new WeakHashMap());

	// 提示用户需要等待的浮动窗口
	private PopupWindow popupWindow;
	// 等待的浮动窗口里面的view
	View popView;
	// 处理消息, 提示提示浮动窗口, loading列表超时等消息
	private Handler handler;
	// 在线列表下载器
	private RankingDownloader rankingOnDownloader;
	// 保存iqiyoo的设置
	private SharedPreferences sprfs;

	/**
	 * 切换到男生排行榜
	 */
	private void boy() {
		Log.i(TAG, "boy() type: " + type);
		if (type != TYPE_BOY) {
			// Runs while type still holds the outgoing tab, so the position saved is that of the
			// list being left.
			saveListviewPosition();
			coverLoaderList.clear();

			type = TYPE_BOY;
			// Clearing the animations makes the jump instant. When called from onFling, the
			// animated flip has already started.
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(0);

			refreshUI();
		}
	}

	/**
	 * 关闭loading animation
	 */
	final void closeLoading() {
		if (handler != null) {
			// Passing null removes every pending callback on this handler, including the loading
			// timeout and the delayed load posted in onCreate.
			handler.removeCallbacksAndMessages(null);
		}
		if (popupWindow != null && popView != null) {
			ImageView loading = (ImageView) popView
					.findViewById(res.getid("loading_anim"));
			AnimationDrawable animationDrawable = (AnimationDrawable) loading
					.getBackground();
			animationDrawable.stop();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * 切换到女生排行榜
	 */
	private void girl() {
		Log.i(TAG, "girl() type: " + type);
		if (type != TYPE_GIRL) {
			saveListviewPosition();
			coverLoaderList.clear();

			type = TYPE_GIRL;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(1);
			refreshUI();
		}
	}

	private void initViews() {
		// 初始化控件
		listview1 = (ListView) findViewById(res.getid("listview"));
		listview2 = (ListView) findViewById(res.getid("listview2"));
		listview3 = (ListView) findViewById(res.getid("listview3"));
		listview4 = (ListView) findViewById(res.getid("listview4"));
		viewFlipper = (ViewFlipper) findViewById(res.getid("viewflipper"));
	}

	/**
	 * 加载全本排行榜
	 */
	private void loadData() {
		Log.i(TAG, "loadData() type: " + type);

		// Only the complete-works tab loads data here; for the other tabs this method does
		// nothing, so retry matters only there.
		if (type == TYPE_QUANBEN) {
			// 排行榜的管理器和数据
			rankingListManager = NewRankingListManager.instance();
			listRankings = rankingListManager.getRankingList(
					"quanben", true);
			// A null list or one the manager reports as invalid starts a fresh download.
			// rankingLoaded is false in that case, which lets showLoading display the popup.
			if (listRankings == null
					|| !rankingListManager.validList("quanben")) {
				rankingLoaded = false;
				String url = getString(res
						.getstring("new_rankings"))
						+ "quanben";
				// The shared downloader gets the list name and current type before it is
				// registered on the manager; onDestroy unregisters it.
				rankingOnDownloader
						.setName("quanben");
				rankingOnDownloader.setType(type);

				// 给排行榜管理器设置下载类
				rankingListManager.setOnDownloader(rankingOnDownloader);

				// 异步加载全本排行
				rankingListManager.loadFromHttp(
						"quanben", url);
			} else {
				rankingLoaded = true;
				// The footer divider is shown only when the cached list has at least one entry.
				findViewById(res.getid("list_footer_drivider"))
						.setVisibility(
								listRankings.size() > 0 ? View.VISIBLE
										: View.GONE);
				restoreListviewPosition();
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void quanben() {
		Log.i(TAG, "quanben() type: " + type);
		// Unlike the other tabs, this tab also hides any retry panel, starts a load and shows the
		// popup, which appears only if loadData left rankingLoaded false.
		if (type != TYPE_QUANBEN) {
			findViewById(res.getid("retry_layout"))
					.setVisibility(View.GONE);
			saveListviewPosition();
			coverLoaderList.clear();

			type = TYPE_QUANBEN;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(3);
			refreshUI();
			loadData();
			showLoading();
		}
	}

	/**
	 * 刷新ui
	 */
	private void refreshUI() {
		// All four underline images and button colors are reset first, then the current type's
		// pair is highlighted, so only the current tab looks selected.
		ImageView imageView1 = (ImageView) findViewById(res.getid("btn_fg1"));
		ImageView imageView2 = (ImageView) findViewById(res.getid("btn_fg2"));
		ImageView imageView3 = (ImageView) findViewById(res.getid("btn_fg3"));
		ImageView imageView4 = (ImageView) findViewById(res.getid("btn_fg4"));
		imageView1.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		imageView3.setVisibility(View.GONE);
		imageView4.setVisibility(View.GONE);

		Button traditional = (Button) findViewById(res.getid("traditional"));
		Button boy = (Button) findViewById(res.getid("boy"));
		Button girl = (Button) findViewById(res.getid("girl"));
		Button quanben = (Button) findViewById(res.getid("quanben"));
		traditional.setTextColor(Color.BLACK);
		boy.setTextColor(Color.BLACK);
		girl.setTextColor(Color.BLACK);
		quanben.setTextColor(Color.BLACK);

		Log.i(TAG, "refreshUI(): type: " + type);
		switch (type) {
		case TYPE_BOY:
			boy.setTextColor(Color.WHITE);
			imageView1.setVisibility(View.VISIBLE);
			break;

		case TYPE_GIRL:
			girl.setTextColor(Color.WHITE);
			imageView2.setVisibility(View.VISIBLE);
			break;

		case TYPE_TRADITIONAL:
			traditional.setTextColor(Color.WHITE);
			imageView3.setVisibility(View.VISIBLE);
			break;

		case TYPE_QUANBEN:
			quanben.setTextColor(Color.WHITE);
			imageView4.setVisibility(View.VISIBLE);
			break;
		}
		classificationAdapter.notifyDataSetChanged();
	}

	/**
	 * 恢复4个其中之一listview的滚动位置
	 */
	final void restoreListviewPosition() {
		switch (type) {
		case TYPE_BOY:
			listview1.setSelection(listviewPosition[type]);
			break;

		case TYPE_GIRL:
			listview2.setSelection(listviewPosition[type]);
			break;

		case TYPE_TRADITIONAL:
			listview3.setSelection(listviewPosition[type]);
			break;

		case TYPE_QUANBEN:
			break;
		}
	}

	/**
	 * 保存4个其中之一listview的滚动位置
	 */
	private void saveListviewPosition() {
		switch (type) {
		case TYPE_BOY:
			// Stores the top row index, not a pixel offset. For example, 5 when rows 5 onward are
			// on screen, so setSelection later brings that row back to the top.
			listviewPosition[type] = listview1.getFirstVisiblePosition();
			break;

		case TYPE_GIRL:
			listviewPosition[type] = listview2.getFirstVisiblePosition();
			break;

		case TYPE_TRADITIONAL:
			listviewPosition[type] = listview3.getFirstVisiblePosition();
			break;

		case TYPE_QUANBEN:
			listviewPosition[type] = listview4.getFirstVisiblePosition();
			break;
		}
	}

	private void setAdapter() {
		// listview4 gets its own RankingAdapter, while listview1 to listview3 share a single
		// ClassificationAdapter instance.
		adapter = new RankingAdapter(this);
		// 分类适配器.
		classificationAdapter = new ClassificationAdapter(this);
		listview1.setAdapter(classificationAdapter);
		listview2.setAdapter(classificationAdapter);
		listview3.setAdapter(classificationAdapter);
		listview4.setAdapter(adapter);
	}

	/**
	 * 显示等待浮动窗口
	 */
	final void showLoading() {
		// The popup is shown only while the list is unloaded and after onCreate has built it.
		// handler is null after onDestroy, so a late call does nothing.
		if (!rankingLoaded && popupWindow != null && handler != null) {
			popupWindow.showAtLocation((View) findViewById(res.getid("total")),
					Gravity.CENTER, 0, 0);
			// A LoadingTimeoutRunnable is posted 100 ms later; closeLoading removes it along with
			// any other pending callback.
			handler.postDelayed(new LoadingTimeoutRunnable(this), 100);
		}
	}

	/**
	 * 提示重新加载
	 */
	final void showRetry() {
		Log.i(TAG, "showRetry()");
		findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
		// Tapping retry goes through onClick, which hides this panel and runs loadData and
		// showLoading again.
		findViewById(res.getid("retry")).setOnClickListener(this);
	}

	/**
	 * 切换到出版总榜
	 */
	private void traditional() {
		Log.i(TAG, "traditional() type: " + type);
		if (type != TYPE_TRADITIONAL) {
			saveListviewPosition();
			coverLoaderList.clear();

			type = TYPE_TRADITIONAL;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(2);
			refreshUI();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == res.getid("traditional")) {
			traditional();
		} else if (id == res.getid("boy")) {
			boy();
		} else if (id == res.getid("girl")) {
			girl();
		} else if (id == res.getid("quanben")) {
			quanben();
		} else if (id == res.getid("retry")) {
			findViewById(res.getid("retry_layout")).setVisibility(
					View.GONE);
			loadData();
			showLoading();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res.getlayout("iqiyoo_ranking"));

		disableNightMode = true;

		// 保存iqiyoo的设置
		sprfs = getSharedPreferences(
				getString(res.getstring("prefs_iqiyoo")),
				MODE_PRIVATE);
		// 列表页上封面装载器
		coverLoaderList = new LinkedList();
		// 处理消息, 提示提示浮动窗口, loading列表超时等消息
		handler = new Handler();
		// 在线列表下载器
		rankingOnDownloader = new RankingDownloader(this);

		initViews();
		// Must come after initViews, which finds the list views, and before refreshUI, which
		// notifies classificationAdapter.
		setAdapter();

		// 设置4个listview的点击
		listview1.setOnItemClickListener(this);
		listview2.setOnItemClickListener(this);
		listview3.setOnItemClickListener(this);
		// The complete-works list handles taps through RankingItemClickListener. onItemClick below
		// serves only the three classification lists.
		listview4.setOnItemClickListener(new RankingItemClickListener(this));

		// 初始化手势动作
		gestureDetector = new GestureDetector(this);
		onTouchListener = new TouchListener(this);
		// 设置4个listview的手势控制
		listview1.setOnTouchListener(onTouchListener);
		listview2.setOnTouchListener(onTouchListener);
		listview3.setOnTouchListener(onTouchListener);
		listview4.setOnTouchListener(onTouchListener);

		viewFlipper.setLongClickable(true);
		// Restores the tab from the last visit, defaulting to TYPE_BOY. The value selects both the
		// highlighted tab and, through setDisplayedChild, the visible list.
		type = sprfs.getInt("RankingActivity.type", TYPE_BOY);
		refreshUI();
		loadData();
		viewFlipper.setInAnimation(null);
		viewFlipper.setOutAnimation(null);
		viewFlipper.setDisplayedChild(type);

		// 初始化展现提示的浮动窗口
		popView = LayoutInflater.from(this).inflate(
				res.getlayout("iqiyoo_loading"), null);
		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// loadData ran before popupWindow existed, so for an unloaded complete-works list a
		// DelayedLoadRunnable is posted 200 ms later instead of showing the popup now.
		if (type == TYPE_QUANBEN && !rankingLoaded) {
			handler.postDelayed(new DelayedLoadRunnable(this), 200);
		}

		findViewById(res.getid("boy")).setOnClickListener(this);
		findViewById(res.getid("girl")).setOnClickListener(this);
		findViewById(res.getid("traditional")).setOnClickListener(this);
		findViewById(res.getid("quanben")).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		if (rankingListManager != null) {
			// Unregisters the downloader set in loadData, so the manager no longer holds this
			// activity's downloader.
			rankingListManager.setOnDownloader(null);
		}

		// 保存iqiyoo的设置
		SharedPreferences.Editor editor = sprfs.edit();
		// Persisted here so the next onCreate reopens the same tab.
		editor.putInt("RankingActivity.type", type);
		editor.commit();

		if (popupWindow != null) {
			Log
					.i(TAG,
							"onDestroy() dismiss popupwindow");
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (handler != null) {
			// Nulling the field makes showLoading and closeLoading skip their handler work after
			// destroy.
			handler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture from its down event, so the detector keeps receiving
		// it.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int newType = TYPE_BOY;
		boolean flip = false;
		Log.i(TAG, "onFling()");
		// A fling that moves more than 60 px vertically is ignored. Otherwise, more than 30 px of
		// horizontal travel picks a direction: x going from 300 to 250 is 50 px leftward and shows
		// the next list.
		if (Math.abs(e1.getY() - e2.getY()) > 60) {

		} else if (e1.getX() - e2.getX() > 30) {
			// 向左翻转
			Log.i(TAG, "onFling() left");
			viewFlipper.setInAnimation(this,
					res.getxml("iqiyoo_in_righttoleft"));
			viewFlipper.setOutAnimation(this,
					res.getxml("iqiyoo_out_righttoleft"));
			viewFlipper.showNext();

			// Wraps past the last tab: from TYPE_QUANBEN (3), the sum 4 becomes TYPE_BOY (0),
			// matching showNext, which wraps to the first child.
			newType = type + 1;
			if (newType > TYPE_QUANBEN) {
				newType = TYPE_BOY;
			}
			flip = true;
		} else if (e2.getX() - e1.getX() > 30) {
			// 向右翻转
			Log.i(TAG, "onFling() right");
			viewFlipper.setInAnimation(this,
					res.getxml("iqiyoo_in_lefttoright"));
			viewFlipper.setOutAnimation(this,
					res.getxml("iqiyoo_out_lefttoright"));
			viewFlipper.showPrevious();

			newType = type - 1;
			if (newType < 0) {
				newType = TYPE_QUANBEN;
			}
			flip = true;
		}

		// The switch methods run while type still holds the old value, so the outgoing position is
		// saved. Their setDisplayedChild call then targets the same child the flip already chose.
		if (flip) {
			switch (newType) {
			case TYPE_BOY:
				boy();
				break;

			case TYPE_GIRL:
				girl();
				break;

			case TYPE_TRADITIONAL:
				traditional();
				break;

			case TYPE_QUANBEN:
				quanben();
				break;

			}
		}

		// True only when a horizontal fling switched tabs.
		return flip;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// 启动详细排行榜Activity
		Intent intent = new Intent(this, RankingDetailActivity.class);
		// pos picks the entry within the current type's row. For example, type 1 and pos 2 give
		// the third girls' name and its English name.
		intent.putExtra("name", rankingName[type][pos]);
		intent.putExtra("englishName",
				rankingEnglishName[type][pos]);
		startActivity(intent);
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(TAG, "onTuchEvent(): event: " + event.toString());
		// Touches that reach the activity go to the detector, which calls back onDown and onFling
		// above.
		return gestureDetector.onTouchEvent(event);
	}

}
