/*
 * Carries the query for a camera list request. The map screen receives it serialized in an Intent
 * extra and hands it to the list task when the full list must be fetched. typeid defaults to 0,
 * and the strings default to "".
 */
package com.welravia.zhcity.entity;

import java.io.Serializable;

/**
 * @ClassName: RequestEyeEntity
 */

public class RequestEyeEntity implements Serializable{
	private static final long serialVersionUID = -7007498056721541442L;
	
	private  int typeid;
	private String areacode= "";
	private String puname= "";
	
	public int getTypeid() {
		return typeid;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public String getPuname() {
		return puname;
	}
	public void setPuname(String puname) {
		this.puname = puname;
	}

}
