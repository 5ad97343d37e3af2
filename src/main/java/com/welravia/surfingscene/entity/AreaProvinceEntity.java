/*
 * Serializable province record: its name plus the AreaEntity list of its cities, which stays null
 * until setCityList stores the list it is given.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市列表
 */
public class AreaProvinceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaName;
	private List<AreaEntity> cityList;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public List<AreaEntity> getCityList() {
		return cityList;
	}

	public void setCityList(List<AreaEntity> cityList) {
		this.cityList = cityList;
	}
}
