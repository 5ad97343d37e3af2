/*
 * Serializable holder of one comment's author mobile, creation time and text, all kept as strings
 * as received. Nothing is parsed or checked, and the fixed serialVersionUID keeps serialized
 * copies compatible while the fields stay the same.
 */
package cn.welravia.external.shoot.entity;

import java.io.Serializable;

/**
 * 照片的一条评论
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String createTime;
	private String content;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
