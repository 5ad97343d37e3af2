/*
 * Lists a user's utility bill accounts for one city and lets the user query, open, rename or
 * delete them. initData reads the city code and user id from the launching intent and registers
 * observers on the shared WcDataMgr and WcConfigMgr. It then requests the bill configuration,
 * while onResume requests the account list. Network callbacks write results into those managers,
 * and the observer callbacks redraw the list and enable the three type buttons. Tapping an entry
 * queries its current balance, updates the cache and opens the details screen; a long press
 * deletes the account after confirmation.
 */
package cn.welravia.external.watercoal.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人账单查询首页
 */
public class PersionalBillsActivity extends BaseWaterCoalActivity
{
	
	private LinearLayout mNoDataTipsLayout;
	/**
	 * The three type buttons for app types "0", "1" and "2", disabled in initComponents until
	 * refreshWcConfig finds configuration for their type.
	 */
	private LinearLayout mWater,mElectric,mCoal;
	private ListNoScrollView mBillsListView;
	private View mLoadingTip;

	private TextView mOtherAccount, topRightTitle;
	private String cityCode;
	private String userId;
	
	private DataSetObserver mWcObservor;
	private DataSetObserver mWcConfigObserver;
	private PersionalBillsAdapter mAdapter;
	
	/**
	 * Starts true so the first onResume loads the list; cleared only after a successful list
	 * response and set again by WcDataSetObserver.
	 */
	private boolean wcDataChange = true;
	
	/**
	 * False between onPause and onResume, so data-change callbacks arriving while the screen is
	 * hidden only set wcDataChange instead of sending a request.
	 */
	private boolean windowAlive = true;
	
	private WcSearchBo mWcbo;
	
	@Override
	protected void initComponents()
	{
		mNoDataTipsLayout = (LinearLayout) this.findViewById(R.id.persionalBillsTipsLayout);
		mWater = (LinearLayout) this.findViewById(R.id.persionalbills_water_layout);
		mWater.setEnabled(false);
		mElectric = (LinearLayout) this.findViewById(R.id.persionalbills_electric_layout);
		mElectric.setEnabled(false);
		mCoal = (LinearLayout) this.findViewById(R.id.persionalbills_coal_layout);
		mCoal.setEnabled(false);
		mBillsListView = (ListNoScrollView) this.findViewById(R.id.persionalBillsListView);
		topRightTitle = (TextView) findViewById(R.id.top_right_title);
		topRightTitle.setVisibility(View.VISIBLE);
		topRightTitle.setOnClickListener(new TopRightClick());
		View topRightLayer = findViewById(R.id.top_right_layer);
		// Both top bar sides get the same width of 100 dp converted to pixels, which keeps the
		// centered title balanced.
		topRightLayer.getLayoutParams().width = CommonUtils.convertDipToPx(mContext, 100);
		View topLeft = findViewById(R.id.btn_return);
		topLeft.getLayoutParams().width = CommonUtils.convertDipToPx(mContext, 100);
		
		mLoadingTip = this.findViewById(R.id.loading_bar);
		mLoadingTip.setVisibility(View.VISIBLE);
		mBillsListView.setOnItemClickListener(new OnWcItemClickLinstener());
		mBillsListView.setOnItemLongClickListener(new OnWcItemLongClickListener());
		mOtherAccount = (TextView) findViewById(R.id.add_account_tips);
	}

	@Override
	protected int getMainContentViewId()
	{
		return R.layout.act_wc_persionalbills;
	}

	@Override
	protected void initData()
	{
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.persionalbills_title);
		TopUtil.updateTitle(topRightTitle, getString(R.string.persionalbills_change_note_name));
		mWcbo = new WcSearchBo();
		// The type codes passed here are the same keys refreshWcConfig uses for getWcConfig, and
		// they reach the search screen as "k_wc_type".
		mWater.setOnClickListener(new OnWcClickListener("0"));
		mElectric.setOnClickListener(new OnWcClickListener("1"));
		mCoal.setOnClickListener(new OnWcClickListener("2"));

		// Either extra may be null if the caller omits it; the value is then stored in the
		// managers and used as the cache key as it is.
		cityCode = getIntent().getStringExtra("k_icity_citycode");
		userId = getIntent().getStringExtra("k_user_id");
		
