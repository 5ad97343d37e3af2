/*
 * Lists the user's saved bill accounts for one bill type and lets the user open, add or delete
 * them. The type comes from the "k_watercoal_app_type" extra, where "0" is water, "1" is
 * electricity and "2" is gas. initData reads the intent extras, registers a DataSetObserver on the
 * shared WcDataMgr and requests the bill configuration. onResume fetches the accounts from the
 * server whenever wcDataChange is set, and PersionBillsCallBack stores them in WcDataMgr.
 * refresh() then rebuilds the list from that cache. Tapping a row queries its bill and opens
 * WaterCoalDetailsActivity, and a long press deletes the account both remotely and locally.
 */
package cn.welravia.external.watercoal.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.BaseWaterCoalActivity;
import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.adapter.PersionalBillsAdapter;
import cn.welravia.external.watercoal.bo.AccountBo;
import cn.welravia.external.watercoal.bo.PersionalBillsBo;
import cn.welravia.external.watercoal.bo.QueryWcInfoBo;
import cn.welravia.external.watercoal.bo.WcSearchBo;
import cn.welravia.external.watercoal.datamgr.WcConfigMgr;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.external.watercoal.request.WcRequest;
import cn.welravia.external.watercoal.resp.BillResp;
import cn.welravia.external.watercoal.resp.PersionalBillsResp;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.ListNoScrollView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.List;

public class WaterCoalContentActivity extends BaseWaterCoalActivity {
	/** 水费、电费、煤气费 **/
	private String mAppType;
	private String mUserId;
	private ListNoScrollView mListView;
	private TextView mBtnAdd;
	private LinearLayout mBtnAddLayout;
	private PersionalBillsAdapter mAdapter;
	private WcSearchBo mWcbo;
	private String cityCode;
	/**
	 * Starts true so the first onResume always fetches accounts. The observer sets it to true, and
	 * only a successful bills response clears it.
	 */
	private boolean wcDataChange = true;
	/**
	 * Is false between onPause and onResume. While it is false, the observer skips the list
	 * refresh but leaves wcDataChange set, so the next onResume fetches again.
	 */
	private boolean windowAlive = true;
	ProgressBar topRightBar;
	private View mLoadingTip;

	private WcDataSetObserver mWcObservor;

	@Override
	protected void initComponents() {
		mListView = (ListNoScrollView) findViewById(R.id.wc_watercoal_content_listview);
		mBtnAdd = (TextView) findViewById(R.id.wc_watercoal_content_add);
		mBtnAddLayout = (LinearLayout) findViewById(R.id.wc_watercoal_content_add_layout);
		topRightBar = (ProgressBar) findViewById(R.id.top_refresh);
		mLoadingTip = this.findViewById(R.id.loading_bar);
		mLoadingTip.setVisibility(View.VISIBLE);
		mBtnAddLayout.setOnClickListener(new OnAddClickLinstener());
		mListView.setOnItemClickListener(new OnWcItemClickLinstener());
		mListView.setOnItemLongClickListener(new OnWcItemLongClickListener());
	}

