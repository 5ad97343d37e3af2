/*
 * Entry point for outside callers to place and pay an order. go2pay accepts a Map or a JSON string
 * and turns it into an IcityPayOrderEntity, then converts that to a PayProduct. If the PayPassage
 * plugin for the pay type is present, it submits the order through PayBo. GetOrderIdCall receives
 * the server reply, stores the order id with PayUtils, and posts a message to IcityPayHandler,
 * which starts the PayPassage payment or shows an error toast. The final PayPassage code, paired
 * with the stored order id, reaches the caller's IPayResultCallBack.
 */
package cn.welravia.pay.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.welravia.pay.bo.PayBo;
import cn.welravia.pay.entity.IcityOrderData;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.paypassage.PayPassage;
import com.welravia.paypassage.PayResultListener;
import com.welravia.paypassage.data.OrderData;

import java.util.Map;

/** 
  *  外部调用的支付入口类
  **/
public class IcityPayUtil {
	
	/** 
	* @说明  : go to pay
	* @param  order_info 订单信息，字段见 @link{IcityPayOrderEntity} 
	* @param listener 
	**/
	public static void go2pay(Activity activity,Map<String,?>order_info,IPayResultCallBack listener){
		// A null activity or map is ignored silently, and the listener is not called.
		if(activity!=null && order_info!=null){
			String order_info_json = JsonUtil.toJson(order_info);
			go2pay(activity,order_info_json,listener);
		}
	}
	
	/** 
	* @说明  : go to pay
	* @param  order_info json字符串， @link{IcityPayOrderEntity} 
	* @param listener 
	**/
	public static void go2pay(Activity activity,String order_info,IPayResultCallBack listener){
		// A null activity or empty string likewise returns without calling the listener.
		if(activity!=null && !StringUtil.isEmpty(order_info)){
			//获取与ICITY_PAY相关的信息			
			IcityPayOrderEntity entity  = JsonUtil.toObject(order_info, IcityPayOrderEntity.class);
			// The Map overload also ends up here, by serialising the map to JSON and reading it
			// back as an IcityPayOrderEntity.
			go2pay(activity,entity,listener);
		}
	}
	
	private static void go2pay(Activity activity,IcityPayOrderEntity entity,IPayResultCallBack listener){
		if(activity==null || entity==null){
			return;
		}
		
		String loginPhone = entity.getIcity_login_phone();
		// The phone being recharged is always the login phone; external callers cannot name a
		// separate buyer.
		String buyerPhone = loginPhone;
		int paytype = entity.getPay_type();
		int productCount = entity.getIcity_order_count();
		PayProduct product = IcityPayOrderEntity2PayProduct(entity);
		// If the plugin for the pay type is missing, result code 1 goes to the listener and the
		// server is never contacted.
		if(product!=null && checkAliPayPlug(activity,paytype)){
			new PayBo(activity)
			 .reqProductOrder(new GetOrderIdCall(activity,listener,paytype),
					product, loginPhone, buyerPhone, paytype, productCount);
		}else{
			if(listener!=null){
			IcityPayResult result = new IcityPayResult();
			result.setResultCode(1);
			listener.onResult(result);
			}
		}
	}
	
	

	/**
	 * Turns GetOrderIdCall's outcome codes into actions: 0 starts the payment, 1 shows the
	 * server's rspDesc, and 2 shows a generic network error.
	 */
	protected static class IcityPayHandler extends Handler {
		Activity mActivity;
		PayPassage payPassage;
		int payType;
		IPayResultCallBack mylistener;
		public IcityPayHandler(Activity activity,IPayResultCallBack listener,int payType) {
			// The no-argument Handler constructor binds to the current thread's Looper.
			// GetOrderIdCall creates this handler, so it must be built on a thread that has a
			// Looper, such as the UI thread.
			super();
			this.mActivity = activity;
			payPassage = new PayPassage(activity);
			this.mylistener = listener;
			this.payType = payType;
		}
		/**
		 * Reads the order id that GetOrderIdCall saved before the payment started and pairs it
		 * with the PayPassage result code.
		 */
		PayResultListener listener = new PayResultListener() {
			@Override
			public void onResult(int code) {
				if(mylistener!=null){
					String orderId = PayUtils.getOrderId(mActivity);
					IcityPayResult result = new IcityPayResult();
					result.setOrderId(orderId);
					result.setResultCode(code);
					mylistener.onResult(result);
				}
			}	
		};
		
