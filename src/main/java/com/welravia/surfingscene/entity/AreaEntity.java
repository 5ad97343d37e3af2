/*
 * Serializable area record with a code, a name and two spelling forms; jianPin and pinYin have
 * only getters, so this class's methods never assign them.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 地区信息
 */
public class AreaEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaCode;
	private String areaName;
	private String jianPin;
	private String pinYin;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getJianPin() {
		return jianPin;
	}

	public String getPinYin() {
		return pinYin;
	}
}
