/*
 * Shows the most popular shoots in a multi-column pull-to-refresh list, fetched from
 * PhotoApiService 20 items a page. initData and refresh ask for a page through GetHotCallBack,
 * which replaces the whole list and binds a new HotAdapter. Pulling the list asks for the page at
 * pageCount through GetMoreCallBack, which appends to the list. Both callbacks raise pageCount
 * after a successful reply, so once the first page loads it is 2 and the next pull asks for page
 * 2. The loading flag keeps refresh from starting a second first-page load while one is pending,
 * and onActivityResult writes an edited entity back into the shared list.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.HotAdapter;
import cn.welravia.external.photo.api.PhotoApiService;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.pla.MultiColumnListView;
import cn.welravia.widget.pla.PullToRefreshMultiListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最热
 */
public class HotPhotoActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {

	/**
	 * Request code checked in onActivityResult; only results that carry this value (0x100, that is
	 * 256) update a list item.
	 */
	public static int TO_DETIA = 0X100;

	/** 加载错误 */
	private View loadError;

	/** 加载 */
	private LoadingBar loadingBar;

	/** 拖动刷新List */
	private PullToRefreshMultiListView pullList;

	/** 多列List */
	private MultiColumnListView multiList;

	private HotAdapter adapter;

	/**
	 * Set once refresh has sent a first-page request and cleared when GetHotCallBack answers; the
	 * first load in initData never sets it.
	 */
	private boolean loading;

	/** 列表集合 */
	private List<ShootEntity> list = new ArrayList<ShootEntity>();

	/**
	 * Next page to request, starting at 1; it rises only after a successful reply and is set back
	 * to 1 by refresh.
	 */
	private int pageCount = 1;
	private int pageSize = 20;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_hot;
	}

	@Override
	protected void initComponents() {
		setReturnBtnEnable(false);

		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);

		// 加载失败时显示
		loadError = findViewById(R.id.load_error);
		loadError.setOnClickListener(new OnDataRefreshListener());

		// 拖动刷新列表
		pullList = (PullToRefreshMultiListView) findViewById(R.id.multi_list);
		pullList.setPullLabel(getString(R.string.photo_pull_label));
		pullList.setReleaseLabel(getString(R.string.photo_release_label));
		pullList.setRefreshingLabel(getString(R.string.photo_refresh_label));
		pullList.setOnRefreshListener(new GetMoreListener());

		multiList = pullList.getRefreshableView();
		multiList.setSelector(getResources().getDrawable(
				android.R.color.transparent));
	}

	@Override
	protected void initData() {
		// 设置标题
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_hot);

		// 加载第一页数据
		PhotoApiService.getService(mContext).queryHotShoot(
				new GetHotCallBack(), pageCount, pageSize);
	}

	class GetHotCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {
			// Only the flag is cleared here, so a later refresh can run; the views stay as they
			// were.
			loading = false;
		}

		@Override
		public void call(BaseResp baseResp) {
			// 隐藏加载滚动图标
			loadingBar.setVisibility(View.GONE);
			// Any exception while reading the reply, such as an object that is not a
			// QueryShootResp, leads to the same error view as a failed status.
			try {
				if (baseResp.isSuccess()) {
					pageCount++;

					// 显示列表
					pullList.setVisibility(View.VISIBLE);

					// 实例化适配器并为列表绑定数据
					adapter = new HotAdapter(mActivity);

					// list now refers to the list held by the reply, so later pages are appended
					// into that same list object.
					list = ((QueryShootResp) baseResp.getObj()).getList();
					adapter.setData(list);
					multiList.setAdapter(adapter);
				} else {
					// 显示加载失败
					loadError.setVisibility(View.VISIBLE);
					pullList.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// 显示加载失败
				loadError.setVisibility(View.VISIBLE);
				pullList.setVisibility(View.GONE);
			}
			// Cleared after either outcome so refresh works again, for example when the error view
			// is tapped.
			loading = false;
		}
	}

	class GetMoreListener implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh() {
			// 查询更多
			PhotoApiService.getService(mContext).queryHotShoot(
					new GetMoreCallBack(), pageCount, pageSize);
		}

	}

	class GetMoreCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp baseResp) {
			// 结束刷新状态
			pullList.onRefreshComplete();
			try {
				if (baseResp.isSuccess()) {
					// The page rises on any successful reply, including one whose list is empty.
					pageCount++;

					List<ShootEntity> newList = ((QueryShootResp) baseResp
							.getObj()).getList();

					if (newList == null || newList.size() == 0) {
						CommonUtils.showToast(mActivity,
								R.string.photo_no_more_data,
								Toast.LENGTH_SHORT);
					} else {
						// adapter is still null when no first page has been bound, so the appended
						// items get a new adapter that is set on the list.
						if (adapter == null) {
							// 实例化适配器并为列表绑定数据
							adapter = new HotAdapter(mActivity);
							list.addAll(newList);
							adapter.setData(list);
							multiList.setAdapter(adapter);
						} else {
							list.addAll(newList);
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					CommonUtils.showToast(mActivity,
							getString(R.string.photo_error), Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				CommonUtils.showToast(mActivity,
						getString(R.string.photo_error), Toast.LENGTH_SHORT);
			}
		}
	}

	class OnDataRefreshListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			refresh();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only a successful return with data under this request code is handled.
			if (resultCode == RESULT_OK && data != null
					&& requestCode == TO_DETIA) {
				Serializable serializable = data
						.getSerializableExtra("key_shoot_entity");
				if (serializable != null) {
					ShootEntity shoot = (ShootEntity) serializable;
					// adapter.clickPosition selects the item that was opened, and the returned
					// entity replaces it in place. Any exception, such as a null adapter or a
					// position outside the list, is only logged.
					list.set(adapter.clickPosition, shoot);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	@Override
	public void onChildRefresh() {
		refresh();
	}

	/**
	 * Does nothing while a first-page load is pending; otherwise it hides the list and error view
	 * and shows the loading bar until the reply arrives.
	 */
	public void refresh() {
		if (!loading) {
			AnimationUtils.loadAnimation(mContext, R.anim.keep_rotate)
					.setDuration(1000);
			// 启动加载页面
			pullList.setVisibility(View.GONE);
			loadError.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);

			// With the page back at 1, GetHotCallBack's reply replaces the list and leaves
			// pageCount at 2 for the next pull.
			pageCount = 1;
			PhotoApiService.getService(mContext).queryHotShoot(
					new GetHotCallBack(), pageCount, pageSize);
			loading = true;
		}
	}
}
