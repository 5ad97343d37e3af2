/*
 * Read-only serializable topic record holding an id, title, type and image, plus the same action,
 * camera, city, player-version and link fields as BannerEntity. Only getters exist. topicType
 * reads 0 and every object field reads null until assigned, and the city fields keep the banner
 * prefix in their names.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 专题
 */
public class CircuseetopicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long topicId;
	private String topicTitle;
	private int topicType;
	private String imgUrl;
	private Long actionId;
	private Long geyeId;
	private String puName;
	private String vlcplayerversion;
	private String bannerCityId;
	private String bannerCityName;
	private String actionName;
	private String wapLink;

	public Long getTopicId() {
		return topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public int getTopicType() {
		return topicType;
	}

	public String getImgUrl() {
		return imgUrl;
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
