/*
 * Lists a user's saved utility accounts for one city, one row per account, with a title, account
 * code, balance, icon and how long ago the balance was updated. The icon depends on sub-type "0",
 * "1" or "2" (water, electric or coal drawable). Each row has a refresh area whose click sends a
 * balance query through the shared WcSearchBo. On success the row's balance is replaced, its
 * update time reset, the list passed to WcDataMgr, the account saved to the server through
 * AccountBo, and the list redrawn. userId and cityCode are fixed at construction and go into every
 * refresh and save.
 */
package cn.welravia.external.watercoal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.bo.AccountBo;
import cn.welravia.external.watercoal.bo.WcSearchBo;
import cn.welravia.external.watercoal.datamgr.WcConfigMgr;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.external.watercoal.request.WcRequest;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersionalBillsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private Activity mActivity;
	
	private List<AppEntity> mData = new ArrayList<AppEntity>();
	private String cityCode;
	private String userId;
	private WcSearchBo mWcbo;
	
	public PersionalBillsAdapter(Activity context,String userId,String cityCode) {
		mActivity = context;
		// The application context serves string lookups and the managers; the activity itself is
		// kept for inflating, the loading dialog and toasts.
		mContext = context.getApplicationContext();
		this.cityCode = cityCode;
		this.userId = userId;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWcbo = new WcSearchBo();
	}
	
	/**
	 * Null becomes an immutable empty list; otherwise the caller's list is stored as is, so the
	 * refresh callback's mData.set writes into that same list. This does not call
	 * notifyDataSetChanged, so the caller must do so after setting data.
	 */
	public void setParams(List<AppEntity> data){
		if(data == null){
			mData = Collections.emptyList();
		}else {
			this.mData = data;
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is built every call but is replaced by the one tagged on the view when a
		// recycled view is passed in.
		ItemHolder holder = new ItemHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_wc_persionalbills_item, null);
			
			holder.mItemTitle = 	(TextView)convertView.findViewById(R.id.persionalbills_item_category_title);
			holder.mItemAccountCode = (TextView)convertView.findViewById(R.id.persionalbills_item_category_account);
			holder.mItemBalance = 	(TextView)convertView.findViewById(R.id.persionalbills_item_category_money);
			holder.mItemImg = 		(ImageView)convertView.findViewById(R.id.persionalbills_item_category_img);
			holder.mUpdateTime = (TextView)convertView.findViewById(R.id.update_time);
			holder.refreshIcon = (ImageView)convertView.findViewById(R.id.refresh_icon);
			holder.refreshLayout = (RelativeLayout)convertView.findViewById(R.id.refresh_layout);	
			
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		AppEntity model = mData.get(position);
		AppEntity.AppAccount account = model.getAccount();
		
		// Title falls back to the configured app name looked up by city and the account's ar_id;
		// if no config is found, the empty note name is shown.
		String noteName = account.getNote_name();
		if(StringUtil.isEmpty(noteName)){
			WcInfo info = WcConfigMgr.newInstance(mContext).getWcInfoById(cityCode,account.getAr_id());
			if(info != null){
				noteName = info.getApp_name();
			}
		}
		holder.mItemTitle.setText(noteName);
		holder.mItemAccountCode.setText(account.getAccount_code());
		// An empty balance, the literal text "null" or "0" all show the no-balance string; e.g.
		// "12.5" is formatted into the balance string.
		holder.mItemBalance.setText((!StringUtil.isEmpty(account.getBalance()) 
				&& !"null".equals(account.getBalance()) 
				&& !"0".equals(account.getBalance()))
				?mContext.getString(R.string.persionalbills_balance, account.getBalance())
				:mContext.getString(R.string.persionalbills_no_balance));
		
		// A missing update time is treated as "0", which changeTime renders as "刚刚"; a non-numeric
		// value would throw NumberFormatException from parseLong.
		String updeTime = StringUtil.isEmpty(account.getBalance_update_time()) ? "0" : account.getBalance_update_time();
		holder.mUpdateTime.setText(changeTime(Long.parseLong(updeTime)));
		
		String appType = model.getApp_sub_type();
		if("0".equals(appType)){
			holder.mItemImg.setBackgroundResource(R.drawable.ic_water_small);
		} else if("1".equals(appType)){
			holder.mItemImg.setBackgroundResource(R.drawable.ic_electric_small);
		} else if("2".equals(appType)){
			holder.mItemImg.setBackgroundResource(R.drawable.ic_coal_small);
		}

		// A new listener is bound on every call with the current position, so a recycled row
		// refreshes the item it now shows.
		holder.refreshLayout.setOnClickListener(new OnRefreshClick(position));

		return convertView;
	}

	static class ItemHolder {
		public TextView mItemTitle;
		public TextView mItemAccountCode;
		public TextView mItemBalance;
		public ImageView mItemImg;
		
		public ImageView refreshIcon;
		public RelativeLayout refreshLayout;
		public TextView mUpdateTime;
		
	}
	/**
	 * Turns a millisecond age into a label by climbing units only while the value is strictly
	 * above each threshold. 90,000 ms gives 90 s, then 1 minute, so "1分钟前"; 5,000 ms gives "5秒前";
	 * under 3,000 ms gives "刚刚". Because the tests are strict, 60 s stays "60秒前" and 86,400,000 ms
	 * stops at 24 hours, giving "24小时前".
	 */
	private String changeTime(long millTime){
		String dataText = "秒前";
		long returnTime = 0;
		long sTime = millTime / 1000;//秒为单位的剩余时间 
		long mTime = 0;//分
		long hTime = 0;//小时
		long dTime = 0;//天
		long MTime = 0;//月
		long yTime =0;//年
		if (sTime < 3) {
			dataText = "刚刚";
		} else {
			if (sTime > 60) {
				mTime = sTime / 60;
				dataText = "分钟前";
			}
			if (mTime > 60){
				hTime = mTime/60;
				dataText = "小时前";
			}
			if (hTime > 24){
				dTime = hTime/24;
				dataText = "天前";
			}
			if (dTime > 30){
				MTime = dTime/30;
				dataText = "个月前";
			}
			if (MTime > 12){
				yTime = MTime/12;
				dataText = "年前";
			}
			
			if(yTime != 0){
				returnTime = yTime;
			}else if(MTime != 0){
				returnTime = MTime;
			}else if(dTime != 0){
				returnTime = dTime;
			}else if(hTime != 0){
				returnTime = hTime;
			}else if(mTime != 0){
				returnTime = mTime;
			}else if(sTime != 0){
				returnTime = sTime;
			}
			
			dataText = returnTime + dataText;
		}
		return dataText;
	}
	/**
	 * Copies the account's fields into a map, serialises it to JSON and hands it to AccountBo with
	 * this adapter's userId, cityCode and the account's ar_id. The result is handled only by
	 * AccountBo's own callback.
	 */
	private void requestSavaAccount(AppEntity.AppAccount entity) {
		AccountBo bo = new AccountBo();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("note_name", entity.getNote_name());//户号备注名称
		map.put("username", entity.getUsername());//用户名
		map.put("password", entity.getPassword());//密码
		map.put("balance", entity.getBalance());//户号对应的用户余额
		map.put("district_code", entity.getDistrict_code());
		map.put("district_name", entity.getDistrict_name());
		map.put("account_code", entity.getAccount_code());
		bo.saveAccount(mContext, userId, cityCode, entity.getAr_id(), JsonUtil.toJson(map));
	}

	public class OnRefreshClick implements android.view.View.OnClickListener{
		int position;
		OnRefreshClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// The dialog is shown before the query; only the call() path dismisses it.
			LoadingDialog.getDialog(mActivity).setMessage("数据刷新中...").show();
			final AppEntity entity = (AppEntity) getItem(position);
			WcRequest request = new WcRequest();
			request.setAccount_no(entity.getAccount().getAccount_code());
			request.setApp_sub_type(entity.getApp_sub_type());
			request.setMobile(userId);
			request.setOrg_code(cityCode);
			request.setOs_type(AppHelper.getOSType());
			// The product id is also passed by WcSearchBo as the task's third parameter.
			request.setProduct_id("icity_ver");
			
			request.setDistrict_code(entity.getAccount().getDistrict_code());
			mWcbo.queryWc(mActivity, request, new HttpCallBack<BaseResp>(){
				@Override
				public void call(BaseResp response) {
					// Clears WcSearchBo's in-progress flag; without it every later refresh tap
					// would be ignored by queryWc.
					mWcbo.searchEnd();
					LoadingDialog.getDialog(mActivity).dismiss();
					if(response.isSuccess()){
						WcResp resp = (WcResp) response.getObj();
						if(resp != null){
							// The returned "owe" value becomes the shown balance, and the update
							// time "0" makes the row read "刚刚" after the redraw.
							String money = resp.getData().getOwe();
							AppEntity appEntity = (AppEntity) getItem(position);
							appEntity.getAccount().setBalance(money);
							appEntity.getAccount().setBalance_update_time("0");
							mData.set(position, appEntity);
							
							// The whole list is handed over together with this entry's sub-type,
							// so WcDataMgr receives every row, not just the refreshed one.
							WcDataMgr.newInstance(mContext).refresh(cityCode,appEntity.getApp_sub_type(),mData);
							//将账单数据保存到服务器
							requestSavaAccount(appEntity.getAccount());
							
							//刷新界面
							notifyDataSetChanged();
						}
					}else{
						CommonUtils.showToast(mActivity, "请求失败，请稍后再试！", Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void progress(Object... obj) {
				}

				@Override
				public void onNetWorkError() {
					CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
				}
			});
		}
	}
}
