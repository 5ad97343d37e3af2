/*
 * Shows one product's details, read from the "k_product" extra: description, tip, price and a
 * large picture. It falls back to fixed texts when the product or one of its fields is missing.
 * The order button forwards the same product and the from-web flag to the order screen, or shows
 * an error toast when no product arrived.
 */
package cn.welravia.pay.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayImageLoader;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class TrafficPayDetailActivity extends WisdomPayActivity{
	
	private PayImageLoader loader;
	
	private TextView productDesc;
	private TextView productTip;
	private ImageView detailPic;
	private TextView productPrice;
	private Button orderBtn;
	
	private PayProduct product;
	private boolean formWebFlag;
	
	@Override
	protected void initComponents() {
		productDesc = (TextView) findViewById(R.id.pay_product_desc);
		productTip = (TextView) findViewById(R.id.pay_product_tip);
		productPrice = (TextView) findViewById(R.id.pay_detail_price);
		orderBtn = (Button) findViewById(R.id.pay_product_order);
		
		detailPic = (ImageView) findViewById(R.id.pay_detail_big_pic);
	}
	
	@Override
	protected void initData() {
		
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.pay_detail);
		
		loader = new PayImageLoader(mContext);
		// The fallback image is set before any load, so it applies to the detail picture requested
		// below.
		loader.setDefaultFailImage(R.drawable.pay_product_detail_init_pic);
		
		formWebFlag = getIntent().getBooleanExtra("k_from_web", false);		
		product = (PayProduct) getIntent().getSerializableExtra("k_product");
		
		if(product != null){
			// An empty description or tip falls back to its own resource text, one field at a
			// time.
			if(StringUtil.isEmpty(product.goods_desc)){
				productDesc.setText(R.string.pay_detail_no_desc);			
			}else{
				productDesc.setText(product.goods_desc);
			}
			
			if(StringUtil.isEmpty(product.goods_tip)){
				productTip.setText(R.string.pay_detail_no_tip);
			}else{
				productTip.setText(product.goods_tip);
			}
			
			// The price is rendered as HTML in red; for example, a price of 12.5 shows the yen
			// sign followed by 12.5.
			productPrice.setText(Html.fromHtml("价格：<font color=red>￥"+product.price+"</font>"));	
		}else{
			productDesc.setText(R.string.pay_detail_no_desc);
			productTip.setText(R.string.pay_detail_no_tip);
			productPrice.setText(Html.fromHtml("价格：<font color=red>暂无</font>")); 
		}
		
		// No picture is requested without a product, so the image view keeps what the layout gives
		// it.
		if(product != null){
			String url = product.detail_icon_url;
			loader.loadUrl(detailPic, url);
		}
		
		orderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The product is checked again at click time, since it may have been null from the
				// start.
				if(product != null){
					Intent intent = new Intent(mContext, TrafficPayOrderActivity.class);
					intent.putExtra("k_product", product);
					intent.putExtra("k_from_web", formWebFlag);
					startActivity(intent);
				}else{
					CommonUtils.showToast(mActivity, R.string.pay_order_error, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.pay_act_product_detail;
	}

}
