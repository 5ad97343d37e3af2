/*
 * Request bean for an account query: account number and sub type, the device fields (mobile, OS
 * type, IMSI, IMEI), org and product ids, a district code and an info type. Every field is a
 * string stored as given with no checks, so an unset field stays null.
 */
package cn.welravia.external.watercoal.request;

public class WcRequest {

	private String account_no;
	private String app_sub_type;
	private String mobile;
	private String org_code;
	private String os_type;
	/**
	 * IMSI is carried here as well as IMEI, while RouterCodeRequest has only IMEI.
	 */
	private String imsi;
	private String imei;
	private String product_id;
	private String district_code;
	private String info_type;

	public String getAccount_no() {
		return account_no;
	}

	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}

	public String getApp_sub_type() {
		return app_sub_type;
	}

	public void setApp_sub_type(String app_sub_type) {
		this.app_sub_type = app_sub_type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrg_code() {
		return org_code;
	}

	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}

	public String getOs_type() {
		return os_type;
	}

	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getDistrict_code() {
		return district_code;
	}

	public void setDistrict_code(String district_code) {
		this.district_code = district_code;
	}

	public String getInfo_type() {
		return info_type;
	}

	public void setInfo_type(String info_type) {
		this.info_type = info_type;
	}
}
