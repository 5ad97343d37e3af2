/*
 * Read-only serializable comment on a camera: id, phone number, text and time, all held as
 * strings. The id getter is spelled getgeyeCommentId, with a lower-case g.
 */
package com.welravia.surfingscene.entity;

import java.io.Serializable;

/**
 * 全景眼评论
 */
public class GeyeComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String geyeCommentId;
	private String phoneNum;
	private String content;
	private String addTime;

	public String getgeyeCommentId() {
		return geyeCommentId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getContent() {
		return content;
	}

	public String getAddTime() {
		return addTime;
	}
}
