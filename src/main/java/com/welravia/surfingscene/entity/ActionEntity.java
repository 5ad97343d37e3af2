/*
 * Serializable record of one scenic action: its id, name, city, thumbnail, hit count and its list
 * of GlobalEyeEntity cameras. Only the id, the name and the city have setters in this class.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 景区（活动）信息
 */
public class ActionEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private Long actionId;
	private String actionName;
	private String cityId;
	private String thumUrl;
	private Long hits;
	private List<GlobalEyeEntity> geyes;

	public Long getActionId() {
		return actionId;
	}

	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getThumUrl() {
		return thumUrl;
	}

	public Long getHits() {
		return hits;
	}

	public List<GlobalEyeEntity> getGeyes() {
		return geyes;
	}
}
