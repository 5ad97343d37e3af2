/*
 * Serializable value object for one photo entry: its id, title, description, link, thumbnail,
 * author mobile, publish date and two counters, each a string behind a getter and a setter.
 * Nothing is validated, and any field may be null until it is set.
 */
package cn.welravia.external.shoot.entity;

import java.io.Serializable;

/**
 * 一张随手拍照片。点击数和投票数是文字，直接显示。
 */
public class Shoot implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;
	private String title;
	private String desc;
	private String link;
	private String thumbnail;
	private String mobile;
	private String pubDate;
	/**
	 * The counts stay strings, so arithmetic or numeric sorting needs parsing first, and
	 * non-numeric text is accepted unchanged.
	 */
	private String clickCount;
	private String voteCount;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getClickCount() {
		return clickCount;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}
}
