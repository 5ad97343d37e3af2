/*
 * Shows a paged list of photo entries for the stored city and opens a detail screen when one is
 * tapped. ShootBo fetches pages from the shoot-list URL and reports back through call, which
 * appends each non-empty page to ShootAdapter. onResume loads the first page only while no request
 * is running and the bo is still at page one, so returning from the detail screen does not reload
 * or duplicate rows. Scrolling to the last row and stopping asks for the next page. initData must
 * run before onResume, because query dereferences bo.
 */
package cn.welravia.external.shoot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.shoot.adapter.ShootAdapter;
import cn.welravia.external.shoot.bo.ShootBo;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.resp.QueryShootResp;
import cn.welravia.external.shoot.task.AddClickCountTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;

import java.util.List;

/**
 * 类描述：最新摄影列表页面
 */
public class ShootAllActivity extends BaseActivity implements
		HttpCallBack<BaseResp>, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private ShootBo bo;
	private View loading;
	private ShootAdapter mAdapter;
	private String cityCode;

	@Override
	protected void onResume() {
		super.onResume();
		query();
	}

	// 查询最新摄影信息
	private void query() {
		// The page check stops a resume after paging from requesting page one again and appending
		// its rows to the adapter a second time.
		if (!bo.isLoading() && bo.getCurrentPage() <= 1) {
			loading.setVisibility(View.VISIBLE);
			// 最新摄影tag:vote
			bo.query(UrlConfig.URL_SHOOT_LIST, "vote", cityCode, "",
					getActionType());
		}
	}

	private String getActionType() {
		// Read from preferences on every request rather than kept in a field, so each page request
		// uses the currently stored value.
		return SharedPreferencesUtil
				.getValue(this, "snapshoot_actiontype");
	}

	private void queryMore() {
		// Unlike query there is no page check, and paging is left to bo.queryMore. The loading
		// check drops scroll events that arrive while a request is still pending.
		if (!bo.isLoading()) {
			loading.setVisibility(View.VISIBLE);
			bo.queryMore(UrlConfig.URL_SHOOT_LIST, "vote", cityCode, "",
					getActionType());
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.http.HttpCallBack#call(cn.welravia.http.BaseResp)
	 */
	@Override
	public void call(BaseResp response) {
		QueryShootResp resp = (QueryShootResp) response;
		if (resp.isSuccess()) {
			List<Shoot> list = resp.getList();
			Log.d("mAdapter", String.valueOf(list != null ? list.size() : 0));
			// A null or empty page leaves the adapter untouched, so reaching the end of the data
			// only hides the loading view.
			if (list != null && list.size() > 0) {
				mAdapter.addData(list);
				mAdapter.notifyDataSetChanged();
			}
			loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// 发送摄影 点击次数
		sendSnapShootHits(((Shoot) mAdapter.getItem(pos)).getGuid());
		// The click count is sent first and its result is ignored, so the detail screen opens
		// whether or not that report succeeds.
		Intent intent = new Intent(this, ShootDescription.class);
		Bundle b = new Bundle();
		b.putSerializable("shoot_desc", (Shoot) mAdapter.getItem(pos));
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Callback for the click-count request; it discards the response.
	 */
	public class AddClicCountCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp response) {
			return;
		}
	}

	private void sendSnapShootHits(String shootId) {
		AddClickCountTask task = new AddClickCountTask(
				new AddClicCountCallBack());
		task.setParams(UrlConfig.URL_SHOOT_ADD_CLICK, shootId);
		task.execute();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
	 * AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(
	 * android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the adapter's last row is on screen and scrolling has stopped. For
		// example, with 20 rows getCount()-1 is 19, so queryMore runs once the last visible
		// position reaches 19.
		if (view.getCount() - 1 == view.getLastVisiblePosition()
				&& scrollState == SCROLL_STATE_IDLE) {
			queryMore();
		}
	}

	@Override
	protected void initComponents() {
		listView = (ListView) findViewById(R.id.shoot_listview);
		loading = findViewById(R.id.shoot_loading);
		mAdapter = new ShootAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Read once here, so a city changed elsewhere is picked up only when this activity is
		// created again.
		cityCode = SharedPreferencesUtil.getValue(mContext,
				"k_local_city_code");
		bo = new ShootBo(this);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.shoot_hot_activity;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {

	}
}
