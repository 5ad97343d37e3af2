/*
 * A plain holder of a channel's request type, item type, banner address, channel request address
 * and page size, all as strings with no checks. Unlike NewsChannelItem it is not Serializable, so
 * it cannot travel in an intent as a Serializable extra.
 */
package cn.welravia.external.news.entity;

/**
 * 频道标签上保存的频道信息
 */
public class NewsItemTitleEntity {

	private String requestType;
	private String itemType;
	private String bannerUrl;
	private String channelRequsetUrl;
	/**
	 * Held as a string, so callers parse it before using it as a count.
	 */
	private String pageSize;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getChannelRequsetUrl() {
		return channelRequsetUrl;
	}

	public void setChannelRequsetUrl(String channelRequsetUrl) {
		this.channelRequsetUrl = channelRequsetUrl;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