		mWcObservor = new WcDataSetObserver();
		// Both observers stay registered with the shared managers until onDestroy.
		WcDataMgr.newInstance(mContext).registerDataSetObserver(mWcObservor);
		mWcConfigObserver = new WcConfigDataSetObserver();
		WcConfigMgr.newInstance(mContext).registerDataSetObserver(mWcConfigObserver);
		// Stored on the shared manager so requestSavaAccount can read the city and user back from
		// there.
		WcDataMgr.newInstance(mContext).setCityCode(cityCode);
		WcDataMgr.newInstance(mContext).setUserId(userId);

		// Only the configuration is requested here; the bill list is requested by the onResume
		// that follows.
		requestWcConfig();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Skips the reload when nothing has changed since the last successful list response, such
		// as after returning from a screen that did not touch the data.
		if(wcDataChange){
			requestWcList();
		}
		windowAlive = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		windowAlive = false;
	}

	@Override
	protected void onDestroy() {
		// Unregistering matches the registration in initData; otherwise the shared managers would
		// keep calling back into this destroyed screen.
		WcDataMgr.newInstance(mContext).unregisterDataSetObserver(mWcObservor);
		WcConfigMgr.newInstance(mContext).unregisterDataSetObserver(mWcConfigObserver);
		super.onDestroy();
	}

	
	private void refreshAdapter(List<AppEntity> list){
		// The adapter is built once and attached on the first refresh; later calls hand it the new
		// list and notify it instead of replacing it.
		if (mAdapter == null){
			mAdapter = new PersionalBillsAdapter(mActivity, userId, cityCode);
			mAdapter.setParams(list);
			mBillsListView.setAdapter(mAdapter);
		}else{
			mAdapter.setParams(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void refreshWcList() {
		// Reads from the manager's cache rather than from a response, so every path that refreshes
		// the cache shows the same data here.
		List<AppEntity> mAppEntityList = WcDataMgr.newInstance(mContext).getApps(cityCode);
		HiheOrShowRight(mAppEntityList);
		// A null or empty list shows the no-data tips, hides the list and changes the hint text,
		// and HiheOrShowRight hides the rename action too.
		if(mAppEntityList != null && mAppEntityList.size() != 0){
			mNoDataTipsLayout.setVisibility(View.GONE);
			mBillsListView.setVisibility(View.VISIBLE);
			mOtherAccount.setText(getString(R.string.persionalbills_nobills_third_tips));
			refreshAdapter(mAppEntityList);
		} else {
			mNoDataTipsLayout.setVisibility(View.VISIBLE);
			mBillsListView.setVisibility(View.GONE);
			mOtherAccount.setText(getString(R.string.persionalbills_nobills_second_tips));
		}
	}
	
	private void refreshWcConfig(){
		List<WcInfo> water = WcConfigMgr.newInstance(mContext).getWcConfig(cityCode, "0");
		List<WcInfo> coal = WcConfigMgr.newInstance(mContext).getWcConfig(cityCode, "2");
		List<WcInfo> electric = WcConfigMgr.newInstance(mContext).getWcConfig(cityCode, "1");
		// Buttons are only ever enabled and highlighted here, never disabled again, so a later
		// config with fewer types leaves earlier buttons on.
		if(water != null && water.size() > 0){
			mWater.setEnabled(true);
			mWater.setBackgroundResource(R.drawable.btn_blue_selector);
		}
		if(electric != null && electric.size() > 0){
			mElectric.setEnabled(true);
			mElectric.setBackgroundResource(R.drawable.btn_blue_selector);
		}
		if(coal != null && coal.size() > 0){
			mCoal.setEnabled(true);
			mCoal.setBackgroundResource(R.drawable.btn_blue_selector);
		}
	}
	
	private void requestWcConfig(){
		// When offline this only shows a toast; the request is still sent and its callback reports
		// the network error.
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}
		// The progress bar is hidden in PersionBillsCallBack, so it stays up until the list
		// response arrives, not the config one.
		showProgressBar();
		QueryWcInfoBo.newInstance(mContext).queryWcConfig(new WcConfigCallBack(), cityCode);
	}
	
	private void requestWcList(){
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}
		PersionalBillsBo.newInstance(mContext).queryBills(cityCode, userId, new PersionBillsCallBack());
	}
	
	/**
	 * 根据账单列表是否为空显示或隐藏右上角文字
	 */
	private void HiheOrShowRight(List<AppEntity> mAppEntityList){
		// Renaming needs at least one account, so the action is shown only when the list has
		// entries.
		if(mAppEntityList==null||mAppEntityList.size()==0){
			topRightTitle.setVisibility(View.GONE);
		}else{
			topRightTitle.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	/**
	 * The user id and city code come from WcDataMgr, not from the fields of the same name, and the
	 * account is sent as a JSON object of seven keys; no callback is passed for the result.
	 */
	private void requestSavaAccount(AppEntity.AppAccount data ,String appId){
		AccountBo bo = new AccountBo();
		String userId = WcDataMgr.newInstance(mContext).getUserId();
		String cityCode = WcDataMgr.newInstance(mContext).getCityCode();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("note_name", data.getNote_name());
		map.put("username", data.getUsername());
		map.put("password", data.getPassword());
		map.put("balance", data.getBalance());
		map.put("district_code", data.getDistrict_code());
		map.put("district_name", data.getDistrict_name());
		map.put("account_code", data.getAccount_code());
		bo.saveAccount(mContext, userId, cityCode, appId,JsonUtil.toJson(map));
	}
	
	class WcDataSetObserver extends DataSetObserver{

		@Override
		public void onChanged() {
			// The flag is set even while paused so that the next onResume reloads the list.
			wcDataChange = true;
			if (windowAlive) {
				requestWcList();
			}
		}
	}
	
	class OnWcClickListener implements View.OnClickListener
	{
		private String appType;
		
		public OnWcClickListener(String appType){
			this.appType = appType;
		}
		
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(mContext, WcSearchActivity.class);
			intent.putExtra("k_wc_type", appType);
			intent.putExtra("k_icity_citycode", cityCode);
			intent.putExtra("k_user_id", userId);
			startActivity(intent);
		}
	}
	
	class WcConfigCallBack implements HttpCallBack<BaseResp>
	{
		@Override
		public void call(BaseResp response)
		{
			// A failed response is dropped without a message and leaves the buttons as they are.
			if (response.isSuccess())
			{
				BillResp resp = (BillResp) response.getObj();

				List<BillResp.BillConfig> list = resp.getData();
				if (list != null && list.size() > 0)
				{
					for(int i=0; i < list.size(); i++)
					{
						String type = list.get(i).getApp_type();
						// Only entries of app type "2" are written into the config cache; other
						// types in the response are skipped.
						if("2".equals(type)){
							List<WcInfo> wcList = list.get(i).toWcInfoList();
							WcConfigMgr.newInstance(mContext).refresh(cityCode, wcList);
						}
						
					}
				}
				// Sent on every successful response, even an empty one, which makes
				// WcConfigDataSetObserver run refreshWcConfig.
				WcConfigMgr.newInstance(mContext).notifyDataSetChanged();
			}
		}

		@Override
		public void onNetWorkError()
		{
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void progress(Object... obj)
		{

		}
	}
	
	class PersionBillsCallBack implements HttpCallBack<BaseResp>
	{
		@Override
		public void call(BaseResp response)
		{
			// Hidden before the success check so a failed response does not leave the bar showing.
			hideProgressBar();
			if (response.isSuccess())
			{
				// Cleared only on success, so after a failed load the next onResume tries again.
				wcDataChange = false;
				PersionalBillsResp resp = (PersionalBillsResp) response.getObj();
				// The response is written into the shared cache first, and refreshWcList then
				// reads it back from there.
				WcDataMgr.newInstance(mContext).refresh(cityCode, null, resp.getData());
				refreshWcList();
			}
		}

		@Override
		public void onNetWorkError()
		{
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void progress(Object... obj)
		{

		}
	}

	/**
	 * 刷新各个账单（水电煤）按钮是否可用高亮
	 */
	class WcConfigDataSetObserver extends DataSetObserver
	{

		@Override
		public void onChanged()
		{
			refreshWcConfig();
		}
	}
	
	class WcRemoveCallBack implements HttpCallBack<BaseResp>
	{
		@Override
		public void call(BaseResp response)
		{
			if (response.isSuccess()){
				CommonUtils.showToast(mActivity, R.string.wc_coal_remove_account_successful, Toast.LENGTH_SHORT);
				// Reloads from the server so the list matches the account state after deletion.
				requestWcList();
			} else {
				CommonUtils.showToast(mActivity, R.string.wc_coal_remove_account_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError()
		{
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}

		@Override
		public void progress(Object... obj)
		{

		}
	}

	/**
	 * 帐单列表单个Item点击事件
	 */
	class OnWcItemClickLinstener implements AdapterView.OnItemClickListener
	{

		public OnWcItemClickLinstener()
		{
			mWcbo = new WcSearchBo();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id)
		{
			// The dialog is cancelled in call once the balance query returns.
			LoadingDialog.getDialog(mActivity).setMessage("数据获取中...").show();
			AppEntity app = (AppEntity) parent.getAdapter().getItem(position);
			// The account's ar_id serves both as the appId saved with the account and as the key
			// for the config lookup below.
			String appId = app.getAccount().getAr_id();

			WcRequest request = new WcRequest();
			request.setAccount_no(app.getAccount().getAccount_code());
			request.setApp_sub_type(app.getApp_sub_type());
			request.setMobile(userId);
			request.setOrg_code(cityCode);
			request.setOs_type(AppHelper.getOSType());
			request.setProduct_id("icity_ver");
			request.setDistrict_code(app.getAccount().getDistrict_code());
			request.setInfo_type(app.getAccount().getDistrict_code());
				
			mWcbo.queryWc(mActivity, request, new HttpCallBack<BaseResp>()
			{

				@Override
				public void call(BaseResp response)
				{
					mWcbo.searchEnd();
					LoadingDialog.getDialog(mActivity).cancel();
					if (response.isSuccess())
					{
						WcResp resp = (WcResp) response.getObj();
						if(resp != null)
						{
							List<AppEntity> list = WcDataMgr.newInstance(mContext).getApps(cityCode);
							
							// The click position indexes the cached list, so this relies on the
							// cache being in the same order as the adapter that produced the
							// position.
							AppEntity appEntity = list.get(position);
							// The balance becomes the owed amount from the response, and the
							// update time is reset to "0" before the entry is written back to the
							// cache.
							appEntity.getAccount().setBalance_update_time("0");
							appEntity.getAccount().setBalance(resp.getData().getOwe());
							WcDataMgr.newInstance(mContext).refresh(cityCode, appEntity.getApp_sub_type(), list);
							// Notifying WcDataMgr runs WcDataSetObserver, which sets wcDataChange
							// and reloads the list while the screen is still visible.
							WcDataMgr.newInstance(mContext).notifyDataSetChanged();
							
							requestSavaAccount(appEntity.getAccount(), appId);
							refreshAdapter(list);
							// info is read before resp.setData(info). An appId missing from the
							// config cache leaves the response data as it came.
							WcInfo info = WcConfigMgr.newInstance(mContext).getWcInfoById(cityCode, appId);
							
							Intent intent = new Intent();
							intent.setClass(mContext,WaterCoalDetailsActivity.class);
							
							resp.setAppType(appEntity.getApp_sub_type());
							resp.setRemarks(appEntity.getAccount().getNote_name());
							resp.setUserNumber(appEntity.getAccount().getAccount_code());
							resp.setUnit(appEntity.getAccount().getDistrict_name());
							
							
							// When found, the cached config entry takes on the name, owed amount
							// and balance from the response and replaces the response data sent to
							// the details screen.
							if (info != null)
							{
								info.setUsr_name(resp.getData().getUsr_name());
								info.setOwe(resp.getData().getOwe());
								info.setBal(resp.getData().getBal());
								
								resp.setData(info);
							}
							
							intent.putExtra("k_wc_resp",resp);
							
							startActivity(intent);
						}
					}else{
						CommonUtils.showToast(mActivity,"请求失败，请稍后再试！",Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void progress(Object... obj)
				{

				}

				@Override
				public void onNetWorkError()
				{
					CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
				}
			});

		}
	}
	
	class OnWcItemLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view,final  int position,
				long id) {
			// Declared final so the confirm button's listener can read it after this method has
			// returned.
			final AppEntity entity = (AppEntity) parent.getAdapter().getItem(position);
			AlertBaseHelper.showConfirm(mActivity, R.string.wc_coal_remove_account_title, R.string.wc_coal_remove_account_msg, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AccountBo bo = new AccountBo();
					bo.deleteAccount(mContext, new WcRemoveCallBack(), entity.getAccount().getId());
					// The entry is removed from the local cache right away, without waiting for
					// the delete response.
					WcDataMgr.newInstance(mContext).removeOne(cityCode, entity);
				}
			});
			// Returning true consumes the long press, so the list does not also treat it as a
			// normal click.
			return true;
		}
	}
	
	/**
	 * 点击修改账单备注名
	 */
	class TopRightClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only opens the rename screen when the adapter exists and holds entries; before the
			// first list load, or with no accounts, a toast is shown instead.
			if(!(mAdapter == null || mAdapter.getCount() <= 0)){
				Intent i = new Intent(mActivity,ChangeNoteNameActivity.class);
				i.putExtra("k_icity_citycode", cityCode);
				i.putExtra("k_user_id", userId);
				startActivity(i);
			}else{
				CommonUtils.showToast(mActivity, R.string.persionalbills_nothing_can_change, Toast.LENGTH_SHORT);
			}
		}
		
	}
}
