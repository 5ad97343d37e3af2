/*
 * Lets the user edit the note name of every saved account for one city and submit all of them in
 * one request. initData inflates one row per AppEntity from WcDataMgr and keeps each row in
 * viewMap under its list index. SureClick reads each row's text back by that same index into its
 * account and sends the list. On success, the callback pushes the list back into WcDataMgr,
 * notifies listeners and closes the screen; on failure it shows a toast.
 */
package cn.welravia.external.watercoal.activity;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.BaseWaterCoalActivity;
import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.bo.PersionalBillsBo;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.AppEntity.AppAccount;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeNoteNameActivity extends BaseWaterCoalActivity{
	private LayoutInflater mLayoutInflater;
	private String userId;
	private String cityCode;
	private LinearLayout listLayout;
	private View sure;
	private View cancle;
	/**
	 * Maps list index to its inflated row; the indexes match list, which SureClick relies on.
	 */
	private SparseArray<View> viewMap=new SparseArray<View>();
	/**
	 * Loaded once in initData; the same objects are edited in SureClick and handed to the
	 * callback.
	 */
	private List<AppEntity> list;
	@Override
	protected void initComponents() {
		listLayout=(LinearLayout) findViewById(R.id.list_layout);
		sure=findViewById(R.id.sure);
		sure.setOnClickListener(new SureClick());
		cancle=findViewById(R.id.cancle);
		cancle.setOnClickListener(new CancleClick());
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.persionalbills_change_note_name);
		mLayoutInflater = getLayoutInflater();
		userId=getIntent().getStringExtra("k_user_id");
		cityCode=getIntent().getStringExtra("k_icity_citycode");
		
		list = WcDataMgr.newInstance(mContext).getApps(cityCode);
		int size=list.size();
		for(int i=0;i<size;i++){
			View view = mLayoutInflater.inflate(R.layout.list_wc_change_note_name_item, null);
			AppEntity model = list.get(i);
			AppAccount account=model.getAccount();
			String appType = model.getApp_sub_type();
			ImageView iconImage = (ImageView) view
					.findViewById(R.id.item_category_img);
			// App type "0" gets the water icon, "1" electric and "2" coal; any other type leaves
			// the icon unset.
			if ("0".equals(appType)) {
				iconImage.setBackgroundResource(R.drawable.ic_water_small);
			} else if ("1".equals(appType)) {
				iconImage.setBackgroundResource(R.drawable.ic_electric_small);
			} else if ("2".equals(appType)) {
				iconImage.setBackgroundResource(R.drawable.ic_coal_small);
			}
			EditText noteName=(EditText) view.findViewById(R.id.item_category_title);
			String mNoteName=account.getNote_name();
			noteName.setText(mNoteName);
			// Puts the cursor after the existing name; a null name gives position 0.
			noteName.setSelection(mNoteName!=null?mNoteName.length():0);
			noteName.setHint(R.string.wc_search_beizhu);
			noteName.setHintTextColor(mContext.getResources()
					.getColor(R.color.gray_b5b5b5));
			TextView accountCode=(TextView) view.findViewById(R.id.item_category_account);
			accountCode.setText(account.getAccount_code());

			listLayout.addView(view);
			viewMap.put(i, view);
			
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wc_change_note_name;
	}

	class SureClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			LoadingDialog.getDialog(mActivity).setMessage("修改中...").show();
			List<AppAccount> accountList=new ArrayList<AppAccount>();
			// Each account's note name is overwritten in place from its row before the request is
			// sent, so the edited objects are the ones later given to WcDataMgr.
			for(int j=0;j<list.size();j++){
				View view=viewMap.get(j);
				EditText et=(EditText) view.findViewById(R.id.item_category_title);
				String noteName=et.getText().toString();
				AppEntity ae=list.get(j);
				AppAccount appAccount=ae.getAccount();
				appAccount.setNote_name(noteName);
				accountList.add(appAccount);
			}
			// The list is empty only when the city has no apps, in which case no request is made.
			if(!accountList.isEmpty()){
				PersionalBillsBo.newInstance(mContext).changeNoteName(userId, accountList, new ChangeNoteNameCallBack(list));
			}
		}

	}
	
	class CancleClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ChangeNoteNameActivity.this.finish();
		}

	}
	
	/**
	 * Keeps a reference to the edited list so a successful reply can refresh the stored data with
	 * the new names.
	 */
	class ChangeNoteNameCallBack implements HttpCallBack<BaseResp>{
		
		List<AppEntity> list;

		ChangeNoteNameCallBack(List<AppEntity> list){
			this.list=list;
		}
		
		@Override
		public void call(BaseResp retObj) {
			LoadingDialog.getDialog(mActivity).cancel();
			if(retObj.isSuccess()){
				WcDataMgr.newInstance(mContext).refresh(cityCode, null, list);
				WcDataMgr.newInstance(mContext).notifyDataSetChanged();
				ChangeNoteNameActivity.this.finish();
			}else{
				CommonUtils.showToast(mActivity, R.string.persionalbills_change_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... values) {
			
		}

		@Override
		public void onNetWorkError() {
			
		}
		
	}
}
