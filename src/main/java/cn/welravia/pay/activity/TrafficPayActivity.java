/*
 * Opens the product store. It needs a login phone in the launching intent; it saves that phone,
 * then requests the product list for the intent's city code and action id and shows it in a list.
 * Without a phone it shows a toast, starts the login screen by class name and finishes. The
 * request's reply arrives in icall, which either builds the adapter or reveals errorTip, a tap
 * target that repeats the request. Tapping an item opens the product detail screen with the chosen
 * product and the from-web flag. The title bar's right button opens the personal page.
 */
package cn.welravia.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.pay.adapter.ProductListAdapter;
import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.bo.PayBo;
import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.entity.PayProducts;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页
 */
public class TrafficPayActivity extends WisdomPayActivity implements AdapterView.OnItemClickListener{
	//商品列表控件
	private ListView mProductListView = null;
	//商品列表适配器
	private ProductListAdapter productAdapter = null;
	//商品列表数据
	private List<PayProduct> mProductList = new ArrayList<PayProduct>();
	//数据获取失败
	private TextView errorTip;

	//是否从网页进入
	private boolean formWebFlag;
	
	/**
	 * Replaced by a new instance on every request, including each retry.
	 */
	private PayBo payBo;
	
	@Override
	protected void initComponents() {
		mProductListView = (ListView) findViewById(R.id.productListView);
		errorTip = (TextView)findViewById(R.id.pay_load_list_again);
		errorTip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getProductList();				
			}
		});
	}

	@Override
	protected void initData() {
		// Config is initialized only when it has not already succeeded.
		if(!Config.isSuccess()){
			Config.init(mContext);
		}
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.pay_store);
		TopUtil.updateRightTitle(mActivity, R.id.top_right_title, R.string.pay_person);
		TopUtil.setOnclickListener(mActivity, R.id.top_right_title, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TrafficPayPersonActivity.class);
				startActivity(intent);				
			}
		});
		
		// The from-web flag is not used here; it is only passed along to the detail screen.
		formWebFlag = getIntent().getBooleanExtra("k_from_web", false);
		
		String loginPhone = getIntent().getStringExtra("k_icity_phonenumber");
		if(!StringUtil.isEmpty(loginPhone)){
			// The phone is saved before the list request, so later screens can read it back
			// through PayUtils.
			PayUtils.SaveLoginPhone(mContext, loginPhone);
			getProductList();
		}else{
			CommonUtils.showToast(mActivity, R.string.pay_login_phone_error, Toast.LENGTH_SHORT);
			
			Intent intent = new Intent();
			// The target is given as a class-name string, so it is resolved at run time.
			intent.setClassName(mContext, "cn.welravia.wisdom.city.personcenter.LoginActivity");
			startActivity(intent);
			// Finishing means that going back from the login screen does not return to this store.
			finish();
		}
		
	}
	
	/*获取商品列表*/
	protected void getProductList(){
		showProgressBar();
		payBo = new PayBo(mActivity);
		// Both values are read from the launching intent on each call, so a retry sends the same
		// parameters.
		String cityCode = getIntent().getStringExtra("k_icity_citycode");
		String actionId = getIntent().getStringExtra("k_action_id");
		payBo.reqProductList(icall, cityCode, actionId);
	}
	
	HttpCallBack<BaseResp> icall = new HttpCallBack<BaseResp>() {
		
		@Override
		public void progress(Object... obj) {
		}
		
		@Override
		public void onNetWorkError() {
			hideProgressBar();
			showErrorTip(true);
		}
		
		@Override
		public void call(BaseResp response) {
			hideProgressBar();
			if (response.isSuccess()) {
				showErrorTip(false);
				PayProducts products = (PayProducts) response.getObj();
				// A successful reply with no product object leaves the tip hidden and the list
				// unchanged.
				if (products != null){
					// mProductList is replaced by the reply's list. onItemClick indexes it by
					// position, so it has to be the same list the adapter was built from.
					mProductList = products.getData();
					if(mProductList != null && mProductList.size() > 0){
						showErrorTip(false);
						initProductListView(mProductList);
					}else{
						// A null or empty list shows the retry tip with the no-data text.
						showErrorTip(true);
						errorTip.setText(R.string.pay_list_load_no_data);
					}
				}
			}else{
				showErrorTip(true);
			}
			
		}
	};
	
	/*初始化商品列表*/
	protected void initProductListView(List<PayProduct> productList) {

		// A new adapter is built on each successful load instead of updating the old one.
		productAdapter = new ProductListAdapter(this, productList);
		mProductListView.setAdapter(productAdapter);
		mProductListView.setOnItemClickListener(this);
	}
	
	/*显示、隐藏获取数据失败的点击重试按钮*/
	protected void showErrorTip(boolean flag){
		if(flag){
			errorTip.setVisibility(View.VISIBLE);			
		}else{
			errorTip.setVisibility(View.GONE);
		}
	}
	
	/*从商品列表点击item进入商品详情*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps before any list has loaded. The position is taken from the adapter built on
		// this same list.
		if(mProductList != null && mProductList.size() > 0){
			PayProduct product = mProductList.get(position);
			Intent intent = new Intent(mContext, TrafficPayDetailActivity.class);
			intent.putExtra("k_from_web", formWebFlag);
			intent.putExtra("k_product", product);
			startActivity(intent);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.pay_act_main;
	}

}
