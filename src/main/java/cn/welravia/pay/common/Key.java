/*
 * Names the Intent extra keys the payment screens use to pass the product, the phones, the total
 * price, the count, the order id, the pay result, the return title and the advert code between
 * activities.
 */
package cn.welravia.pay.common;

public final class Key {
	/*-------------------- intent put key --------------------*/
	/**
	 * 用来保存页面跳转过程中传递的数据
	 */
	public static final String K_PRODUCT = "k_product";
	/**
	 * 充值时的手机号
	 */
	public static final String K_BUYER_PHONE = "k_buyer_phone";
	/**
	 * 用户登录手机号
	 */
	public static final String K_LOGIN_PHONE = "k_login_phone";
	/**
	 * 充值时的总价
	 */
	public static final String K_ALL_PRICE = "k_all_price";
	/**
	 * 返回时的标题
	 */
	public static final String K_RETURN_TITLE = "k_return_title";
	/**
	 * 订单id
	 */
	public static final String K_ORDER_ID = "k_order_id";
	/**
	 * 支付结果
	 */
	public static final String K_PAY_RESULT = "k_pay_result";
	/**
	 * 购买商品的个数
	 */
	public static final String K_PRODUCT_COUNT = "k_product_count";
	/**
	 * 如果需要显示广告，过去广告编码
	 */
	public static final String K_ACTION_ID = "k_action_id";
}
