/*
 * Read-only serializable banner record: display name, image, type, and the action, camera, city
 * and web link it leads to. Every field has only a getter. bannerType reads 0 and the Long ids
 * read null until they are assigned.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 首页横幅
 */
public class BannerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bannerName;
	private String imgUrl;
	private int bannerType;
	private Long actionId;
	private Long geyeId;
	private String puName;
	private String vlcplayerversion;
	private String bannerCityId;
	private String bannerCityName;
	private String actionName;
	private String wapLink;

	public String getBannerName() {
		return bannerName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getBannerType() {
		return bannerType;
	}

	public Long getActionId() {
		return actionId;
	}

	public Long getGeyeId() {
		return geyeId;
	}

	public String getPuName() {
		return puName;
	}

	public String getVlcplayerversion() {
		return vlcplayerversion;
	}

	public String getBannerCityId() {
		return bannerCityId;
	}

	public String getBannerCityName() {
		return bannerCityName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getWapLink() {
		return wapLink;
	}
}
