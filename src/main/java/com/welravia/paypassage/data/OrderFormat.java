/*
 * Hands over the order text unchanged as the message for the payment plug-in.
 */
package com.welravia.paypassage.data;

/**
 * 银联订单格式：银联插件收到的订单报文即服务端返回的订单信息。
 */
public class OrderFormat {

	public String getUnionInfo(OrderData orderData) {
		return orderData.getOrderInfo();
	}
}