	@Override
	protected void initData() {
		mAppType = this.getIntent().getStringExtra("k_watercoal_app_type");
		mUserId = this.getIntent().getStringExtra("k_user_id");
		cityCode = this.getIntent().getStringExtra("k_icity_citycode");
		// Sets the title and button text, so it depends on mBtnAdd having been found in
		// initComponents and on mAppType having just been read.
		initContent();
		mWcObservor = new WcDataSetObserver();
		// The observer is registered on every initData call, and it is unregistered in onDestroy.
		WcDataMgr.newInstance(mContext).registerDataSetObserver(mWcObservor);
		// The city code and user id go into the shared WcDataMgr, next to the observer that was
		// just registered.
		WcDataMgr.newInstance(mContext).setCityCode(cityCode);
		WcDataMgr.newInstance(mContext).setUserId(mUserId);
		requestWcConfig();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the network fetch when nothing has changed since the last successful load, for
		// example when returning from a screen that made no changes.
		if (wcDataChange) {
			request();
		}
		windowAlive = true;
	};
	@Override
	protected void onPause() {
		super.onPause();
		windowAlive = false;
	};
	@Override
	protected void onDestroy() {
		if (mWcObservor != null) {
			WcDataMgr.newInstance(mContext).unregisterDataSetObserver(mWcObservor);
			mWcObservor = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wc_watercoal_content;
	}

	private void initContent() {
		// Any value other than "0", "1" or "2" leaves the title and the add button at their layout
		// defaults.
		if ("0".equals(mAppType)) {
			String add = getString(R.string.wc_watercoal_content_btn_add,
					"水费");
			TopUtil.updateTitle(mActivity, R.id.top_title, "水费");
			mBtnAdd.setText(add);
		} else if ("1".equals(mAppType)) {
			String add = getString(R.string.wc_watercoal_content_btn_add,
					"电费");
			TopUtil.updateTitle(mActivity, R.id.top_title, "电费");
			mBtnAdd.setText(add);
		} else if ("2".equals(mAppType)) {
			String add = getString(R.string.wc_watercoal_content_btn_add,
					"煤气费");
			TopUtil.updateTitle(mActivity, R.id.top_title, "煤气费");
			mBtnAdd.setText(add);
		}
	}
	/**
	 * 请求数据
	 */
	private void request() {
		// The offline check only shows a warning and does not stop the request, so onNetWorkError
		// in the callback may show a second toast.
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}
		showTopBar();
		// The bill type is wrapped in a one-element array, so only accounts of this screen's type
		// are requested.
		PersionalBillsBo.newInstance(mContext).queryBills(
				cityCode, mUserId, "2",
				new String[] { mAppType }, new PersionBillsCallBack());
	}
	private void requestWcConfig() {
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}
		QueryWcInfoBo.newInstance(mContext).queryWcConfig(
				new WcConfigCallBack(), cityCode);
	}
	void showTopBar() {
		topRightBar.setVisibility(View.VISIBLE);
	}

	void hideTopBar() {
		topRightBar.setVisibility(View.INVISIBLE);
	}
	private void refresh() {
		// Reads the cached accounts for this city and type from WcDataMgr rather than from the
		// last response.
		List<AppEntity> mAppEntityList = WcDataMgr.newInstance(mContext)
				.getWaterCoalByAppType(cityCode, mAppType);
		// A null or empty list hides the list view but leaves any existing adapter attached with
		// its old rows.
		if (mAppEntityList != null && mAppEntityList.size() != 0) {
			mListView.setVisibility(View.VISIBLE);
			refreshAdapter(mAppEntityList);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}
	private void refreshAdapter(List<AppEntity> list) {
		// The adapter is created lazily on the first non-empty list and reused after that, with
		// setParams followed by a notify.
		if (mAdapter == null) {
			mAdapter = new PersionalBillsAdapter(mActivity, mUserId,cityCode);
			mAdapter.setParams(list);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setParams(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 搜索和添加都是跳转到搜索
	 */
	public void switchToSearch() {
		Intent intent = new Intent();
		intent.setClass(mContext, WcSearchActivity.class);
		intent.putExtra("k_wc_type", mAppType);
		intent.putExtra("k_icity_citycode", cityCode);
		intent.putExtra("k_user_id", mUserId);
		startActivity(intent);
	}
	class OnWcItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The entity is captured as final so the dialog's click listener can delete it later.
			final AppEntity entity = (AppEntity) parent.getAdapter().getItem(
					position);
			AlertBaseHelper.showConfirm(mActivity,
					R.string.wc_coal_remove_account_title,
					R.string.wc_coal_remove_account_msg,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AccountBo bo = new AccountBo();
							// 调接口，删除该帐户
							bo.deleteAccount(mContext, new WcRemoveCallBack(),
									entity.getAccount().getId());
							// 同时删除本地的该帐户
							WcDataMgr.newInstance(mContext).removeOne(cityCode,
									entity);
						}
					});
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}
	class OnWcItemClickLinstener implements AdapterView.OnItemClickListener {
		public OnWcItemClickLinstener() {
			// mWcbo is created only here, so item clicks depend on this listener having been built
			// in initComponents.
			mWcbo = new WcSearchBo();
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final AppEntity entity = (AppEntity) parent.getAdapter().getItem(
					position);
			// This local variable shadows the field and holds the tapped account's own app type.
			final String mAppType = entity.getApp_type();
			final String accountCode = entity.getAccount().getAccount_code();
			final String appId = entity.getApp_id();
			WcRequest request = new WcRequest();
			request.setAccount_no(accountCode);
			request.setApp_sub_type(mAppType);
			request.setMobile(mUserId);
			request.setOrg_code(cityCode);
			request.setOs_type(AppHelper.getOSType());
			request.setImsi(AppHelper.getMobileIMSI(mContext));
			request.setImei(AppHelper.getIMEI(mContext));
			request.setProduct_id("icity_ver");

			// 绑定参数
			request.setDistrict_code(entity.getAccount().getDistrict_code());
			request.setInfo_type(entity.getAccount().getDistrict_code());

			mWcbo.queryWc(mActivity, request, new HttpCallBack<BaseResp>() {
				@Override
				public void progress(Object... obj) {
				}

				@Override
				public void onNetWorkError() {
					CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
				}

				@Override
				public void call(BaseResp response) {
					// The search is ended before the success check, so it also ends on error
					// responses.
					mWcbo.searchEnd();
					if (response.isSuccess()) {
						// 获取对象
						WcResp resp = (WcResp) response.getObj();
						if (resp != null) {
							// The WcInfo comes from the configuration that WcConfigCallBack cached
							// for this city and is looked up by the account's app id.
							WcInfo info = WcConfigMgr.newInstance(mContext)
									.getWcInfoById(cityCode, appId);
							Intent intent = new Intent();
							intent.setClass(mContext,
									WaterCoalDetailsActivity.class);
							// 将APP_TYPE设置进resp内部
							resp.setAppType(mAppType);
							resp.setUnit(entity.getAccount().getDistrict_name());
							resp.setUserNumber(accountCode);
							resp.setData(info);
							// WaterCoalDetailsActivity reads this extra back with
							// getSerializableExtra under the same key.
							intent.putExtra("k_wc_resp", resp);
							startActivity(intent);
						} else {
							CommonUtils.showToast(mActivity, "请求失败，请稍后再试！", Toast.LENGTH_SHORT);
						}
					} else {
						CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}
	/**
	 * 添加按钮按钮响应
	 * 
	 */
	class OnAddClickLinstener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switchToSearch();
		}
	}

	class WcRemoveCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void call(BaseResp response) {
			if (response.isSuccess()) {
				CommonUtils.showToast(mActivity, R.string.wc_coal_remove_account_successful, Toast.LENGTH_SHORT);
				// After a successful delete, the accounts are fetched again and the WcDataMgr
				// observers are notified, so this screen's observer refreshes the list.
				request();
				WcDataMgr.newInstance(mContext).notifyDataSetChanged();
			} else {
				CommonUtils.showToast(mActivity, R.string.wc_coal_remove_account_fail, Toast.LENGTH_SHORT);
			}
		}
	}

	class WcConfigCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void call(BaseResp response) {
			if (response.isSuccess()) {
				BillResp resp = (BillResp) response.getObj();
				List<BillResp.BillConfig> list = resp.getData();
				// Each config whose app type is "2" is converted and passed to WcConfigMgr.refresh
				// for this city, one after another. All other types are ignored.
				for (int i = 0; i < list.size(); i++) {
					String type = list.get(i).getApp_type();
					if ("2".equals(type)) {
						List<WcInfo> wcList = list.get(i).toWcInfoList();
						WcConfigMgr.newInstance(mContext).refresh(cityCode,
								wcList);
					}
				}
				// WcConfigMgr observers are notified once after the loop, even when no config
				// matched.
				WcConfigMgr.newInstance(mContext).notifyDataSetChanged();
			}
		}
	}

	class WcDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// The flag is set even while the screen is paused, so the next onResume fetches from
			// the server.
			wcDataChange = true;
			if (windowAlive) {
				refresh();
			}
		}
	}

	/**
	 * 更新帐户信息
	 */
	class PersionBillsCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void call(BaseResp response) {
			if (response.isSuccess()) {
				// Cleared only on success, so a failed fetch is retried on the next resume.
				wcDataChange = false;
				// 获取到帐户数据
				PersionalBillsResp resp = (PersionalBillsResp) response.getObj();
				List<AppEntity> data = resp.getData();
				// With no saved accounts, the user is sent to the search screen to add one, and
				// this screen closes.
				if (data != null && data.size() > 0) {
					WcDataMgr.newInstance(mContext).refresh(cityCode, mAppType,
							resp.getData());
				} else {
					switchToSearch();
					finish();
				}
			}
			// Whatever the outcome, the indicators are hidden and the list is rebuilt from the
			// WcDataMgr cache.
			hideProgressBar();
			hideTopBar();
			refresh();
		}
	}
}
