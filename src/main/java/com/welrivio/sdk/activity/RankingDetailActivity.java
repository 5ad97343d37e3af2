/*
 * Shows the entries of one ranking list, keyed by the "englishName" extra, and opens a book detail
 * screen for a tapped entry. onCreate binds RankingAdapter to the list and calls loadData.
 * loadData either shows the cached list held by NewRankingListManager or starts an HTTP load with
 * RankingOnDownloader as the callback. On success that callback stores the load time, runs
 * loadData again and closes the loading popup; on failure it shows the retry layout. The popup
 * appears through the shared Handler after a 100 ms delay, and its animation starts another 100 ms
 * later.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrivio.sdk.data.NewRankingListManager;
import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 单个排行榜详情页面
 */
public class RankingDetailActivity extends IqiyooActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "RankingDetailActivity";

	private String name;
	private String englishName;

	/**
	 * Set to true only when loadData finds a valid cached list; showLoading checks it so no popup
	 * covers data that is already shown.
	 */
	boolean rankingLoaded = false;
	NewRankingListManager rankingListManager;
	List listRankings;
	private RankingOnDownloader rankingOnDownloader;
	private Handler handler;

	List coverLoaderList;
	RankingAdapter adapter;
	private ListView listview;
	Map imageViews = Collections
			.synchronizedMap(new WeakHashMap<View, Integer>());

	private PopupWindow popupWindow;
	View popView;

	/**
	 * Result callback for the HTTP load. It keeps its own copy of the list key, which loadData
	 * sets just before each load starts.
	 */
	class RankingOnDownloader implements OnDownloader {

		private String englishName;

		public void setEnglishName(String englishName) {
			this.englishName = englishName;
		}

		public void onDownload(Boolean result) {
			Log.i(TAG, "RankingOnDownloader.onDownload() " + englishName
					+ " result = " + result);
			if (result) {
				// Records the success time under "rankings_" plus the key, then reads the list
				// from the manager again and closes the popup.
				rankingListManager.setLastTime("rankings_" + englishName,
						System.currentTimeMillis());
				loadData();
				closeLoading();
			} else {
				closeLoading();
				showRetry();
			}
		}

	}

	class ShowLoadingRunnable implements Runnable {

		public void run() {
			Log.i(TAG, "ShowLoadingRunnable.run()");
			showLoading();
		}

	}

	/**
	 * Runs 100 ms after the popup is placed, and starts the frame animation only if the popup is
	 * still up at that moment.
	 */
	class ShowPopupRunnable implements Runnable {

		public void run() {
			Log.i(TAG, "ShowPopupRunnable.run()");
			if (popupWindow.isShowing()) {
				AnimationDrawable anim = (AnimationDrawable) ((ImageView) popView
						.findViewById(res.getid("loading_anim"))).getBackground();
				Log.i(TAG, "ShowPopupRunnable.run() anim = " + anim);
				anim.start();
			}
		}

	}

	class RankingAdapter extends BaseAdapter {

		public int getCount() {
			// Returns 0 until a list has been loaded, so the ListView is empty before the first
			// load finishes.
			return listRankings == null ? 0 : listRankings.size();
		}

		public Object getItem(int position) {
			return listRankings.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a row only when no recycled view is given; a recycled row just has its
				// name text replaced.
				convertView = getLayoutInflater().inflate(
						res.getlayout("iqiyoo_ranking_detail_item"), null);
			}
			Ranking ranking = (Ranking) getItem(position);
			((TextView) convertView.findViewById(res.getid("name")))
					.setText(ranking.getName());
			return convertView;
		}

	}

	final void closeLoading() {
		if (handler != null) {
			// Dropping every pending callback keeps a queued ShowLoadingRunnable or
			// ShowPopupRunnable from reopening the popup or restarting its animation after loading
			// ends.
			handler.removeCallbacksAndMessages(null);
		}
		// In onCreate, loadData runs before the popup is built, so a callback at that point finds
		// nothing to close.
		if (popupWindow == null || popView == null) {
			return;
		}
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) popView
				.findViewById(res.getid("loading_anim"))).getBackground();
		anim.stop();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void loadData() {
		Log.i(TAG, "loadData()");
		rankingListManager = NewRankingListManager.instance();
		this.listRankings = rankingListManager.getRankingList(englishName,
				true);

		// The cached list is used only if it exists and the manager reports it valid for this key;
		// otherwise a download starts and rankingLoaded stays false.
		if (listRankings != null && rankingListManager.validList(englishName)) {
			rankingLoaded = true;
			// The divider under the list is hidden when the list is empty.
			findViewById(res.getid("list_footer_drivider")).setVisibility(
					listRankings == null || listRankings.size() <= 0 ? View.GONE
							: View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else {
			rankingLoaded = false;
			// 分类排行榜加载
			String url = getString(res.getstring("new_rankings")) + englishName;
			rankingOnDownloader.setEnglishName(englishName);
			// The downloader is registered before loadFromHttp so that the result of this load
			// reaches this screen.
			rankingListManager.setOnDownloader(rankingOnDownloader);
			this.rankingListManager.loadFromHttp(englishName, url);
		}
	}

	final void showLoading() {
		if (rankingLoaded) {
			return;
		}
		popupWindow.showAtLocation((View) findViewById(res.getid("total")),
				Gravity.CENTER, 0, 0);
		// The animation start is queued separately, 100 ms after the popup is placed.
		handler.postDelayed(new ShowPopupRunnable(), 100);
	}

	/**
	 * Swaps the list for the retry layout; the retry button leads to onClick, which restores the
	 * list and loads again.
	 */
	final void showRetry() {
		findViewById(res.getid("listview")).setVisibility(View.GONE);
		findViewById(res.getid("retry_layout")).setVisibility(View.VISIBLE);
		findViewById(res.getid("retry")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == res.getid("btn_back")) {
			finish();
		} else if (v.getId() == res.getid("retry")) {
			findViewById(res.getid("listview")).setVisibility(View.VISIBLE);
			findViewById(res.getid("retry_layout")).setVisibility(View.GONE);
			// loadData runs before showLoading, so when valid cached data is found, rankingLoaded
			// is already true and no popup is shown.
			loadData();
			showLoading();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);

		// 获取intent传递过来的参数
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		englishName = intent.getStringExtra("englishName");

		Window window = getWindow();
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_ranking_detail"));
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				res.getlayout("iqiyoo_titlebar"));
		((TextView) findViewById(res.getid("title"))).setText(name);
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);// 隐藏书城按钮
		Button btn_back = (Button) findViewById(res.getid("btn_back"));
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		handler = new Handler();
		coverLoaderList = new LinkedList();
		rankingOnDownloader = new RankingOnDownloader();
		adapter = new RankingAdapter();
		listview = (ListView) findViewById(res.getid("listview"));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		loadData();

		popView = View.inflate(this, res.getlayout("iqiyoo_loading"), null);
		popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		if (rankingLoaded == false) {
			// 弹窗需在窗口就绪后显示，故延迟
			handler.postDelayed(new ShowLoadingRunnable(), 100);
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		// Callbacks are cleared before popupWindow is set to null, so no delayed runnable can
		// reach the popup afterwards.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (popupWindow != null) {
			Log.i(TAG, "onDestroy() dismiss popupwindow");
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		// The tapped entry's bid is the only value passed on to DetailActivity.
		intent.putExtra("bid", ((Ranking) listRankings.get(position)).getBid());
		startActivity(intent);
	}
}
