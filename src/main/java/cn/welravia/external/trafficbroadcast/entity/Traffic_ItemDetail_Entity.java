/*
 * The text fields stay null when they are absent from the reply.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 路况详情：标题、内容与点赞数
 */
public class Traffic_ItemDetail_Entity {

	private String title;

	private String detail;

	/**
	 * A primitive int, so a missing count reads as 0 rather than null.
	 */
	private int praise_num;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
}
