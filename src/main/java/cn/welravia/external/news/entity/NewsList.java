/*
 * A Serializable record of one news item, holding the list fields together with the article body
 * in comment. All values are strings stored without checks. Dates and ids are kept as received, so
 * any parsing or comparison is left to callers.
 */
package cn.welravia.external.news.entity;

import java.io.Serializable;

/**
 * 一条新闻：列表项的字段，以及正文 comment（详情接口返回的 HTML）
 */
public class NewsList implements Serializable {

	/**
	 * A fixed serial id, so serialized items stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String resultDetail_id;
	private String title;
	private String description;
	private String imageUrl;
	/**
	 * bigImgUrl sits beside imageUrl, so one item can carry two image addresses.
	 */
	private String bigImgUrl;
	/**
	 * Kept as the text received, not converted to a date type.
	 */
	private String pubDate;
	private String source;
	private String link;
	private String channelID;
	/**
	 * The accessors keep the underscore in this name and in resultDetail_id.
	 */
	private String request_detail_url;
	/**
	 * This field is named comment but holds the article body, not a user comment.
	 */
	private String comment;

	public String getResultDetail_id() {
		return resultDetail_id;
	}

	public void setResultDetail_id(String resultDetail_id) {
		this.resultDetail_id = resultDetail_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getRequest_detail_url() {
		return request_detail_url;
	}

	public void setRequest_detail_url(String request_detail_url) {
		this.request_detail_url = request_detail_url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
