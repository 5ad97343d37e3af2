/*
 * Serializable response that puts display fields (app type, unit, user number, remarks, district)
 * beside a WcInfo in data. Every field is a String or a WcInfo, which is itself Serializable, so a
 * whole instance can be written out.
 */
package cn.welravia.external.watercoal.resp;

import java.io.Serializable;
import cn.welravia.external.watercoal.entity.WcInfo;

public class WcResp implements Serializable {

	private String appType;
	private String unit;
	private String userNumber;
	private String remarks;
	private String district;
	/**
	 * Null until set, so callers must check it before reading its fields.
	 */
	private WcInfo data;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public WcInfo getData() {
		return data;
	}

	public void setData(WcInfo data) {
		this.data = data;
	}

	/**
	 * A fixed id keeps old serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
}
