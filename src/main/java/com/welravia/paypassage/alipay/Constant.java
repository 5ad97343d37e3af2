package com.welravia.paypassage.alipay;

/**
 * 
 *	常用静态常量
 *	支付宝相关常量
 */
public class Constant {
	//支付宝
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
