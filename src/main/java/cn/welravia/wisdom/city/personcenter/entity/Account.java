/*
 * Gson model of the login response, in which Account wraps a data object holding the user's
 * profile. AccountMgr stores the whole object as JSON in preferences and reads the mobile number
 * from data. The fields have getters only, so their values come from deserialisation.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;

/**
 * 登录账号：登录接口返回的data为用户资料
 */
public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the response has no data field; AccountMgr.refreshAccountInfo ignores such an
	 * account.
	 */
	private AccountData data;

	public AccountData getData() {
		return data;
	}

	/**
	 * 用户资料
	 */
	public static class AccountData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String userId;
		private String mobile;
		private String userName;
		private String levelName;
		private String iconUrl;
		private String imsi;
		private int gradeScore;
		private int high;

		public String getId() {
			return id;
		}

		public String getUserId() {
			return userId;
		}

		public String getMobile() {
			return mobile;
		}

		public String getUserName() {
			return userName;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getImsi() {
			return imsi;
		}

		public int getGradeScore() {
			return gradeScore;
		}

		public int getHigh() {
			return high;
		}
	}
}
