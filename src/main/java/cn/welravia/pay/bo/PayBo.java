/*
 * Builds signed JSON request bodies for the recharge service and hands each one to a CommonV2Task,
 * which sends it and delivers the parsed reply to the caller's HttpCallBack. Each request stamps
 * the current time, signs selected fields with SignUtils, and adds both as the timestamp and sign
 * keys. reqProductList parses the reply as PayProducts, reqProductOrder as IcityOrderData and
 * checkChinaNetPhone as a bare BaseResp. All three send Config.productId, which stays null until
 * Config.init has run, so init must come first.
 */
package cn.welravia.pay.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.IcityOrderData;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.entity.PayProducts;
import cn.welravia.pay.utils.SignUtils;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonV2Task;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 充值业务类
 *
 */
public class PayBo extends BaseBo {
	private Context mContext;
	/**
	 * 构造器
	 * @param activity 如果需要线程弹框，activity传活当前页面的activity
	 */
	public PayBo(Activity activity) {
		super(activity);
		// Keeps the application context for the network tasks so they do not hold on to the
		// Activity; toasts still go through mActivity, which this class uses but does not declare.
		mContext = activity.getApplicationContext();
	}

	/**
	 * 构造器，带回调
	 * @param activity 带回调,如果需要线程弹框，activity传活当前页面的activity
	 */
	public PayBo(Activity activity, HttpCallBack<BaseResp> icall) {
		super(activity, icall);
		mContext = activity.getApplicationContext();
	}

	/**
	 * 获取商品列表
	 * 
	 * @param icall
     * @param actionId 广告编码，传空表示不显示广告
	 */
	public void reqProductList(HttpCallBack<BaseResp> icall,final String cityCode,String actionId) {
		String timestamp = TimeUitls.getCurrentTime();
		// Only the city code and the timestamp are signed, so action_id travels unsigned.
		String sign = SignUtils.sign(cityCode, timestamp);
		StringBuffer params = new StringBuffer();
		params.append("{\"city_code\":\"" + cityCode + "\",");
		//广告编码，传空时不展示广告
		if(!StringUtil.isEmpty(actionId)){
			// When actionId is empty, the key is left out entirely rather than sent blank.
			params.append("\"action_id\":\"" + actionId + "\",");
		}
		params.append("\"timestamp\":\"" + timestamp + "\",");
		params.append("\"sign\":\"" + sign + "\"}");
		CommonV2Task task = CommonV2Task.newInstance(icall,
				mContext, PayProducts.class);
		// This body is sent as plain JSON text, while reqProductOrder URL-encodes its body.
		task.setParams(Config.UrlConfig.URL_REQUEST_PRODUCT_LIS, params
				.toString(), Config.productId);
		task.execute();
	}

