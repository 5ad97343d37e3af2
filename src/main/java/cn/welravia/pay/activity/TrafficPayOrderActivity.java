/*
 * Handles order entry and payment for one product. initData fills the form from the intent and
 * computes the total. Tapping buy validates the buyer phone, checks it with the server, reads the
 * chosen payment type, checks the payment plug-in and then requests an order. Replies from the
 * network callbacks go through mHandler, which starts payment on message 0 and shows an error on
 * messages 1 and 2. Once payment has started, activity results are forwarded to PayPassage, whose
 * onResult opens the result screen with the order id, total and result code.
 */
package cn.welravia.pay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.bo.PayBo;
import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.IcityOrderData;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.paypassage.PayPassage;
import com.welravia.paypassage.PayResultListener;
import com.welravia.paypassage.data.OrderData;

import java.text.NumberFormat;

public class TrafficPayOrderActivity extends WisdomPayActivity implements PayResultListener{
			
	
	private TextView productName;
	private TextView productPrice;
	private TextView productCount;
	private TextView productSubtotals;
	private TextView productfreight;
	
	private EditText orderPhoneEdit;
	private TextView productAllPrice;
	private Button orderBtn;
	private RadioButton alipayCheck;
	private RadioButton bestpayCheck;
	
	private PayProduct product;
	private boolean formWebFlag;
	
	private PayPassage payPassage = null;
	
	/**
	 * Item count, taken from the "k_product_count" extra with 1 as the default.
	 */
	private int count = 1;
	private String loginPhone = "";
	private String buyerPhone = "";
	/**
	 * The formatted total, kept so onResult can pass it to the result screen.
	 */
	private String allPriceStr = "";
	
	/**
	 * Stays empty until an order request succeeds; onActivityResult checks whether it is empty to
	 * tell if payment has begun.
	 */
	private String orderId = "";
	
	/**
	 * Also used as an index into Config.TYPE_NAMES in choicePayType.
	 */
	protected int payType = Config.PAY_TYPE_ALIPAY;
	
	private PayBo payBo;
	
