/*
 * Holds a response whose single data object carries text to send, a number to send it to, a price
 * and an is_telecom flag; members only store and return values.
 */
package cn.welravia.external.trafficbroadcast.entity;

public class ShortPayContentEntity {

	private String timestamp;
	private String result_code;
	private String result_desc;
	private String request_id;

	/**
	 * Stays null until setData is called.
	 */
	private DataEntity data;

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_desc(String result_desc) {
		this.result_desc = result_desc;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

	public String getRequest_id() {
		return request_id;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private String send_content;
		/**
		 * price is a string, so any calculation needs parsing first; an unset price reads null.
		 */
		private String price;
		/**
		 * Reads false when unset; the getter is isIs_telecom, formed by putting an is prefix on
		 * the field name.
		 */
		private boolean is_telecom;
		private String send_num;

		public void setSend_content(String send_content) {
			this.send_content = send_content;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setIs_telecom(boolean is_telecom) {
			this.is_telecom = is_telecom;
		}

		public void setSend_num(String send_num) {
			this.send_num = send_num;
		}

		public String getSend_content() {
			return send_content;
		}

		public String getPrice() {
			return price;
		}

		public boolean isIs_telecom() {
			return is_telecom;
		}

		public String getSend_num() {
			return send_num;
		}
	}
}
