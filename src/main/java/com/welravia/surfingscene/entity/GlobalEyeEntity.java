/*
 * Serializable record of one camera: identity, name and type, owning action, stream address,
 * player version, location, counters and flags, advertising image and link, and user id. Only id,
 * geyeId, puName, geyeType, actionId and vlcplayerversion can be set in this class; the other
 * fields have getters only.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 全景眼（摄像头）信息
 */
public class GlobalEyeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer and Long fields read null when they are unassigned, while int flags such as
	 * recommendFlag, netType, linkType and ptzFlag read 0, so callers must check the boxed ones
	 * for null before unboxing.
	 */
	private Integer id;
	/**
	 * geyeId is an Integer here but a Long in BannerEntity, CircuseetopicEntity and
	 * YxpstacticsGeyeimgEntity; Integer.equals on a Long is always false, so compare the numeric
	 * values instead.
	 */
	private Integer geyeId;
	private String puName;
	private String intro;
	private GeyeType geyeType;
	private Long actionId;
	private String rtspAddr;
	private String vlcplayerversion;
	private Integer highflag;
	private String thumUrl;
	private Long visittimes;
	private int recommendFlag;
	private String latitude;
	private String longitude;
	private int netType;
	private int linkType;
	private String advertimgUrl;
	private String adverlink;
	private String puidAndChannelno;
	private String userId;
	private int ptzFlag;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getGeyeId() {
		return geyeId;
	}

	public void setGeyeId(Integer geyeId) {
		this.geyeId = geyeId;
	}

	public String getPuName() {
		return puName;
	}

	public void setPuName(String puName) {
		this.puName = puName;
	}

	public String getIntro() {
		return intro;
	}

	public GeyeType getGeyeType() {
		return geyeType;
	}

	public void setGeyeType(GeyeType geyeType) {
		this.geyeType = geyeType;
	}

	public Long getActionId() {
		return actionId;
	}

	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

	public String getRtspAddr() {
		return rtspAddr;
	}

	public String getVlcplayerversion() {
		return vlcplayerversion;
	}

	public void setVlcplayerversion(String vlcplayerversion) {
		this.vlcplayerversion = vlcplayerversion;
	}

	public Integer getHighflag() {
		return highflag;
	}

	public String getThumUrl() {
		return thumUrl;
	}

	public Long getVisittimes() {
		return visittimes;
	}

	public int getRecommendFlag() {
		return recommendFlag;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getNetType() {
		return netType;
	}

	public int getLinkType() {
		return linkType;
	}

	public String getAdvertimgUrl() {
		return advertimgUrl;
	}

	public String getAdverlink() {
		return adverlink;
	}

	public String getPuidAndChannelno() {
		return puidAndChannelno;
	}

	public String getUserId() {
		return userId;
	}

	public int getPtzFlag() {
		return ptzFlag;
	}
}
