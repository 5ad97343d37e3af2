/*
 * Plain serializable holder for one photo entry: who posted it, its image links, subject, place,
 * contact numbers and counts, plus three per-viewer yes/no flags. Most fields are public and also
 * have getters and setters, so either path reads and writes the same value. The three flags are
 * private and reachable only through isVote/setVote, isCheck/setCheck and isCollect/setCollect.
 * Being Serializable lets a whole entry travel as an Intent extra, as the favourites screen does
 * when it opens the detail screen.
 */
package cn.welravia.external.photo.entity;

import java.io.Serializable;

/**
 * 首页摄影列表实体类
 */
public class ShootEntity implements Serializable{
	
	/**
	 * Fixed version id, so a serialized entry still deserializes after fields are reordered, as
	 * long as the class stays compatible.
	 */
	private static final long serialVersionUID = 8378695164180409658L;
	/**
	 * The accessors are named isVote/setVote rather than isIsVote/setIsVote, so bean tools see a
	 * property called "vote".
	 */
	private boolean isVote;
	private boolean isCheck;
	private boolean isCollect;
	public long guid;
	public String photoUrl;
	public String userName;
	public String desc;
	public String subjectName;
	public String pubDate;
	public String lat;
	public String lng;
	public String mobile;
	public String trueMobile;
	public String locationName;
	public String link;
	public String subjectId;
	public String cityCode;
	public String thumbnail;
	// 投票数
	public Integer voteCount;	
	// 评论数
	public Integer commentCount;
	// 收藏数
	public Integer collectCount;
	public boolean isVote() {
		return isVote;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public boolean isCollect() {
		return isCollect;
	}
	public void setVote(boolean isVote) {
		this.isVote = isVote;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public long getGuid() {
		return guid;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public String getUserName() {
		return userName;
	}
	public String getDesc() {
		return desc;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public String getPubDate() {
		return pubDate;
	}
	public Integer getVoteCount() {
		return voteCount;
	}
	public Integer getCommentCount() {
		return commentCount;
	}
	public Integer getCollectCount() {
		return collectCount;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public void setVoteCount(Integer voteCount) {
		this.voteCount = voteCount;
	}
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}
	public void setCollectCount(Integer collectCount) {
		this.collectCount = collectCount;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getMobile() {
		return mobile;
	}
	public String getTrueMobile() {
		return trueMobile;
	}
	public String getLocationName() {
		return locationName;
	}
	public String getLink() {
		return link;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setTrueMobile(String trueMobile) {
		this.trueMobile = trueMobile;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	
	public String getCityCode() {
		return cityCode;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	
	
	
}
