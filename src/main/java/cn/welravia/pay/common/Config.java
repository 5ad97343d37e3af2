/*
 * Holds process-wide settings for the payment module: SD-card paths and the product id filled from
 * resources by init, the pay-type codes and their display names, and the service URLs. The paths
 * and productId stay null until init runs. isSuccess reports whether init has run, and clear only
 * resets that flag, leaving every value in place.
 */
package cn.welravia.pay.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.SdCardTool;

/**
 * 静态变量，只在启动时或活动结束时赋值，其它时候只读取，故不需要刷新
 * 
 */
public class Config extends BaseConfig {
	/**
	 * 充值模块根目录
	 */
	public static String SDCARD_PAY_ROOT;
	/**
	 * 临时文件存放地址
	 */
	public static String SDCARD_PAY_TMP;
	/**
	 * 存放图片缓存临时文件
	 */
	public static String SDCARD_IMAAGECACHE;
	/**
	 * 充值模块供应商id
	 */
	public static String productId;
	/**
	 * 初始化标志
	 */
	private static boolean initSuccess = false;
	
	/**
	 * 银联支付方法
	 */
	public static int PAY_TYPE_UNION = 0; 
	
	/**
	 * 支付宝支付方式
	 */
	public static int PAY_TYPE_ALIPAY = 1;
	
	/**
	 *翼支付方法 
	 */
	public static int PAY_TYPE_BESTPAY = 2;
	
	/**
	 * 充值时支付的方式名
	 */
	public static final String [] TYPE_NAMES = {"银联","支付宝","翼支付"};
	
	/**
	 * 支持支付宝时支付方式名
	 */
	public static final String [] TYPE_NAMES_ALIPAY = {"支付宝"};
	
	public static final int PAY_COUNT = 1;

	/**
	 * The tmp and image-cache paths are appended to SDCARD_PAY_ROOT, so the root must be assigned
	 * before them.
	 */
	public static void init(Context context){
		SDCARD_PAY_ROOT = SdCardTool.getSdcardDir()+context.getString(R.string.sdcard_pay_root);
		SDCARD_PAY_TMP = SDCARD_PAY_ROOT + context.getString(R.string.sdcard_pay_tmp_dir);
		SDCARD_IMAAGECACHE = SDCARD_PAY_ROOT + context.getString(R.string.sdcard_pay_image_cache);
		productId = context.getString(cn.welravia.wisdom.pay.R.string.product_id);
		initSuccess = true;
	}
	
	public static boolean isSuccess(){
		return initSuccess;
	}
	
	public static void clear() {
		initSuccess = false;
	}

	/**
	 * These URLs are computed once, when UrlConfig is first loaded, from whatever
	 * GET_SERVER_ROOT_URL returns at that moment.
	 */
	public static class UrlConfig {
		public static final String URL_REQUEST_PRODUCT_LIS = GET_SERVER_ROOT_URL() + "icity-api-client-pay/service/goods/list";
		public static final String URL_PAY_ORDER = GET_SERVER_ROOT_URL() + "icity-api-client-pay/service/pay/outOrder";
		public static final String URL_CHECK_PHONE = GET_SERVER_ROOT_URL() + "icity-api-client-pay/service/validate/mobileValidate";
		public static final String URL_PERSON_PRODUCT = GET_SERVER_ROOT_URL() + "icity-api-client-pay/service/pay/list";
		
	}
}
