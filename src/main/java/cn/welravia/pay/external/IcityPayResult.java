/*
 * Payment outcome holding a result code and an order number. resultCode defaults to 0, the success
 * value, when it is never set.
 */
package cn.welravia.pay.external;

/** go2pay 的支付结果：结果码（0 为成功）和订单号 */
public class IcityPayResult {

	private int resultCode;

	private String orderId;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
