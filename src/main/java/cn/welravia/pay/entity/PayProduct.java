/*
 * Serializable recharge-product record with public snake_case fields, each also exposed through a
 * getter and setter of the same name. Money fields are doubles in yuan, while times and status are
 * kept as the raw strings received. Being Serializable, a whole product can be put into a Bundle
 * or Intent extra. The orderId, merchant_no, out_order_id and notify_url fields sit in the same
 * object as the catalogue data.
 */
package cn.welravia.pay.entity;

import java.io.Serializable;

/** 充值商品（价格、运费单位为元，discount 为折扣系数） */
public class PayProduct implements Serializable {

	/**
	 * Fixed version id. Changing it, or changing the field types, breaks reading instances that
	 * were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String goods_name;
	public String goods_desc;
	public String goods_tip;
	public String goods_type;
	public int goods_count;
	public String icon_url;
	public String detail_icon_url;
	/**
	 * Unit price in yuan, held as a double, so sums of several prices may carry binary rounding
	 * error.
	 */
	public double price;
	public double freight;
	/**
	 * Stored as given; nothing here bounds or validates it.
	 */
	public double discount;
	public String city_code;
	/**
	 * Times and status are raw strings; nothing here parses them or checks their format.
	 */
	public String create_time;
	public String update_time;
	public String status;
	public String status_time;
	/**
	 * These order fields share the object with the catalogue fields and stay null until something
	 * sets them.
	 */
	public String orderId;
	public String merchant_no;
	public String out_order_id;
	public String notify_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_desc() {
		return goods_desc;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public String getGoods_tip() {
		return goods_tip;
	}

	public void setGoods_tip(String goods_tip) {
		this.goods_tip = goods_tip;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public int getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(int goods_count) {
		this.goods_count = goods_count;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getDetail_icon_url() {
		return detail_icon_url;
	}

	public void setDetail_icon_url(String detail_icon_url) {
		this.detail_icon_url = detail_icon_url;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_time() {
		return status_time;
	}

	public void setStatus_time(String status_time) {
		this.status_time = status_time;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMerchant_no() {
		return merchant_no;
	}

	public void setMerchant_no(String merchant_no) {
		this.merchant_no = merchant_no;
	}

	public String getOut_order_id() {
		return out_order_id;
	}

	public void setOut_order_id(String out_order_id) {
		this.out_order_id = out_order_id;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
}
