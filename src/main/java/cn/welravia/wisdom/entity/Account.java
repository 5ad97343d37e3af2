/*
 * Serializable bean for one account: username, mobile, password, IMSI, email, a verify code, and a
 * community code and name. All are strings, with no validation or defaults.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String mobile;
	private String password;
	private String imsi;
	private String email;
	/**
	 * The accessors are getMVerifyCode and setMVerifyCode, so tools that map by bean property see
	 * the name derived from them rather than mVerifyCode.
	 */
	private String mVerifyCode;
	/**
	 * Community code and name are separate fields; nothing here keeps them consistent with each
	 * other.
	 */
	private String communityCode;
	private String communityName;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMVerifyCode() {
		return mVerifyCode;
	}

	public void setMVerifyCode(String mVerifyCode) {
		this.mVerifyCode = mVerifyCode;
	}

	public String getCommunityCode() {
		return communityCode;
	}

	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

}