		@Override
		public void handleMessage(Message msg) {
			// Message 2 carries no object, so data is null there. Only cases 0 and 1 use data, and
			// case 1 checks it for null.
			OrderData data = (OrderData) msg.obj;
			switch (msg.what) {
			case 0: 
				payPassage.startPay(payType, data, listener);
				break;
			case 1:
				if (data != null) {
					CommonUtils.showToast(mActivity, data.getRspDesc(), Toast.LENGTH_SHORT);
				}
				break;
			case 2:
				CommonUtils.showToast(mActivity, "服务器或网络异常，请稍后再试", Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * HttpCallBack for the order request. It owns the IcityPayHandler, saves the order id on
	 * success and clears it on every failure path.
	 */
	protected static class GetOrderIdCall implements HttpCallBack<BaseResp> {
		Activity mActivity;
		Handler mHandler;
		IPayResultCallBack listener;
		IcityPayResult result;
		public GetOrderIdCall(Activity activity,IPayResultCallBack listener,int payType) {
			this.mActivity = activity;
			this.listener = listener;
			this.mHandler = new IcityPayHandler(activity,listener,payType);
		}
		
		@Override 
		public void call(BaseResp response) {
			if (response.isSuccess()) {
				IcityOrderData data = (IcityOrderData) response.getObj();

				// A zero rspCode means the order was created. Anything else, including a null
				// body, goes to case 1 and clears the stored id.
				if (data != null && data.getRspCode() == 0) {
					String orderId = data.orderId;
					if(!StringUtil.isEmpty(orderId)){
						// 保存订单号
						PayUtils.SaveOrderId(mActivity, orderId);
					}
					// The id is saved before the message is posted, so the PayPassage listener can
					// read it when the payment ends.
					mHandler.sendMessage(mHandler.obtainMessage(0, data));
				}else{
					mHandler.sendMessage(mHandler.obtainMessage(1, data));
					//订单失败清空订单号
					PayUtils.SaveOrderId(mActivity, "");
				}
			} else {
				// When the server gives a description, it is shown and the status becomes the
				// result code. Otherwise code 1 is reported and the handler shows the generic
				// network message.
				if (!StringUtil.isEmpty(response.getDesc())) {
					CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
					result = new IcityPayResult();
					result.setResultCode(Integer.valueOf(response.getStatus()));
					if (listener != null) {
						listener.onResult(result);
					}
				}else{
					result = new IcityPayResult();
					result.setResultCode(1);
					if (listener != null) {
						listener.onResult(result);
					}
					mHandler.sendMessage(mHandler.obtainMessage(2));
				}
				PayUtils.SaveOrderId(mActivity, "");
			}
		}

		/**
		 * A network error only shows a toast and clears the id; the caller's listener is not
		 * notified on this path.
		 */
		@Override
		public void onNetWorkError() {
			CommonUtils.showToast(mActivity, "获取订单失败", Toast.LENGTH_SHORT);
			PayUtils.SaveOrderId(mActivity, "");
		}

		@Override
		public void progress(Object... obj) {
		}

	}
	
	/*-------------------------------------- help --------------------------*/

	
	/** 
	* @说明  : 将外部交互的类，转化为内部系统使用的类
	* @param entity 外部传入的支付信息
	* @返回值  : PayProduct 
	**/
	private static PayProduct IcityPayOrderEntity2PayProduct(IcityPayOrderEntity entity){
		PayProduct product = null; 
		if(entity!=null){
			product = new PayProduct();
			// If a setter throws, the exception is logged and the partly filled product is still
			// returned rather than null.
			try{
				product.setCity_code(entity.city_code);
				product.setCreate_time(entity.create_time);
				product.setDetail_icon_url(entity.detail_icon_url);
				product.setDiscount(entity.discount);
				product.setFreight(entity.freight);
				product.setGoods_count(entity.goods_count);
				product.setGoods_desc(entity.goods_desc);
				product.setGoods_name(entity.goods_name);
				product.setGoods_tip(entity.goods_tip);
				product.setGoods_type(entity.goods_type);
				product.setIcon_url(entity.icon_url);
				product.setId(entity.id);
				product.setOrderId(entity.orderId);
				product.setPrice(entity.price);
				product.setStatus(entity.status);
				product.setStatus_time(entity.status_time);
				product.setUpdate_time(entity.update_time);
				product.setMerchant_no(entity.getMerchant_no());
				product.setNotify_url(entity.getNotify_url());
				product.setOut_order_id(entity.getOut_order_id());
			}catch(Exception e){
				Log.e(e.getMessage(),e);
			}
		}
		return product;
	}

	
	/** 
	* @说明  : 检查是否有对应的支付插件
	* @param payType
	* @返回值  : boolean 
	**/
	public static boolean checkAliPayPlug(Activity activity,int payType){
		// Despite its name, it checks the plugin for whatever payType is passed, by delegating to
		// checkPayPlug.
		return checkPayPlug(activity,payType);
	}
	
	/** 
	* @说明  : 检查支付是否有支付插件
	* @param payType
	* @返回值  : boolean 
	**/
	public static boolean checkPayPlug(Activity activity,int payType){
		// Builds a separate PayPassage only to ask whether the plugin for payType is available.
		PayPassage payPassage = new PayPassage(activity);
		return payPassage.checkPayPlug(payType);
	}
}
