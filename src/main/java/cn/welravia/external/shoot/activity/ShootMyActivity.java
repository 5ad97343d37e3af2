/*
 * Shows the signed-in user's own snapshots in a paged list. initData reads the city code and phone
 * number from shared preferences and builds a ShootBo with this activity as its callback, and
 * initComponents wires the list, adapter and loading view. Requests go through ShootBo, which
 * calls back into call(), where new rows are appended and the loading view is hidden. Reaching the
 * bottom of the list while scrolling is idle asks for the next page. Tapping a row opens
 * ShootDescription with that Shoot.
 */
package cn.welravia.external.shoot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.shoot.adapter.ShootAdapter;
import cn.welravia.external.shoot.bo.ShootBo;
import cn.welravia.external.shoot.common.ShootShareKey;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.resp.QueryShootResp;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;

import java.util.List;

public class ShootMyActivity extends BaseActivity implements
		HttpCallBack<BaseResp>, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ShootBo bo;
	private ListView listView;
	private ShootAdapter mAdapter;
	private View loading;

	private String cityCode;
	private String mMobile;

	@Override
	protected void onResume() {
		super.onResume();
		query();
	}

	/**
	 * Fetches only while nothing is in flight and no response has yet arrived. After the first
	 * response ShootBo's page is 2, so later onResume calls do nothing.
	 */
	private void query() {
		if (!bo.isLoading() && bo.getCurrentPage() <= 1) {
			loading.setVisibility(View.VISIBLE);
			bo.query(UrlConfig.URL_SHOOT_MY, "vote",
					cityCode, mMobile, getActionType());
		}
	}

	private void queryMore() {
		if (!bo.isLoading()) {
			loading.setVisibility(View.VISIBLE);
			bo.queryMore(UrlConfig.URL_SHOOT_MY, "vote",
					cityCode, mMobile, getActionType());
		}
	}
	
	  /**
	   * Read fresh for every request, so a change to the stored action type applies to the next
	   * page fetched.
	   */
	  private String getActionType() {
			return SharedPreferencesUtil.getValue(this, ShootShareKey.KEY_SNAPSHOOT_ACTIONTYPE);
		}

	/**
	 * Runs after ShootBo has already advanced its page. Rows are appended, never replaced, and a
	 * null or empty list leaves the adapter unchanged but still hides the loading view.
	 */
	public void call(BaseResp response) {
		QueryShootResp resp = (QueryShootResp) response;
		if (resp.isSuccess()) {
			List<Shoot> list = resp.getList();
			if (list != null && list.size() > 0) {
				mAdapter.addData(list);
				mAdapter.notifyDataSetChanged();
			}
			loading.setVisibility(View.GONE);
		} else {
			loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, ShootDescription.class);
		Bundle b = new Bundle();
		b.putSerializable("shoot_desc", (Shoot) mAdapter.getItem(position));
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when the last row is visible and scrolling has stopped; with 10 rows,
		// the last visible position must be 9.
		if (view.getCount() - 1 == view.getLastVisiblePosition()) {
			// 当收到停止和惯性滑行停止 的信息时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				queryMore();
			}
		}
	}

	@Override
	protected void initComponents() {
		listView = (ListView) this.findViewById(R.id.shoot_listview);
		loading = this.findViewById(R.id.shoot_loading);

		mAdapter = new ShootAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		cityCode = SharedPreferencesUtil.getValue(mContext,
				"k_local_city_code");
		mMobile = SharedPreferencesUtil
				.getValue(this, "k_phone_number");

		bo = new ShootBo(this);
	}

	@Override
	protected void setCustomTitleTop() {

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.shoot_hot_activity;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
