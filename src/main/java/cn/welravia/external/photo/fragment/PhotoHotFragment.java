/*
 * Shows a grid of hot photos in a pull-to-refresh multi-column list. initData and refresh request
 * the first page through HotBo with GetHotCallBack, which replaces the list and the adapter.
 * Pulling the list requests the page held in pageCount through GetMoreCallBack, which appends to
 * the list. A success on either path advances pageCount. The loading flag stops refresh from
 * sending a second first-page request while GetHotCallBack has not answered. A city change seen by
 * CityStateObserver only takes effect when onCityChange is next called.
 */
package cn.welravia.external.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoHotAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.bo.HotBo;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.resp.PhotoResp;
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
 * 热拍
 */
public class PhotoHotFragment extends PhotoBaseFragment implements
		OnTagDoubleClickImpl {

	/**
	 * Request code that onActivityResult must see before it accepts an entity returned from a
	 * detail screen.
	 */
	public static int TO_DETIA = 0x0100;

	private PhotoHotAdapter adapter;
	private PullToRefreshMultiListView pullList;
	private MultiColumnListView multiList;
	private LoadingBar loadingBar;
	private View loadError;

	/**
	 * Set by refresh and cleared by either outcome of GetHotCallBack. initData's request does not
	 * set it.
	 */
	private boolean loading;

	/** 当前页数 */
	private int pageCount = 1;
	/** 每页显示的记录数 */
	private int pageSize = 25;

	/**
	 * Replaced as a whole by a first-page load and appended to by later pages. Indexed by the
	 * adapter's clickPosition when a detail result comes back.
	 */
	private List<PhotoEntity> list = new ArrayList<PhotoEntity>();

	/**
	 * Raised by CityStateObserver and consumed by onCityChange, so several changes before one
	 * onCityChange call lead to one refresh.
	 */
	private boolean cityChange = false;

	@Override
	public void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_hot);

		HotBo.newInstance(mContext).queryHotShoot(new GetHotCallBack(),
				pageCount, pageSize);

		registerDataSetObserver();
	}

	protected void registerDataSetObserver() {
		PhotoMgr.getInstance().registerDataSetObserver(new CityStateObserver());
	}

	public void refresh() {
		// 避免重复刷新
		if (!loading) {
			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.keep_rotate);
			anim.setDuration(1000);

			// Only the loading bar stays visible until GetHotCallBack chooses between the grid and
			// the error view.
			pullList.setVisibility(View.GONE);
			loadError.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);

			// Back to the first page. A success in GetHotCallBack raises it to 2, so the next pull
			// asks for page 2.
			pageCount = 1;
			HotBo.newInstance(mContext).queryHotShoot(new GetHotCallBack(),
					pageCount, pageSize);

			loading = true;
		}
	}

	/**
	 * On success, discards the previous adapter and list and shows only the returned page. A
	 * non-success status or any exception, such as a failed cast, shows the error view in place of
	 * the grid.
	 */
	class GetHotCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void call(BaseResp baseResp) {
			loadingBar.setVisibility(View.GONE);
			try {
				if (baseResp.isSuccess()) {
					pageCount++;
					pullList.setVisibility(View.VISIBLE);
					adapter = new PhotoHotAdapter(mActivity,
							PhotoHotFragment.this);
					list = ((PhotoResp) baseResp.getObj()).getList();
					adapter.setData(list);

					multiList.setAdapter(adapter);

				} else {
					loadError.setVisibility(View.VISIBLE);
					pullList.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				loadError.setVisibility(View.VISIBLE);
				pullList.setVisibility(View.GONE);
			}
			loading = false;
		}

		@Override
		public void onNetWorkError() {
			// Only clears the flag, so another refresh can start. View visibility is not changed
			// here.
			loading = false;
		}
	}

	/**
	 * Writes the returned entity over the entry the adapter recorded as clicked and redraws
	 * without a reload. Any exception, such as an out-of-range position, is logged and the grid is
	 * left as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK && data != null
					&& requestCode == TO_DETIA) {
				Serializable shootObj = data
						.getSerializableExtra("key_shoot_entity");
				if (shootObj != null) {
					PhotoEntity entity = (PhotoEntity) shootObj;

					// 返回时实时更新该条的评论数和点赞数
					list.set(adapter.clickPosition, entity);
					// 刷新数据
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

	@Override
	public void onCityChange() {
		// The flag is cleared even when refresh does nothing because a load is already pending.
		if (cityChange) {
			refresh();
			cityChange = false;
		}
	}

	@Override
	public void initComponents(View view) {
		loadingBar = (LoadingBar) view.findViewById(R.id.loading_bar);
		loadError = view.findViewById(R.id.load_error);
		// Tapping the error view retries the first-page load.
		loadError.setOnClickListener(new OnDataRefreshListener());

		pullList = (PullToRefreshMultiListView) view
				.findViewById(R.id.multi_list);
		pullList.setPullLabel(getString(R.string.photo_pull_label));
		pullList.setReleaseLabel(getString(R.string.photo_release_label));
		pullList.setRefreshingLabel(getString(R.string.photo_refresh_label));
		pullList.setOnRefreshListener(new GetMoreListener());

		multiList = pullList.getRefreshableView();
		// 去除selector
		multiList.setSelector(getResources().getDrawable(
				android.R.color.transparent));
	}

	/**
	 * Appends a later page. pageCount advances on every success status, even when the page is
	 * empty: after page 1 it holds 2, and a successful pull for page 2 leaves it at 3. Creates the
	 * adapter if no first-page load has succeeded yet.
	 */
	class GetMoreCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void call(BaseResp baseResp) {
			// Stopped before the response is inspected, so the pull indicator ends even when an
			// exception follows.
			pullList.onRefreshComplete();
			try {
				if (baseResp.isSuccess()) {
					pageCount++;

					List<PhotoEntity> more = ((PhotoResp) baseResp.getObj())
							.getList();

					if (more != null && more.size() != 0) {
						if (adapter == null) {
							adapter = new PhotoHotAdapter(mActivity,
									PhotoHotFragment.this);
							list.addAll(more);
							adapter.setData(list);
							multiList.setAdapter(adapter);
						} else {
							list.addAll(more);
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						CommonUtils.showToast(mActivity,
								R.string.photo_no_more_data, Toast.LENGTH_SHORT);
					}

				} else {
					// Status 1016 gets its own message. Every other failure status, and any
					// exception, shows the generic error toast.
					if ("1016".equals(baseResp.getStatus())) {
						CommonUtils.showToast(mActivity, getString(
								R.string.photo_loadingmore_empty),
								Toast.LENGTH_SHORT);
					} else {
						CommonUtils.showToast(mActivity,
								getString(R.string.photo_error),
								Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {
				CommonUtils.showToast(mActivity,
						getString(R.string.photo_error), Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError() {

		}
	}

	class OnDataRefreshListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			refresh();
		}
	}

	class GetMoreListener implements PullToRefreshBase.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Asks for the page in pageCount, which successful loads keep one past the last page
			// they received.
			HotBo.newInstance(mContext).queryHotShoot(new GetMoreCallBack(),
					pageCount, pageSize);
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_fragment_hot;
	}

	@Override
	public void updateTitle(View view) {
		boolean isHide = ParamMgr.getInstance().isHideTopTitle(mContext);
		if (isHide) {
			view.findViewById(R.id.top).setVisibility(View.GONE);
		} else {
			TextView titleTv = (TextView) view.findViewById(R.id.top_title);
			titleTv.setText(R.string.photo_hot);
		}
	}

	/**
	 * Only raises the flag. The reload happens in onCityChange.
	 */
	class CityStateObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			cityChange = true;
		}
	}
}
