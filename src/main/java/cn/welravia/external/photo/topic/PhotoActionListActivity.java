/*
 * Shows a paged grid of special topics that SpecialTopicBo loads. mCall appends each page to
 * mAdapter and sets the screen title from the activity name in the response. Tapping a topic
 * stores its id in shared preferences under "k_special_id" and opens PhotoActionMainActivity with
 * the id and subject name; a first page with exactly one topic opens that topic straight away.
 * initComponents creates bo last, and query, pull, onChildRefresh and the lifecycle methods all go
 * through it.
 */
package cn.welravia.external.photo.topic;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.PhotoBaseActivity;
import cn.welravia.external.photo.activity.PhotoMainActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.adapter.SpecialTopicAdapter;
import cn.welravia.external.photo.bo.SpecialTopicBo;
import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.external.photo.resp.ActivitySpecialTopicResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshGridView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * @Description: 摄影活动列表页面
 */

public class PhotoActionListActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {

	SpecialTopicAdapter mAdapter;
	SpecialTopicBo bo;

	PullToRefreshGridView mGridView;
	EditText mSearchKey;
	View mSearch;
	LoadingBar loadingBar;
	TextView respDesc;
	/**
	 * The page of the latest request, starting at 1. pull raises it and a failed response lowers
	 * it again.
	 */
	int pageNum = 1;

	private LinearLayout mSearchLayout;

	/** 标题 */
	private String title;

	private void refreshList(List<SpecialTopicEntity> list) {
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
	}

	/**
	 * Pull-to-refresh on the grid loads the next page and appends it instead of reloading.
	 */
	void pull() {
		if (!bo.isRunning()) {
			pageNum++;
			query();
		}
	}

	/**
	 * A request sent while another is running is dropped; pull() raises pageNum only when a
	 * request is sent.
	 */
	void query() {
		if (!bo.isRunning()) {
			bo.query(pageNum);
		}
	}

	void showGridView() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mGridView != null) {
			mGridView.setVisibility(View.VISIBLE);
			mGridView.bringToFront();
		}
	}

	void showLoadingBar() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mGridView != null) {
			mGridView.setVisibility(View.INVISIBLE);
		}
	}

	void showRespDesc(String message) {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		// With topics already shown, an error is only a toast. With an empty grid, the grid is
		// hidden so the message text shows instead.
		if (mAdapter.getCount() > 0) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		} else {
			if (mGridView != null) {
				mGridView.setVisibility(View.INVISIBLE);
			}
			if (respDesc != null) {
				respDesc.setText(message);
			}
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_specialtopic;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {

		this.setReturnBtnEnable(false);

		mSearchLayout = (LinearLayout) findViewById(R.id.photo_searchayout);
		// The search row is hidden. Its button only warns about an empty keyword and sends no
		// request.
		mSearchLayout.setVisibility(View.GONE);
		mSearchKey = (EditText) findViewById(R.id.search_key);
		mSearch = findViewById(R.id.select_text);
		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String key = mSearchKey.getText().toString();
				if (StringUtil.isEmpty(key)) {
					CommonUtils.showToast(mActivity, "请输入搜索词", Toast.LENGTH_SHORT);
				}
			}
		});
		mGridView = (PullToRefreshGridView) findViewById(R.id.special_view);
		mAdapter = new SpecialTopicAdapter(mContext);
		mGridView.getRefreshableView().setAdapter(mAdapter);
		mGridView.getRefreshableView().setCacheColorHint(Color.WHITE);
		mGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						pull();
					}
				});
		mGridView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The grid has no header, so position indexes the adapter directly.
						SpecialTopicEntity entity = mAdapter.getItem(position);
						String specialId = entity.getId() + "";

						Intent intent = new Intent(mContext,
								PhotoActionMainActivity.class);
						// The id is both saved to shared preferences and put in the intent under
						// the same key.
						SharedPreferencesUtil.setValue(mContext, "k_special_id",
								specialId);
						intent.putExtra("k_special_id", specialId);
						intent.putExtra("k_special_title",
								entity.getSubjectName());
						startActivity(intent);
					}
				});

		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		respDesc = (TextView) findViewById(R.id.resp_desc);
		// mCall is a field initialised at declaration, so the callback exists when bo is built.
		bo = new SpecialTopicBo(mActivity, mCall);
	}

	@Override
	protected void initData() {

		this.setReturnBtnEnable(false);

		// 设置标题
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_specialtopic_activity);

		query();
		// Both calls run from initData, so the loading bar shows in the same pass as the request.
		showLoadingBar();
	}

	@Override
	public void onChildRefresh() {
		if (!bo.isRunning()) {
			// The adapter is replaced, so page 1 rows do not follow the rows already shown.
			mAdapter = new SpecialTopicAdapter(mContext);
			mGridView.getRefreshableView().setAdapter(mAdapter);
			pageNum = 1;
			showLoadingBar();
			query();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any running request and ends the pull indicator when the screen is left.
		bo.stop();
		mGridView.onRefreshComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only an empty grid reloads on resume; topics already shown are kept.
		if (mAdapter.getCount() == 0) {
			pageNum = 1;
			showLoadingBar();
			query();
		}
	}

	HttpCallBack<BaseResp> mCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... args) {
		}

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {

				ActivitySpecialTopicResp specialResp = (ActivitySpecialTopicResp) resp
						.getObj();

				// 获取标题
				title = specialResp.getActivityName();

				List<SpecialTopicEntity> list = specialResp.getList();

				// A single topic on the first page opens its page directly and closes this list,
				// so back goes past it.
				if (pageNum == 1 && list != null && list.size() == 1) {
					SpecialTopicEntity entity = list.get(0);
					String specialId = entity.getId() + "";

					Intent intent = new Intent(mContext,
							PhotoActionMainActivity.class);
					SharedPreferencesUtil.setValue(mContext, "k_special_id",
							specialId);
					intent.putExtra("k_special_id", specialId);
					intent.putExtra("k_special_title", entity.getSubjectName());
					startActivity(intent);
					finish();
				} else if (list != null && list.size() > 0) {
					refreshList(list);
					showGridView();
				} else {
					// A null or empty list shows the no-data text, or just a toast if topics are
					// already on screen.
					showRespDesc(getString(R.string.default_no_data));
				}

			} else {
				// Undoes pull's increment so the next pull asks for the same page again. For
				// example, page 3 fails, pageNum drops to 2, and the next pull requests 3 again;
				// page 1 never drops below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				showRespDesc(resp.getDesc());
			}
			mGridView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {
			// A network error uses the same path as an empty result, with the default no-data
			// text.
			showRespDesc(getString(R.string.default_no_data));
		}

	};

}