	/**
	 * 提交充值订单
	 * 
	 * @param icall
	 * @param product
	 * @param loginPhone
	 *            验证身份的手机号
	 * @param buyerPhone
	 *            充值手机号
	 * @param payType
	 *            充值方法
	 * @param goodsCount
	 *            充值商品个数
	 */
	public void reqProductOrder(HttpCallBack<BaseResp> icall,
			PayProduct product, String loginPhone, String buyerPhone,
			int payType, int goodsCount) {

		// With no product, nothing is sent and the callback is never called; only a toast reports
		// it.
		if (product == null) {
			CommonUtils.showToast(mActivity, "商品信息为空", 0);
			return;
		}

		// Any pay type outside the UNION to BESTPAY range (0 to 2) falls back to Alipay. The check
		// depends on those Config constants keeping that order.
		if(payType < Config.PAY_TYPE_UNION || payType > Config.PAY_TYPE_BESTPAY){
			CommonUtils.showToast(mActivity, "您没有设置支付方式，系统默认选择支付宝支付", 0);
			payType = Config.PAY_TYPE_ALIPAY;			
		}
		
		try {
			
			// Prices are sent as whole cents and rounded rather than truncated, so a price of 9.99
			// becomes 999 even if the product by 100 lands a hair below 999.
			int l_goods_price = (int) Math.round(product.price * 100);
			String goods_price = String.valueOf(l_goods_price);
			String timestamp = TimeUitls.getCurrentTime();
			
			int l_freight =(int) Math.round(product.freight * 100);
			String freight = String.valueOf(l_freight);
			
			// The US locale forces a dot as the decimal separator, so Double.parseDouble below can
			// read the formatted text.
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);     
			nf.setMaximumFractionDigits(2);
			// 结果要再解析为数字，不能带千位分隔符
			nf.setGroupingUsed(false);
			// A discount of 0 is taken to mean no discount. The 1 is written back into the
			// caller's product, so the discount key below also sends 1.
			if(0 == product.discount){
				product.discount = 1; 
			}
			// Example: price 9.99, count 2, discount 0.9 and freight 0 give 17.982. Formatting to
			// at most two decimals gives "17.98", which is parsed back and becomes 1798 cents.
			// Freight is added after the discount, so it is never discounted.
			Double order_price = (product.price * goodsCount * product.discount) + product.freight;
			String order_price_str =  nf.format(order_price);
			double ss = Double.parseDouble(order_price_str);
			int l_order = (int) Math.round(100 * ss);
			
			// The signature covers both phones, the unit price, the order total in cents, the
			// count and the timestamp; the other keys in the body are not signed.
			String sign = SignUtils.sign(loginPhone, buyerPhone, goods_price + "",
					l_order + "", goodsCount, timestamp);
			StringBuffer params = new StringBuffer();
			params.append("{\"goods_name\":\"" + product.goods_name + "\",");
			params.append("\"goods_count\":" + goodsCount + ",");
			params.append("\"goods_desc\":\"" + product.goods_desc + "\",");
			params.append("\"order_price\":" + l_order + ","); 
			params.append("\"freight\":" + freight + ",");
			params.append("\"pay_type\":" + payType + ",");
			params.append("\"buyer_phone\":\"" + buyerPhone + "\",");
			params.append("\"user_phone\":\"" + loginPhone + "\",");
			params.append("\"goods_id\":" + product.id + ",");
			params.append("\"discount\":" + product.discount + ",");
			params.append("\"goods_price\":" + goods_price + ",");
			params.append("\"timestamp\":\"" + timestamp + "\",");
			params.append("\"merchant_no\":\"" + product.getMerchant_no() + "\",");
			params.append("\"out_order_id\":\"" + product.out_order_id + "\",");
			params.append("\"notify_url\":\"" + product.notify_url + "\",");
			params.append("\"sign\":\"" + sign + "\"}");

			// 参数需要URL编码
			String params_url = URLEncoder.encode(params.toString(), "UTF-8");
			// Hands the task the whole JSON body, URL-encoded as UTF-8, with the reply parsed as
			// IcityOrderData.
			CommonV2Task task = CommonV2Task.newInstance(icall,
					mContext, IcityOrderData.class);
			task.setParams(Config.UrlConfig.URL_PAY_ORDER, params_url, Config.productId);
			task.execute();
			
		} catch (UnsupportedEncodingException e) {
			// Only UnsupportedEncodingException is caught here; it is logged and the callback is
			// not invoked.
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * Asks the server to validate a phone number, signing the number together with the timestamp.
	 * The reply is parsed only as a BaseResp.
	 */
	public void checkChinaNetPhone(String phone,HttpCallBack<BaseResp> checkPhoneCall) {
		
		String timestamp = TimeUitls.getCurrentTime();
		String sign = SignUtils.sign(phone, timestamp);
		StringBuffer params = new StringBuffer();
		params.append("{\"telephone\":\"" + phone + "\",");
		params.append("\"timestamp\":\"" + timestamp + "\",");
		params.append("\"sign\":\"" + sign + "\"}");
		
		CommonV2Task task = CommonV2Task.newInstance(checkPhoneCall,
				mContext, BaseResp.class);
		task.setParams(Config.UrlConfig.URL_CHECK_PHONE,params.toString(),
				Config.productId);
		task.execute();
		
	}

}
