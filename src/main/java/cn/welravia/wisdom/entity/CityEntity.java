/*
 * Serializable bean for one city entry: name, code, a server URL, an alert message, and the
 * flag-like fields isZXS, is_build and status, all kept as strings.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityname;
	private String citycode;
	/**
	 * The flags stay strings, so callers compare text values; nothing here parses them into
	 * booleans.
	 */
	private String isZXS;
	/**
	 * Each city carries its own server URL, stored as given and not checked.
	 */
	private String serverUrl;
	private String alterMsg;
	private String is_build;
	private String status;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getIsZXS() {
		return isZXS;
	}

	public void setIsZXS(String isZXS) {
		this.isZXS = isZXS;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getAlterMsg() {
		return alterMsg;
	}

	public void setAlterMsg(String alterMsg) {
		this.alterMsg = alterMsg;
	}

	public String getIs_build() {
		return is_build;
	}

	public void setIs_build(String is_build) {
		this.is_build = is_build;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
