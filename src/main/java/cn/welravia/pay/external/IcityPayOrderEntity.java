/*
 * Order description supplied by an outside caller, usually as JSON. It carries every PayProduct
 * field plus the login phone, the item count and the pay type, which starts as Alipay.
 * IcityPayUtil copies it into a plain PayProduct before ordering.
 */
package cn.welravia.pay.external;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PayProduct;

import java.io.Serializable;

/** 
  *  支付信息
  **/
public class IcityPayOrderEntity extends PayProduct implements Serializable{
	private static final long serialVersionUID = 8163840469070095035L;
	/**
	 * 登陆和支付的手机号
	 */
	public String icity_login_phone;
	/**
	 * 购买的数量
	 */
	public int icity_order_count;
	/**
	 * 支付方式
	 */
	public int pay_type = Config.PAY_TYPE_ALIPAY;

	
	public String getIcity_login_phone() {
		return icity_login_phone;
	}

	public void setIcity_login_phone(String icity_login_phone) {
		this.icity_login_phone = icity_login_phone;
	}

	public int getIcity_order_count() {
		return icity_order_count;
	}

	public void setIcity_order_count(int icity_order_count) {
		this.icity_order_count = icity_order_count;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
}
