/*
 * Receives the outcome of one payment request as an IcityPayResult.
 */
package cn.welravia.pay.external;

/** 
  *  支付结果的回调方法
  **/
public interface IPayResultCallBack {
	void onResult(IcityPayResult result);
}
