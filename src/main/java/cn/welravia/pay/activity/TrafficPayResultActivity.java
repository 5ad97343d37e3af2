/*
 * Shows the outcome of a payment passed in by Intent extras. A result code picks the success or
 * failure layout, and the order number, goods name and total are filled from the PayProduct. The
 * back key is swallowed, so the return link is the way out. That link forwards the same product,
 * total and result code, plus the stored login and buyer phones, either to the browser screen when
 * the payment came from the web or to TrafficPayActivity. initComponents must run before initData,
 * because showResult and fillField write into the views it looks up.
 */
package cn.welravia.pay.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.StringUtil;

public class TrafficPayResultActivity  extends WisdomPayActivity {

	/**
	 * 0 means success; the default of -1, used when the extra is missing, counts as failure.
	 */
	private int resultCode;//支付结果码
	private PayProduct product = null;
	private String orderTotalStr = "";
	private View successView;
	private View failView;
	private TextView orderId;
	private TextView orderName;
	private TextView orderTotal;

	private TextView	returnProductList;
	/**
	 * Read from k_from_web; it decides where the return link goes.
	 */
	private boolean formWebFlag;
	
	@Override
    protected int getMainContentViewId() {
        return R.layout.pay_act_result;
    }

	@Override
	protected void initComponents() {
		successView = findViewById(R.id.pay_result_success_layout);
		failView = findViewById(R.id.pay_result_fail_layout);
		orderId = (TextView) findViewById(R.id.pay_result_order_id);
		orderName = (TextView) findViewById(R.id.pay_result_order_name);
		orderTotal = (TextView) findViewById(R.id.pay_result_order_total);
		returnProductList = (TextView)findViewById(R.id.result_return_main_list);
		returnProductList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				// From the web, the browser screen is started with FLAG_ACTIVITY_CLEAR_TOP. If
				// that screen is already in the task, the activities above it, this one included,
				// are closed.
				if(formWebFlag){
					i.setClassName(mContext, "cn.welravia.wisdom.city.BrowserActivity");
			    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}else{
					i.setClass(mContext, TrafficPayActivity.class);
				}
				// trim() is called on both phones, so PayUtils must return non-null strings here.
				i.putExtra("k_login_phone", PayUtils.getLoginPhone(mContext).trim());
		        i.putExtra("k_buyer_phone", PayUtils.getBuyerPhone(mContext).trim());
				i.putExtra("k_product", product);
				i.putExtra("k_all_price", orderTotalStr);
				i.putExtra("k_pay_result", resultCode);
				startActivity(i);
			}
		});
	}

	@Override
	protected void initData() {
		setReturnBtnEnable(false);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.pay_result_order);
		formWebFlag = getIntent().getBooleanExtra("k_from_web",false);
        product = (PayProduct) getIntent().getSerializableExtra("k_product");
        orderTotalStr = getIntent().getStringExtra("k_all_price");
        resultCode = getIntent().getIntExtra("k_pay_result", -1);
        showResult();
        fillField();
	}

	private void showResult() {
		// Only 0 counts as success; any other code, such as -1, shows the failure layout.
		if (this.resultCode == 0) {
			showSuccessView();
		} else {
			showFailView();
		}
	}

	private void fillField() {
		// With no product, all three fields keep their layout text, even if a total was passed.
		if (product != null) {
			if (StringUtil.isEmpty(product.orderId)) {
				orderId
						.setText(R.string.pay_result_order_no_data);
			} else {
				// Selecting the TextView lets a marquee ellipsize scroll long text, if the layout
				// enables it.
				orderId.setSelected(true);
				orderId.setText(product.orderId);
			}
			if (StringUtil.isEmpty(product.goods_name)) {
				orderName
						.setText(R.string.pay_result_order_no_data);
			} else {
				orderName.setSelected(true);
				orderName.setText(product.goods_name);
			}
			if(StringUtil.isEmpty(orderTotalStr)){
				orderTotal.setText(R.string.pay_result_order_no_data);
			}else{
				// For example, a total of "35.00" renders as a red "￥35.00".
				orderTotal.setText(Html.fromHtml("<font color=red>"+"￥" + orderTotalStr + "</font>"));
			}
		}
	}
	protected void showSuccessView() {
		successView.setVisibility(View.VISIBLE);
		failView.setVisibility(View.GONE);
	}

	protected void showFailView() {
		successView.setVisibility(View.GONE);
		failView.setVisibility(View.VISIBLE);
	}

    @Override
    public void finish() {
    	super.finish();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
	    	// Back is reported as handled without finishing, so the user leaves only through the
	    	// return link.
	    	case KeyEvent.KEYCODE_BACK:
	        	processed = true;
	        	break;
	    	default:
	        	processed = super.onKeyDown(keyCode, event);
	    }
	    
	    return processed;
	}
    

}
