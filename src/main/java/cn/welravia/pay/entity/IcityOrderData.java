/*
 * Order-placement response that adds the order number and rspCode to the OrderData fields. rspCode
 * starts at -1, so an unset code never reads as success (0).
 */
package cn.welravia.pay.entity;

import com.welravia.paypassage.data.OrderData;

/**
 * 下单接口（pay/outOrder）的返回：订单号和 rspCode（0 为成功），以及交给支付通道的订单数据。
 */
public class IcityOrderData extends OrderData {

	public String orderId;

	public int rspCode = -1;

	public int getRspCode() {
		return rspCode;
	}

	public void setRspCode(int rspCode) {
		this.rspCode = rspCode;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
