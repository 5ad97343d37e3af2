/*
 * Shows a paged photo list for one city. query marks a load in progress, shows the spinner and
 * starts QueryShootTask, which sends currentPage, pageNumber and city_code and parses the XML body
 * into ShootElements. call appends a non-empty page and advances mPage. Scrolling to the last row
 * while idle starts the next query, and tapping a row opens ShootDescription with that element.
 */
package cn.welravia.external.nd.shoot.activity;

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
import cn.welravia.external.nd.shoot.adapter.ShootAdapter;
import cn.welravia.external.nd.shoot.common.Constants;
import cn.welravia.external.nd.shoot.entity.ShootElements;
import cn.welravia.external.nd.shoot.resp.QueryShootResp;
import cn.welravia.external.nd.shoot.utils.XmlParser;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.StringUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍首页：照片列表（XML 的 item 列表），每页 SNAPSHOT_REQUEST_COUNT 张，滚到底部加载下一页；点一张打开详情。
 */
public class HandlyShoot extends BaseActivity implements HttpCallBack<BaseResp>,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/** 照片列表服务 */
	private static final String URL_SHOOT_LIST = UrlConfig.GET_SERVER_ROOT_URL()
			+ Constants.URL_PROJECT_DIR + "serviceType="
			+ cn.welravia.external.shoot.common.UrlConfig.REQUEST_SHOOT_LIST;

	private final List<ShootElements> mData = new ArrayList<ShootElements>();
	private ShootAdapter mAdapter;
	private ListView mListView;
	private View mLoading;
	private String cityCode;
	/**
	 * The next page to request, starting at 1. It advances only when a page returns at least one
	 * item, so an empty page is requested again at the next scroll to the bottom.
	 */
	private int mPage = 1;
	/**
	 * Keeps a second request from starting while one is running; query sets it and call clears it.
	 */
	private boolean mLoadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// query uses mLoading and cityCode, so initComponents and initData must have run before
		// this point.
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
		QueryShootResp resp = (QueryShootResp) response;
		// A failed reply, or one with no parsed list, shows the network error toast. A successful
		// empty list shows nothing and leaves mPage unchanged.
		if (resp.isSuccess() && resp.getList() != null) {
			if (resp.getList().size() > 0) {
				mPage++;
				mData.addAll(resp.getList());
				mAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this, R.string.nd_shoot_network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShootDescription.class);
		// The position indexes mData directly because the list has no header rows. The element
		// travels in the intent, so ShootElements must be Serializable or Parcelable.
		intent.putExtra("shootElements", mData.get(position));
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 20 rows, getCount() - 1 is 19, so a query starts when row 19 is the last
		// visible row as scrolling stops and no load is running.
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
		// Both values come from the launching intent, and a missing city code leaves cityCode
		// null.
		cityCode = getIntent().getStringExtra("k_icity_citycode");
		String title = getIntent().getStringExtra("k_icity_menuname");
		if (!StringUtil.isEmpty(title)) {
			((TextView) findViewById(R.id.title)).setText(title);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.nd_shoot_home;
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
			HttpRequest request = new HttpRequest(QueryShootResp.class);
			// mPage is read on the background thread when the task runs; mLoadingMore keeps it
			// from changing during a load.
			request.addParameter("currentPage", String.valueOf(mPage));
			request.addParameter("pageNumber", Constants.SNAPSHOT_REQUEST_COUNT);
			request.addParameter("city_code", cityCode);
			QueryShootResp resp = (QueryShootResp) request.execute(URL_SHOOT_LIST);
			// The XML is parsed only for a successful reply with a body; otherwise no list is set
			// here.
			if (resp.isSuccess() && resp.getHttpResult() != null) {
				// The body string is turned back into UTF-8 bytes because the parser reads from a
				// stream.
				resp.setList(XmlParser.parse(new ByteArrayInputStream(
						resp.getHttpResult().getBytes(StandardCharsets.UTF_8))));
			}
			return resp;
		}
	}
}
