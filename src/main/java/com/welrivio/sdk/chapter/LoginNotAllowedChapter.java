/*
 * Has SMS port and text fields that no code here sets. Both parse methods and valid() always
 * return false, and ChapterFactory never creates this type.
 */
package com.welrivio.sdk.chapter;

public class LoginNotAllowedChapter extends Chapter {
	private String smsPort = null;
	private String smsContent = null;
	
	public String getSmsContent() {
		return smsContent;
	}
	
	public String getSmsPort() {
		return smsPort;
	}
	
	public boolean parseData(String data) {
		return false;
	}
	
	public boolean parseWap(String wap) {
		return false;
	}
	
	public boolean valid() {
		return false;
	}
}
