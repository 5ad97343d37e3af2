/*
 * A Serializable holder for a channel's fields, filled through setters and read through getters
 * with no checks. uiType and page_size are kept as strings, so callers compare or parse them
 * themselves.
 */
package cn.welravia.external.news.entity;

import java.io.Serializable;

/**
 * 新闻频道：uiType 1 大图、2 有图、3 或空 无图
 */
public class NewsChannelItem implements Serializable {

	/**
	 * A fixed serial id, so serialized channels stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String requestType;
	private String title;
	private String uiType;
	private String banner;
	private String channelRequestUrl;
	/**
	 * The field name is used exactly as written by getPage_size and setPage_size.
	 */
	private String page_size;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUiType() {
		return uiType;
	}

	public void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getChannelRequestUrl() {
		return channelRequestUrl;
	}

	public void setChannelRequestUrl(String channelRequestUrl) {
		this.channelRequestUrl = channelRequestUrl;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}
}
