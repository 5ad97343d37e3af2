/*
 * Holds one saved account entry: app fields plus a nested AppAccount with login, balance and
 * district data. Equality and hashing of AppEntity use only the nested account's numeric id. Lists
 * and hash sets therefore treat entries that share an account id as the same item, whatever their
 * app fields say. Every value except the id is kept as a string, with no parsing or checks.
 */
package cn.welravia.external.watercoal.entity;

import java.io.Serializable;

public class AppEntity implements Serializable {

	private String app_id;
	private String app_type;
	private String app_sub_type;
	/**
	 * May be null; equals and hashCode both read this reference.
	 */
	private AppAccount account;

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getApp_sub_type() {
		return app_sub_type;
	}

	public void setApp_sub_type(String app_sub_type) {
		this.app_sub_type = app_sub_type;
	}

	public AppAccount getAccount() {
		return account;
	}

	public void setAccount(AppAccount account) {
		this.account = account;
	}

	private static final long serialVersionUID = 1L;

	/** Two entries are the same saved account when their account ids match. */
	@Override
	public boolean equals(Object o) {
		// Only the account ids are compared; app_id, app_type and app_sub_type play no part, so
		// entries for two different apps that both hold account id 7 are equal.
		if (!(o instanceof AppEntity)) {
			return false;
		}
		AppEntity other = (AppEntity) o;
		return account != null && other.account != null && account.getId() == other.account.getId();
	}

	@Override
	public int hashCode() {
		// Returns the id itself, so equal entries always share a hash; entries without an account
		// all hash to 0.
		return account == null ? 0 : account.getId();
	}

	/**
	 * Nested account record; its id is the only value AppEntity uses for identity.
	 */
	public static class AppAccount implements Serializable {

		private int id;
		private String ar_id;
		private String account_code;
		private String note_name;
		private String username;
		private String password;
		/**
		 * Balance and its update time are plain strings, so any numeric or date handling is left
		 * to the caller.
		 */
		private String balance;
		private String balance_update_time;
		private String district_code;
		private String district_name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAr_id() {
			return ar_id;
		}

		public void setAr_id(String ar_id) {
			this.ar_id = ar_id;
		}

		public String getAccount_code() {
			return account_code;
		}

		public void setAccount_code(String account_code) {
			this.account_code = account_code;
		}

		public String getNote_name() {
			return note_name;
		}

		public void setNote_name(String note_name) {
			this.note_name = note_name;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public String getBalance_update_time() {
			return balance_update_time;
		}

		public void setBalance_update_time(String balance_update_time) {
			this.balance_update_time = balance_update_time;
		}

		public String getDistrict_code() {
			return district_code;
		}

		public void setDistrict_code(String district_code) {
			this.district_code = district_code;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}
	}
}
