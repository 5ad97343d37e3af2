/*
 * Holds the current user's order list as a data list of nested Product records. Product is
 * Serializable, so a single order can be put into a Bundle or Intent extra; the wrapper itself is
 * not Serializable. Prices and counts arrive as strings and are not parsed here; only trade_status
 * is numeric.
 */
package cn.welravia.pay.entity;

import java.io.Serializable;
import java.util.List;

/** 我的订单列表 */
public class PersonProduct {

	/**
	 * Null until set, so check it before iterating.
	 */
	public List<Product> data;

	public List<Product> getData() {
		return data;
	}

	public void setData(List<Product> data) {
		this.data = data;
	}

	/** 订单：trade_status 0..5 为交易状态 */
	public static class Product implements Serializable {

		/**
		 * Fixed version id, so serialized orders stay readable while the fields are unchanged.
		 */
		private static final long serialVersionUID = 1L;

		public String order_id;
		public String goods_name;
		public String goods_desc;
		/**
		 * Prices and counts are strings. Arithmetic needs parsing first, and a malformed value
		 * would fail at that point, not here.
		 */
		public String goods_price;
		public String goods_count;
		public String total_price;
		public String create_time;
		public String icon_url;
		/**
		 * Defaults to 0 when never set, which is also a status in the 0..5 range, so a missing
		 * value cannot be told apart from status 0.
		 */
		public int trade_status;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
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

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getGoods_count() {
			return goods_count;
		}

		public void setGoods_count(String goods_count) {
			this.goods_count = goods_count;
		}

		public String getTotal_price() {
			return total_price;
		}

		public void setTotal_price(String total_price) {
			this.total_price = total_price;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getIcon_url() {
			return icon_url;
		}

		public void setIcon_url(String icon_url) {
			this.icon_url = icon_url;
		}

		public int getTrade_status() {
			return trade_status;
		}

		public void setTrade_status(int trade_status) {
			this.trade_status = trade_status;
		}
	}
}
