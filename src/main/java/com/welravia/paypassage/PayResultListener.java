package com.welravia.paypassage;

/**
 * 支付结果监听
 *
 */
public interface PayResultListener 
{
	/**
	 * 支付结果
	 * @param result
	 */
	void onResult(int result);
}
