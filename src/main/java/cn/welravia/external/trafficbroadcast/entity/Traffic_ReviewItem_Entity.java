/*
 * Holds one review's text and create_time as strings; no date parsing or formatting happens here.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 一条评论
 */
public class Traffic_ReviewItem_Entity {

	private String content;

	private String create_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
