/*
 * Shows a paged list of photo items and loads the next page when the user scrolls to the bottom.
 * query marks a load in progress, shows the spinner and starts QueryShootTask. The task requests
 * page mPage and parses the XML body into mPageData; call then appends that page to mData and
 * advances mPage. Tapping an item opens the comment screen for that item's guid.
 */
package cn.welravia.external.xm.shoot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants.UrlConfig;
import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.adapter.ShootAdapter;
import cn.welravia.external.xm.shoot.common.Constants;
import cn.welravia.external.xm.shoot.entity.ShootElements;
import cn.welravia.external.xm.shoot.utils.XmlParser;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍首页：照片列表（XML 的 item 列表），每页 SNAPSHOT_REQUEST_COUNT 张，滚到底部加载下一页；点一张写评论。
 */
public class HandlyShoot extends BaseActivity implements HttpCallBack<BaseResp>,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/** 照片列表服务 */
	private static final String URL_SHOOT_LIST = UrlConfig.GET_SERVER_ROOT_URL()
			+ cn.welravia.external.nd.shoot.common.Constants.URL_PROJECT_DIR + "serviceType="
			+ cn.welravia.external.shoot.common.UrlConfig.REQUEST_SHOOT_LIST;

	private final List<ShootElements> mData = new ArrayList<ShootElements>();
	private ShootAdapter mAdapter;
	private ListView mListView;
	private View mLoading;
	private String cityCode;
	/**
	 * 1-based number of the next page to request; it moves on only after a non-empty page arrives.
	 */
	private int mPage = 1;
	/**
	 * Set by query and cleared by call; onScrollStateChanged checks it, so a fling to the bottom
	 * during a load starts no duplicate request.
	 */
	private boolean mLoadingMore = false;
	private List<ShootElements> mPageData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the screen is created.
		query();
	}

	private void query() {
		mLoadingMore = true;
		mLoading.setVisibility(View.VISIBLE);
		new QueryShootTask(this).execute();
	}

	@Override
	public void call(BaseResp response) {
		mLoadingMore = false;
		mLoading.setVisibility(View.GONE);
		// A successful reply whose body gave no parsed page (mPageData null) also ends at the
		// error toast.
		if (response.isSuccess() && mPageData != null) {
			// An empty page adds nothing and leaves mPage unchanged, so the next scroll to the
			// bottom asks for the same page again.
			if (mPageData.size() > 0) {
				mPage++;
				mData.addAll(mPageData);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this, R.string.xm_shoot_network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WriteShootComments.class);
		intent.putExtra("mobile", SharedPreferencesUtil.getValue(this, "k_phone_number"));
		// position is used as an index into mData, the list the adapter was built on.
		intent.putExtra("guid", mData.get(position).getGuid());
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the last row is on screen and scrolling has stopped: with 20 rows, a
		// last visible position of 19 equals 20 - 1 and starts a load.
		if (view.getCount() - 1 == view.getLastVisiblePosition() && scrollState == SCROLL_STATE_IDLE
				&& !mLoadingMore) {
			query();
		}
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.shoot_listview);
		mLoading = findViewById(R.id.shoot_loading);
		mAdapter = new ShootAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// The city code read here is sent as city_code with every page request.
		cityCode = getIntent().getStringExtra("k_icity_citycode");
		String title = getIntent().getStringExtra("k_icity_menuname");
		if (!StringUtil.isEmpty(title)) {
			((TextView) findViewById(R.id.title)).setText(title);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.xm_shoot_home;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {
	}

	/** 一页照片 */
	class QueryShootTask extends BaseTask<Void, Void, Void> {

		QueryShootTask(HttpCallBack<BaseResp> iCall) {
			super(iCall);
		}

		@Override
		protected BaseResp doInBackground(Void... params) {
			HttpRequest request = new HttpRequest(BaseResp.class);
			request.addParameter("currentPage", String.valueOf(mPage));
			request.addParameter("pageNumber", Constants.SNAPSHOT_REQUEST_COUNT);
			request.addParameter("city_code", cityCode);
			BaseResp resp = request.execute(URL_SHOOT_LIST);
			// Cleared first so that a failed request never leaves the previous page for call to
			// append a second time.
			mPageData = null;
			if (resp.isSuccess() && resp.getHttpResult() != null) {
				mPageData = XmlParser.parse(new ByteArrayInputStream(
						resp.getHttpResult().getBytes(StandardCharsets.UTF_8)));
			}
			return resp;
		}
	}
}
