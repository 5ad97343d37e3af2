/*
 * Data holder that fastjson fills through its setters: result_code and result_desc give the
 * outcome, and data carries the order fields. Every value, including the fee, is kept as the text
 * received, with no parsing, checking or formatting here.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 支付宝下单(createAlipayOrder)的返回：data 为拼支付串所需的订单字段。
 */
public class AlipayEntity {

	/**
	 * Kept as a string, so success checks compare text rather than numbers.
	 */
	private String result_code;

	private String result_desc;

	/**
	 * Null when the reply has no data object, so read result_code before data.
	 */
	private DataEntity data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

	public void setResult_desc(String result_desc) {
		this.result_desc = result_desc;
	}

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Static nested, so fastjson can create it without an outer AlipayEntity instance.
	 */
	public static class DataEntity {

		private String partner;

		private String seller_id;

		private String out_trade_no;

		private String subject;

		private String body;

		/**
		 * A string, so the amount keeps its exact received form, including its decimal places.
		 */
		private String total_fee;

		private String notify_url;

		private String service;

		private String payment_type;

		/**
		 * The leading underscore in this name and in get_input_charset mirrors the reply key;
		 * renaming the accessor can break the mapping.
		 */
		private String _input_charset;

		private String it_b_pay;

		/**
		 * sign and sign_type are carried as received; nothing in this class checks them.
		 */
		private String sign;

		private String sign_type;

		public String getPartner() {
			return partner;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public void setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getService() {
			return service;
		}

		public void setService(String service) {
			this.service = service;
		}

		public String getPayment_type() {
			return payment_type;
		}

		public void setPayment_type(String payment_type) {
			this.payment_type = payment_type;
		}

		public String get_input_charset() {
			return _input_charset;
		}

		public void set_input_charset(String _input_charset) {
			this._input_charset = _input_charset;
		}

		public String getIt_b_pay() {
			return it_b_pay;
		}

		public void setIt_b_pay(String it_b_pay) {
			this.it_b_pay = it_b_pay;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getSign_type() {
			return sign_type;
		}

		public void setSign_type(String sign_type) {
			this.sign_type = sign_type;
		}
	}
}