	/**
	 * Built with the no-argument constructor while the activity is created, so it handles messages
	 * on the main thread's looper.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog first, whatever its code.
			dismissProgressDialog();
			
			// Message 2 carries no object, so data is null for it; casting null succeeds.
			OrderData data = (OrderData) msg.obj;
			
			switch (msg.what) {
			case 0:
				// Message 0 carries the order returned by the server and hands it to the plug-in
				// with the chosen pay type. The plug-in reports back through onResult.
				payPassage.startPay(payType, data, TrafficPayOrderActivity.this);
				
				break;
			case 1:
				// data may be null here, since message 1 is also sent when the order data itself
				// is null; the generic request error is shown then.
				if(data == null){
					CommonUtils.showToast(mActivity, R.string.pay_order_req_error, Toast.LENGTH_SHORT);
				}else{
					CommonUtils.showToast(mActivity, data.getRspDesc(), Toast.LENGTH_SHORT);
				}
				break;
			case 2:
				CommonUtils.showToast(mActivity, R.string.pay_order_req_error, Toast.LENGTH_SHORT);
				break;

			default:
				break;
			}
			
		}
	};
	
	@Override
	protected void initComponents() {
		productName = (TextView) findViewById(R.id.pay_order_name);
		productPrice = (TextView) findViewById(R.id.pay_order_price);
		productCount = (TextView) findViewById(R.id.pay_order_count);
		productSubtotals = (TextView) findViewById(R.id.pay_order_subtotals);
		productfreight = (TextView) findViewById(R.id.pay_order_freight);
		productAllPrice = (TextView) findViewById(R.id.pay_order_all_price);		
		orderBtn = (Button) findViewById(R.id.pay_order_buy_btn);
		orderPhoneEdit = (EditText) findViewById(R.id.pay_order_phone_edit);
		
		alipayCheck = (RadioButton) findViewById(R.id.pay_type_alipay_check);
		bestpayCheck = (RadioButton) findViewById(R.id.pay_type_bestpay_check);
	}
	
	@Override
	protected void initData() {
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//不自动弹出软键盘
		
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.pay_order_edit_title);
		
		payPassage = new PayPassage(this);
		
		payBo = new PayBo(mActivity);
		
		loginPhone = getIntent().getStringExtra("k_login_phone");
		if(StringUtil.isEmpty(loginPhone)){
			// Falls back to the stored phone, trimmed. This value also becomes the default buyer
			// phone.
			loginPhone = PayUtils.getLoginPhone(mContext).trim();
		}
		
		buyerPhone = loginPhone;
		
		orderPhoneEdit.setText(loginPhone);
		// Places the cursor after the prefilled number.
		orderPhoneEdit.setSelection(loginPhone.length());
				
		formWebFlag = getIntent().getBooleanExtra("k_from_web", false);		
		product = (PayProduct) getIntent().getSerializableExtra("k_product");
		count = getIntent().getIntExtra("k_product_count", 1);
		
		if(product != null){
			productName.setText(product.goods_name);
			productPrice.setText("￥"+product.price);
			productCount.setText(""+count);
			
			// Example: a price of 10.5 and a count of 2 give 21.0. With freight of 5.0 the total
			// is 26.0, which the formatter prints as 26, since it drops trailing zeros and keeps
			// at most two decimals.
			double subtotals = product.price * count;
			productSubtotals.setText("￥"+subtotals);
			
			productfreight.setText("￥"+product.freight);
			
			double allPrice = subtotals + product.freight;
			
			// getNumberInstance follows the default locale, so separators vary; for example,
			// 1234.5 becomes 1,234.5 in a locale that groups digits with commas.
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
	        numberFormat.setMaximumFractionDigits(2);
	        
			allPriceStr = numberFormat.format(allPrice);
			productAllPrice.setText("￥"+allPriceStr);
			
		}
		
		orderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(product != null){
					goTopay();
				}else{
					CommonUtils.showToast(mActivity, R.string.pay_order_error, Toast.LENGTH_SHORT);
				}
			}
		});
		
	}
	
	protected void goTopay(){		
		//校验订购手机号码	
		buyerPhone = orderPhoneEdit.getText().toString().trim();
		
		Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);//加载动画资源文件
		
		// For an invalid number the error is shown on the field with the shake animation, and no
		// request is sent.
		if(!CommonUtils.isMobileNoValid(buyerPhone)){
			CommonUtils.showErrorByEditText(orderPhoneEdit, R.string.pay_order_phone_edit_tip, shake);
		}else{
			showProgressDialog();
			// The reply comes to checkPhoneCall, which goes on to choicePayType only on success.
			payBo.checkChinaNetPhone(buyerPhone, checkPhoneCall);
		}
	}
	
	HttpCallBack<BaseResp> checkPhoneCall = new HttpCallBack<BaseResp>() {
		
		@Override
		public void progress(Object... obj) {
		}
		
		@Override
		public void onNetWorkError() {
			dismissProgressDialog();
			mHandler.sendMessage(mHandler.obtainMessage(2));
		}
		
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if(response.isSuccess()){
				// The phone is read from the field again when the reply arrives, so an edit made
				// while waiting is the number that gets ordered.
				buyerPhone = orderPhoneEdit.getText().toString().trim();
				choicePayType();
			}else if("1".equals(response.getStatus())){
				CommonUtils.showToast(mActivity, R.string.pay_order_phone_edit_tip, Toast.LENGTH_SHORT);
			}else{
				CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
			}
			
		}
	};
	
	@Override
	public void onResult(int code) {
		Log.i("onResult："  + "--" + code);
		
		Intent intent = new Intent(mContext, TrafficPayResultActivity.class);
		intent.putExtra("k_from_web", formWebFlag);
		// The stored orderId is attached to the product before the product is sent to the result
		// screen.
		product.setOrderId(orderId);
		intent.putExtra("k_product", product);
		intent.putExtra("k_all_price", allPriceStr);
		intent.putExtra("k_pay_result", code);
		startActivity(intent);		
	}
	
	/*选择支付类型*/
	protected void choicePayType() {
		if(alipayCheck.isChecked()){
			payType = Config.PAY_TYPE_ALIPAY;		
		}else if(bestpayCheck.isChecked()){
			payType = Config.PAY_TYPE_BESTPAY;
		}else{
			// With neither payment type chosen, no order is requested.
			dismissProgressDialog();
			CommonUtils.showToast(mActivity, R.string.pay_order_pay_type_check_tip, Toast.LENGTH_SHORT);
			return;
		}
		
		// The order is requested only when the plug-in for the chosen type passes this check.
		// Otherwise nothing more happens, and the dialog, already closed by checkPhoneCall, stays
		// closed.
		if(payPassage.checkPayPlug(Config.TYPE_NAMES[payType])){
			//请求下单
			buyerPhone = orderPhoneEdit.getText().toString().trim();
			showProgressDialog();
			payBo.reqProductOrder(icall,product, loginPhone, buyerPhone, payType, count);
		}
		
	}
	
	HttpCallBack<BaseResp> icall = new HttpCallBack<BaseResp>() {
		
		@Override
		public void progress(Object... obj) {
		}
		
		@Override
		public void onNetWorkError() {
			dismissProgressDialog();
			mHandler.sendMessage(mHandler.obtainMessage(2));
		}
		
		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if(response.isSuccess()){
				IcityOrderData iCityOrderData = (IcityOrderData) response.getObj();
				// A rspCode of 0 marks an accepted order. orderId is stored before message 0 is
				// posted, so onActivityResult sees it by the time payment returns.
				if(iCityOrderData != null && iCityOrderData.getRspCode() == 0){
					orderId = iCityOrderData.orderId;
					mHandler.sendMessage(mHandler.obtainMessage(0, iCityOrderData));
				}else{
					// Any other code, or a null order object, goes to message 1, which shows the
					// reply's description or the generic error.
					mHandler.sendMessage(mHandler.obtainMessage(1,iCityOrderData));
				}				
			}else{
				// A failed reply that has a description shows it directly; only a blank
				// description falls back to message 2.
				if(!StringUtil.isEmpty(response.getDesc())){
					CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
				}else{
					mHandler.sendMessage(mHandler.obtainMessage(2));
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded once payment has started (orderId is set just before startPay), so the plug-in
		// can turn the returned activity result into its onResult callback.
		if (!StringUtil.isEmpty(orderId)) {
			payPassage.payResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.pay_act_product_order;
	}

}
