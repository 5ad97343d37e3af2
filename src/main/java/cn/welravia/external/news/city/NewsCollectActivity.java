/*
 * Shows the user's collected news: each time the screen resumes it requests the collected list
 * through NewsBo, and the callback copies the result into newsList and binds a new
 * NewsCollectAdapter to the list view. Tapping a row opens NewsDescriptionActivity with the whole
 * list and the tapped position, so that screen can page through every collected item. initData
 * must run before onResume, because initData is where newsBo is assigned. Closing the screen
 * reports RESULT_OK to the caller.
 */
package cn.welravia.external.news.city;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.adapter.NewsCollectAdapter;
import cn.welravia.external.news.base.NewsBaseActivity;
import cn.welravia.external.news.bo.NewsBo;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.resp.GetNewsCollectListResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新闻收藏
 */
public class NewsCollectActivity extends NewsBaseActivity {

	/**
	 * Backing list shared by the adapter and the click listener. It stays the same ArrayList
	 * object and is only cleared and refilled, which is what lets the click handler cast it to
	 * Serializable.
	 */
	private List<NewsList> newsList = new ArrayList<NewsList>();
	
	private ListView listview;
	private LinearLayout noCollect;

	private NewsCollectAdapter newsAdapter = null;

	private ProgressBar loadingBar = null;

	private NewsBo newsBo = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again each time the screen comes back to
		// the front, not only when it first starts.
		try {
			// 获取收藏列表
			getCollectList(mContext, new NewsCollectCallBack());
		} catch (Exception e) {
			Toast.makeText(mContext, "获取收藏新闻失败",
					Toast.LENGTH_SHORT).show();
			Log.e("Exception" + e);
		}
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param context
	 * @param iCall
	 */
	private void getCollectList(Context context,
			HttpCallBack<GetNewsCollectListResp> iCall) {
		this.newsBo.getCollectList(context, iCall);
	}

	/**
	 * 初始化资源
	 */

	@Override
	protected void initComponents() {
		listview = (ListView) findViewById(R.id.news_listview);
		listview.setDivider(getResources().getDrawable(R.drawable.news_divider));
		
		loadingBar = (ProgressBar) findViewById(R.id.top_refresh);
		noCollect = (LinearLayout) findViewById(R.id.no_collect);
	}

	/**
	 * 初始化数据
	 */

	@Override
	protected void initData() {
		this.newsBo = NewsBo.getInstance(mContext);
		
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.news_collect);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(NewsCollectActivity.this,
						NewsDescriptionActivity.class);
				it.putExtra("newsList", (Serializable) newsList);
				it.putExtra("position", position);
				it.putExtra("k_return_title", getString(R.string.news_collect));
				startActivity(it);
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.news_collect;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	public void finish() {
		// RESULT_OK is set on every way out through finish, the back key included, so a caller
		// that used startActivityForResult receives it.
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 获取收藏列表回调
	 * 
	 */
	class NewsCollectCallBack implements
			HttpCallBack<GetNewsCollectListResp> {

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(GetNewsCollectListResp resp) {
			try {
				// Only status "0" counts as success. Any other status leaves the list as it was,
				// and the loading bar is still hidden below.
				if (resp.getStatus().equals("0")) {
					// 成功
					List<NewsList> list = resp.getList();
					if (list == null || list.size() == 0) {
						noCollect.setVisibility(View.VISIBLE);
					}
					newsList.clear();
					newsList.addAll(list);
					// A fresh adapter is built for each response, over the same newsList object.
					newsAdapter = new NewsCollectAdapter(mContext, newsList);
					listview.setAdapter(newsAdapter);
				}
			} catch (Exception e) {
				loadingBar.setVisibility(View.GONE);
				Log.e("Exception:" + e);
				Toast.makeText(mContext, "获取收藏新闻失败", Toast.LENGTH_SHORT).show();
			}
			
			loadingBar.setVisibility(View.GONE);
		}

		@Override
		public void progress(Object... obj) {
			
		}
	}
}
