/*
 * Plain serializable holder for one account's app data, user name and the owe and bal values, all
 * as strings with no validation; WcResp carries one in its data field.
 */
package cn.welravia.external.watercoal.entity;

import java.io.Serializable;

public class WcInfo implements Serializable {

	private String app_id;
	private String app_type;
	private String app_name;
	private String city_code;
	private String history_bill_url;
	private String usr_name;
	/**
	 * owe and bal are stored as strings, so callers must parse them before doing arithmetic.
	 */
	private String owe;
	private String bal;

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getHistory_bill_url() {
		return history_bill_url;
	}

	public void setHistory_bill_url(String history_bill_url) {
		this.history_bill_url = history_bill_url;
	}

	public String getUsr_name() {
		return usr_name;
	}

	public void setUsr_name(String usr_name) {
		this.usr_name = usr_name;
	}

	public String getOwe() {
		return owe;
	}

	public void setOwe(String owe) {
		this.owe = owe;
	}

	public String getBal() {
		return bal;
	}

	public void setBal(String bal) {
		this.bal = bal;
	}

	/**
	 * A fixed id keeps older serialized instances readable after fields are added; the new fields
	 * then read as null.
	 */
	private static final long serialVersionUID = 1L;
}
