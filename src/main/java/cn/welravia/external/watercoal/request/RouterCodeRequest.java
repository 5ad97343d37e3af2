/*
 * Request bean with mobile, org code, OS type, IMEI and product id, plus a list of app sub types.
 * The setters store values as given, so an unset field stays null.
 */
package cn.welravia.external.watercoal.request;

import java.util.List;

public class RouterCodeRequest {

	private String mobile;
	private String org_code;
	private String os_type;
	private String imei;
	private String product_id;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list show up here.
	 */
	private List<String> app_sub_type_list;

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

	public List<String> getApp_sub_type_list() {
		return app_sub_type_list;
	}

	public void setApp_sub_type_list(List<String> app_sub_type_list) {
		this.app_sub_type_list = app_sub_type_list;
	}
}
