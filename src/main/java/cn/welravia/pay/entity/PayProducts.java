/*
 * Wrapper whose data list holds the recharge products from one product-list response; data stays
 * null until set.
 */
package cn.welravia.pay.entity;

import java.util.List;

public class PayProducts {

	public List<PayProduct> data;

	public List<PayProduct> getData() {
		return data;
	}

	public void setData(List<PayProduct> data) {
		this.data = data;
	}
}
