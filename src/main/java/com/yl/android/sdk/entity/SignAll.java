/*
 * Carries one sigtable row between DBService and its callers: target phone number, signature text,
 * and references to an attached image and audio.
 */
package com.yl.android.sdk.entity;

/**
 * 用户签名
 */
public class SignAll {
	
	
	private String usersigntext;//用户签名
	
	private String usersignimage;//用户附加图片
	
	private String imgsignsd;  //用户附加音频
	
	/**
	 * Used by DBService both as the lookup key and in the update's where clause.
	 */
	private String tbPhone;//记录手机号码

	public String getUsersigntext() {
		return usersigntext;
	}

	public void setUsersigntext(String usersigntext) {
		this.usersigntext = usersigntext;
	}

	public String getUsersignimage() {
		return usersignimage;
	}

	public void setUsersignimage(String usersignimage) {
		this.usersignimage = usersignimage;
	}

	public String getImgsignsd() {
		return imgsignsd;
	}

	public void setImgsignsd(String imgsignsd) {
		this.imgsignsd = imgsignsd;
	}

	public String getTbPhone() {
		return tbPhone;
	}

	public void setTbPhone(String tbPhone) {
		this.tbPhone = tbPhone;
	}


}
