/*
 * Plain holder for what a payment channel receives: the order text, its signature and the
 * signature type, plus the description that came back with the order. All fields start null and
 * are set only through the setters.
 */
package com.welravia.paypassage.data;

/**
 * 支付订单数据：交给支付通道的订单信息、签名和签名方式，以及下单结果描述。
 */
public class OrderData {

	private String orderInfo;

	private String sign;

	private String signType;

	private String rspDesc;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}
}
